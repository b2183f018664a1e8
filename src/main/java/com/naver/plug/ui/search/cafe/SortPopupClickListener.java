/*
 * Builds a two-entry sort menu on each click and passes it to the owner fragment's host under the
 * title "Sort". Each entry pairs a label string with a task that relabels the given TextView and
 * reloads the results. The tasks read the fragment and the view back through this listener's
 * package-visible final fields.
 */
package com.naver.plug.ui.search.cafe;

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
