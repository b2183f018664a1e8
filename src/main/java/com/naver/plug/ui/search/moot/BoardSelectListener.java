/*
 * Relays a board chosen in BoardSelector to the search fragment's static selectBoard. It pairs
 * that board with the fragment captured when the listener was created.
 */
package com.naver.plug.ui.search.moot;

import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.moot.ui.board.BoardSelector.OnBoardSelectListener;

final class BoardSelectListener implements OnBoardSelectListener {
    private final SearchFragment owner;

    private BoardSelectListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static OnBoardSelectListener create(SearchFragment owner) {
        return new BoardSelectListener(owner);
    }

    @Override
    public void onBoardSelected(Board board) {
        SearchFragment.selectBoard(owner, board);
    }
}
