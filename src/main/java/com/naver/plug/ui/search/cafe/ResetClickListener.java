/*
 * Click listener that passes each click and the clicked view to the search fragment's static
 * onResetClick. The private constructor means instances come only from create.
 */
package com.naver.plug.ui.search.cafe;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    private final SearchFragment owner;

    private ResetClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SearchFragment owner) {
        return new ResetClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        SearchFragment.onResetClick(owner, v);
    }
}
