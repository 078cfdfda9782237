/*
 * Stand-in for the brivetor payment service (a payment service that can't be had here): it offers
 * its popular payment methods and answers every payment unpaid.
 */
package com.brivetor.android.sdk;

import android.util.Log;

public final class BrivetorService {
    public static final String PAID = "paid";
    public static final String UNPAID = "unpaid";

    private BrivetorService() {
    }

    /** The popular methods: {id, name}. */
    public static String[][] popularMethods() {
        return new String[][] {{"card", "Credit card"}, {"bank", "Bank transfer"}, {"ewallet", "E-wallet"}};
    }

    public static String pay(String orderId, String methodId, float amount) {
        Log.i("Brivetor", "order " + orderId + " by " + methodId + " for " + amount + ": " + UNPAID);
        return UNPAID;
    }
}
