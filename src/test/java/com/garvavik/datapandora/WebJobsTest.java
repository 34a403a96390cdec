/*
 * Drives the app's web screens, invite screen and share sheet under Robolectric against the test
 * server from AppTestBase, and checks what each page was sent through its web view shadow. Pages
 * are exercised by calling the fragments' bridge methods directly. Most answers only arrive after
 * idle(), because they are posted to the UI thread, and onBridgeThread pins down that ordering.
 * Share flows open the sheet with shareSheet and choose a channel with pick. Then wechatAnswers or
 * the QQ listener delivers the outcome, which the app records in PandoraBox.LOG or reports to the
 * server.
 */
package com.garvavik.datapandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvavik.datapandora.activity.ActDetailActivity;
import com.garvavik.datapandora.activity.InviteActivity;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.activity.WebActivity;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.fragment.WebFragment;
import com.garvavik.datapandora.fragment.WebTwoFragment;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.request.GetStarCoinListApi;
import com.garvavik.datapandora.request.GetVerfiyCodeApi;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

/** Web tabs and pages with the JS bridge, invite, the share sheet and the share callbacks. */
public class WebJobsTest extends AppTestBase {

    /** The X5 view runs on the system WebView here; its shadow records what the page was sent. */
    private static ShadowWebView page(com.tencent.smtt.sdk.WebView view) {
        // Casting getView() reaches Robolectric's WebView shadow, which records the loaded URLs,
        // the reload count and the registered JavaScript interfaces that the tests assert on.
        return shadowOf((android.webkit.WebView) view.getView());
    }

