/*
 * Covers the launcher, the main screen's tabs, ad dialog, device reports and back handling, and
 * the home tab's sections and pull-to-refresh. It also covers push dialogs and how long the push
 * receiver stays registered. Tests read the current tab's fragment through fragment() and wait for
 * timed or threaded UI with until(), which idles between short sleeps.
 */
package com.garvavik.datapandora;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.garvavik.datapandora.activity.LauncherActivity;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.fragment.GameListFragment;
import com.garvavik.datapandora.fragment.HomeFragment;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    @Test
    public void launcherSendsAReturningUserHomeAndAnyoneElseToLogin() {
        // With FIRST_OPEN false, a launcher started before login goes to the login link, and one
        // started after login goes home.
        SharePreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "FIRST_OPEN", false);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals("garvavik://login", nextStarted().getDataString());
        login();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals("garvavik://home", nextStarted().getDataString());
    }

    @Test
    public void mainShowsTheShownTabsTheAdAndReportsAndLeavesOnSecondBack() {
        login();
        MainActivity main = open("garvavik://home");
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // The three tab labels are read in order, each followed by a newline.
        assertEquals("首页\n游戏\n我的\n", texts(tabs.getTabWidget()));
        assertTrue(fragment(main) instanceof HomeFragment);
        tabs.setCurrentTab(1);
        idle();
        assertTrue(fragment(main) instanceof GameListFragment);

        // The ad dialog opened on start must be showing; tapping its image opens activity 1 and
        // closes the dialog.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        click(ad.findViewById(R.id.dialog_home_image));
        assertEquals("garvavik://act/detail?id=1", nextStarted().getDataString());
        assertFalse(ad.isShowing());

        // Opening main sends an app-list report and a device report, checked through the first
        // report on each path.
        assertTrue(server.reports("/ilog/a").get(0).has("apps"));
        assertTrue(server.reports("/api/user/deviceDetail").get(0).has("model"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows a toast and keeps the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // The second back calls System.exit. A security manager that throws from checkExit turns
        // that call into an exception the test can catch, and its empty checkPermission lets
        // everything else through.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means exit was never called.
            fail("the second back should leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it away from later tests whether or not exit
            // was seen.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsItsSectionsAndOpensWhatIsTapped() throws Exception {
        login();
        MainActivity main = open("garvavik://home");
        later(200);
        View root = fragment(main).getView();
        String shown = texts(root);
        // Each tile label must be followed by a newline, so a tile matches only as a whole line of
        // text.
        for (String tile : new String[]{"充值", "活动", "游戏", "消息"}) assertTrue(shown, shown.contains(tile + "\n"));
        click(root.findViewById(R.id.iv_message));
        assertEquals("garvavik://message", nextStarted().getDataString());
        click(root.findViewById(R.id.tv_more_prod));
        assertEquals("garvavik://prod/charge", nextStarted().getDataString());
        ViewGroup tiles = root.findViewById(R.id.view_func_content).findViewById(R.id.linearlayout_content);
        // The third tile opens the suggested games list.
        click(tiles.getChildAt(2));
        assertEquals("garvavik://game/played", nextStarted().getDataString());
        // The daily banner's first child holds its pages; the first page opens activity 1.
        ViewGroup pages = (ViewGroup) ((ViewGroup) root.findViewById(R.id.banner_everyday)).getChildAt(0);
        click(pages.getChildAt(0));
        assertEquals("garvavik://act/detail?id=1", nextStarted().getDataString());
        RecyclerView prods = root.findViewById(R.id.recyclerview_content);
        click(prods.getChildAt(0));
        PopupWindow charge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(charge instanceof ChargeDialog);
        assertTrue(texts(charge.getContentView()).contains("全国移动100M"));
        // ChargeDialog keeps its number in a private field, read by reflection: the product row
        // must open the dialog for the logged-in number.
        Field phone = ChargeDialog.class.getDeclaredField("phoneNum");
        phone.setAccessible(true);
        assertEquals(MOBILE, phone.get(charge));

        ViewGroup content = root.findViewById(R.id.linearlayout_content);
        // Sections are counted before the refresh, so afterwards the same count shows that
        // refreshing replaced them instead of adding more.
        int sections = content.getChildCount();
        FixSwipeRefreshLayout refresh = root.findViewById(R.id.srlyt);
        long t = SystemClock.uptimeMillis();
        // A pull from y 10 down to 600 in 20 px steps, all stamped with one time, is far enough to
        // start the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(refresh.isRefreshing());
        // the spinner's animation, which Robolectric does not run, ends by calling the listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        // Once the refresh work has run, the spinner must stop and the section count must be
        // unchanged.
        assertFalse(refresh.isRefreshing());
        assertEquals(sections, content.getChildCount());
    }

    @Test
    public void pushDialogsComeFromTheDataExtraAndTheAlertBroadcast() throws Exception {
        login();
        PushModel up = push("1", "恭喜升级");
        up.level = "2";
        // The level-up push arrives as the "data" extra of the starting intent.
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", up));
        // the push dialog waits 500 ms on a timer, and the level-up text comes from another thread
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜升级")));

        // A type 4 push carries its value in the extra map, so "500" must show as 500M, and its
        // confirm button opens the wallet.
        PushModel data = push("4", "");
        LinkedHashMap<String, Object> extra = new LinkedHashMap<>();
        extra.put("parValue", "500");
        data.extra = extra;
        main.sendBroadcast(new Intent("com.garvavik.datapandora.alert").putExtra("data", data));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("500M"));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("garvavik://user/wallet", nextStarted().getDataString());

        // A type 6 push shows as a popup window, not a dialog, holding its content 88.
        main.sendBroadcast(new Intent("com.garvavik.datapandora.alert").putExtra("data", push("6", "88")));
        idle();
        PopupWindow birthday = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(birthday.isShowing());
        assertTrue(texts(birthday.getContentView()).contains("88"));
    }

    private static PushModel push(String type, String content) {
        PushModel push = new PushModel();
        push.type = type;
        push.content = content;
        return push;
    }

    private static boolean until(BooleanSupplier shown) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep and idling, about two seconds. The result is
        // returned, not asserted, so the caller decides how to fail.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return shown.getAsBoolean();
    }

    private static Fragment fragment(MainActivity main) {
        // The shown tab's fragment lives in the fy_content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fy_content);
    }

    @Test
    public void homeLetsGoOfItsPushReceiverWhenDestroyed() {
        login();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets setup finish before checking that a receiver for the alert action exists;
        // destroy must unregister it.
        idle();
        Intent alert = new Intent("com.garvavik.datapandora.alert");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(alert));
        home.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(alert));
    }
}
