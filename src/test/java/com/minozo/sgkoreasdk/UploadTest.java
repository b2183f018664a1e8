/*
 * Checks what role-info calls send. Entering the game after login uploads one user record to the
 * game server and logs an analytics event. Other role events log analytics only for some levels
 * and kinds. Without login the upload is refused with a log line. A BaseModel request to an
 * unknown path reports the HTTP failure to requestFail.
 */
package com.minozo.sgkoreasdk;

import com.jalbedex.platform.PlatformSdk;
import com.jalbedex.x3dgame.GameTest;
import com.minozo.sgkoreasdk.base.BaseModel;
import com.minozo.sgkoreasdk.callback.RequestCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Role info, the user record upload and the analytics events. */
public class UploadTest extends GameTest {

    /**
     * Level and event kind vary; the other role values stay fixed, which the joined field check
     * relies on.
     */
    private static void role(PlatformSdk sdk, int level, String extra) {
        sdk._QdsetUserInfo(1, 3, 77, "Hero", "0", "m", "hero01", level, extra);
        idle();
    }

    @Test
    public void enterGameUploadsTheUserRecord() throws Exception {
        startGame();
        String uid = login("hero@example.com");
        GameServer.users.clear();
        role(game.get().platformSdk, 12, "enter_game");
        await(() -> GameServer.users.size() == 1);
        Map<String, String> user = GameServer.users.get(0);
        assertEquals(uid, user.get("uid"));
        assertEquals("hero@example.com", user.get("user_email"));
        // Five fields are joined with "|" so a single assertion checks them together.
        assertEquals("3|77|hero01|ZXZ|1", String.join("|", user.get("server_id"), user.get("game_usn"),
                user.get("user_nick"), user.get("game_code"), user.get("market")));
        assertTrue(logs("AdBrixRm").contains("event: enterGame"));
    }

    @Test
    public void roleEventsReportOnlyConfiguredLevels() throws Exception {
        startGame();
        login("hero@example.com");
        GameServer.users.clear();
        // The logs are cleared after login, so only events from the four calls below are compared.
        ShadowLog.clear();
        PlatformSdk sdk = game.get().platformSdk;
        role(sdk, 12, "create_role");
        role(sdk, 20, "role_upgrade");
        role(sdk, 15, "role_upgrade");
        role(sdk, 15, "backdownres");
        // The upgrade to level 20 logs an event, while the one to level 15 logs none.
        assertEquals(List.of("event: characterCreate", "event: NewACT_User_Lv_20", "event: backdownres"),
                logs("AdBrixRm"));
        // The wait ends as soon as one record has reached the server.
        await(() -> GameServer.users.size() == 1);
    }

    @Test
    public void uploadsNeedLoginAndReportServerFailures() throws Exception {
        startGame();
        GameServer.users.clear();
        role(game.get().platformSdk, 12, "create_role");
        // No login happened in this test, so the SDK refuses the upload and logs instead.
        assertTrue(sdkLog().contains("没有登录，请先登录..."));

        // A one-element array, because the anonymous callback cannot assign to a local variable.
        // The callback runs on another thread.
        String[] failure = new String[1];
        new BaseModel<String>() {
            @Override
            public void execute(RequestCallback<String> callback) {
                // The path does not exist on the game server, so it answers 404, and requestFail
                // receives "HTTP 404".
                requestApi("http://api.payment-server.example:10001/unknown", callback);
            }
        }.execute(new RequestCallback<String>() {
            @Override
            public void requestSuccess(String s) {
                failure[0] = "success";
            }

            @Override
            public void requestFail(String error) {
                failure[0] = error;
            }
        });
        await(() -> failure[0] != null);
        assertEquals("HTTP 404", failure[0]);
        // Neither the refused upload nor the failed request added a user record.
        assertTrue(GameServer.users.isEmpty());
    }
}
