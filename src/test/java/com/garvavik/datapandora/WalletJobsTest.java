package com.garvavik.datapandora;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garvavik.datapandora.activity.ActDetailActivity;
import com.garvavik.datapandora.activity.CoinOrderListActivity;
import com.garvavik.datapandora.activity.CoinRechargeActivity;
import com.garvavik.datapandora.activity.FeedbackActivity;
import com.garvavik.datapandora.activity.MyCardCouponsActivity;
import com.garvavik.datapandora.activity.SignActivity;
import com.garvavik.datapandora.activity.StarCoinListActivity;
import com.garvavik.datapandora.activity.WalletActivity;
import com.garvavik.datapandora.dialog.CoinRechargeErrorDialog;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.request.ActApi;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.SharePrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns, feedback, sign-in, star coins, chips and their exchange, coupons (areas F and G). */
public class WalletJobsTest extends AppTestBase {

    /**
     * The row must be laid out on screen; otherwise no view holder is found.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Pulls the list up past its end, as a finger does to load more. */
    private static void pullUp(View layout) {
        // One gesture: down at the centre, four moves each 100 dp higher and 10 ms apart, then up
        // at 400 dp above the start. Density converts dp to pixels, so the drag has the same
        // length under any qualifier.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 100 * i * layout.getResources().getDisplayMetrics().density, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 400 * layout.getResources().getDisplayMetrics().density, 0));
        idle();
    }

    /**
     * Takes the data string of the next started intent, so a click that starts nothing makes this
     * throw.
     */
    private static String link() {
        return nextStarted().getDataString();
    }

