/* Answers of the lounge API. */
package com.naver.plug.moot.api.response;

import org.json.JSONObject;

import java.util.List;

public final class MootResponses {
    private MootResponses() {
    }

    /** A board's posts (each with id, boardId and title), in the order asked for. */
    public static class MootBoardPostsResponse {
        public final List<JSONObject> posts;

        public MootBoardPostsResponse(List<JSONObject> posts) {
            this.posts = posts;
        }
    }
}
