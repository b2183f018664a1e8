package com.jalbedex.x3dgame;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;
import com.minozo.sgkoreasdk.R;
import com.minozo.sgkoreasdk.login.SGKoreaLoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the launcher activity, the permissions granted as a user
 * would, then MainActivity, with the game-server stand-in running. Reads what the app, the
 * analytics and the engine logged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MainActivity> game;

    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    @After
    public void closeGame() {
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    protected MainActivity startGame() {
        FirebaseAuth.getInstance().signOut();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PermissonActivity.class.getName(), launch.getComponent().getClassName());
        PermissonActivity gate = Robolectric.buildActivity(PermissonActivity.class, launch).setup().get();
        answer(gate, PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(gate).clearNextStartedActivities();
        game = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return game.get();
    }

    /** Answers the activity's last permission request for every permission asked. */
    protected static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Opens the login the way the engine does and agrees; returns the login screen. */
    protected SGKoreaLoginActivity openLogin() {
        game.get().platformSdk._QdopenLogin();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        agree(true);
        return Robolectric.buildActivity(SGKoreaLoginActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get();
    }

    /** Taps the Google button and answers as the account picker would; null cancels it. */
    protected static void pick(SGKoreaLoginActivity login, String email) {
        login.findViewById(R.id.iv_google).performClick();
        Intent picked = email == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(),
                email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        idle();
    }

    /** Logs in with a Google account; returns the Firebase uid. */
    protected String login(String email) {
        pick(openLogin(), email);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Ticks the agreement's boxes (both, or only the first) and confirms. */
    protected static void agree(boolean both) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_use_agreement)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.cb_privacy_agreement)).setChecked(both);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setMeta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> sdkLog() {
        return logs("SGKoreaSDK");
    }

    /** Waits up to five seconds for an answer from another thread (OkHttp's). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
