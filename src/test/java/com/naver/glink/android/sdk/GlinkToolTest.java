/*
 * Runs the community SDK inside a game started by GameTest and checks what its widget callbacks
 * do. Showing the SDK window opens the search screen, screenshots and recorded clips are posted as
 * articles, and votes and comments show tips. A posted comment reaches the game engine only after
 * the player has entered the game. Results are read from toasts, from CommunityStore and from
 * lines logged under the tag "Engine".
 */
package com.naver.glink.android.sdk;

import com.jalbedex.x3dgame.GameTest;
import com.jalbedex.x3dgame.MainActivity;
import com.naver.plug.ui.search.SearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Naver community. */
public class GlinkToolTest extends GameTest {
    private MainActivity main;

    /**
     * Resets after reading, so each call sees only toasts shown since the previous call.
     */
    private String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Counts exact matches only, so a message to another callback, or one with non-empty data, is
     * not counted.
     */
    private int calls() {
        return Collections.frequency(logs("Engine"),
                "UnitySendMessage GameMain CallScriptFunc {\"callback\":22,\"data\":\"\"}");
    }

    /**
     * Idles first so queued posting work can finish, and the posted-article tip must then be the
     * latest toast. Returns the "file" of the first article stored under that title, or "" if it
     * has none.
     */
    private String posted(String title) {
        idle();
        assertEquals(main.getString(R.string.posted_article_tip), toast());
        JSONObject article = CommunityStore.articles(title, 0, false).get(0);
        return article.optString("file");
    }

    @Test
    public void communityOpensAndPostsWhatTheWidgetSends() throws Exception {
        main = startGame();
        main.platformSdk._QdshowSDKWindows();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Glink.widgetScreenshotClickListener.onScreenshotClick();
        // Bytes 1 to 3 of a PNG signature read "PNG" in ASCII, so this checks that the posted
        // screenshot file is a real PNG.
        byte[] png = Files.readAllBytes(new File(posted("Screenshot")).toPath());
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        Glink.recordFinishListener.onRecordFinished("/sdcard/clip.mp4");
        assertEquals("/sdcard/clip.mp4", posted("Video"));
        Glink.votedListener.onVoted(7);
        assertEquals(main.getString(R.string.voted_tip), toast());

        // The game is torn down inside the test and the field cleared, so the stop line can be
        // checked in the SDK log.
        game.pause().stop().destroy();
        game = null;
        assertTrue(sdkLog().contains("Glink : 停止运行..."));
    }

    @Test
    public void postedCommentCallsTheGameOnlyForItsIdAfterEnterGame() {
        main = startGame();
        String tip = main.getString(R.string.posted_comment_tip);
        // Before enter_game, a comment shows the tip but must not reach the engine; 71 checks that
        // the count is still zero.
        Glink.postedCommentListener.onPostedComment(1001);
        assertEquals(tip, toast());
        main.platformSdk._QdsetUserInfo(1, 3, 77, "Hero", "0", "m", "hero01", 12, "enter_game");
        Glink.postedCommentListener.onPostedComment(1002);
        assertEquals(tip, toast());
        assertEquals(0, calls());
        // After the "enter_game" user info, comment 1002 made no engine call and comment 1001
        // makes exactly one.
        Glink.postedCommentListener.onPostedComment(1001);
        assertEquals(tip, toast());
        assertEquals(1, calls());
    }
}
