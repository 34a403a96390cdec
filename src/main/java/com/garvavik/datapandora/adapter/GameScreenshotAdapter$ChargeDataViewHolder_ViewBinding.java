/*
 * Fills the one screenshot image field of the screenshot row holder by resource id from a row
 * view. unbind clears it along with the holder reference, so a binding can be released only once.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GameScreenshotAdapter$ChargeDataViewHolder_ViewBinding<T extends GameScreenshotAdapter.ChargeDataViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GameScreenshotAdapter$ChargeDataViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if iv_item_screenshot is missing or is not an ImageView; the quoted text names the
        // field in that error.
        target.ivItemScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_item_screenshot, "field 'ivItemScreenshot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a repeated unbind, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivItemScreenshot = null;

        this.target = null;
    }
}
