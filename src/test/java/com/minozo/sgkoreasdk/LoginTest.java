/*
 * Exercises Google login through the engine's open-login call. The first login passes the Firebase
 * uid to the engine, and a second open answers at once without a login screen. The agreement
 * dialog stays open until both boxes are ticked; confirming then stores the agreement and opens
 * the login screen. Turning the agreement off through reflection skips the dialog. Two logouts in
 * a row log out once. A cancelled picker, or a sign-in without a client id, leaves nobody logged
 * in and sends nothing to the engine.
 */
package com.minozo.sgkoreasdk;

import com.google.firebase.auth.FirebaseAuth;
import com.jalbedex.x3dgame.GameTest;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.login.SGKoreaLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the agreement and logout. */
public class LoginTest extends GameTest {

    @Test
    public void loginHandsTheUidToTheEngineAndLaterLogsInAtOnce() {
        startGame();
        String uid = login("hero@example.com");
        // The exact engine log line, with this run's Firebase uid at the end.
        String result = "loginResult 0 [,,] [ditch_name, gaon, uid, " + uid + "]";
        assertEquals(List.of(result), logs("Engine"));
        assertTrue(sdkLog().contains("Glink : 初始化成功..."));

        game.get().platformSdk._QdopenLogin();
        // Main-looper time is advanced by 500 ms, so tasks posted with a delay within that span
        // run too.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of(result, result), logs("Engine"));
        // No activity is started: the repeated open is answered from the existing login without
        // the login screen.
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    @Test
    public void agreementNeedsBothBoxes() {
        startGame();
        game.get().platformSdk._QdopenLogin();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Only the first box is ticked.
        agree(false);
        assertEquals(game.get().getString(R.string.should_agree_policy), ShadowToast.getTextOfLatestToast());
        // After a refused confirm the same dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(game.get()).getNextStartedActivity());

        agree(true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.get().getSharedPreferences("sgkorea_sdk", 0).getBoolean("isAgree", false));
        assertEquals(SGKoreaLoginActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheAgreementScreenOffLoginOpensAtOnce() throws Exception {
        startGame();
        // Reaches a private field of the SDK singleton by name. Renaming that field breaks this
        // test at run time, not at compile time.
        Field agreement = SGKoreaSDK.class.getDeclaredField("isOpenAgreeMent");
        agreement.setAccessible(true);
        agreement.setBoolean(SGKoreaSDK.getSDKInstance(), false);
        game.get().platformSdk._QdopenLogin();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Robolectric keeps no dialog from earlier tests, so null here means no dialog was shown
        // at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SGKoreaLoginActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutOnlyOnce() {
        startGame();
        login("hero@example.com");
        game.get().platformSdk._Qdlogout("");
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(logs("AdBrixRm").contains("logout"));
        // The second call, made when already signed out, adds no second logout line and not the
        // message checked after it either.
        game.get().platformSdk._Qdlogout("");
        idle();
        assertEquals(1, Collections.frequency(sdkLog(), "退出登录..."));
        assertFalse(sdkLog().contains("没有登录，请先登录..."));
    }

    @Test
    public void cancelledPickerOrFailedSignInLogsNobodyIn() {
        // Runs before startGame, so the SDK starts without a client id.
        setMeta("client_id", null);
        startGame();
        SGKoreaLoginActivity login = openLogin();
        // A null email answers the picker with RESULT_CANCELED.
        pick(login, null);
        assertTrue(sdkLog().stream().anyMatch(m -> m.startsWith("Google sign in failed")));

        // Without a client id the account carries no ID token, so Firebase refuses it.
        pick(login, "hero@example.com");
        assertTrue(sdkLog().contains("登录失败..."));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The engine log stays empty because no login result reached it.
        assertTrue(logs("Engine").isEmpty());
    }
}
