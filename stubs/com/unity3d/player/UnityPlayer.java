/*
 * Stand-in for the Unity engine's message entry (the engine is not rebuilt here): each message is
 * written to the log under the tag "Engine".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Engine", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
