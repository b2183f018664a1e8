/*
 * Builds a two-entry sort menu for board search on each click and passes it to the owner
 * fragment's host under the title "Sort". Each entry pairs a label with a task from this package
 * that relabels the given TextView and reloads the posts. The tasks read the fragment and view
 * through this listener's package-visible fields.
 */
package com.naver.plug.ui.search.moot;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

class SortPopupClickListener extends DebouncedClickListener {
    final SearchFragment owner;
    final TextView view;

    SortPopupClickListener(SearchFragment owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Entries appear in the order added, with recent first and correct second.
        List<Pair<String, Runnable>> items = new ArrayList<>();

        items.add(new Pair<>(owner.host.getString(R.string.search_recent),
                SortRecentTask.create(this, view)));
        items.add(new Pair<>(owner.host.getString(R.string.search_correct),
                SortCorrectTask.create(this, view)));

        owner.host.showMenu("Sort", items);
    }
}
