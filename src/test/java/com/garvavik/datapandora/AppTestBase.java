/*
 * Base for Robolectric tests that run the app against a local backend. Before each test a server
 * starts, and its base URL and public key go into system properties. RxJava's io scheduler is
 * replaced by one that counts tasks in flight on a shared pool, so idle can pump the main looper
 * until that count stays at zero. Helpers open activities from links or intents, click views, move
 * the clock on, and read toasts and on-screen text. After each test the scheduler hook is removed
 * and the server stopped.
 */
package com.garvavik.datapandora;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.request.GetVerfiyCodeApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Server;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the replacement backend on a free loopback port with the app's
 * settings pointed at it, links opened as the system opens them, and waiting until the app's
 * requests have come back to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.RealTabHost.class, AppTestBase.RealTabSpec.class})
public abstract class AppTestBase {
    protected static final String MOBILE = "13800138000";
    // Shared across all tests along with the pool; worker threads change it and idle reads it on
    // the test thread, so it is atomic.
    private static final AtomicInteger busy = new AtomicInteger();
    // A cached pool gives each task a thread at once, so requests never queue behind each other.
    // Idle threads are reused between tests.
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    protected Server server;

    /** Robolectric's own TabHost shadow keeps tabs out of the TabWidget; the real TabHost runs instead. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then reports the one actually used.
        server = Server.start(0);
        System.setProperty("datapandora.baseUrl", server.baseUrl());
        System.setProperty("datapandora.rsaPublicKey", server.publicKey());
        // Each Schedulers.io() call now returns a scheduler over this counting executor.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> {
            // The task is counted when submitted, before the pool runs it, so idle never sees zero
            // between a request being scheduled and its start.
            busy.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    // Decremented in finally, so a failing task cannot keep idle waiting until its
                    // timeout.
                    busy.decrementAndGet();
                }
            });
        }));
    }

    @After
    public void stopBackend() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Logs MOBILE in through the app's own requests and stores what login stores. */
    protected LoginInfoModel login() {
        // blockingFirst waits for the code request to finish, so the server holds the code before
        // smsCode is asked for it.
        GetVerfiyCodeApi.getVerfiyCode(MOBILE).blockingFirst();
        LoginInfoModel info = UserApi.login(MOBILE, server.smsCode(MOBILE)).blockingFirst().body().data;
        SharePrefUtils.setLoginUser(info.token);
        SharePrefUtils.setUserPhone(MOBILE);
        SharePrefUtils.setUserInfoJson(new Gson().toJson(info.userInfo));
        return info;
    }

    /** Runs the main looper until no request of the app is in flight. */
    protected static void idle() {
        // Gives up silently after 10 s, so the test's own assertions fail instead of the test
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        do {
            // The looper runs first: callbacks posted by finished tasks may start new requests and
            // raise busy again.
            shadowOf(Looper.getMainLooper()).idle();
            if (busy.get() == 0) {
                // The second idle runs anything posted by tasks that finished just before busy was
                // read. The recheck catches any request those callbacks started.
                shadowOf(Looper.getMainLooper()).idle();
                if (busy.get() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the main looper's clock on by ms, running what falls due, and waits for the requests. */
    protected static void later(long ms) {
        // Runs main-looper work that falls due within ms, such as timer ticks, then waits for any
        // requests it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    /** Opens a garvavik:// link (or any intent) as the system would, and waits for its requests. */
    protected static <T extends Activity> T open(String link) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        // An implicit intent is resolved through the package manager against the manifest. A link
        // that no activity handles fails the test.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new AssertionError("no activity for " + intent);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            // The class comes from the component, so an explicit intent skips resolution.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, postCreate, resume and visible
            // before the requests are awaited.
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks a view and waits for the requests it makes. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles until done holds, for work on threads idle() does not watch (Glide, the QR code). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each a 20 ms sleep plus idle, then the condition is asserted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text of the last toast (null before any); ToastUtil's toasts carry it in view_toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast);
    }

    protected static String text(Toast toast) {
        // Reads the text from the toast's custom view; a toast whose view lacks toast_content
        // throws NullPointerException.
        return String.valueOf(((TextView) toast.getView().findViewById(R.id.toast_content)).getText());
    }

    /** Every text the view tree shows, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false for a detached view or one with any hidden ancestor, so that view and
        // everything under it are skipped.
        if (!view.isShown()) return;
        // Depth-first in child order, so a parent's text comes before its children's; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
