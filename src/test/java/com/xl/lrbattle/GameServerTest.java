/*
 * Checks the SDK's traffic to the game server and the payments saved on the device. GenOrder sends
 * the pay info set beforehand and hands back an order id, and PayLocal.saveFile uploads a saved
 * payment; both answer through callbacks, so the test waits for them. The second test writes
 * entries straight into the Star_Payment_XML preferences to check that unshipped payments three
 * days old are dropped.
 */
package com.xl.lrbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xl.utils.PayLocal;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest extends GameTest {

    @Test
    public void genOrderAndSavedPaymentsReachTheGameServer() throws Exception {
        launch();
        StarSDKUtil.init("{\"ObserverGameObject\":\"GameRoot\"}");
        StarSDK sdk = StarSDK.getInstance();
        // The order id holds a space, "&", "=" and "+", so any encoding loss on the way to the
        // game server would show in the asserts below.
        sdk.payInfo.SetData(new JSONObject("{\"cporderid\":\"cp 7&x=1+2\",\"price\":\"1.99\",\"productName\":\"Gem pack\","
                + "\"productInfo\":\"60 gems\",\"openid\":\"u7\"}"));
        AtomicReference<String> order = new AtomicReference<String>();
        sdk.GenOrder(order::set, "from test");
        Wait.until(() -> order.get() != null);
        // The returned order id starts with "ST", and the game server has received the product
        // name as subject along with the app's AC_ID.
        assertTrue(new JSONObject(order.get()).getString("orderId").startsWith("ST"));
        assertEquals("Gem pack", gameServer.requests.get(0).get("subject"));
        assertEquals("10001", gameServer.requests.get(0).get("AC_ID"));
        assertEquals("cp 7&x=1+2", gameServer.requests.get(0).get("cpOrderID"));

        PayLocal.SaveLocalData data = new PayLocal.SaveLocalData();
        data.payid = "p-1";
        data.acid = "10001";
        data.openid = "u7";
        data.cporderid = "cp 7&x=1+2";
        AtomicReference<String> saved = new AtomicReference<String>();
        PayLocal.saveFile(app, data, saved::set);
        Wait.until(() -> saved.get() != null);
        // The saved payment reaches the game server under its payid, with the order id unchanged.
        assertEquals("cp 7&x=1+2", new JSONObject(gameServer.payments.get("p-1")).getString("cporderid"));
    }

    @Test
    public void unshippedPaymentsDropThoseOlderThanThreeDays() throws Exception {
        // Payment times are stored in seconds, so the clock is divided by 1000 to match.
        long now = System.currentTimeMillis() / 1000;
        app.getSharedPreferences("Star_Payment_XML", 0).edit()
                .putString("old", "{\"payid\":\"p-old\",\"time\":\"" + (now - 259200) + "\"}").commit();
        assertNull(PayLocal.getUnshipPayment(app));
        assertNull("dropped", PayLocal.getDataByFileName(app, "old"));
        app.getSharedPreferences("Star_Payment_XML", 0).edit()
                .putString("new", "{\"payid\":\"p-new\",\"time\":\"" + (now - 60) + "\"}").commit();
        assertEquals("p-new", PayLocal.getUnshipPayment(app).getString("payid"));
        PayLocal.deleteUnshipPayment(app, "new");
        assertNull(PayLocal.getUnshipPayment(app));
    }
}
