/*
 * Click listener that passes each click and the clicked view to the search fragment's static
 * onSearchClick. The private constructor means instances come only from create.
 */
package com.naver.plug.ui.search.moot;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final SearchFragment owner;

    private SearchClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SearchFragment owner) {
        return new SearchClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        SearchFragment.onSearchClick(owner, v);
    }
}
