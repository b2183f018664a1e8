/*
 * Lounge board search: a board choice, a query box with search and clear buttons and a sort label
 * above the post list, and an error view with a reload button in its place when loading fails.
 * The listeners and tasks of this package hand their events to the statics here.
 */
package com.naver.plug.ui.search.moot;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;
import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.moot.ui.board.BoardPostsLoader;
import com.naver.plug.moot.ui.board.BoardSelector;
import com.naver.plug.ui.search.SearchActivity;

/**
 * The fragment owns the view references and the search state, while the static methods below do
 * the work with the fragment passed in as owner. That is why each listener is built from this
 * instance.
 */
public class SearchFragment extends Fragment {
    /**
     * Cast from requireActivity in onCreateView. It is also handed to the board selector and to
     * the list adapter.
     */
    SearchActivity host;
    ListView postList;
    /** The board searched; null for all boards. */
    private Board board;
    /**
     * Starts empty, so the first load in onCreateView asks for the posts with an empty query. Only
     * setSearchText changes it, always trimmed.
     */
    private String query = "";
    private Button boardButton;
    private EditText box;
    private View error;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws when the fragment is not attached. The cast fails if the hosting
        // activity is not a SearchActivity.
        host = (SearchActivity) requireActivity();
        View view = inflater.inflate(R.layout.plug_search_moot, container, false);
        boardButton = view.findViewById(R.id.moot_board);
        boardButton.setOnClickListener(v -> BoardSelector.show(host, BoardSelectListener.create(this)));
        box = view.findViewById(R.id.moot_query);
        box.setOnEditorActionListener(BoardEditorActionListener.create(this));
        view.findViewById(R.id.moot_search).setOnClickListener(SearchClickListener.create(this));
        view.findViewById(R.id.moot_clear).setOnClickListener(ClearClickListener.create(this));
        TextView sort = view.findViewById(R.id.moot_sort);
        sort.setOnClickListener(new SortPopupClickListener(this, sort));
        postList = view.findViewById(R.id.moot_posts);
        // Set before the first reload, because reload and handlePosts cast getAdapter() to
        // ArticlesAdapter and call it directly.
        postList.setAdapter(new ArticlesAdapter(host));
        error = view.findViewById(R.id.moot_error);
        errorText = view.findViewById(R.id.moot_error_text);
        view.findViewById(R.id.moot_reload).setOnClickListener(ReloadClickListener.create(this));
        // The first load runs with no board chosen and an empty query, so it asks for board id 0
        // with the text "".
        reload(this, postList);
        return view;
    }

    static boolean onEditorAction(SearchFragment owner, TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves the key or action to the EditText's default
        // handling.
        if (!SearchActivity.isSearchAction(actionId, event)) {
            return false;
        }
        onSearchClick(owner, v);
        return true;
    }

    static void selectBoard(SearchFragment owner, Board board) {
        owner.board = board;
        // The board must be non-null here, because its name is read directly; only the initial
        // state has no board.
        owner.boardButton.setText(board.name);
        reload(owner, owner.postList);
    }

    static void onClearClick(SearchFragment owner, View v) {
        // Only the box is emptied; the stored query and the shown posts stay until the next
        // search.
        owner.box.setText("");
    }

    static void setSearchText(SearchFragment owner, EditText text) {
        // Trimming turns "  cat " into "cat" and whitespace-only input into "".
        owner.query = text.getText().toString().trim();
        reload(owner, owner.postList);
    }

    static void handlePosts(SearchFragment owner, MootResponses.MootBoardPostsResponse response,
            PlugError error) {
        // The list and the error view always take opposite visibilities, so exactly one of them
        // shows.
        owner.postList.setVisibility(error == null ? View.VISIBLE : View.GONE);
        owner.error.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null) {
            owner.errorText.setText(error.message);
        } else {
            // The response is read only when error is null, so a failed load may pass a null
            // response. On success the old posts are replaced rather than appended to.
            ArticlesAdapter posts = (ArticlesAdapter) owner.postList.getAdapter();
            posts.clear();
            posts.addAll(response.posts);
        }
    }

    static void onReloadClick(SearchFragment owner, View v) {
        reload(owner, owner.postList);
    }

    static void onSearchClick(SearchFragment owner, View v) {
        // The search runs from a task posted to the box's queue, so it happens after the current
        // click or editor event finishes, not inside it.
        owner.box.post(EditTextTask.create(owner, owner.box));
    }

    /** Empties the list while the chosen board's posts for the current query are asked for. */
    static void reload(SearchFragment owner, ListView postList) {
        ((ArticlesAdapter) postList.getAdapter()).clear();
        // A null board maps to id 0. The result comes back through the callback built for this
        // owner, not as a return value.
        BoardPostsLoader.load(owner.board == null ? 0 : owner.board.id, owner.query,
                PostsLoadedCallback.create(owner));
    }
}
