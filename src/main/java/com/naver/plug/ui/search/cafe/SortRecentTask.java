/*
 * Menu action for the recent sort. It sets the sort TextView's label, stores NEWEST as the
 * fragment's sortBy, and then reloads using the fragment's current query and that sort. It reaches
 * the fragment through the popup listener's owner field.
 */
package com.naver.plug.ui.search.cafe;

import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;

final class SortRecentTask implements Runnable {
    private final SortPopupClickListener owner;
    private final TextView view;

    private SortRecentTask(SortPopupClickListener owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    public static Runnable create(SortPopupClickListener owner, TextView view) {
        return new SortRecentTask(owner, view);
    }

    @Override
    public void run() {
        view.setText(owner.owner.host.getString(R.string.search_recent));

        // sortBy is written before reloadSorted so the stored sort matches the one just requested.
        owner.owner.sortBy = ArticlesAdapter.SORT_BY.NEWEST;
        SearchFragment.reloadSorted(owner.owner, owner.owner.query, owner.owner.sortBy);
    }
}
