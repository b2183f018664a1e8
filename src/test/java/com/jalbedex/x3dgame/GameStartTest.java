/*
 * Covers startup and the permission gate. When permissions are granted, MainActivity starts, the
 * SDK inits and a user ID is stored. A rotation keeps the same activity, SDK instance and user ID.
 * An init given a context with no assets only shows a toast. For denials, the gate first shows a
 * rationale tip that asks again, then a settings dialog whose confirm opens the app's settings
 * page. Coming back from that page asks again, and cancel then finishes the gate.
 */
package com.jalbedex.x3dgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.chaplin.globalgaon.R;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission gate, the game start and the SDK init. */
public class GameStartTest extends GameTest {

    @Test
    public void grantedPermissionsStartTheGameAndInitTheSdk() {
        MainActivity main = startGame();
        assertTrue(sdkLog().contains("sdk初始化成功..."));
        assertTrue(sdkLog().contains("playGameComplete"));
        assertTrue(logs("AdBrixRm").contains("event: playGameComplete"));
        assertNotNull(main.getSharedPreferences("sgkorea_sdk", 0).getString("userID", null));
        // With no channel_id set for this test, the channel reported to the engine is "google".
        assertEquals("google", main.platformSdk._QdgetChannelId());

        // Turning the phone keeps the game, its SDK and the user.
        SGKoreaSDK sdk = SGKoreaSDK.getSDKInstance();
        String userID = main.getSharedPreferences("sgkorea_sdk", 0).getString("userID", null);
        // A landscape configuration is built by swapping the dp sizes. For example, a 320x640
        // portrait becomes 640x320.
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        // The original width is read again from resources, because turned's own width was
        // overwritten on the line before.
        turned.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
        // Robolectric recreates the activity on a configuration change it does not handle itself.
        // If the manifest stopped declaring these changes, the assertSame below would fail.
        game.configurationChange(turned);
        assertSame(main, game.get());
        assertSame(sdk, SGKoreaSDK.getSDKInstance());
        assertEquals(userID, main.getSharedPreferences("sgkorea_sdk", 0).getString("userID", null));
        assertTrue(sdkLog().contains("onConfigurationChanged()"));
    }

    @Test
    public void initWithoutBaseConfigOnlyShowsAToast() {
        MainActivity main = startGame();
        // The logs are cleared so that a missing success line reflects only the init below.
        ShadowLog.clear();
        Context withoutAssets = new ContextWrapper(main) {
            @Override
            public AssetManager getAssets() {
                // An empty AssetManager makes the lookup of base_config.properties fail.
                return new AssetManager();
            }
        };
        // The SDK keeps its existing callback, so only the context differs from a normal init.
        SGKoreaSDK.getSDKInstance().initSdk(withoutAssets, SGKoreaSDK.getSDKInstance().getCallback());
        assertEquals("Not find base_config.properties.", ShadowToast.getTextOfLatestToast());
        assertFalse(sdkLog().contains("sdk初始化成功..."));
    }

    @Test
    public void deniedPermissionsAskAgainOrSendToSettings() {
        PermissonActivity gate = Robolectric.buildActivity(PermissonActivity.class).setup().get();
        // Rationale is set true for both permissions, so the denial leads to the tip dialog rather
        // than the settings dialog.
        shadowOf(gate.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.READ_PHONE_STATE, true);
        shadowOf(gate.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(gate, PackageManager.PERMISSION_DENIED);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gate.getString(R.string.about_permission), shadowOf(tip).getMessage());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The retry after the tip asks for both permissions again.
        assertEquals(2, shadowOf(gate).getLastRequestedPermission().requestedPermissions.length);

        // Denied for good: the settings dialog names the permissions, confirm opens the settings.
        shadowOf(gate.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.READ_PHONE_STATE, false);
        answer(gate, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(settings).getMessage().toString().contains(gate.getString(R.string.get_phone_state)));
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(gate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());

        // Back from the settings page: asked again; cancel this time finishes the gate.
        gate.onActivityResult(1401, 0, null);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gate).getNextStartedActivity().getAction());
        answer(gate, PackageManager.PERMISSION_DENIED);
        // The negative button, not the positive one, is what finishes the gate.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(gate.isFinishing());
    }
}
