/*
 * The community search screen that Glink.startHome opens: the cafe article search above the lounge
 * board search. showMenu is the menu both offer their choices through (sort, menu, board).
 */
package com.naver.plug.ui.search;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;

import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plug_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_cafe, new com.naver.plug.ui.search.cafe.SearchFragment())
                    .add(R.id.search_moot, new com.naver.plug.ui.search.moot.SearchFragment())
                    .commit();
        }
    }

    /** Lists the labels under the title; choosing one runs its task. */
    public void showMenu(String title, List<Pair<String, Runnable>> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).first;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> items.get(which).second.run())
                .show();
    }

    /** Whether a query box's editor action searches: the search action, or enter going down. */
    public static boolean isSearchAction(int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        return actionId == EditorInfo.IME_ACTION_SEARCH || enter;
    }
}
