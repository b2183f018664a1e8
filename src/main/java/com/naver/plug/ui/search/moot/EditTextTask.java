/*
 * Runnable that, when run, calls the fragment's static setSearchText with the EditText captured at
 * creation. This lets that call be passed around as a task.
 */
package com.naver.plug.ui.search.moot;

import android.widget.EditText;

final class EditTextTask implements Runnable {
    private final SearchFragment owner;
    private final EditText text;

    private EditTextTask(SearchFragment owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(SearchFragment owner, EditText text) {
        return new EditTextTask(owner, text);
    }

    @Override
    public void run() {
        SearchFragment.setSearchText(owner, text);
    }
}
