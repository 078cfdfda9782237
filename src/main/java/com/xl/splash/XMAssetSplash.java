/*
 * Image splash whose bitmap is decoded from a path in the app's assets.
 */
package com.xl.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

/**
 * An image splash read from the assets.
 */
public class XMAssetSplash extends XMBaseImageSplash {
    private final String assetPath;

    public XMAssetSplash(RelativeLayout layout, ImageView imageView, String assetPath) {
        super(layout, imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected Bitmap decode(Activity activity) throws Exception {
        InputStream in = activity.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            in.close();
        }
    }
}
