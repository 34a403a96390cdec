/*
 * A vertical index bar of letters plus "#" beside a contact list. setSourceDatas takes each item's
 * first letter from its target text and writes it into the item as both pinyin and tag; it can
 * also shrink the shown letters to those present. The bar's height is split evenly between the
 * letters. A touch or drag maps its y coordinate to a letter, shows it in the optional TextView
 * and scrolls the optional layout manager to the first item with that tag. The setters return this
 * for chaining. setNeedRealIndex must be called before setSourceDatas to take effect. The list is
 * never reordered.
 */
package com.garvavik.datapandora.view.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvavik.datapandora.view.indexbar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 右侧 A-Z 索引条：按住时在 mPressedShowTextView 显示所按字母，并把列表滚到该字母的第一项
 */
public class IndexBar extends View {
    /**
     * Display order of the letters; "#" comes last and collects everything that does not map to a
     * Latin letter.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /** 每个声母的拼音排序起点（按中文排序规则比较），用于得到汉字的首字母 */
    private static final String PINYIN_BOUNDARY = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    /** 不按拼音、按 GB2312 次序排的 Collator（如 JVM 自带的）用一级字库里各声母的第一个字 */
    private static final String PINYIN_BOUNDARY_GB2312 = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * Holds 23 letters, without I, U and V, one for each character of each boundary string, so
     * boundary index i pairs with letter i.
     */
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Starts as the full list and is replaced only when setSourceDatas runs with needRealIndex
     * true.
     */
    private List<String> indexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel height of each letter's slot. It is 0 before the view has a size, or when there are no
     * letters, and 0 turns touch handling off.
     */
    private int gapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true 时只显示数据里出现的字母 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 为每项填上拼音首字母（标签），列表顺序不变 */
    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        // Stored by reference, so onLetterTouched searches the same items whose tags are written
        // here.
        sourceDatas = datas;
        List<String> real = new ArrayList<>();
        for (BaseIndexPinyinBean bean : datas) {
            String tag = getTag(bean.getTarget());
            bean.setBaseIndexPinyin(tag);
            bean.setBaseIndexTag(tag);
            // real keeps the tags in first-seen order, without duplicates.
            if (!real.contains(tag)) {
                real.add(tag);
            }
        }
        // The filter walks INDEX_STRING, so shown letters keep A–Z then "#" order, not data order.
        // Example: tags "Z", "A", "#" give A, Z, #.
        if (needRealIndex) {
            indexDatas = new ArrayList<>();
            for (String letter : INDEX_STRING) {
                if (real.contains(letter)) {
                    indexDatas.add(letter);
                }
            }
        }
        // The letter count may have changed, so the slot height is computed again.
        computeGapHeight();
        return this;
    }

    private static String getTag(String target) {
        // Null, empty or blank text gets "#".
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        char c = target.trim().charAt(0);
        // ASCII letters map to their uppercase form; digits, punctuation and other ASCII map to
        // "#".
        if (c < 0x80) {
            char upper = Character.toUpperCase(c);
            return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
        }
        // A non-ASCII first character is placed by collating it against the boundary characters.
        // The last boundary it sorts at or after gives its letter.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        // Picks a boundary set by how this Collator orders two probe characters: the first set if
        // 阿 sorts before 啊, otherwise the GB2312 set.
        String boundary = collator.compare("阿", "啊") < 0 ? PINYIN_BOUNDARY : PINYIN_BOUNDARY_GB2312;
        // Anything that sorts before the first boundary gets "#".
        if (collator.compare(s, String.valueOf(boundary.charAt(0))) < 0) {
            return "#";
        }
        // Scans from Z downward, so the first match is the greatest boundary not above the
        // character. Example: a character between the boundaries at index 1 and 2 stops the loop
        // at index 1 and returns B.
        for (int i = PINYIN_LETTERS.length() - 1; i >= 0; i--) {
            if (collator.compare(s, String.valueOf(boundary.charAt(i))) >= 0) {
                return String.valueOf(PINYIN_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getHeight is 0 before layout, so the first real slot height is computed here.
        computeGapHeight();
    }

    private void computeGapHeight() {
        int count = indexDatas.size();
        // Integer division leaves any leftover pixels unused at the bottom. Example: 540px high
        // with no padding and 27 letters gives 20px per slot.
        gapHeight = count == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            // Centres each letter in its slot. Example: slot 20, top -11, bottom 3 puts the
            // baseline (20 - 3 + 11) / 2 = 14px below the slot's top.
            float baseline = getPaddingTop() + gapHeight * i + (gapHeight - metrics.bottom - metrics.top) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (gapHeight > 0 && !indexDatas.isEmpty()) {
                    // Example: y 105 with top padding 5 and slot 20 gives index 5, which is F in
                    // the full list. The clamp maps drags above or below the bar to the first or
                    // last letter.
                    int index = (int) ((event.getY() - getPaddingTop()) / gapHeight);
                    index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                    onLetterTouched(indexDatas.get(index));
                }
                // Returning true on DOWN claims the gesture, so MOVE and UP events keep coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedShowTextView != null) {
                    // Lifting or cancelling hides the letter display but leaves the list where it
                    // was scrolled.
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onLetterTouched(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || sourceDatas == null) {
            return;
        }
        // Finds the first item with this tag by linear search. A letter with no items shows the
        // letter but does not scroll. Offset 0 puts the found item at the top.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
