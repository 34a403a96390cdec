/*
 * Drives the phone-charge screens end to end through the test base's helpers. Each test logs in,
 * opens a screen by its link and taps views. It then reads back the texts shown, the next screen
 * started, popups, toasts and the orders the test server holds. The product list follows the
 * number in the phone field, and a contact picked through the fake provider Contacts returns into
 * that field. Pay tests create orders through the pay popup and read them back with order(), while
 * wechatAnswers replays a WeChat pay response through the SDK's own message channel.
 */
package com.garvavik.datapandora;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.activity.ChargeActivity;
import com.garvavik.datapandora.activity.ChargeBakActivity;
import com.garvavik.datapandora.activity.SelectContractActivity;
import com.garvavik.datapandora.adapter.AddContactAdapter;
import com.garvavik.datapandora.dialog.ChargeSuccessDialog;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.model.AddContact;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.WechatPayReq;
import com.garvavik.datapandora.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeJobsTest extends AppTestBase {

    @Test
    public void productsForTheNumberNoticeShortNumberAndPriceCompare() {
        login();
        ChargeActivity activity = open("garvavik://prod/charge");
        String shown = texts(activity);
        assertTrue(shown, shown.contains("充值流量30分钟内到账"));
        // With the logged-in number in the field, the list offers products for that number, shown
        // by region and carrier, size and price.
        assertTrue(shown, shown.contains("全国 移动") && shown.contains("100M") && shown.contains("9.5元"));
        // Tapping the close control must remove the notice from what texts() reports.
        click(activity.findViewById(R.id.tv_notice_close));
        assertFalse(texts(activity).contains("充值流量30分钟内到账"));

        ((TextView) activity.findViewById(R.id.et_charge_phone)).setText("1380013");
        // Seven digits is shorter than a full 11-digit mobile number, so the products loaded for
        // the earlier number must be cleared rather than left showing.
        idle();
        shown = texts(activity);
        assertFalse(shown, shown.contains("移动") || shown.contains("100M"));

        ((TextView) activity.findViewById(R.id.et_charge_phone)).setText("13300133000");
        // A full 11-digit number loads the list again, now for another carrier.
        idle();
        assertTrue(texts(activity).contains("全国 电信"));
        click(activity.findViewById(R.id.btn_price_parity));
        // The parity link is the server's base URL plus the h5/parity path, so it follows
        // whichever test server is running.
        assertEquals(server.baseUrl() + "h5/parity", nextStarted().getDataString());
    }

    /** The device's contacts, as the contacts provider answers the picker's query. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same two rows whatever its selection or sort. The values fill the
         * requested columns by position, so the picker's projection must have exactly four
         * columns, since a MatrixCursor rejects a row of another length.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(columns);
            // This number carries a country code, spaces and dashes, so returning it to the charge
            // field also checks how a picked number is cleaned and grouped.
            c.addRow(new Object[]{"Anna", "a", 1, "+86 139-0013-9000"});
            c.addRow(new Object[]{"张三", "zhang", 2, "10086"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContactNumberReturnsIntoThePhoneField() {
        login();
        // Registering under the contacts authority and granting READ_CONTACTS makes the picker's
        // contacts query be answered by Contacts above.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChargeActivity charge = open("garvavik://prod/charge");
        click(charge.findViewById(R.id.tv_select_phone));
        // The charge screen asks for the pick through the contract link; the same intent is opened
        // as the picker and later carries the picker's result back.
        Intent request = nextStarted();
        assertEquals("garvavik://contract", request.getDataString());

        SelectContractActivity picker = open(new Intent(request));
        RecyclerView list = picker.findViewById(R.id.recyclerview_content);
        assertEquals("Anna\n+86 139-0013-9000\n张三\n10086\n", texts(list));
        View bar = picker.findViewById(R.id.indexBar);
        // A touch two pixels above the bottom edge lands at the bottom of the index bar, where the
        // hint is expected to read Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 2, 0));
        assertEquals("Z", ((TextView) picker.findViewById(R.id.tvSideBarHint)).getText().toString());

        // Tapping the first row, Anna, must finish the picker with her number as its result.
        click(list.getChildAt(0));
        assertTrue(picker.isFinishing());
        // The result is handed to the charge screen by hand, together with the request intent it
        // was started with.
        shadowOf(charge).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        // "+86 139-0013-9000" comes back as "139 0013 9000": the country code and dashes are gone
        // and the 11 digits are grouped 3-4-4.
        assertEquals("139 0013 9000", ((TextView) charge.findViewById(R.id.et_charge_phone)).getText().toString());
        assertTrue(texts(charge).contains("非本机号码"));
    }

    /**
     * At xhdpi the density is 2, so a row that scaled its text on every bind would show a changed
     * size after the second bind; the zero delta demands exactly the same size.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aContactRowIsScaledOnceThoughBoundAgain() {
        AddContact anna = new AddContact();
        anna.setName("Anna");
        AddContactAdapter adapter = new AddContactAdapter(Collections.singletonList(anna));
        // The adapter builds and binds the row directly, with a bare FrameLayout as parent, so no
        // RecyclerView or screen takes part.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        TextView name = row.itemView.findViewById(R.id.tv_user_name);
        float size = name.getTextSize();
        adapter.bindViewHolder(row, 0);
        assertEquals(size, name.getTextSize(), 0);
    }

    @Test
    public void payDialogCreatesAnOrderThatStaysUnpaidAndTheSuccessDialogShares() {
        login();
        ChargeActivity charge = open("garvavik://prod/charge");
        RecyclerView list = charge.findViewById(R.id.recyclerview_content);
        // Rows are fetched through row() so they are laid out before each tap; the popup read next
        // is the latest one shown after both taps.
        click(row(list, 2));
        click(row(list, 3));
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pay = dialog.getContentView();
        assertTrue(texts(pay), texts(pay).contains("全国移动500M") && texts(pay).contains("到账承诺") && texts(pay).contains("28.5元"));

        click(pay.findViewById(R.id.rb_charge_alipay));
        click(pay.findViewById(R.id.btn_confirm));
        // Alipay answers on threads of its own, so waitFor keeps idling until the failure toast
        // appears instead of checking once.
        waitFor(() -> "支付失败".equals(toast()));
        // The order is created before paying, so even a failed payment leaves its number stored,
        // unpaid with status 0 and marked with pay type "1".
        String alipayOrder = SharePrefUtils.getOrderInfo();
        assertEquals(0, (int) order(alipayOrder).order_status);
        assertEquals("1", order(alipayOrder).pay_type);

        click(pay.findViewById(R.id.rb_charge_wechat));
        click(pay.findViewById(R.id.btn_confirm));
        // A second confirm, with WeChat, must create a fresh order with pay type "2" instead of
        // reusing the Alipay one, which also stays unpaid.
        assertEquals("不支持低版本支付", toast());
        assertNotEquals(alipayOrder, SharePrefUtils.getOrderInfo());
        assertEquals(0, (int) order(SharePrefUtils.getOrderInfo()).order_status);
        assertEquals("2", order(SharePrefUtils.getOrderInfo()).pay_type);

        // Once the server marks the first order paid, a success dialog built for it must show its
        // bonus of 1.50.
        server.markPaid(alipayOrder);
        new ChargeSuccessDialog(charge, alipayOrder).showAtLocation(list, 0, 0, 0);
        idle();
        PopupWindow success = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(success.getContentView()), texts(success.getContentView()).contains("充值送流量") && texts(success.getContentView()).contains("1.50元"));
        // Confirming closes the success dialog and leaves a ShareDialog as the newest popup.
        click(success.getContentView().findViewById(R.id.btn_confirm));
        assertFalse(success.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ShareDialog);
    }

    /** Starts the pay callback with a pay response the way WeChat sends one to the app. */
    static WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The Args address the app's own WXPayEntryActivity by package and class name, and the pay
        // response is written into the bundle together with the token, in the form that the SDK's
        // send takes.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must succeed and start an activity; nextStarted picks up that intent and open
        // launches it, so the returned screen has just handled the response.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return open(nextStarted());
    }

    @Test
    public void wechatPayCallbackShowsTheResultOrRelaysItByPayType() {
        login();
        // Creates an order straight through the API for product 103 and the logged-in number. It
        // is stored as the pending order with pay type 2 and marked paid, so the callback has a
        // paid order to look up.
        String orderNo = OrderApi.createNewOrder("103", MOBILE, 2, "1").blockingFirst().body().data.order_no;
        SharePrefUtils.setOrderInfo(orderNo);
        SharePrefUtils.setPayType(2);
        server.markPaid(orderNo);
        // With pay type 2 the callback shows the result itself: success with the bonus, or on
        // cancel a failure with a dismiss button and no success text.
        String shown = texts(wechatAnswers(BaseResp.ErrCode.ERR_OK));
        assertTrue(shown, shown.contains("支付成功") && shown.contains("充值送流量") && shown.contains("1.50元"));
        shown = texts(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(shown, shown.contains("支付失败") && shown.contains("知道了") && !shown.contains("支付成功"));

        // With pay type 1 the callback shows nothing and finishes. It puts the pay type back to 2
        // and relays the result as a broadcast, where ERR_OK arrives as code 0; -1 is only the
        // default for a missing extra.
        SharePrefUtils.setPayType(1);
        WXPayEntryActivity relay = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(relay.isFinishing());
        assertEquals(2, SharePrefUtils.getPayType());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent relayed = sent.get(sent.size() - 1);
        assertEquals(WechatPayReq.ACTION_PAY_RESULT, relayed.getAction());
        assertEquals(0, relayed.getIntExtra("code", -1));
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll. Measuring and laying out at the list's current
        // size applies it at once, so a holder for the position exists and its view can be tapped
        // instead of being null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static OrderInfoModel order(String orderNo) {
        // Blocks on the order API and returns the server's current record, so each call sees
        // changes made since the last one.
        return OrderApi.getOrderInfo(orderNo).blockingFirst().body().data;
    }

    /** Idles until the condition holds (work on the app's own threads, e.g. a pay SDK's). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 seconds, before the final
        // assert fails with the condition still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            SystemClock.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void chargeComparesAndListsOnlyWhatTheNumberInTheFieldLoaded() {
        login();
        SharePrefUtils.setUserPhone(""); // no stored number: the field starts empty
        ChargeActivity charge = open("garvavik://prod/charge");
        click(charge.findViewById(R.id.btn_price_parity)); // nothing loaded yet
        // With no product list loaded yet, the parity button must start no screen.
        assertNull(nextStarted());
        TextView phone = charge.findViewById(R.id.et_charge_phone);
        phone.setText("13300133000");
        phone.setText("1330013300"); // edited while the query for the 11 digits is out
        // After idling, only the answer for the final 10-digit text may count; the answer to the
        // 11-digit query must not fill the list with that carrier's products.
        idle();
        assertFalse(texts(charge), texts(charge).contains("电信"));
    }

    @Test
    public void olderChargeScreenListsProductsAndPaysForTheNumberInTheField() {
        login();
        ChargeBakActivity charge = open(new Intent(RuntimeEnvironment.getApplication(), ChargeBakActivity.class));
        RecyclerView list = charge.findViewById(R.id.recyclerview_content);
        // This tap comes before any number is typed and nothing is checked after it; only the tap
        // after typing must open the pay popup.
        click(row(list, 0));
        ((TextView) charge.findViewById(R.id.et_charge_phone)).setText("13300133000");
        idle();
        click(row(list, 0));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pay.findViewById(R.id.rb_charge_wechat));
        click(pay.findViewById(R.id.btn_confirm));
        // The order created from the older screen must carry the number typed into the field.
        assertEquals("13300133000", order(SharePrefUtils.getOrderInfo()).mobile);
    }
}
