package com.garvavik.datapandora.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirovio.lib.base.utils.ViewUtil;

/**
 * 首页横向列表的项间距：按设计稿 20 个单位缩放，最后一项之后不留
 */
public class IndexItemDecoration extends RecyclerView.ItemDecoration {
    private static final float DESIGN_SPACE = 20f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.right = ViewUtil.scaleSize(parent.getContext(), DESIGN_SPACE);
        }
    }
}
