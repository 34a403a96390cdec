/*
 * Maps a dialog gravity to the matching enter or exit animation resource: centred dialogs fade,
 * bottom dialogs slide, and any other gravity yields -1.
 */
package com.garvavik.datapandora.view.alertview;

import android.view.Gravity;

import com.garvavik.datapandora.R;

/**
 * 动画工具类
 */
public class AlertAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 动画资源ID
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        // The gravity must equal CENTER or BOTTOM exactly, so a combined value such as BOTTOM |
        // CENTER_HORIZONTAL (0x51, not 0x50) falls to the default and yields -1.
        switch (gravity) {
            case Gravity.CENTER:
                return (isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center);
            case Gravity.BOTTOM:
                return (isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom);
            default:
                return INVALID;
        }
    }
}
