/*
 * Reads a whole asset file into one string, logging the name and returning null when the asset
 * can't be opened.
 */
package com.minozo.sgkoreasdk.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class JsonUtil {

    /**
     * The text of an asset, or null when the asset is missing.
     */
    public static String json2Str(Activity activity, String fileName) {
        try (InputStream in = activity.getAssets().open(fileName)) {
            // With "\\A" as the delimiter, the first token is the entire stream. An empty asset
            // has no token, so it gives "" rather than null.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            SDKUtils.showLog("asset not found: " + fileName);
            return null;
        }
    }
}
