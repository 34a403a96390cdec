/*
 * Fetches an image's bytes over HTTP with OkHttp for Glide. loadData copies the GlideUrl's headers
 * into the request, runs it synchronously on the calling thread and returns the body stream
 * wrapped with its declared length. A response that is not successful throws an IOException
 * instead. The stream and body are kept in fields so that cleanup can close both afterwards, and
 * getId takes the URL's cache key.
 */
package com.prirovio.config;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    /**
     * Set only after a successful response, so it stays null when the request fails; cleanup
     * checks for that.
     */
    private InputStream stream;
    /**
     * Assigned before the status check, so the body of a failed response is still closed by
     * cleanup.
     */
    private ResponseBody responseBody;

    @Override
    public Object loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    public InputStream fetchStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());

        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();

        // execute blocks the calling thread until the response arrives.
        Response response = client.newCall(request).execute();//同步get
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        } else {
            // OkHttp reports -1 when the server sends no length. The wrapper compares the bytes
            // read against this value.
            long contentLength = responseBody.contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            return stream;
        }


    }

    @Override
    public void cleanup() {
        // Each close gets its own try, and its errors are swallowed, so a failure on the stream
        // still lets the body be closed.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }

        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so two requests for the same URL share an entry.
        return glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
    }
}
