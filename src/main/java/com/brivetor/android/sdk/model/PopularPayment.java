package com.brivetor.android.sdk.model;

/**
 * A payment method offered first: its id and its name.
 */
public class PopularPayment {
    private final String pmId;
    private final String name;

    public PopularPayment(String pmId, String name) {
        this.pmId = pmId;
        this.name = name;
    }

    public String getPMId() {
        return pmId;
    }

    public String getName() {
        return name;
    }
}
