/*
 * Plugs OkHttp into Glide for GlideUrl models. The nested Factory builds loaders, and each loader
 * returns a fresh OkHttpStreamFetcher for every request, all of them using the factory's one
 * OkHttpClient. With the no-argument Factory, every factory shares one lazily created static
 * client, so its connections are reused across loaders.
 */
package com.prirovio.config;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;


    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return buildFetcher(model, width, height);
    }

    /**
     * width and height are not passed on. The fetcher gets only the client and URL, so the
     * download does not depend on the requested size.
     */
    public DataFetcher<InputStream> buildFetcher(GlideUrl url, int width, int height) {
        return new OkHttpStreamFetcher(client, url);
    }





    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private OkHttpClient client;
        /**
         * volatile is needed for the double-checked locking below, so no thread sees the field set
         * before the client is fully built.
         */
        private static volatile OkHttpClient sharedClient;

        /**
         * The outer check skips locking once the client exists. The inner check stops two threads
         * that both passed the first check from each creating a client.
         */
        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        public Factory() {
            this(getSharedClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Each build call makes a new loader, but every loader from this factory uses the same
         * client.
         */
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Nothing to tear down.
        }
    }
}