    @Test
    public void campaignListOpensACampaignWhoseDetailCopiesOpensSharesAndLinksFeedback() throws Exception {
        login();
        SharePrefUtils.setShareAct("{\"actId\":\"2\",\"actType\":1,\"relId\":\"\"}"); // left by a paid campaign order
        RecyclerView acts = open("garvavik://act/list").findViewById(R.id.recyclerview_content);
        assertEquals(3, acts.getAdapter().getItemCount());
        // Row 1 of the three campaigns starts the link to campaign 2's detail.
        click(row(acts, 1));
        ActDetailActivity detail = open(link());
        assertEquals("garvavik://act/detail?id=2", detail.getIntent().getDataString());
        // The first argument prints the screen text when the check fails.
        assertTrue(texts(detail), texts(detail).contains("关注公众号领星币\n") && texts(detail).contains("200  人参加"));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerview_content)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.btn_confirm));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("流量钱包", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("weixin://", link());
        click(detail.findViewById(R.id.tv_act_feedback));
        assertEquals("garvavik://act/feedback?id=2", link());

        // The share popup appears asynchronously, hence await; it also fills PandoraBox.TEMP with
        // the share type and the campaign id.
        click(detail.findViewById(R.id.btn_tv_right));
        await(() -> popup() instanceof ShareDialog && popup().isShowing());
        assertEquals("shareAct", PandoraBox.TEMP.type);
        assertEquals("2", PandoraBox.TEMP.real_id);
        GridView grid = popup().getContentView().findViewById(R.id.llyt_share_main);
        // Only the entry equal to "timeline" is clicked; performItemClick reaches the grid's
        // listener by position, even with a null view.
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).equals("timeline")) grid.performItemClick(null, i, i);
        }
        // Lets the share callback and its reward request finish before the wallet is read.
        idle();
        assertEquals("10", UserApi.getWalletInfo().blockingFirst().body().data.chip); // /api/act/play rewarded the share
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheCampaignId() {
        login();
        FeedbackActivity feedback = open("garvavik://act/feedback?id=2");
        // Confirm with an empty field must set an error and send nothing.
        EditText text = feedback.findViewById(R.id.et_content);
        click(feedback.findViewById(R.id.btn_confirm));
        assertEquals("请写点儿什么，让我们知道。", String.valueOf(text.getError()));
        assertTrue(server.reports("/api/user/feedback").isEmpty());

        text.setText("奖励什么时候到账");
        // The counter shows the typed length against the limit: 8 characters give 8/200.
        assertTrue(texts(feedback).contains("8/200"));
        click(feedback.findViewById(R.id.btn_confirm));
        // The body is searched as text: info holds the typed text and rel_id the id from the link.
        String sent = server.reports("/api/user/feedback").get(0).toString();
        assertTrue(sent, sent.contains("\"info\":\"奖励什么时候到账\"") && sent.contains("\"rel_id\":\"2\""));
        assertEquals("反馈成功", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void signingInOnceAddsCoinsThatTheFilteredCoinHistoryShows() {
        login();
        SignActivity sign = open("garvavik://sign");
        assertTrue(sign.findViewById(R.id.tv_sign).isShown());
        click(sign.findViewById(R.id.btn_fmlyt_sign));
        assertTrue(sign.findViewById(R.id.tv_signed).isShown());
        assertFalse(sign.findViewById(R.id.tv_sign).isShown());
        // The reward is read from the server instead of a fixed number, and it must be nonzero and
        // appear on screen.
        String coins = UserApi.getWalletInfo().blockingFirst().body().data.coin;
        assertTrue(texts(sign), texts(sign).contains(coins + " 星币") && !coins.equals("0"));
        // A second sign-in on the same day is refused with a toast.
        click(sign.findViewById(R.id.btn_fmlyt_sign));
        assertEquals("今天已签到", toast());

        click(sign.findViewById(R.id.tv_coin_history));
        StarCoinListActivity history = open(link());
        assertTrue(texts(history), texts(history).contains("签到奖励\n+" + coins + "星币"));
        click(history.findViewById(R.id.btn_tv_right));
        click(popup().getContentView().findViewById(R.id.cb_3)); // 使用: nothing spent yet
        // With that filter the list is empty, so the earlier reward row is gone and the empty text
        // shows.
        assertTrue(texts(history), texts(history).contains("暂无记录") && !texts(history).contains("签到奖励"));
    }

    @Test
    public void buyingStarCoinsCreatesOrdersThatWechatAndAlipayLeaveUnpaid() throws Exception {
        login();
        CoinRechargeActivity recharge = open("garvavik://coin/recharge");
        assertTrue(texts(recharge), texts(recharge).contains("100星币"));
        click(recharge.findViewById(R.id.tv_introduce));
        Dialog rules = ShadowDialog.getLatestDialog();
        android.webkit.WebView page = rules.findViewById(R.id.webView);
        // The rules page is loaded as data, not as a URL, so the shadow's last loaded data is
        // searched.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("1元=10星币"));
        click(rules.findViewById(R.id.btn_close));
        assertFalse(rules.isShowing());

        // Choosing the first pack opens the payment sheet as a popup; each confirm below is
        // expected to create an order.
        click(row(recharge.findViewById(R.id.rv_chip_list), 0));
        View sheet = popup().getContentView();
        assertTrue(texts(sheet).contains("100星币"));
        click(sheet.findViewById(R.id.rb_charge_wechat));
        click(sheet.findViewById(R.id.btn_confirm));
        assertEquals("请安装微信客户端", toast());
        click(sheet.findViewById(R.id.rb_charge_alipay));
        click(sheet.findViewById(R.id.btn_confirm));
        await(() -> ShadowDialog.getLatestDialog() instanceof CoinRechargeErrorDialog); // the SDK answers unpaid
        // Two orders, one for each confirm, and the coin balance is still 0.
        assertEquals(2, OrderApi.coinOrderList(1, 10).blockingFirst().body().data.coinOrderList.size());
        assertEquals("0", UserApi.getWalletInfo().blockingFirst().body().data.coin);
        click(recharge.findViewById(R.id.buy_history));
        assertEquals("garvavik://coin/coinOrderList", link());
    }

    @Test
    public void coinOrderHistoryRefreshesAndLoadsTheNextPage() {
        login();
        // Twelve orders with a page size of 10: page 1 gets 10, page 2 the other 2, page 3
        // nothing.
        for (int i = 0; i < 12; i++) OrderApi.createCoinOrder(1, 2).blockingFirst();
        CoinOrderListActivity orders = open("garvavik://coin/coinOrderList");
        RecyclerView list = orders.findViewById(R.id.rv_coin_list);
        assertEquals(11, list.getAdapter().getItemCount()); // one date and the first 10 orders
        assertTrue(texts(orders).contains("100星币"));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the refresh ends
        // The last row is brought into view before the pull, so the list is at its end when the
        // drag asks for more.
        list.scrollToPosition(10);
        idle();
        pullUp(orders.findViewById(R.id.refreshLayout));
        // 11 + 2 = 13, so the two orders of page 2 add no further date row.
        assertEquals(13, list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        pullUp(orders.findViewById(R.id.refreshLayout)); // page 3 is empty: nothing more
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void walletExchangesChipsForDataAndTheBalanceAndChipHistoryFollow() {
        login();
        for (String act : new String[]{"1", "2", "3"}) ActApi.shareSuccess(act, 1, "").blockingFirst(); // 10 chips each
        WalletActivity wallet = open("garvavik://user/wallet");
        // Three 10-chip rewards show as 30M.
        assertTrue(texts(wallet), texts(wallet).contains("30M\n流量碎片可兑换流量包"));
        RecyclerView packs = wallet.findViewById(R.id.rv_exchange_list);
        assertEquals(3, packs.getAdapter().getItemCount());

        click(row(packs, 0));
        Dialog exchange = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the deduction and the signed-in phone number grouped 3-4-4.
        assertTrue(texts(exchange.getWindow().getDecorView()).contains("-30M\n兑换至 138 0013 8000"));
        click(exchange.findViewById(R.id.btn_confirm));
        assertEquals("兑换成功", toast());
        assertFalse(exchange.isShowing());
        assertTrue(texts(wallet), texts(wallet).contains("0M\n"));

        // The same 30M pack now exceeds the balance of 0, so the server refuses and the dialog
        // stays open until it is dismissed here.
        click(row(packs, 0));
        exchange = ShadowDialog.getLatestDialog();
        click(exchange.findViewById(R.id.btn_confirm));
        assertEquals("流量碎片不足", toast());
        assertTrue(exchange.isShowing());
        exchange.dismiss();

        click(wallet.findViewById(R.id.layout_chip));
        Activity history = open(link());
        click(history.findViewById(R.id.btn_tv_right));
        // With cb_3 checked, the history keeps the -30M exchange and drops the +10M rewards.
        click(popup().getContentView().findViewById(R.id.cb_3));
        assertTrue(texts(history), texts(history).contains("-30M") && !texts(history).contains("+10M"));
    }

    @Test
    public void couponListOpensTheCouponsPage() {
        login();
        MyCardCouponsActivity coupons = open("garvavik://coupons/list");
        assertTrue(texts(coupons), texts(coupons).contains("视频会员7天体验券"));
        // Row 0 starts the link to the detail of coupon 1.
        click(row(coupons.findViewById(R.id.rv_card_coupons), 0));
        Activity detail = open(link());
        assertEquals("garvavik://coupons/detail?id=1", detail.getIntent().getDataString());
        assertTrue(texts(detail), texts(detail).contains(detail.getString(R.string.my_card_coupons_detail)));
    }

    @Test
    public void chipHistoryRefusedItsFirstPageSendsToSignIn() {
        open("garvavik://chip/list"); // not signed in: the server answers with an error code
        // The login link must be the next intent started.
        assertEquals("garvavik://login", nextStarted().getDataString());
    }
}
