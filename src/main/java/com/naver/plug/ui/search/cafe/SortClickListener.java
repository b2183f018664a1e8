/*
 * Click listener that passes each click and the clicked view to the search fragment's static
 * onSortClick. The private constructor means instances come only from create.
 */
package com.naver.plug.ui.search.cafe;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
    private final SearchFragment owner;

    private SortClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SearchFragment owner) {
        return new SortClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        SearchFragment.onSortClick(owner, v);
    }
}
