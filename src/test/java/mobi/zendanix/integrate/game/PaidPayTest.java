/*
 * Runs Google Play purchases against a PaidBilling object that billing() hands to the base class;
 * it records the last purchase, buy requests and owned items. buy clicks a pay button, waits for
 * the purchase, delivers it through onActivityResult with request code 888001, then waits for the
 * server's verification post. server.paidPurchases decides whether verification succeeds, and in
 * these tests an item is consumed only after a successful verification.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zendanix.over_seas_demo.MyActivity;
import com.zendanix.overseas.demo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PaidBilling;
import standin.PlayBilling;
import standin.SdkTest;
import standin.Wait;

/** Google Play payments with the billing stand-in set to paid (test code alone does that). */
@RunWith(RobolectricTestRunner.class)
public class PaidPayTest extends SdkTest {
    private static final String VERIFY = "pay.sdkvendor.example/payment/google/notify";
    /**
     * Each test instance has one billing object, shared by buy and the assertions.
     */
    private final PaidBilling billing = new PaidBilling();

    @Override
    protected PlayBilling billing() {
        return billing;
    }

    private void buy(int button) throws Exception {
        demo.findViewById(button).performClick();
        Wait.until(() -> billing.lastPurchase != null);
        shadowOf(demo).callOnActivityResult(888001, Activity.RESULT_OK, billing.lastPurchase);
        Wait.until(() -> server.to(VERIFY).size() == 1);
    }

    @Test
    public void paidPurchaseIsVerifiedThenConsumed() throws Exception {
        server.paidPurchases = true;
        buy(R.id.pay1);
        Wait.until(() -> billing.ownedCount() == 0);
        assertTrue(ShadowToast.showedToast("demo支付成功"));
        JSONObject verified = server.to(VERIFY).get(0).json();
        // The sub_order_id sent for verification must equal the developerPayload inside the
        // purchase data, which ties the purchase to its order; order ids here start with "SO".
        assertEquals(new JSONObject(verified.getString("purchase_data")).getString("developerPayload"),
                verified.getString("sub_order_id"));
        assertTrue(verified.getString("sub_order_id").startsWith("SO"));
    }

    @Test
    public void aPurchaseTheServerRefusesStaysUnconsumed() throws Exception {
        buy(R.id.pay1);
        // With paidPurchases left false the server refuses the purchase. The short sleep gives a
        // consume call time to happen, and the item must still be owned afterwards.
        Thread.sleep(200);
        assertEquals(1, billing.ownedCount());
    }

    @Test
    public void aCancelledPurchaseScreenIsAPayCancel() {
        demo.findViewById(R.id.pay1).performClick();
        Wait.until(() -> billing.lastPurchase != null);
        // A cancelled result with null data gives the pay-cancel toast and sends no verification
        // request.
        shadowOf(demo).callOnActivityResult(888001, Activity.RESULT_CANCELED, null);
        Wait.until(() -> "demo支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.to(VERIFY).size());
    }

    @Test
    public void anAlreadyOwnedItemIsConsumedAndOrderedAgain() throws Exception {
        server.paidPurchases = true;
        // With "smtest5" already owned under order "SO-earlier", pay2 first verifies and consumes
        // that purchase, then buys again. That makes buyRequests 2 and leaves one item owned, with
        // the order id requested only once.
        billing.own("smtest5", "SO-earlier");
        demo.findViewById(R.id.pay2).performClick();
        Wait.until(() -> billing.buyRequests == 2);
        assertEquals("the earlier purchase was verified", "SO-earlier", server.to(VERIFY).get(0).json().getString("sub_order_id"));
        assertEquals("only the new purchase is owned", 1, billing.ownedCount());
        assertEquals("the same order, placed again", 1, server.to("pay.sdkvendor.example/payment/google/get_order_id").size());
    }

    @Test
    public void initConsumesWhatIsOwned() throws Exception {
        server.paidPurchases = true;
        billing.own("smtest4", "SO-old");
        // Starting an activity is enough: init verifies and consumes the owned "smtest4".
        Robolectric.buildActivity(MyActivity.class).setup();
        Wait.until(() -> billing.ownedCount() == 0);
        assertEquals("SO-old", server.to(VERIFY).get(0).json().getString("sub_order_id"));
    }
}
