/*
 * Holds one payment row's icon and name views, with the fragment the row belongs to.
 */
package com.brivetor.android.sdk.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A payment-method row's icon and name.
 */
public class PaymentViewHolder {
    final SelectPaymentFragment fragment;
    ImageView icon;
    TextView name;

    public PaymentViewHolder(SelectPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
