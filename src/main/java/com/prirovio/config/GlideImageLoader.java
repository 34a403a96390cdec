/*
 * Adapts Glide to the UnicornImageLoader interface. Only the asynchronous path loads anything:
 * loadImage decodes the URI as a bitmap at the requested size and reports success or failure to
 * the listener, while the synchronous call returns null at once.
 */
package com.prirovio.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        // Stores the application context rather than the one passed in, so a long-lived loader
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    // 提供一个可以快速返回的同步方法实现
    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    // 提供异步加载实现
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A SimpleTarget sized to width and height makes Glide decode at that size. The listener
        // may be null, and in that case both results are dropped silently.
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                deliverBitmap(resource, glideAnimation);
            }

            public void deliverBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (listener != null) {
                    listener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(e);
                }
            }
        });
    }

}
