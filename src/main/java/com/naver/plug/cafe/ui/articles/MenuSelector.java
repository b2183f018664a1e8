/* Offers the community's cafe menus through the host's menu and reports the one chosen. */
package com.naver.plug.cafe.ui.articles;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.CommunityStore;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.ui.search.SearchActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MenuSelector {
    public interface OnMenuSelectListener {
        void onMenuSelected(Menu menu);
    }

    private MenuSelector() {
    }

    /**
     * Makes one menu entry per object from CommunityStore.menus(), in that order. A missing id
     * reads as 0 and a missing name as "".
     */
    public static void show(SearchActivity host, OnMenuSelectListener listener) {
        List<Pair<String, Runnable>> items = new ArrayList<>();
        for (JSONObject item : CommunityStore.menus()) {
            Menu menu = new Menu(item.optInt("id"), item.optString("name"));
            // Each entry's task captures its own Menu, so the listener gets the menu whose label
            // the user tapped.
            items.add(new Pair<>(menu.name, () -> listener.onMenuSelected(menu)));
        }
        // The host shows the dialog; the listener runs only if the user picks an entry.
        host.showMenu("Menu", items);
    }
}
