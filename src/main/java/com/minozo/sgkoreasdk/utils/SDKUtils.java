/*
 * Static helpers shared across the SDK: debug logging under one tag, short toasts, random ids,
 * resource string lookup through the SDK's context, and window screenshots saved as PNG files in
 * internal storage.
 */
package com.minozo.sgkoreasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.minozo.sgkoreasdk.api.SGKoreaSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SDKUtils {

    private static final String TAG = "SGKoreaSDK";

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new id on every call.
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String getStringByKey(int resId) {
        // Requires SGKoreaSDK to hold a context already. An unknown resource id throws
        // Resources.NotFoundException.
        return SGKoreaSDK.getSDKInstance().getContext().getString(resId);
    }

    /**
     * Draws the activity's window into a PNG file in the app's storage and returns its path, or
     * null when the file cannot be written.
     */
    public static String screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException when the width or height is 0, for example
        // before the window has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The name is stamped to the millisecond, so two screenshots taken in the same millisecond
        // write the same file.
        File file = new File(activity.getFilesDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showLog("screenshot failed: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
