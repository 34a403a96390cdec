package com.garvavik.datapandora;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavik.datapandora.activity.LoginActivity;
import com.garvavik.datapandora.request.GetVerfiyCodeApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.SharePrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.chinatelecom.account.lib.net.http.HttpResponse;
import cn.com.chinatelecom.account.lib.response.ResponseParser;
import cn.com.chinatelecom.account.lib.ui.AuthActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {

    /**
     * Returns the intent's data URI as text, or null when nothing was started, so a missing start
     * fails the equality check instead of throwing.
     */
    private static String data(Intent intent) {
        return intent == null ? null : String.valueOf(intent.getData());
    }

    @Test
    public void smsCodeLoginRefusesBadInputAndGoesHome() {
        LoginActivity activity = open("garvavik://login");
        EditText phone = activity.findViewById(R.id.et_login_phone);
        EditText code = activity.findViewById(R.id.et_login_pwd);
        // With both fields empty, the confirm tap stops at the phone check before anything else.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请输入手机号", toast());
        // A seven-digit number is refused before any request goes out, so the server holds no code
        // for it.
        phone.setText("1380013");
        click(activity.findViewById(R.id.btn_get_verfiy_code));
        assertEquals("手机号不正确", toast());
        assertNull(server.smsCode("1380013"));

        phone.setText(MOBILE);
        // The permission is granted before the tap, as in every test here that requests a code
        // from the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(activity.findViewById(R.id.btn_get_verfiy_code));
        // Once the request succeeds, the button's label becomes a countdown that starts at "60s".
        assertEquals("60s", ((TextView) activity.findViewById(R.id.btn_get_verfiy_code)).getText().toString());
        String sent = server.smsCode(MOBILE);
        // Picks a code that always differs from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("验证码错误或已过期", toast());
        assertFalse(SharePrefUtils.isLoggedIn());

        code.setText(sent);
        click(activity.findViewById(R.id.btn_confirm));
        // With the right code, the home link is started, the login screen finishes, and the
        // session holds the phone both as the user phone and as bind_bill.
        assertEquals("garvavik://home", data(nextStarted()));
        assertTrue(activity.isFinishing());
        assertTrue(SharePrefUtils.isLoggedIn());
        assertEquals(MOBILE, SharePrefUtils.getUserPhone());
        assertEquals(MOBILE, SharePrefUtils.getUserInfo().bind_bill);
    }

    @Test
    public void aRefusedCodeRequestLeavesGetCodeFreeAndTheScreenTakesItsReceiverAlong() {
        // Five requests go straight through the API before the screen opens, so the screen's own
        // request is the sixth.
        for (int i = 0; i < 5; i++) GetVerfiyCodeApi.getVerfiyCode(MOBILE).blockingFirst();
        Intent connectivity = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        // Counts the connectivity receivers before the screen exists, as the baseline that the
        // last assertion returns to.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size();
        // Built with a controller instead of open, so the test can drive the screen through pause,
        // stop and destroy.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://login"))).setup();
        idle();
        LoginActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(activity.findViewById(R.id.btn_get_verfiy_code));
        // A refused request must leave the button enabled instead of starting the countdown.
        assertTrue(activity.findViewById(R.id.btn_get_verfiy_code).isEnabled());

        screen.pause().stop().destroy();
        // Destroying the screen must remove every connectivity receiver it added, which brings the
        // count back to the baseline.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connectivity).size());
    }

    @Test
    public void oneKeyLoginEndsInTheCarrierRefusalAndFallsBackToSmsLogin() {
        // Offered before the screen opens, this carrier puts the screen in its one-key layout,
        // where the phone field does not exist.
        server.offerCarrier("YD");
        LoginActivity activity = open("garvavik://login");
        assertNull(activity.findViewById(R.id.et_login_phone));
        click(activity.findViewById(R.id.btn_login_by_cm_sdk));
        // A refusal shows the fallback toast and swaps in the SMS layout, with nothing started and
        // no session.
        assertEquals("一键登录失败，请使用验证码登录", toast());
        assertNotNull(activity.findViewById(R.id.et_login_phone));
        assertNull(nextStarted());
        assertFalse(SharePrefUtils.isLoggedIn());
    }

    @Test
    public void telecomOneKeyLoginRunsTheTelecomPageAndFallsBackToSmsLogin() {
        server.offerCarrier("TY");
        LoginActivity activity = open("garvavik://login");
        click(activity.findViewById(R.id.btn_login_by_cm_sdk));
        // With this carrier, the one-key button starts AuthActivity. The test builds that page
        // from the captured intent and backs out of it.
        Intent page = nextStarted();
        assertEquals(AuthActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(AuthActivity.class, page).setup().get().onBackPressed();
        idle();
        assertEquals("一键登录失败，请使用验证码登录", toast());
        assertNotNull(activity.findViewById(R.id.et_login_phone));
        assertFalse(SharePrefUtils.isLoggedIn());
    }

    @Test
    public void telecomAnswersThatCannotBeReadEndAsFailures() throws Exception {
        HttpResponse answer = new HttpResponse(); // success, but its data does not decrypt
        answer.statusCode = 200;
        answer.body = "{\"result\":0,\"data\":\"bm8gZGF0YQ==\"}";
        // A 200 answer whose data field does not decrypt must not parse as success. The parser
        // reports -8000 for it.
        assertEquals(-8000, ResponseParser.parsePreGetMobile(answer, "0123456789abcdef").resultCode);

        server.offerCarrier("TY");
        LoginActivity activity = open("garvavik://login");
        click(activity.findViewById(R.id.btn_login_by_cm_sdk));
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, nextStarted()).setup().get();
        // The WebView is the first child of the content frame's first child. This cast chain
        // breaks if the page nests its views differently.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        shadowOf(view).pushEntryToHistory("file:///android_asset/ctares/auto_login.html");
        shadowOf(view).pushEntryToHistory("file:///android_asset/ctares/login.html"); // the page went on to log in
        page.onBackPressed(); // back on it: the first page again, the asset one here
        assertEquals("file:///android_asset/ctares/auto_login.html", shadowOf(view).getLastLoadedUrl());

        // Calls the page's JSKitOnClient bridge the way the page script would. setAccessible lets
        // invoke work even when the bridge's class is not public.
        Object bridge = shadowOf(view).getJavascriptInterface("JSKitOnClient");
        Method loginSuccess = bridge.getClass().getMethod("loginSuccess", String.class);
        loginSuccess.setAccessible(true);
        loginSuccess.invoke(bridge, "bm8gZGF0YQ=="); // a login body that does not decrypt: a failure, no success after it
        idle();
        assertEquals("一键登录失败，请使用验证码登录", toast());
        // No LoginReporter log message may contain "clickType=0 ". The trailing space limits the
        // match to that exact value.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoginReporter")) assertFalse(item.msg, item.msg.contains("clickType=0 "));
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() {
        login();
        Activity setting = open("garvavik://setting");
        // Logout finishes settings, clears both the login flag and the cached user, and starts the
        // login link.
        click(setting.findViewById(R.id.btn_logout));
        assertTrue(setting.isFinishing());
        assertFalse(SharePrefUtils.isLoggedIn());
        assertNull(SharePrefUtils.getUserInfo());
        assertEquals("garvavik://login", data(nextStarted()));
    }

    @Test
    public void tokenSupersededByAnotherLoginForcesLogout() {
        login();
        // A fresh code and a second login through UserApi replace the session that login() set up.
        // The message screen's request then triggers the forced-logout toast, the cleared session
        // and the login link.
        GetVerfiyCodeApi.getVerfiyCode(MOBILE).blockingFirst();
        UserApi.login(MOBILE, server.smsCode(MOBILE)).blockingFirst();
        open("garvavik://message");
        assertEquals("账号在其他地方登录，您已被迫退出，请重新登录！", toast());
        assertFalse(SharePrefUtils.isLoggedIn());
        assertEquals("garvavik://login", data(nextStarted()));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone of density 3
    public void sixthSmsCodeWithinTheHourAsksForTheImageCaptcha() {
        for (int i = 0; i < 5; i++) GetVerfiyCodeApi.getVerfiyCode(MOBILE).blockingFirst();
        LoginActivity activity = open("garvavik://login");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(MOBILE);
        click(activity.findViewById(R.id.btn_get_verfiy_code));
        // At this density, the sixth request shows a PopupWindow with a captcha field instead of
        // sending a code.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText text = popup.getContentView().findViewById(R.id.et_content);
        // The first image's text is read before the wrong answer. After "WRONG" the popup stays
        // open and loads another image, whose text must differ from the first.
        String first = newCaptcha(null);
        text.setText("WRONG");
        click(popup.getContentView().findViewById(R.id.btn_confirm));
        assertTrue(popup.isShowing());
        text.setText(newCaptcha(first));
        click(popup.getContentView().findViewById(R.id.btn_confirm));
        assertFalse(popup.isShowing());
        // After the right captcha the popup closes, and a further API request answers with code 0.
        assertEquals(0, GetVerfiyCodeApi.getVerfiyCode(MOBILE).blockingFirst().body().code);
    }

    /** Waits until the dialog has loaded a captcha image other than previous, and returns its text. */
    private String newCaptcha(String previous) {
        // Polls for at most 10 s of wall time. Each round advances the main looper 50 ms and runs
        // pending work, so the dialog's image load can finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
            String text = server.captcha();
            // Null means no image has loaded yet, and a text equal to previous means the old
            // image. Both cases keep polling.
            if (text != null && !text.equals(previous)) return text;
        }
        throw new AssertionError("no new captcha image was loaded");
    }

    @Test
    public void numberCheckCodesOpenTheDialogThatReportsTheCarrierRefusal() {
        // Logged in first, so the codes below are handled for a known user.
        login();
        Activity activity = open("garvavik://login");
        // Code 117 opens a dialog whose confirm shows a single toast.
        HandlerError.handleError(activity, 117, "");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("验证失败", toast());
        // Code 116 with its confirm adds two toasts. The full list below fixes their order, and
        // the activity must stay open.
        HandlerError.handleError(activity, 116, "");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        List<String> shown = new ArrayList<>();
        // getShownToasts keeps every toast of the test, so the whole sequence is compared, not
        // just the last one.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) shown.add(text(t));
        assertEquals(Arrays.asList("验证失败", "本机号码校验暂不可用", "验证失败"), shown);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginScreenKeepsItsTextSizeAtDensityOne() {
        LoginActivity activity = open("garvavik://login");
        // Only checks that the phone field's text size is positive under the default density.
        assertTrue(((TextView) activity.findViewById(R.id.et_login_phone)).getTextSize() > 0);
    }

    @Test
    public void numberCheckWithNoUserAsksForASimAndRunsOverWifiAloneOrWithoutWifiInfo() {
        // Without a logged-in user, code 119 only asks for a SIM.
        HandlerError.handleError(open("garvavik://login"), 119, "");
        assertEquals("请插入sim卡", toast());

        login();
        server.offerCarrier("TY");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The mobile NetworkInfo is kept before it is cleared, so the second case can restore it.
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // First case: no mobile network, with WiFi connected and active. Confirming the number
        // check must still start the page.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        Activity setting = open("garvavik://setting");
        click(setting.findViewById(R.id.ry_auth));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Second case: mobile restored and no WiFi info at all. The same dialog's confirm must
        // start the page again.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void numberCheckFromSettingsRunsTheTelecomPageAndReportsItsAnswer() {
        login();
        server.offerCarrier("TY");
        Activity setting = open("garvavik://setting");
        click(setting.findViewById(R.id.ry_auth));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_confirm));
        Intent page = nextStarted();
        assertEquals(AuthActivity.class.getName(), page.getComponent().getClassName());
        // Backing out of the page reports the failure toast, and the number-check dialog must
        // still be showing.
        Robolectric.buildActivity(AuthActivity.class, page).setup().get().onBackPressed();
        idle();
        assertEquals("认证失败", toast());
        assertTrue(dialog.isShowing());
    }
}
