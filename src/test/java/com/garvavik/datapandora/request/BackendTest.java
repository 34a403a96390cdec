/*
 * Exercises the test server's business rules through the app's Retrofit API wrappers, blocking on
 * each observable. Every request goes through call, which requires HTTP 200, so refusals appear as
 * app codes in the body: 120 for a refused action, 103 for an order placed before login and 106
 * for an unknown order. Tests log in first wherever the server needs a user, and markPaid confirms
 * payments.
 */
package com.garvavik.datapandora.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvavik.datapandora.AppTestBase;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.SignIndexModel;

import org.junit.Test;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;

/** The replacement backend's rules, reached through the app's own wrappers. */
public class BackendTest extends AppTestBase {
    private static <T> BaseResult<T> call(Observable<Response<BaseResult<T>>> o) {
        // blockingFirst waits for the first emission, so a request that errors throws here instead
        // of returning a body.
        Response<BaseResult<T>> r = o.blockingFirst();
        assertEquals(200, r.code());
        return r.body();
    }

    @Test
    public void loginNeedsTheCodeItSent() {
        assertEquals(0, call(GetVerfiyCodeApi.getVerfiyCode(MOBILE)).code);
        String code = server.smsCode(MOBILE);
        // The chosen code can never match: 111111 if the real code happens to be 000000, and
        // 000000 otherwise.
        BaseResult<LoginInfoModel> wrong = call(UserApi.login(MOBILE, code.equals("000000") ? "111111" : "000000"));
        assertEquals(120, wrong.code);
        assertNull(wrong.data);
        BaseResult<LoginInfoModel> ok = call(UserApi.login(MOBILE, code));
        assertEquals(0, ok.code);
        assertFalse(ok.data.token.isEmpty());
        assertEquals(MOBILE, ok.data.userInfo.bind_bill);
        assertEquals(120, call(UserApi.login(MOBILE, code)).code); // a code is used once
    }

    @Test
    public void orderStaysUnpaidUntilPaymentIsConfirmed() {
        assertEquals(103, call(OrderApi.createNewOrder("101", MOBILE, 1, "")).code);
        login();
        String orderNo = call(OrderApi.createNewOrder("101", MOBILE, 1, "")).data.order_no;
        OrderInfoModel order = call(OrderApi.getOrderInfo(orderNo)).data;
        assertEquals(0, order.order_status.intValue());
        // Product 101 has a par value of 100.
        assertEquals(100, order.par_value.intValue());
        server.markPaid(orderNo);
        // After markPaid the status moves from 0 to 4.
        assertEquals(4, call(OrderApi.getOrderInfo(orderNo)).data.order_status.intValue());
        assertEquals(106, call(OrderApi.getOrderInfo("missing")).code);
    }

    @Test
    public void starCoinPaymentChangesTheBalance() {
        login();
        server.markPaid(call(OrderApi.createCoinOrder(1, 1)).data.order_no); // 100 star coins
        String p = "{\"action\":\"createGameOrder\",\"gameId\":\"1\"}"; // goods of 60 star coins
        String first = (String) ((Map<?, ?>) call(AppDefaultApi.ajax(p)).data).get("orderNo");
        assertEquals(0, call(GameApi.pay("5", first)).code);
        // Paying for the 60-coin goods out of 100 leaves 40.
        assertEquals("40", call(UserApi.getMyIndex()).data.userInfo.coin);
        String second = (String) ((Map<?, ?>) call(AppDefaultApi.ajax(p)).data).get("orderNo");
        // The second purchase needs 60 while only 40 remain, so it is refused with 120 and the
        // balance stays at 40.
        assertEquals(120, call(GameApi.pay("5", second)).code);
        assertEquals("40", call(UserApi.getMyIndex()).data.userInfo.coin);
    }

    @Test
    public void signInOnceADay() {
        login();
        // sign is true while today's sign-in is still open.
        assertTrue(call(SignApi.getSignIndex()).data.sign);
        SignIndexModel signed = call(SignApi.signPlay()).data;
        assertEquals(5, signed.coin);
        assertEquals(1, signed.history.size());
        assertEquals(120, call(SignApi.signPlay()).code);
        SignIndexModel after = call(SignApi.getSignIndex()).data;
        assertFalse(after.sign);
        // After the single sign-in, l7Coin reports the 5 coins it earned.
        assertEquals("5", after.l7Coin);
    }

    @Test
    public void listsArePagedByTen() {
        login();
        for (int i = 0; i < 11; i++) call(OrderApi.createNewOrder("102", MOBILE, 2, ""));
        // Eleven orders in pages of ten give 10 on page 1, the remaining 1 on page 2 and none on
        // page 3.
        assertEquals(10, call(OrderApi.getOrderList("", 1)).data.orderList.size());
        assertEquals(1, call(OrderApi.getOrderList("", 2)).data.orderList.size());
        assertEquals(0, call(OrderApi.getOrderList("", 3)).data.orderList.size());
    }
}
