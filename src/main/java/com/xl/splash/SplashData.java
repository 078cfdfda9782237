/*
 * Among the <width>x<height>.jpg assets in a folder, chooses the size that matches the screen's
 * orientation and has the closest aspect ratio, then the closest long side.
 */
package com.xl.splash;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Picks the splash image that fits the screen best: the closest aspect ratio, then the closest
 * size.
 */
public class SplashData {

    public static XMType getFitXMType(Context context, String assetDir) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // w and h are the long and short screen sides, so the ratio does not depend on
        // orientation.
        int w = Math.max(screen.widthPixels, screen.heightPixels);
        int h = Math.min(screen.widthPixels, screen.heightPixels);
        boolean landscape = screen.widthPixels >= screen.heightPixels;
        XMType best = null;
        double bestScore = Double.MAX_VALUE;
        String[] names;
        try {
            names = context.getAssets().list(assetDir);
        } catch (Exception e) {
            names = new String[0];
        }
        for (String name : names) {
            String[] size = name.replace(".jpg", "").split("x");
            if (!name.endsWith(".jpg") || size.length != 2) {
                continue;
            }
            XMType type = new XMType(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            if ((type.width >= type.height) != landscape) {
                continue;
            }
            // The log of the quotient scores too wide and too narrow alike: 16:9 against 4:3 gives
            // |log 1.333| = 0.288 either way round.
            double ratio = Math.abs(Math.log((double) Math.max(type.width, type.height) / Math.min(type.width, type.height)
                    / ((double) w / h)));
            // The 1e6 weight lets the ratio decide; the long-side pixel gap only separates images
            // of nearly equal ratio.
            double score = ratio * 1e6 + Math.abs(Math.max(type.width, type.height) - w);
            if (score < bestScore) {
                bestScore = score;
                best = type;
            }
        }
        // With no fitting asset, the screen's own size is returned instead.
        return best != null ? best : new XMType(screen.widthPixels, screen.heightPixels);
    }
}
