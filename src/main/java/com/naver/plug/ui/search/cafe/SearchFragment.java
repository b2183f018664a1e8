/*
 * Cafe article search: a query box, a menu filter, a reset button and a sort label above the
 * article list. The listeners and tasks of this package hand their events to the statics here.
 */
package com.naver.plug.ui.search.cafe;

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

import com.naver.glink.android.sdk.CommunityStore;
import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
import com.naver.plug.cafe.ui.articles.MenuSelector;
import com.naver.plug.ui.search.SearchActivity;

/**
 * The search state lives in query, sortBy and menu. The static handlers take the fragment as
 * owner, change that state, and reload through refresh.
 */
public class SearchFragment extends Fragment {
    /**
     * Assigned in onCreateView. The cast assumes the host is a SearchActivity, and requireActivity
     * throws if the fragment is not attached.
     */
    SearchActivity host;
    /**
     * Changes only on a search action or a reset, so typing without submitting leaves the list as
     * it is.
     */
    String query = "";
    /**
     * NEWEST is the default; reloadSorted passes true to CommunityStore.articles only for ACC.
     */
    ArticlesAdapter.SORT_BY sortBy = ArticlesAdapter.SORT_BY.NEWEST;
    /** The menu filtered by; null for all menus. */
    private Menu menu;
    private EditText box;
    private Button filter;
    private TextView sortLabel;
    private ArticlesAdapter articles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = (SearchActivity) requireActivity();
        View view = inflater.inflate(R.layout.plug_search_cafe, container, false);
        box = view.findViewById(R.id.cafe_query);
        box.setOnEditorActionListener(EditorActionListener.create(this));
        filter = view.findViewById(R.id.cafe_menu);
        filter.setOnClickListener(FilterClickListener.create(this));
        view.findViewById(R.id.cafe_reset).setOnClickListener(ResetClickListener.create(this));
        sortLabel = view.findViewById(R.id.cafe_sort);
        sortLabel.setOnClickListener(SortClickListener.create(this));
        articles = new ArticlesAdapter(host);
        ListView list = view.findViewById(R.id.cafe_articles);
        list.setAdapter(articles);
        // The first load is posted, so it runs after onCreateView has returned and every field
        // above is set.
        list.post(RefreshTask.create(this));
        return view;
    }

    static boolean onEditorAction(SearchFragment owner, TextView v, int actionId, KeyEvent event) {
        if (!SearchActivity.isSearchAction(actionId, event)) {
            // Returning false lets the editor handle any other action in its default way.
            return false;
        }
        // Trimmed, so a box holding "  abc " searches for "abc".
        owner.query = v.getText().toString().trim();
        refresh(owner);
        return true;
    }

    static void onFilterClick(SearchFragment owner, View v) {
        MenuSelector.show(owner.host, MenuSelectListener.create(owner));
    }

    /**
     * Relabels the filter button with the chosen menu's name and reloads with the current query
     * and sort.
     */
    static void selectMenu(SearchFragment owner, Menu menu) {
        owner.menu = menu;
        owner.filter.setText(menu.name);
        refresh(owner);
    }

    static void refresh(SearchFragment owner) {
        reloadSorted(owner, owner.query, owner.sortBy);
    }

    /**
     * Returns the query, menu and sort, along with their box and labels, to the starting state,
     * then reloads once.
     */
    static void onResetClick(SearchFragment owner, View v) {
        owner.query = "";
        owner.box.setText("");
        owner.menu = null;
        owner.filter.setText(R.string.search_all);
        owner.sortBy = ArticlesAdapter.SORT_BY.NEWEST;
        owner.sortLabel.setText(R.string.search_recent);
        refresh(owner);
    }

    static void onSortClick(SearchFragment owner, View v) {
        // Each click builds a new SortPopupClickListener bound to the sort label.
        new SortPopupClickListener(owner, owner.sortLabel).onClick(v);
    }

    /**
     * The query and sort come in as arguments, but the menu is read from the owner. For example,
     * menu id 7 with ACC calls articles(query, 7, true); with no menu the id is 0.
     */
    static void reloadSorted(SearchFragment owner, String query, ArticlesAdapter.SORT_BY sortBy) {
        // Clearing first makes the new results replace the list instead of being appended to it.
        owner.articles.clear();
        owner.articles.addAll(CommunityStore.articles(query, owner.menu == null ? 0 : owner.menu.id,
                sortBy == ArticlesAdapter.SORT_BY.ACC));
    }
}
