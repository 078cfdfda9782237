/*
 * Plays a billing service that always says yes. A buy request for an sku not yet owned records a
 * paid purchase in owned at once and leaves the matching answer in lastPurchase, which a test
 * hands back as the purchase screen's result; a request for an sku already owned is refused. own()
 * both seeds earlier purchases and backs getBuyIntent. It numbers each purchase's order id, token
 * and signature from the shared counter next.
 */
package standin;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The billing stand-in set to paid, for tests alone: a buy request opens the purchase screen,
 * whose answer (lastPurchase) is a paid purchase, then owned until consumed.
 */
public class PaidBilling extends PlayBilling {
    public static final int ITEM_ALREADY_OWNED = 7;
    public Intent lastPurchase;
    public int buyRequests;
    private int next;

    /** Owns a purchase of the sku, as if bought before. */
    public synchronized String own(String sku, String payload) throws Exception {
        // Pre-incremented, so the first purchase gets token-1, GPA.1 and signature-1.
        String token = "token-" + (++next);
        String json = new JSONObject().put("orderId", "GPA." + next).put("productId", sku)
                .put("purchaseState", 0).put("developerPayload", payload).put("purchaseToken", token).toString();
        owned.put(token, new String[] {sku, json, "signature-" + next});
        return json;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        buyRequests++;
        Bundle answer = new Bundle();
        // Any owned purchase of the same sku refuses the request with code 7, even one seeded by
        // own(); buyRequests is still counted and lastPurchase is left as it was.
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(sku)) {
                answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
                return answer;
            }
        }
        try {
            String json = own(sku, payload);
            // next is read right after own() bumped it, so the signature here is the one own()
            // stored; both methods lock this, so no other purchase can change next in between.
            lastPurchase = new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", json)
                    .putExtra("INAPP_DATA_SIGNATURE", "signature-" + next);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        answer.putInt("RESPONSE_CODE", OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    public synchronized int ownedCount() {
        return owned.size();
    }
}
