/*
 * Click listener that passes each click and the clicked view to the search fragment's static
 * onReloadClick. The private constructor means instances come only from create.
 */
package com.naver.plug.ui.search.moot;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private final SearchFragment owner;

    private ReloadClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SearchFragment owner) {
        return new ReloadClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        SearchFragment.onReloadClick(owner, v);
    }
}
