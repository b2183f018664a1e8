/*
 * Posts callback for BoardPostsLoader. It passes the board posts response and error to the search
 * fragment's static handlePosts. Both arguments go through unchanged, so handlePosts sees exactly
 * what the loader reported.
 */
package com.naver.plug.ui.search.moot;

import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.ui.board.BoardPostsLoader.PostsCallback;

final class PostsLoadedCallback implements PostsCallback {
    private final SearchFragment owner;

    private PostsLoadedCallback(SearchFragment owner) {
        this.owner = owner;
    }

    public static PostsCallback create(SearchFragment owner) {
        return new PostsLoadedCallback(owner);
    }

    @Override
    public void onPostsLoaded(MootResponses.MootBoardPostsResponse response, PlugError error) {
        SearchFragment.handlePosts(owner, response, error);
    }
}
