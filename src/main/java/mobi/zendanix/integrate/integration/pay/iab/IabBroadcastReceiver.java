package mobi.zendanix.integrate.integration.pay.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * Broadcast action announcing that the set of purchases has been updated.
     */
    public static final String ACTION_PURCHASES_UPDATED =
            "com.android.vending.billing.PURCHASES_UPDATED";

    private final ReceivedListener mListener;

    public IabBroadcastReceiver(ReceivedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }

    /**
     * Listener interface
     */
    public interface ReceivedListener {
        public void receivedBroadcast();
    }
}
