/* Offers the community's lounge boards through the host's menu and reports the one chosen. */
package com.naver.plug.moot.ui.board;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.CommunityStore;
import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.ui.search.SearchActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BoardSelector {
    public interface OnBoardSelectListener {
        void onBoardSelected(Board board);
    }

    private BoardSelector() {
    }

    /**
     * Makes one board entry per object from CommunityStore.boards(), keeping their order. optInt
     * and optString turn a missing id into 0 and a missing name into "".
     */
    public static void show(SearchActivity host, OnBoardSelectListener listener) {
        List<Pair<String, Runnable>> items = new ArrayList<>();
        for (JSONObject item : CommunityStore.boards()) {
            Board board = new Board(item.optInt("id"), item.optString("name"));
            // Every task closes over its own Board, so tapping a label reports exactly that board.
            items.add(new Pair<>(board.name, () -> listener.onBoardSelected(board)));
        }
        // The host lists the labels under the title "Board"; dismissing the dialog calls nothing.
        host.showMenu("Board", items);
    }
}
