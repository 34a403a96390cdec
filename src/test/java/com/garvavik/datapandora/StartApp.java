/*
 * Runs the app as a program inside a Robolectric test. System properties choose login by phone,
 * the launcher, or a deep link; follow() walks the chain of activities that each screen starts,
 * and print() dumps the visible views of the final screen. The steps run in order: login first,
 * then an optional link on top, then printing and an optional PNG of the decor view drawn in
 * native graphics mode.
 */
package com.garvavik.datapandora;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavik.datapandora.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the replacement backend on a free loopback port, the app's settings
 * pointed at it, and Robolectric as the host. It creates the application and the launcher (or, with
 * -Dphone=MOBILE, signs in on the login screen first), follows the screens the app starts, opens
 * -Dlink=garvavik://... if given, and prints the views the last screen shows, with their ids and
 * texts; -Dscreenshot=FILE saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("== backend: " + server.baseUrl());
        String phone = System.getProperty("phone", "");
        String link = System.getProperty("link", "");
        Activity activity = null;
        // The code button is clicked before server.smsCode is read, the same order as a real
        // sign-in.
        if (!phone.isEmpty()) {
            activity = follow(open("garvavik://login"));
            ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
            click(activity.findViewById(R.id.btn_get_verfiy_code));
            ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(server.smsCode(phone));
            click(activity.findViewById(R.id.btn_confirm));
            activity = follow(activity);
        } else if (link.isEmpty()) {
            activity = follow(open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)));
        }
        if (!link.isEmpty()) activity = follow(open(link));
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        String file = System.getProperty("screenshot", "");
        if (!file.isEmpty()) {
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        }
    }

    /**
     * Lets the screen's delayed work and images come in, then opens the screens the app starts in
     * turn; a permission request is answered as a user who allows it. Returns the last screen.
     */
    private static Activity follow(Activity activity) throws InterruptedException {
        // Twenty rounds both move the scheduler's clock forward and give real background threads
        // wall time, about 2 s in all.
        for (int i = 0; i < 20; i++) {
            later(100);
            Thread.sleep(100);
        }
        // Started intents are taken one by one: permission requests are granted and skipped, and
        // the first other intent is opened and followed recursively, so the result is a screen
        // that starts nothing more.
        for (Intent next; (next = nextStarted()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
            } else {
                return follow(open(next));
            }
        }
        return activity;
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Ids whose top byte is 0x7f belong to the app's own resources and have entry names; other
        // views are printed only when they show text.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + (text.isEmpty() ? "" : ": " + text));
        } else if (!text.isEmpty()) {
            System.out.println("- (" + view.getClass().getSimpleName() + "): " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
