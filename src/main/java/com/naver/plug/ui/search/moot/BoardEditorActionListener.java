/*
 * Editor-action listener for board search that passes the view, action id and key event to the
 * fragment's static onEditorAction. It returns that result unchanged, so the fragment alone
 * decides whether the action is consumed.
 */
package com.naver.plug.ui.search.moot;

import android.view.KeyEvent;
import android.widget.TextView;

final class BoardEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment owner;

    private BoardEditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener create(SearchFragment owner) {
        return new BoardEditorActionListener(owner);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchFragment.onEditorAction(owner, v, actionId, event);
    }
}
