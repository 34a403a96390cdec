/*
 * Adapts Glide to the banner library's ImageLoader, so banner slides load their paths through
 * Glide with animation turned off.
 */
package com.garvavik.datapandora.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Glide is given the application context, so the request follows the app's lifetime rather
        // than the calling activity's.
        Glide.with(context.getApplicationContext())
                .load(path)
                .dontAnimate()
                .into(imageView);

    }
}
