/*
 * Stand-in for Facebook Audience Network's AdSettings (an ad service, not served here): test
 * device hashes are kept in a set and change nothing else.
 */
package com.facebook.ads;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
        Log.d("FacebookAdSettings", "addTestDevice: " + deviceHash);
    }
}
