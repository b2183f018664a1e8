/*
 * Loads a lounge board's posts from the community and delivers them later on the main looper, as
 * a network answer would: the posts, or a PlugError for a board the community does not hold.
 */
package com.naver.plug.moot.ui.board;

import android.os.Handler;
import android.os.Looper;

import com.naver.glink.android.sdk.CommunityStore;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;

import org.json.JSONObject;

import java.util.List;

public final class BoardPostsLoader {
    public interface PostsCallback {
        void onPostsLoaded(MootResponses.MootBoardPostsResponse response, PlugError error);
    }

    private BoardPostsLoader() {
    }

    /** Posts of the board (0: all boards) holding the query's words, newest first. */
    public static void load(int boardId, String query, PostsCallback callback) {
        List<JSONObject> posts = CommunityStore.posts(boardId, query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posts == null) {
                callback.onPostsLoaded(null, new PlugError("No such board: " + boardId));
            } else {
                callback.onPostsLoaded(new MootResponses.MootBoardPostsResponse(posts), null);
            }
        });
    }
}
