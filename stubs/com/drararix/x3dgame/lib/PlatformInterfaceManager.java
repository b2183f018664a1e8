/*
 * Stand-in for the game engine's script entry (the engine is not rebuilt here): each call is
 * written to the log under the tag "Engine".
 */
package com.drararix.x3dgame.lib;

import android.util.Log;

public class PlatformInterfaceManager {

    private static final PlatformInterfaceManager instance = new PlatformInterfaceManager();

    public static PlatformInterfaceManager Instance() {
        return instance;
    }

    public void CallScriptFunc(int code, String data) {
        Log.i("Engine", "CallScriptFunc " + code + " " + data);
    }
}
