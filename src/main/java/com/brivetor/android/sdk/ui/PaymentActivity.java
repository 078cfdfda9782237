/*
 * Hosts SelectPaymentFragment in a frame built in code; the fragment reads the order from this
 * activity's intent and finishes the activity.
 */
package com.brivetor.android.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Hosts the payment selection.
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        // On re-creation the framework restores the fragment itself; adding one here as well would
        // show two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(content.getId(), new SelectPaymentFragment()).commit();
        }
    }
}
