package com.prirovio.lib.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

/**
 * Scales pixel sizes laid out for a 720x1280 design to the current screen.
 */
public class ViewUtil {

    public static int designWidth = 720;
    public static int designHeight = 1280;
    /**
     * Compared against the float scaledDensity.
     */
    public static int referenceDensity = 1;

    /**
     * Applies a density factor, then the screen ratio. For 1080x1920 at scaledDensity 3, the
     * factor is 0.95 (652 becomes 619.4), the ratio is 1.5, and the result is round(929.6) = 930.
     * At density 1 with a 1080 short side, the factor is 1.3 - 1 = 0.3.
     */
    public static int scaleSize(Context ctx, float size) {
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(ctx);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int swidth = width > height ? height : width;
        float xml_scale = 1.0f;
        if (dm.scaledDensity == referenceDensity) {
            if (swidth > designWidth) {
                xml_scale = 1.3f - 1 / dm.scaledDensity;
            } else if (swidth < designWidth) {
                xml_scale = 1.0f / dm.scaledDensity;
            }
        } else if (referenceDensity - dm.scaledDensity > 0.5f) {
            xml_scale = 0.9f;
        } else {
            xml_scale = 0.95f;
        }
        size *= xml_scale;
        return computeScaledSize(dm.widthPixels, dm.heightPixels, size);
    }

    /**
     * 按当前屏幕缩放尺寸
     *
     * @param size 原尺寸
     * @return 缩放后的尺寸
     */
    public static int scaleValue(Context ctx, float size) {
        return (scaleSize(ctx, size));
    }

    /**
     * 根据标注真机分辨率换算当前分辨率值
     */
    public static int computeScaledSize(int currentW, int currentH, float result) {
        // Zero returns 0 exactly. Other values get +0.5 before rounding, so 10 at rate 1 becomes
        // 11.
        if (result == 0) {
            return 0;
        }
        int currentMin = currentW > currentH ? currentH : currentW;
        int currentMax = currentW > currentH ? currentW : currentH;
        float rate;
        try {
            // The smaller of the two ratios, so the design fits both screen axes.
            float scaleRateH = (float) currentMin / (float) designWidth;
            float scaleRateW = (float) currentMax / (float) designHeight;
            rate = Math.min(scaleRateH, scaleRateW);
        } catch (Exception e) {
            rate = 1f;
        }
        return Math.round((result * rate + 0.5f));
    }

    /**
     * 根据参照屏幕与当前屏幕的比例调整布局中View的寸尺
     *
     * @param viewGroup 需要缩放其子View的ViewGroup
     */
    public static void adjustLayout(ViewGroup viewGroup) {
        // The group itself is scaled before its children. Nested groups recurse; other children
        // are scaled directly.
        adjustView(viewGroup);
        if (viewGroup.getChildCount() > 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof ViewGroup) {
                    if (shouldAdjust(v)) {
                        adjustLayout((ViewGroup) v);
                    }
                } else {
                    adjustView(viewGroup.getChildAt(i));
                }
            }
        }

    }

    /**
     * Does nothing when the id is absent or not a ViewGroup.
     */
    public static void adjustChildById(View rootView, int resId) {
        View vg = rootView.findViewById(resId);
        if (vg instanceof ViewGroup) {
            adjustLayout((ViewGroup) vg);
        }
    }

    /**
     * ctx must be an Activity, or the cast throws.
     */
    public static void adjustLayoutById(Context ctx, int resId) {
        View vg = ((Activity) ctx).findViewById(resId);
        if (vg instanceof ViewGroup) {
            adjustLayout((ViewGroup) vg);
        }
    }

    @SuppressLint("NewApi")
    public static void adjustView(View v) {
        if (!shouldAdjust(v)) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            setScaledTextSize(tv, tv.getTextSize());
        }
        LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            // WRAP_CONTENT and MATCH_PARENT are negative constants. Mapping them to MIN_VALUE
            // keeps setViewSize from scaling them.
            setViewSize(v, lp.width != LayoutParams.WRAP_CONTENT && lp.width != LayoutParams.MATCH_PARENT ? lp.width : Integer.MIN_VALUE,
                    lp.height != LayoutParams.WRAP_CONTENT && lp.height != LayoutParams.MATCH_PARENT ? lp.height : Integer.MIN_VALUE);
            setViewPadding(v, v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        }
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams mp = (MarginLayoutParams) v.getLayoutParams();
            if (mp != null) {
                setViewMargin(v, mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
            }
        }

        // getMinimumWidth and getMinimumHeight need API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int minWidth = ViewUtil.scaleSize(v.getContext(), v.getMinimumWidth());
            int minHeight = ViewUtil.scaleSize(v.getContext(), v.getMinimumHeight());
            v.setMinimumWidth(minWidth);
            v.setMinimumHeight(minHeight);
        }
    }

    /**
     * Hook for excluding views. It currently lets every view through.
     */
    public static boolean shouldAdjust(View v) {
        return true;
    }

    public static void setScaledTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil
                .scaleValue(textView.getContext(), size));
    }

    /**
     * Integer.MIN_VALUE leaves a dimension unchanged, and a height of exactly 1 is also kept.
     */
    public static void setViewSize(View view, int width, int height) {
        int sw = ViewUtil.scaleSize(view.getContext(), width);
        int sh = ViewUtil.scaleSize(view.getContext(), height);

        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            Log.e(ViewUtil.class.getSimpleName(), "setViewSize出错,如果是代码new出来的View，需要设置一个适合的LayoutParams");
        } else {
            if (width != Integer.MIN_VALUE) {
                layoutParams.width = sw;
            }
            if (height != Integer.MIN_VALUE && height != 1) {
                layoutParams.height = sh;
            }
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setViewPadding(View view, int left, int top,
                                      int right, int bottom) {
        view.setPadding(ViewUtil.scaleSize(view.getContext(), left),
                ViewUtil.scaleSize(view.getContext(), top),
                ViewUtil.scaleSize(view.getContext(), right),
                ViewUtil.scaleSize(view.getContext(), bottom));
    }


    /**
     * Integer.MIN_VALUE leaves that margin unchanged.
     */
    public static void setViewMargin(View view, int left, int top,
                                     int right, int bottom) {

        int sleft = ViewUtil.scaleSize(view.getContext(), left);
        int stop = ViewUtil.scaleSize(view.getContext(), top);
        int sright = ViewUtil.scaleSize(view.getContext(), right);
        int sbottom = ViewUtil.scaleSize(view.getContext(), bottom);

        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams mParams = (MarginLayoutParams) view.getLayoutParams();
            if (mParams != null) {
                if (left != Integer.MIN_VALUE) {
                    mParams.leftMargin = sleft;

                }
                if (right != Integer.MIN_VALUE) {
                    mParams.rightMargin = sright;

                }
                if (top != Integer.MIN_VALUE) {
                    mParams.topMargin = stop;

                }
                if (bottom != Integer.MIN_VALUE) {
                    mParams.bottomMargin = sbottom;

                }
                view.setLayoutParams(mParams);
            }
        }

    }

}
