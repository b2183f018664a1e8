/*
 * Menu action for the recent sort in board search. It sets the sort TextView's label, then asks
 * the fragment to reload its current postList. No sort value is passed, so only the label differs
 * from the other sort entry.
 */
package com.naver.plug.ui.search.moot;

import android.widget.TextView;

import com.naver.glink.android.sdk.R;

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
        SearchFragment.reload(owner.owner, owner.owner.postList);
    }
}
