/*
 * Routes the user at launch and finishes immediately, so it never stays in the back stack. A first
 * open goes to GuideActivity; otherwise the stored login flag chooses the home scheme or the login
 * scheme.
 */
package com.garvavik.datapandora.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.schema.SchemeManager;

/**
 * The launcher: a first open shows the guide, a logged-in user goes home, anyone else to login.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharePrefUtils.isFirstOpen(this)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            SchemeManager.getInstance().startView(this,
                    SharePrefUtils.isLoggedIn(this) ? "garvavik://home" : "garvavik://login", null);
        }
        // finish runs after either start, so pressing back on the next screen does not return
        // here.
        finish();
    }
}
