/*
 * Draws group headers for a contact list. Each item whose tag differs from the previous item's tag
 * gets a 30dp band above it, filled with the background paint, with the tag in grey text.
 * getItemOffsets reserves the band and onDraw paints into that space; both use isGroupStart over
 * the same datas list. That list must be in adapter order and must hold its tags before layout.
 * Items without a tag count as "#".
 */
package com.garvavik.datapandora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.garvavik.datapandora.model.AddContact;

import java.util.List;

/**
 * 通讯录分组标题：每组第一项上方画出该组的字母标签（标签由 IndexBar.setSourceDatas 填入）
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next layout or
     * draw.
     */
    private final List<AddContact> datas;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPaddingLeft;

    public TitleItemDecoration(Context context, List<AddContact> datas) {
        this.datas = datas;
        // Height, padding and text size are converted from dp or sp to pixels once, at
        // construction.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#FFF2F2F2"));
        textPaint.setColor(Color.parseColor("#FF999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(position)) {
            // Only the top is offset. This height must match the band that onDraw paints, or the
            // band would overlap the item.
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band ends at the outer edge of the child's top margin, so it fills exactly the
            // space that getItemOffsets reserved above the item.
            int bottom = child.getTop() - params.topMargin;
            c.drawRect(left, bottom - titleHeight, right, bottom, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the text vertically: font-metric top is negative and bottom positive.
            // Example: a 90px band with top -30 and bottom 8 gives baseline = bottom - (90 - 30 +
            // 8) / 2 = bottom - 34.
            float baseline = bottom - (titleHeight + metrics.top + metrics.bottom) / 2;
            c.drawText(tagAt(position), left + textPaddingLeft, baseline, textPaint);
        }
    }

    private boolean isGroupStart(int position) {
        // Out-of-range positions, including -1 for views with no adapter position, never start a
        // group.
        if (position < 0 || position >= datas.size()) {
            return false;
        }
        return position == 0 || !tagAt(position).equals(tagAt(position - 1));
    }

    /**
     * A null tag maps to "#", so an untagged item groups with items tagged "#".
     */
    private String tagAt(int position) {
        String tag = datas.get(position).getBaseIndexTag();
        return tag == null ? "#" : tag;
    }
}
