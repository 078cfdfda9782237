/*
 * Exercises two payment paths that end unpaid. One is Google Play with billing unavailable. The
 * other is the brivetor PaymentActivity, which is built as its own Robolectric activity and whose
 * result is passed back to the demo by hand.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetor.android.sdk.ui.PaymentActivity;
import com.zendanix.overseas.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.SdkTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTest {

    @Test
    public void googlePlayPaymentUnpaidFailsAndARepeatIsRefused() {
        demo.findViewById(R.id.pay1).performClick();
        // The second click right after the first is refused at once with a toast. The first click
        // still requests an order id for smtest4, ends with the Billing Unavailable result and
        // sends no notify post.
        demo.findViewById(R.id.pay1).performClick();
        assertEquals("Too many requests. Please try again later.", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> "demoIabResult: Unable to buy item (response: 3:Billing Unavailable)"
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("smtest4", server.to("pay.sdkvendor.example/payment/google/get_order_id").get(0).json().optString("product_id"));
        assertEquals(0, server.to("pay.sdkvendor.example/payment/google/notify").size());
    }

    @Test
    public void brivetorPaymentShowsItsMethodsAndReportsUnpaid() {
        // With payStatus 2 on the server, pay2 opens PaymentActivity, and the order request
        // carries pay_type "2".
        server.payStatus = 2;
        demo.findViewById(R.id.pay2).performClick();
        Wait.until(() -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(demo).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("2", server.to("pay.sdkvendor.example/payment/brivetor/get_order_id").get(0).json().optString("pay_type"));

        // The payment screen is built from the exact intent the demo started, and the looper is
        // idled so its list fills.
        Activity screen = Robolectric.buildActivity(PaymentActivity.class, asked).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content + 1)).getChildAt(0);
        // Three methods are listed. The card row shows its icon view, while the e-wallet row hides
        // it.
        assertEquals(3, list.getAdapter().getCount());
        ViewGroup card = (ViewGroup) list.getAdapter().getView(0, null, list);
        ViewGroup wallet = (ViewGroup) list.getAdapter().getView(2, null, list);
        assertEquals("Credit card", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, card.getChildAt(0).getVisibility());
        assertEquals("E-wallet", ((TextView) wallet.getChildAt(1)).getText().toString());
        assertEquals("no icon, hidden", View.GONE, wallet.getChildAt(0).getVisibility());

        // Clicking the card row sets the screen's result, which is then delivered to the demo as
        // the answer to the original intent; the demo toasts it as unpaid.
        list.performItemClick(card, 0, 0);
        shadowOf(demo).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Wait.until(() -> "demounpaid".equals(ShadowToast.getTextOfLatestToast()));
    }
}
