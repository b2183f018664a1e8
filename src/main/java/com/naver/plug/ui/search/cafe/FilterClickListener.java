/*
 * Click listener that passes each click and the clicked view to the search fragment's static
 * onFilterClick. The private constructor means instances come only from create.
 */
package com.naver.plug.ui.search.cafe;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    private final SearchFragment owner;

    private FilterClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SearchFragment owner) {
        return new FilterClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        SearchFragment.onFilterClick(owner, v);
    }
}
