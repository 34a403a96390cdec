/*
 * Drives push delivery end to end: each test feeds a registration or a message the way a vendor
 * SDK would, either by starting PandoraIntentService or by sending a broadcast with the vendor's
 * action, then drains the loopers. It then checks what the fake backend server from AppTestBase
 * recorded and what the app showed. Ids are reported to /api/user/getuiClientId or
 * /api/user/reportPushIds, and every message gets a receipt on /api/push/reportPushRes. A message
 * becomes notification 1, or a dialog once running() has put MainActivity in front.
 * NotificationUtil's static instance is cleared before each test so that it binds to that test's
 * NotificationManager.
 */
package com.garvavik.datapandora;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.service.PandoraIntentService;
import com.garvavik.datapandora.utils.NotificationUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushJobsTest extends AppTestBase {
    /**
     * Receipts and id reports are expected to carry the lowercased device brand as marketId,
     * computed here the same way.
     */
    private static final String BRAND = Build.BRAND.toLowerCase();
    private final Application app = RuntimeEnvironment.getApplication();

    /** NotificationUtil keeps the first NotificationManager it saw for the process; each test has its own application. */
    @Before
    public void freshNotificationUtil() throws Exception {
        // Reflection nulls the private static field, so the next use of NotificationUtil takes
        // this test's manager, which is the one that shadowOf(manager()) inspects.
        Field instance = NotificationUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void getuiReportsItsClientIdReceiptsEachMessageAndNotifiesWhileTheAppIsNotRunning() throws Exception {
        // Steps run in order; each new notification replaces the one at id 1, so every notified()
        // call sees only the newest.
        getui(new Intent().putExtra("gt_type", "clientId").putExtra("clientId", "cid-1"));
        assertEquals("cid-1", last("/api/user/getuiClientId").get("clientId").getAsString());

        getui(new Intent().putExtra("gt_type", "message").putExtra("payload", push(1, "t-1", null)));
        assertReceipted("t-1");
        Intent home = notified("标题1", "通知1");
        assertEquals("garvavik://home", home.getDataString());
        assertEquals(app.getPackageName(), home.getPackage());
        assertEquals("t-1", ((PushModel) home.getSerializableExtra("data")).task_id);

        getui(new Intent().putExtra("gt_type", "message").putExtra("payload", push(9, "t-9", "garvavik://about")));
        assertReceipted("t-9");
        assertEquals("garvavik://about", notified("标题9", "内容9").getDataString());

        // On this path type 100 is receipted, but notification 1 still holds the type-9 message,
        // so it was not replaced.
        getui(new Intent().putExtra("gt_type", "message").putExtra("payload", push(100, "t-100", null)));
        assertReceipted("t-100");
        assertEquals("garvavik://about", notified("标题9", "内容9").getDataString());

        // Opening the saved tap intent after login must show the type-1 content in a dialog within
        // the 3 s that dialogShows waits.
        login();
        open(home);
        assertTrue(dialogShows("内容1"));
    }

    @Test
    public void xiaomiReportsItsRegIdAndAlertsTheRunningApp() throws Exception {
        login();
        open("garvavik://home");
        // The checks below expect the running-app behaviour: a dialog and no notification.
        running();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "command")
                .putExtra("command", "register").putExtra("regId", "mi-1"));
        idle();
        JsonObject ids = last("/api/user/reportPushIds");
        assertEquals("mi-1", ids.get("clientId").getAsString());
        assertEquals(BRAND, ids.get("marketId").getAsString());

        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "message")
                .putExtra("content", push(3, "t-3", null)));
        idle();
        assertReceipted("t-3");
        assertTrue(dialogShows("内容3"));
        // No notification at id 1 shows that the message took only the dialog path.
        assertNull(shadowOf(manager()).getNotification(1));
    }

    @Test
    public void huaweiReportsItsTokenAndNotifiesTheBirthdayGift() {
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("type", "token").putExtra("token", "hw-1"));
        idle();
        assertEquals("hw-1", last("/api/user/reportPushIds").get("clientId").getAsString());

        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("type", "message")
                .putExtra("msg", push(6, "t-6", null)));
        idle();
        assertReceipted("t-6");
        // Type 6 without a schema falls back to home.
        assertEquals("garvavik://home", notified("标题6", "通知6").getDataString());
    }

    @Test
    public void meizuReportsItsPushIdAndOpensTheSchemaOfOtherTypes() {
        // Unlike the previous test, this type-6 push carries a schema, and the tap must open it.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("type", "register").putExtra("pushId", "mz-1"));
        idle();
        assertEquals("mz-1", last("/api/user/reportPushIds").get("clientId").getAsString());

        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("type", "message")
                .putExtra("content", push(6, "t-6", "garvavik://user/wallet")));
        idle();
        assertReceipted("t-6");
        assertEquals("garvavik://user/wallet", notified("标题6", "内容6").getDataString());
    }

    @Test
    public void pushesWithNoTypeOrNoSchemaNotifyAndOpenHome() {
        // Only title, content and task_id are present, so the notification text is content and the
        // tap opens home.
        getui(new Intent().putExtra("gt_type", "message").putExtra("payload", "{\"title\":\"标题\",\"content\":\"内容\",\"task_id\":\"t-0\"}"));
        assertReceipted("t-0");
        assertEquals("garvavik://home", notified("标题", "内容").getDataString());

        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "message")
                .putExtra("content", push(100, "t-100", null)));
        idle();
        assertReceipted("t-100");
        assertEquals("garvavik://home", notified("标题100", "内容100").getDataString());
    }

    @Test
    public void levelUpPushTurnsTheIconToTheNewLevelAfterItsDelay() throws Exception {
        login();
        open("garvavik://home");
        running();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("type", "message")
                .putExtra("content", push(1, "t-1", null)));
        assertTrue(dialogShows("内容1"));
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.iv_show_level_up);
        Thread.sleep(800); // the dialog's delay
        later(3000); // the icon moves down, turns to the new level and moves back
        // getCreatedFromResId names the mipmap the drawable came from; level 2 matches the push's
        // "level" field.
        assertEquals(R.mipmap.ic_level_2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Title, content and notifyContent end with the type number, so an assertion can tell which
     * push produced what; schema is left out entirely when null. For example, push(3, "t-3", null)
     * gives 标题3, 内容3 and 通知3 with level "2".
     */
    private static String push(int type, String taskId, String schema) {
        return "{\"title\":\"标题" + type + "\",\"content\":\"内容" + type + "\",\"notifyContent\":\"通知" + type
                + "\",\"level\":\"2\",\"type\":\"" + type + "\",\"task_id\":\"" + taskId + "\""
                + (schema == null ? "" : ",\"schema\":\"" + schema + "\"") + "}";
    }

    /** Hands the intent to PandoraIntentService as the Getui SDK does and waits for its worker and requests. */
    private void getui(Intent extras) {
        // startCommand calls onStartCommand directly; the service's work then waits on its own
        // worker looper, which is drained below.
        Robolectric.buildService(PandoraIntentService.class, new Intent(app, PandoraIntentService.class).putExtras(extras))
                .create().startCommand(0, 1);
        // Every live non-main looper is idled so that the service's handler runs, and idle() then
        // lets the main thread finish requests and notifications.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
        }
        idle();
    }

    /** Makes the app's own task the one in front, as it is while MainActivity shows. */
    private void running() {
        // Only topActivity is set; the shadow returns this single task as the running task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Waits up to 3 s (MainActivity shows a push from its intent after a 500 ms timer) for a dialog showing text. */
    private static boolean dialogShows(String text) throws InterruptedException {
        // Polls every 20 ms by wall-clock time and idles the main looper each round; it returns
        // false after 3 s instead of failing, so callers assert on the result.
        long end = System.currentTimeMillis() + 3000;
        do {
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog counts only while it is showing, and the text is searched across its
                // whole decor view.
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification shown (id 1) with its title and text; returns the intent a tap opens. */
    private Intent notified(String title, String text) {
        // Every push notification in these tests is expected at id 1.
        Notification n = shadowOf(manager()).getNotification(1);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        // A tap must dismiss the notification.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved intent is the one that the content PendingIntent starts on a tap.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private JsonObject last(String path) {
        // Reports for a path accumulate through the test, so the newest one is used; the failure
        // message names the path.
        List<JsonObject> reports = server.reports(path);
        assertTrue(path + " not reported", !reports.isEmpty());
        return reports.get(reports.size() - 1);
    }

    private void assertReceipted(String taskId) {
        JsonObject r = last("/api/push/reportPushRes");
        assertEquals(taskId, r.get("taskId").getAsString());
        assertEquals(BRAND, r.get("marketId").getAsString());
        // Every receipt is expected with giveUp 1 and execStatus 0, whatever the push type.
        assertEquals(1, r.get("giveUp").getAsInt());
        assertEquals(0, r.get("execStatus").getAsInt());
    }
}