    private static PopupWindow popup() {
        // Robolectric keeps only the most recently shown popup, so this is the newest window,
        // which need not be the share sheet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The share sheet once it shows (the invite screen first loads its icon through Glide). */
    private static GridView shareSheet() throws InterruptedException {
        // Both checks are needed because the latest popup may be another window, such as the pay
        // popup that choosePayV1 opens before the tool menu, or the sheet may exist but not be
        // showing yet.
        await(() -> popup() instanceof ShareDialog && popup().isShowing());
        return popup().getContentView().findViewById(R.id.llyt_share_main);
    }

    private static void pick(GridView grid, String channel) {
        for (int i = 0; i < grid.getCount(); i++) {
            // Every position whose item equals the channel name is clicked, with a null view and
            // with position and id both i; if nothing matches, nothing is clicked and the caller's
            // later assertions fail instead.
            if (grid.getItemAtPosition(i).equals(channel)) grid.performItemClick(null, i, i);
        }
        // The work the click starts is posted, so idle() lets it run before the caller checks
        // nextStarted or the log.
        idle();
    }

    /** A page's call into the bridge, on a background thread as the web view makes it. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        // join() returns only when the bridge method has returned, so anything it posted to the UI
        // thread stays pending until idle(), as the assertions after each use check.
        bridge.join();
    }

    /** WeChat's answer to a share, as WeChat hands it to the app's WXEntryActivity. */
    private static Activity wechatAnswers(int errCode) {
        // The SDK's own toBundle writes the response, so WXEntryActivity reads back the same
        // errCode; the tests below use 0 for a completed share and -2 for a cancelled one.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdk = 0x27000D00;
        // The extras name com.tencent.mm as the sending package, so the answer appears to come
        // from WeChat itself; the intent targets WXEntryActivity by class, so no resolution is
        // involved.
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The opened activity is returned so a caller can check that it finishes once it has
        // handled the answer.
        return open(intent);
    }

    @Test
    public void webTabLoadsItsPageWithTheTokenAndAnswersTheBridge() throws Exception {
        // The token from this login is expected in the tab page's URL below.
        String token = login().token;
        String pageUrl = server.baseUrl() + "h5/welfare";
        server.showTab(13, "garvavik://web?url=" + URLEncoder.encode(pageUrl, "utf-8"));
        MainActivity main = open("garvavik://home");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        // After the switch to the second tab and idle(), its fragment is found under tag "1".
        WebTwoFragment tab = (WebTwoFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        ShadowWebView page = page(tab.mWebView);
        // The page is served by the app's own server, so the user's token is appended: for
        // host/h5/welfare and token abc the URL becomes host/h5/welfare?openId=LLQB:abc. Pages on
        // other hosts get no token, as pagesOfOtherSitesGetNeitherTheTokenNorTheBridge checks.
        assertEquals(pageUrl + "?openId=LLQB:" + token, page.getLastLoadedUrl());
        // The bridge is registered under the name pay for such a page.
        assertNotNull(page.getJavascriptInterface("pay"));

        page.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) tab.mWebView.getView(), pageUrl + "/next");
        assertEquals("garvavik://web?url=" + pageUrl + "/next", nextStarted().getDataString());

        tab.getActInfo("{\"id\":\"1\"}", "onAct");
        idle();
        // The callback gets the campaign JSON, then "0" and "ok"; the pattern fixes id and
        // act_name and allows any further fields.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().matches("javascript:onAct\\(\\{\"act\":\\{\"id\":\"1\",\"act_name\":\"充值送流量\".*,\"0\",\"ok\"\\)"));

        tab.createOrder("{\"object\":{\"id\":\"201\"}}", "onOrder");
        idle();
        // The answer has the form onOrder(payTypes, orderNo, productName, ...), and replaceAll
        // keeps only the digits of the second argument, so onOrder([1,2],"4711","...",...) gives
        // 4711. Without a match the whole URL would remain, and the lookup below would fail.
        String orderNo = page.getLastLoadedUrl().replaceAll("javascript:onOrder\\(\\[1,2\\],\"(\\d+)\",\"充值送流量报名\",.*", "$1");
        // The order exists on the server with the campaign's pay price of 500.
        assertEquals("500", OrderApi.getOrderInfo(orderNo).blockingFirst().body().data.pay_price);
        tab.createOrder("{\"object\":{\"id\":\"999\"}}", "onOrder"); // refused: the user is told, the page reloads
        idle();
        // The message comes from the server and is shown in the app's own toast layout, so it is
        // read from the toast_content view.
        assertEquals("资源不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());
        // This is the first reload on this page, caused by the refused order.
        assertEquals(1, page.getReloadInvocations());

        tab.ajax("{\"p\":\"{\\\"action\\\":\\\"nothing\\\"}\"}", "onAjax");
        tab.share("{\"title\":\"福利\",\"url\":\"" + pageUrl + "\"}", "onShare"); // another call before the answer
        idle();
        // The answer goes to onAjax, the callback named in the ajax call, even though share was
        // called with onShare in between, because share only opens a sheet and loads nothing. This
        // fragment wraps the answer in double quotes and escapes the inner ones.
        assertEquals("javascript:onAjax(\"{\\\"code\\\":108,\\\"msg\\\":\\\"参数错误或者不正确\\\"}\")", page.getLastLoadedUrl());

        tab.validMobile("onekey", "onValid"); // the carrier stand-in has no token to give; the server refuses
        idle();
        // The callback receives the code and the message as two arguments: 120 and the server's
        // refusal text.
        assertEquals("javascript:onValid(120,\"本机号码校验暂不可用\")", page.getLastLoadedUrl());

        onBridgeThread(() -> tab.choosePay("{\"orderNo\":\"" + orderNo + "\",\"price\":\"500\",\"coin\":50}", "onPay"));
        assertEquals("javascript:onValid(120,\"本机号码校验暂不可用\")", page.getLastLoadedUrl()); // the page is told on the UI thread
        idle();
        // choosePay answers its callback with an empty string and then opens the game pay screen.
        assertEquals("javascript:onPay('')", page.getLastLoadedUrl());
        assertEquals("garvavik://game/pay", nextStarted().getDataString());

        // An empty callback name is accepted; the result is a popup listing the product name
        // rather than a call into the page.
        tab.choosePayV1("{\"orderNo\":\"" + orderNo + "\",\"payTypes\":[1,2],\"price\":\"500\",\"prodName\":\"充值送流量报名\"}", "");
        idle();
        assertTrue(texts(popup().getContentView()).contains("充值送流量报名"));

        // showTool gives the title bar's right button a menu made of each channel in share.list
        // plus each entry in tool, so one channel and two tools give the three items checked
        // below.
        tab.showTool("{\"share\":{\"title\":\"福利\",\"url\":\"" + pageUrl + "\",\"list\":[\"timeline\"]},\"tool\":[\"browser\",\"home\"]}", "");
        idle();
        click(main.findViewById(R.id.btn_tv_right));
        GridView tools = shareSheet();
        assertEquals(3, tools.getCount());
        // The home tool opens the home deep link.
        pick(tools, "home");
        assertEquals("garvavik://home", nextStarted().getDataString());
        click(main.findViewById(R.id.btn_tv_right)); // the same menu each time
        assertEquals(3, shareSheet().getCount());
    }

    @Test
    public void webPageHearsTheWechatShareItAskedForAndReloadsAfterAPayment() throws Exception {
        login();
        String pageUrl = server.baseUrl() + "h5/act?id=1";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://web?url=" + URLEncoder.encode(pageUrl, "utf-8")));
        // The deep link must resolve to WebActivity through the manifest, and the screen is then
        // built from that same intent.
        assertEquals(WebActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // A controller is used instead of open() so the test can destroy the screen at the end and
        // check the static flag.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, link).setup();
        idle();
        WebActivity web = controller.get();
        WebFragment fragment = (WebFragment) web.getSupportFragmentManager().getFragments().get(0);
        ShadowWebView page = page(fragment.mWebView);
        // Here the URL is loaded exactly as linked, with no token appended.
        assertEquals(pageUrl, page.getLastLoadedUrl());
        // mWebCharge is static, so it reflects this screen's life across the test and is checked
        // again after destroy.
        assertTrue(WebActivity.mWebCharge);

        fragment.share("{\"title\":\"充值送流量\",\"url\":\"" + pageUrl + "\",\"icon\":\"" + server.baseUrl() + "static/img/share.png\"}", "onShare");
        idle();
        pick(shareSheet(), "wxfriend");
        assertNull(nextStarted()); // no WeChat app: the SDK starts nothing
        // WXEntryActivity finishes right after passing the answer on.
        assertTrue(wechatAnswers(0).isFinishing());
        idle();
        // The page's onShare receives the WeChat code and the channel name, the name in single
        // quotes.
        assertEquals("javascript:onShare(0,'wxfriend')", page.getLastLoadedUrl());

        web.sendBroadcast(new Intent("com.garvavik.datapandora.PAY"));
        web.sendBroadcast(new Intent("com.garvavik.datapandora.auth"));
        idle();
        // Each of the two broadcasts reloads the page once.
        assertEquals(2, page.getReloadInvocations());

        // a pay call from the page is answered on the UI thread; an ajax answer goes to the callback that asked
        onBridgeThread(() -> fragment.choosePay("{\"orderNo\":\"1\",\"price\":\"500\",\"coin\":50}", "onPay"));
        assertEquals("javascript:onShare(0,'wxfriend')", page.getLastLoadedUrl());
        assertEquals("garvavik://game/pay", nextStarted().getDataString());
        fragment.ajax("{\"p\":\"{\\\"action\\\":\\\"nothing\\\"}\"}", "onAjax");
        fragment.share("{\"title\":\"充值送流量\",\"url\":\"" + pageUrl + "\"}", "onShare");
        idle();
        // This fragment wraps its ajax answer in single quotes, unlike WebTwoFragment, and it too
        // answers the callback that asked.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:onAjax('{\"code\":108"));

        // the server answers 503 to an order: the page reloads
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> exchange.sendResponseHeaders(503, -1));
        down.start();
        // Pointing datapandora.baseUrl at this server sends the order request below to it, as the
        // reload count confirms.
        System.setProperty("datapandora.baseUrl", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        fragment.createOrder("{\"object\":{\"id\":\"201\"}}", "onOrder");
        idle();
        // The server is stopped only after idle() has let the request finish.
        down.stop(0);
        // The count is two reloads from the broadcasts plus one for the failed order.
        assertEquals(3, page.getReloadInvocations());

        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
        // Destroying the activity, not just finishing it, is what the flag check below depends on.
        controller.destroy();
        assertFalse(WebActivity.mWebCharge);
    }

    @Test
    public void pagesOfOtherSitesGetNeitherTheTokenNorTheBridge() throws Exception {
        login();
        String other = "https://example.org/h5/welfare";
        server.showTab(12, "garvavik://web?url=" + URLEncoder.encode(other, "utf-8"));
        server.showTab(13, null); // a tab with no link shows no page
        MainActivity main = open("garvavik://home");
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        tabs.setCurrentTab(1);
        idle();
        ShadowWebView tab = page(((WebFragment) main.getSupportFragmentManager().findFragmentByTag("1")).mWebView);
        // A page on another host is loaded exactly as linked, with no openId token and no bridge
        // under either name checked.
        assertEquals(other, tab.getLastLoadedUrl());
        assertNull(tab.getJavascriptInterface("api"));

        WebActivity web = open("garvavik://web?url=" + URLEncoder.encode(other, "utf-8"));
        ShadowWebView page = page(((WebFragment) web.getSupportFragmentManager().getFragments().get(0)).mWebView);
        assertEquals(other, page.getLastLoadedUrl());
        // The same holds for a standalone web screen.
        assertNull(page.getJavascriptInterface("pay"));
    }

    @Test
    public void inviteShowsTheQrCodeOfItsLinkAndTheFriendsWhoCame() throws Exception {
        login();
        InviteActivity invite = open("garvavik://invite");
        ImageView qrView = invite.findViewById(R.id.iv_qrcode);
        await(() -> qrView.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) qrView.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout that
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // the bitmap is a clean generated code, so it is read as one: the finder-pattern search
        // misses about one content in sixty, and the link holds the server's random port
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The link starts with the server's base URL, so its port changes from run to run.
        assertTrue(link, link.startsWith(server.baseUrl() + "h5/invite?code="));
        assertTrue(texts(invite).contains("青铜会员"));

        // a friend opens the link, accepts with a number and signs in with it
        new URL(link + "&mobile=13900139000").openStream().readAllBytes();
        // The friend asks for an SMS code and logs in with the code that the test server records.
        GetVerfiyCodeApi.getVerfiyCode("13900139000").blockingFirst();
        LoginInfoModel friend = UserApi.login("13900139000", server.smsCode("13900139000")).blockingFirst().body().data;
        invite = open("garvavik://invite");
        RecyclerView users = invite.findViewById(R.id.recyclerview_content);
        // The friend list loads asynchronously; exactly one entry is expected, the friend who just
        // signed in.
        await(() -> users.getAdapter().getItemCount() == 1);
        assertTrue(texts(invite).contains(friend.userInfo.nick_name));
    }

    @Test
    public void shareSheetReportsACampaignShareAndHandsItToWechat() throws Exception {
        login();
        // The number of this order becomes relId in the stored campaign share.
        String orderNo = OrderApi.createNewOrder("101", MOBILE, 2, "1").blockingFirst().body().data.order_no;
        // what a paid campaign order's success screen leaves for the share that follows it
        SharePrefUtils.setShareAct("{\"actId\":\"1\",\"actType\":1,\"relId\":\"" + orderNo + "\"}");
        InviteActivity invite = open("garvavik://invite");
        click(invite.findViewById(R.id.btn_share));
        GridView grid = shareSheet();
        // The four channel labels appear in this order, one per text line.
        assertEquals(4, grid.getCount());
        assertTrue(texts(grid).contains("朋友圈\n微信\nQQ\nQQ空间"));

        pick(grid, "timeline");
        // Picking a channel reports the campaign share to the server without waiting for an answer
        // from WeChat, and the server then lists a chip entry of count 10 first.
        assertEquals("10", GetStarCoinListApi.getChipList(1, 1).blockingFirst().body().data.chipList.get(0).count);
        assertNull(nextStarted()); // no WeChat app: the SDK starts nothing
    }

    @Test
    public void shareCallbacksRecordTheShareOnlyWhenItWentThrough() throws Exception {
        login();
        InviteActivity invite = open("garvavik://invite");
        click(invite.findViewById(R.id.btn_share));
        pick(shareSheet(), "wxfriend");
        // Counts are taken relative to the log's current size, since earlier work may already have
        // filled it.
        int logged = PandoraBox.LOG.size();
        wechatAnswers(-2); // cancelled in WeChat
        assertEquals(logged, PandoraBox.LOG.size());
        // Only errCode 0 adds an entry, and exactly one.
        wechatAnswers(0);
        assertEquals(logged + 1, PandoraBox.LOG.size());
        PandoraBox shared = PandoraBox.LOG.get(logged);
        assertEquals("shareInvite", shared.type);
        // The invite share carries no related id.
        assertEquals("", shared.real_id);

        click(invite.findViewById(R.id.btn_share));
        pick(shareSheet(), "qq"); // the QQ stand-in refuses: nothing is recorded
        assertEquals(logged + 1, PandoraBox.LOG.size());
        // a QQ share that went through, as the QQ SDK reports it to the charge screens' listener
        QQShareListener.getInstance(invite).onComplete(null);
        idle();
        // The listener records one entry for the completed share.
        assertEquals(logged + 2, PandoraBox.LOG.size());
        Intent payShare = new Intent("com.garvavik.datapandora.PAYSHARE");
        // PAYSHARE receivers are counted after the first completion, which may have registered
        // one.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payShare).size();
        QQShareListener.getInstance(invite).onComplete(null); // a second QQ share adds no receiver
        idle();
        // The count is unchanged, so a second completion registers no further receiver.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payShare).size());
    }

    @Test
    public void shareScreensShareWithoutAnIconThatFailsToLoad() throws Exception {
        login();
        InviteActivity invite = open("garvavik://invite");
        ActDetailActivity act = open("garvavik://act/detail?id=2");
        server.stop(); // the icon requests now fail
        click(invite.findViewById(R.id.btn_share));
        shareSheet();
        // The sheet still opens without its icon, and no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The reference is kept so the wait below can tell the detail screen's sheet from the
        // invite one.
        PopupWindow first = popup();
        click(act.findViewById(R.id.btn_tv_right));
        await(() -> popup() != first && popup() instanceof ShareDialog && popup().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareScreensKeepOneShareReceiverAndDropItWhenDestroyed() throws Exception {
        login();
        SharePrefUtils.setShareType(3);
        for (ActivityController<? extends Activity> screen : new ActivityController<?>[]{
                Robolectric.buildActivity(InviteActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://invite"))),
                Robolectric.buildActivity(ActDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://act/detail?id=2")))}) {
            Activity activity = screen.setup().get();
            idle();
            // shareListener is private and is read by reflection; both screens in the loop must
            // declare a field of that name.
            Field listener = activity.getClass().getDeclaredField("shareListener");
            listener.setAccessible(true);
            ((IUiListener) listener.get(activity)).onComplete(null); // two shares that went through
            ((IUiListener) listener.get(activity)).onComplete(null);
            // Two completions still leave a single receiver.
            assertEquals(1, shareReceivers());
            screen.destroy();
            // Destroying the screen unregisters the receiver, so the next screen in the loop
            // starts from zero.
            assertEquals(0, shareReceivers());
        }
    }

    private static long shareReceivers() {
        // Counts every registered receiver in the application whose filter lists the PAYSHARE
        // action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.garvavik.datapandora.PAYSHARE")).count();
    }
}
