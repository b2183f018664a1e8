package com.naver.plug.ui.search.moot;

import android.widget.TextView;

import com.naver.glink.android.sdk.R;

/**
 * Menu action for the accuracy sort in board search. It sets the sort TextView's label, then asks
 * the fragment to reload its current postList. No sort value is passed, so only the label differs
 * from the other sort entry.
 */
final class SortCorrectTask implements Runnable {
    private final SortPopupClickListener owner;
    private final TextView view;

    private SortCorrectTask(SortPopupClickListener owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    public static Runnable create(SortPopupClickListener owner, TextView view) {
        return new SortCorrectTask(owner, view);
    }

    @Override
    public void run() {
        view.setText(owner.owner.host.getString(R.string.search_correct));
        SearchFragment.reload(owner.owner, owner.owner.postList);
    }
}
