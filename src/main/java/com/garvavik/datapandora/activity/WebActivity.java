/*
 * Hosts a WebFragment and relays events from elsewhere in the app into it. A receiver registered
 * for the activity's whole lifetime turns a share result into a JavaScript callback on the page,
 * and turns a pay or verification result into a page refresh. getPageUrl extracts the page address
 * from the launching link, and activity results are forwarded to the fragment.
 */
package com.garvavik.datapandora.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.fragment.WebFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * In-app web page (garvavik://web?url=): the page after "url=" in a WebFragment, with its JS bridge
 * when it is a page of the app's own site.
 * Hears the pay, verification and WeChat share results meant for the page.
 */
public class WebActivity extends BaseActivity {

    /**
     * Set while a web page is open: WXPayEntryActivity then broadcasts a WeChat pay success to it.
     */
    public static boolean mWebCharge = false;

    private WebFragment webFragment;
    private WebBroadcast webBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the layout is built and cleared in onDestroy, so it covers the
        // whole life of the page.
        mWebCharge = true;
        initLayout(R.layout.activity_web);
        webBroadcast = new WebBroadcast();
        IntentFilter filter = new IntentFilter("com.garvavik.datapandora.PAY");
        filter.addAction("com.garvavik.datapandora.auth");
        filter.addAction("com.garvavik.datapandora.SHARE");
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired, or the receiver leaks or is unregistered twice.
        registerReceiver(webBroadcast, filter);
    }

    @Override
    protected void initView() {
        webFragment = new WebFragment();
        fragmentManager.beginTransaction().add(R.id.fy_web_content, webFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fragment's title bar is up now; its back button closes this page
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    /**
     * The page of the link: decoded, everything after "url=".
     */
    public String getPageUrl() {
        String link = getIntent().getDataString();
        try {
            // If decoding fails, the raw link is used. The split limit of 2 cuts only at the first
            // url=, so a link ending in url=A?url=B yields A?url=B.
            link = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return link.split("url=", 2)[1];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment as well, whatever its request code.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(webBroadcast);
        mWebCharge = false;
    }

    class WebBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A share intent without a data extra reports -1. For example, callback cb, errCode 0
            // and channel wx produce javascript:cb(0,'wx').
            if (intent.getAction().equals("com.garvavik.datapandora.SHARE")) {
                // the page that asked to share hears WeChat's errCode and the channel picked
                webFragment.mWebView.loadUrl("javascript:" + webFragment.callbackName + "("
                        + intent.getIntExtra("data", -1) + ",'" + webFragment.shareTypeName + "')");
            } else {
                // a charge paid or a number verified: the page shows the new state
                webFragment.refresh();
            }
        }
    }
}
