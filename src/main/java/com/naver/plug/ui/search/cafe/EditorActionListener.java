/*
 * Editor-action listener that passes the view, action id and key event to the fragment's static
 * onEditorAction. It returns that result unchanged, so the fragment alone decides whether the
 * action counts as handled.
 */
package com.naver.plug.ui.search.cafe;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private final SearchFragment owner;

    private EditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener create(SearchFragment owner) {
        return new EditorActionListener(owner);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchFragment.onEditorAction(owner, v, actionId, event);
    }
}
