package com.xl.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A splash that shows one image over the game for a moment.
 */
public abstract class XMBaseImageSplash extends XMSplash {
    public static final long SHOW_MS = 1500;

    public interface LoadSplashCallback {
        void onLoadSuccess();

        void onLoadFailed();
    }

    protected final RelativeLayout layout;
    protected final ImageView imageView;
    private Bitmap bitmap;

    protected XMBaseImageSplash(RelativeLayout layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    protected abstract Bitmap decode(Activity activity) throws Exception;

    /** Decodes the image ahead of its showing, and shows it at once. */
    public void loadImage(Activity activity, LoadSplashCallback callback) {
        try {
            bitmap = decode(activity);
            imageView.setImageBitmap(bitmap);
            callback.onLoadSuccess();
        } catch (Exception e) {
            callback.onLoadFailed();
        }
    }

    /** Shows the image, holds it, then the splash is over. */
    @Override
    public void play(Activity activity, final XMSplashListener listener) {
        if (bitmap == null) {
            try {
                bitmap = decode(activity);
            } catch (Exception e) {
                listener.onFinish();
                return;
            }
        }
        imageView.setImageBitmap(bitmap);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, SHOW_MS);
    }
}
