/*
 * Stand-in for the game engine's side of the login report (the engine is not rebuilt here): what
 * the engine receives is written to the log under the tag "Engine".
 */
package com.drararix.x3dgame.lib;

import android.util.Log;

import java.util.Arrays;

public class PlatformHelper {

    public static void loginResult(int state, String token, String userId, String userName, String[] params) {
        Log.i("Engine", "loginResult " + state + " [" + token + "," + userId + "," + userName + "] "
                + Arrays.toString(params));
    }
}
