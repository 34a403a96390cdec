/*
 * TextView that draws its text with the iconfont.ttf typeface from the app's assets. The two
 * shorter constructors chain to the three-argument one, which loads the typeface from assets again
 * for each instance.
 */
package com.prirovio.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class IconFont extends AppCompatTextView {
    public IconFont(Context context) {
        this(context, null);
    }

    public IconFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf"));
    }
}
