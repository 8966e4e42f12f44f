/*
 * Checks the pay flow started by the game bridge's _pay. An order is made at the order server,
 * then the channel SDK stub records a payment call and an addToPayment event, and OnPay reports 1
 * unless the stub is told to approve. Refused orders, a missing server and bad JSON must each
 * leave the stub's call list empty. post() sends a JSON order straight to the configured order URL
 * and reads the answer as an OrderBean; the last two tests use it to check the server's sign
 * check.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eskyfun.sdk.EskyfunSDK;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitanix.best.NicePlayStrategy;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.InitAllConfigInfo;
import com.mitanix.util.HttpUtil;
import com.mitanix.util.Md5Encrypt;
import com.mitanix.util.OrderBean;
import com.mitanix.util.PayJsonData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * One order's fields; a price of 499 becomes 4.99 USD in the payment call and 49900 in the
     * V1001 body.
     */
    private static final String PAY = "{\"accId\":\"acc-1\",\"price\":499,\"version\":\"1.0.18\",\"goodId\":\"gem_60\","
            + "\"productName\":\"60 Gems\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"extBase\":\"x\",\"productNumber\":\"1\","
            + "\"roleLevel\":\"3\",\"productId\":\"com.meta.twzb.gem60\",\"productDesc\":\"60 gems\",\"vipLevel\":\"0\"}";

    @Test
    public void payCreatesTheOrderAndOpensTheChannelPayment() throws Exception {
        Game.ready();
        // Server info is set first, and the call list is cleared after it, so index 0 is the
        // payment.
        Game.strategy()._enterServer("{\"zoneId\":\"z1\",\"serverId\":\"s1\",\"serverName\":\"Dawn\"}");
        EskyfunSDK.calls.clear();
        Game.strategy()._pay(PAY);
        assertEquals(1, Game.await("OnPay").getInt("code"));
        // The payment's order id must be 32 lowercase hex characters.
        assertTrue(EskyfunSDK.calls.get(0).matches("payment com.meta.twzb.gem60 4.99 USD order [0-9a-f]{32}"));
        assertEquals("event addToPayment {addToPayment=1}", EskyfunSDK.calls.get(1));

        // With approval on, the same pay reports code 0; the finally turns approval off again for
        // the other tests.
        EskyfunSDK.approvePaymentsForTest(true);
        try {
            com.unity3d.player.UnityPlayer.received.clear();
            Game.strategy()._pay(PAY);
            assertEquals(0, Game.await("OnPay").getInt("code"));
        } finally {
            EskyfunSDK.approvePaymentsForTest(false);
        }
    }

    @Test
    public void refusedOrderShowsTheMessageAndPaysNothing() throws Exception {
        Game.ready();
        // With an empty accId the order is refused and the message is shown as a toast, with no
        // payment and no OnPay.
        Game.strategy()._pay(PAY.replace("\"accId\":\"acc-1\"", "\"accId\":\"\""));
        assertEquals("missing account_id", ShadowToast.getTextOfLatestToast());
        assertTrue(EskyfunSDK.calls.isEmpty());
        assertEquals(0, Game.count("OnPay"));
        // No order server at all: no order, no payment, and no crash.
        Game.stopServer();
        try {
            // With no order server the call must return without throwing, and nothing is recorded.
            Game.strategy()._pay(PAY);
        } finally {
            Game.server();
        }
        assertTrue(EskyfunSDK.calls.isEmpty());
        assertEquals(0, Game.count("OnPay"));
    }

    @Test
    public void invalidPayJsonCreatesNoOrder() throws Exception {
        Game.ready();
        // Malformed JSON throws straight out of _pay, and no channel call is made.
        assertThrows(JsonSyntaxException.class, () -> Game.strategy()._pay("{accId"));
        assertTrue(EskyfunSDK.calls.isEmpty());
    }

    @Test
    public void orderServerRefusesAChangedOrder() throws Exception {
        Game.ready();
        JSONObject order = new JSONObject("{\"app_id\":\"1035\",\"channel_id\":\"E1001\",\"account_id\":\"acc-1\",\"amount\":\"499\"}");
        @SuppressWarnings("unchecked")
        Map<String, Object> params = new Gson().fromJson(order.toString(), Map.class);
        // The sign is built from the four fields and the app secret before it is added, so it is
        // not among the signed params.
        order.put("sign", Md5Encrypt.createSign(params, XLSDK.getInstance().getAppSecret()));
        assertEquals(0, post(order).getStatus());
        // Changing amount after signing must make the server answer status 1 with the message bad
        // sign.
        order.put("amount", "1");
        OrderBean refused = post(order);
        assertEquals(1, refused.getStatus());
        assertEquals("bad sign", refused.getMessage());
    }

    @Test
    public void channelV1001SignsItsOwnBody() throws Exception {
        Game.ready();
        Method build = NicePlayStrategy.class.getDeclaredMethod("buildV1001Par", String.class, PayJsonData.class);
        build.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> body = (Map<String, String>) build.invoke(NicePlayStrategy.getInstance(), PAY,
                new Gson().fromJson(PAY, PayJsonData.class));
        // A price of 499 is sent as 49900, and the body has no uuid field.
        assertEquals("49900", body.get("amount"));
        assertFalse(body.containsKey("uuid"));
        OrderBean order = post(new JSONObject(body));
        // Posted unchanged, the built body is accepted with status 0.
        assertEquals(0, order.getStatus());
    }

    private static OrderBean post(JSONObject order) {
        String answer = HttpUtil.HttpPostByJson(InitAllConfigInfo.getInstance().getGenerateOrderUrl(), order.toString());
        return new Gson().fromJson(answer, OrderBean.class);
    }
}
