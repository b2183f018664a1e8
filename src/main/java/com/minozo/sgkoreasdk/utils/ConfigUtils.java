/*
 * Reads string values from the application's manifest meta-data, logging the key and returning
 * null when the package lookup fails.
 */
package com.minozo.sgkoreasdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigUtils {

    /**
     * The application's meta-data string under key, or null when there is none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. getString also returns
            // null for a missing key or for a non-string value.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            SDKUtils.showLog("meta-data not found: " + key);
            return null;
        }
    }
}
