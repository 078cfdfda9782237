/*
 * Stand-in for the Adobe AIR runtime's FREContext (the runtime can't be had here): the context of a
 * native extension, which hands status events to the ActionScript game. The stand-in logs each
 * event and keeps them, in order, for a reader.
 */
package com.adobe.fre;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FREContext {
    /** Each event the game was sent: {code, level}. */
    public static final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());

    public void dispatchStatusEventAsync(String code, String level) {
        Log.i("AIR", code + ": " + level);
        events.add(new String[] {code, level});
    }

    public abstract void dispose();
}
