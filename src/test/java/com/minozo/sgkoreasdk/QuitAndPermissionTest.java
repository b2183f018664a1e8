/*
 * Tests the quit dialog and the SDK's handling of phone-state permission results, which are passed
 * straight to its onRequestPermissionsResult. Cancel keeps the game running; confirm finishes it
 * and kills the process. A grant gives a new stored user ID. A denial with rationale shows a tip
 * whose confirm asks again. A denial without rationale shows a settings dialog whose confirm opens
 * the app's settings page. The helpers act on the latest alert dialog, so each step must show its
 * dialog before click or message reads it.
 */
package com.minozo.sgkoreasdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import com.jalbedex.x3dgame.GameTest;
import com.jalbedex.x3dgame.MainActivity;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quit and the SDK's permission answers. */
public class QuitAndPermissionTest extends GameTest {
    /**
     * A one-element permissions array used both for denying and for the results passed to the SDK.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    private static void click(int button) {
        // idle runs the work the click posted before the test asserts on it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void quitDialogCancelsOrEndsTheGame() {
        MainActivity main = startGame();
        main.platformSdk._QddoSdkQuit(null);
        idle();
        assertEquals(main.getString(R.string.exit_game_tip), message());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(main.isFinishing());

        main.platformSdk._QddoSdkQuit(null);
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void phoneStateGrantMakesANewUserId() {
        MainActivity main = startGame();
        SharedPreferences prefs = main.getSharedPreferences("sgkorea_sdk", 0);
        String first = prefs.getString("userID", null);
        SGKoreaSDK.getSDKInstance().onRequestPermissionsResult(1008, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        // first is passed as the default, so a removed userID fails the check just as an unchanged
        // one would.
        assertNotEquals(first, prefs.getString("userID", first));
    }

    @Test
    public void deniedPermissionShowsTipOrSettings() {
        MainActivity main = startGame();
        // The permission is denied in the shadow too, so the SDK sees it as not held.
        shadowOf(main.getApplication()).denyPermissions(PHONE);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE[0], true);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        SGKoreaSDK.getSDKInstance().onRequestPermissionsResult(1008, PHONE, denied);
        assertEquals(main.getString(R.string.about_permission), message());
        click(AlertDialog.BUTTON_POSITIVE);
        // The retry from the tip reuses the same request code.
        assertEquals(1008, shadowOf(main).getLastRequestedPermission().requestCode);

        // With rationale now false, the same denial leads to the settings dialog instead of the
        // tip.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE[0], false);
        SGKoreaSDK.getSDKInstance().onRequestPermissionsResult(1008, PHONE, denied);
        assertTrue(message().contains(main.getString(R.string.get_phone_state)));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
