/*
 * Stand-in for the Unity engine's UnityPlayer (the engine can't be had here): the view the game
 * draws in, and UnitySendMessage, which hands a message to a game object's script. The stand-in
 * logs each message and keeps them, in order, for a reader, who may read while another thread
 * sends.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Each message the game script was sent: {gameObject, method, message}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<String[]>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
        messages.add(new String[] {gameObject, method, message});
    }
}
