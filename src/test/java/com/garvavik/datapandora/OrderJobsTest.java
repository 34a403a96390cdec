package com.garvavik.datapandora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavik.datapandora.activity.OrderDetailActivity;
import com.garvavik.datapandora.adapter.CoinOrderListAdapter;
import com.garvavik.datapandora.adapter.GameChargedListAdapter;
import com.garvavik.datapandora.adapter.NewOrderListAdapter;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.request.OrderApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends AppTestBase {

    /** A 100M order made through the app's request layer, as the pay dialog makes it. */
    private String newOrder() {
        // Returns the new order's number, so tests can open its detail by link or mark it paid.
        return OrderApi.createNewOrder("101", MOBILE, 1, "").blockingFirst().body().data.order_no;
    }

    private View monthButton(Activity list, int id) {
        // Each call taps the month selector again and takes the option from the newest popup, so
        // views from an earlier popup are never reused.
        click(list.findViewById(R.id.tv_charge_month));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void orderHistoryPagesFiltersByMonthAndOpensTheDetail() {
        login();
        for (int i = 0; i < 11; i++) newOrder();
        Activity list = open("garvavik://order/list");
        RecyclerView rows = list.findViewById(R.id.recyclerview_content);
        // With 11 orders, the first page gives 1 + 10 items. Scrolling far down loads the
        // eleventh, giving 1 + 11.
        assertEquals(1 + 10, rows.getAdapter().getItemCount());
        assertTrue(texts(list).contains("(移动全国100M)\n13800138000\n9.5元\n下单"));
        rows.scrollBy(0, 100000);
        idle();
        assertEquals(1 + 11, rows.getAdapter().getItemCount());

        // The cb_2 month shows the empty view. cb_1 brings the orders back and restarts at the
        // first page of 1 + 10.
        click(monthButton(list, R.id.cb_2));
        assertTrue(list.findViewById(R.id.ry_empty).isShown());
        click(monthButton(list, R.id.cb_1));
        assertFalse(list.findViewById(R.id.ry_empty).isShown());
        assertEquals(1 + 10, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        idle();
        // The row at position 1 opens the detail, whose "Serializable" model carries the order's
        // mobile.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = nextStarted();
        assertEquals("garvavik://order/detail", detail.getDataString());
        assertEquals(MOBILE, ((OrderInfoModel) detail.getSerializableExtra("Serializable")).mobile);
        // The recharge button opens the charge page.
        click(list.findViewById(R.id.btn_recharge));
        assertEquals("garvavik://prod/charge", nextStarted().getDataString());
    }

    @Test
    public void aCampaignOrderOpensItsDetailWithItsShare() {
        login();
        // Differs from newOrder only in its last argument. The detail's model must then carry a
        // shareAct with its title.
        OrderApi.createNewOrder("101", MOBILE, 1, "1").blockingFirst();
        RecyclerView rows = open("garvavik://order/list").findViewById(R.id.recyclerview_content);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Parcel parcel = Parcel.obtain();
        // The intent goes through a real Parcel and back, so the Serializable extra, shareAct
        // included, must survive serialization instead of being handed over as the same object.
        nextStarted().writeToParcel(parcel, 0); // as the system passes the intent on
        parcel.setDataPosition(0);
        Intent detail = Intent.CREATOR.createFromParcel(parcel);
        assertEquals("充值送流量", ((OrderInfoModel) detail.getSerializableExtra("Serializable")).shareAct.actTitle);
    }

    @Test
    public void orderDetailShowsStatusCustomerServiceAndComment() {
        login();
        String orderNo = newOrder();
        // Unpaid, the detail shows the placed status and the order number, but no chip text.
        String shown = texts(open("garvavik://order/detail?orderNo=" + orderNo));
        assertTrue(shown, shown.contains("下单") && shown.contains(orderNo) && !shown.contains("流量碎片"));

        // After markPaid, the detail opened with id= shows success and the 10M chip gift, and is
        // not yet rated. Both the orderNo= and id= link forms are used.
        server.markPaid(orderNo);
        Activity detail = open("garvavik://order/detail?id=" + orderNo);
        shown = texts(detail);
        assertTrue(shown, shown.contains("充值成功") && shown.contains("赠送10M流量碎片") && !shown.contains("已评价"));
        click(detail.findViewById(R.id.tv_call_help));
        assertEquals("流量钱包客服：暂无客服在线", ShadowToast.getTextOfLatestToast());
        // The comment link passes the order number and give_num "10" as string extras.
        click(detail.findViewById(R.id.ly_comment));
        Intent comment = nextStarted();
        assertEquals("garvavik://usercomment", comment.getDataString());
        assertEquals(orderNo, comment.getStringExtra("orderNo"));
        assertEquals("10", comment.getStringExtra("give_num"));
    }

    @Test
    public void rateAnOrderThenSeeTheChips() {
        login();
        String orderNo = newOrder();
        server.markPaid(orderNo);
        click(open("garvavik://order/detail?id=" + orderNo).findViewById(R.id.ly_comment));
        Activity rate = open(nextStarted());
        assertTrue(texts(rate).contains("评价赠送10M流量碎片"));
        ((RatingBar) rate.findViewById(R.id.ratingbar_fluency)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.ratingbar_favorable)).setRating(4);
        // With only two of the three ratings set, the comment button stays disabled.
        assertFalse(rate.findViewById(R.id.btn_comment).isEnabled());
        ((RatingBar) rate.findViewById(R.id.ratingbar_recharge_speed)).setRating(3);
        ((TextView) rate.findViewById(R.id.edt_comment)).setText("到账很快");
        click(rate.findViewById(R.id.btn_comment));
        // Picks the first item of the list dialog shown on submit, and idle lets the request
        // finish.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();

        Dialog success = ShadowDialog.getLatestDialog();
        // The success dialog names the 10M gift, and the server now marks is_comment 1. Its check
        // button opens the chip list and closes the rating screen.
        assertTrue(texts(success.getWindow().getDecorView()).contains("您已获得10M流量碎片"));
        assertEquals(1, (int) OrderApi.getOrderInfo(orderNo).blockingFirst().body().data.is_comment);
        click(success.findViewById(R.id.btn_check));
        assertEquals("garvavik://chip/list", nextStarted().getDataString());
        assertTrue(rate.isFinishing());
        // Reopened afterwards, the detail must show the rated text.
        assertTrue(texts(open("garvavik://order/detail?id=" + orderNo)).contains("已评价\n10M流量碎片已经放入您的钱包"));
    }

    @Test
    public void orderDetailHandedAnotherOrderKeepsShowingItOnReturn() {
        login();
        String first = newOrder(), second = newOrder();
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://order/detail?id=" + first))).setup();
        // newIntent hands the same screen a second order. After pause and resume it must still
        // show the second order, not reload the first one from its launch intent.
        detail.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://order/detail?id=" + second)));
        idle();
        detail.pause().resume(); // the user leaves and comes back
        idle();
        assertTrue(texts(detail.get()).contains(second));
    }

    @Test
    public void aFailedOrderShowsItsStatusInGrey() {
        Context app = RuntimeEnvironment.getApplication();
        OrderInfoModel order = new OrderInfoModel();
        // The order models get status 2 with no status text. The charge model carries its text
        // directly.
        order.order_status = 2;
        order.create_time = "2024-05-01 10:00:00";
        List<OrderInfoModel> orders = Collections.singletonList(order);
        ChargeInfoModel charge = new ChargeInfoModel();
        charge.order_status = 2;
        charge.order_status_text = "充值失败";
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new NewOrderListAdapter(orders, app),
                new CoinOrderListAdapter(orders, app), new GameChargedListAdapter(Collections.singletonList(charge))}) {
            // Each adapter builds one row with a throwaway FrameLayout parent and view type 0,
            // then binds position 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
            adapter.bindViewHolder(row, 0);
            // The game charge adapter keeps its status in a different view id than the two order
            // adapters.
            TextView status = row.itemView.findViewById(adapter instanceof GameChargedListAdapter ? R.id.tv_game_charge_state : R.id.tv_order_status);
            assertEquals("充值失败", status.getText().toString());
            // All three must show the failure text in opaque grey, 0xFF999999.
            assertEquals(0xFF999999, status.getCurrentTextColor());
        }
    }
}
