package com.brivetor.android.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads a payment method's icon from the assets (brivetor/<pmId>.png).
 */
public class PaymentIconLoader {

    /** The icon, or null when there is none. */
    public static Bitmap loadIcon(Context context, String pmId) {
        try {
            InputStream in = context.getAssets().open("brivetor/" + pmId + ".png");
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
