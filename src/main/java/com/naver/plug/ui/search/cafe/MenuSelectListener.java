/*
 * Relays a menu chosen in the articles MenuSelector to the search fragment's static selectMenu. It
 * pairs that menu with the fragment captured when the listener was created.
 */
package com.naver.plug.ui.search.cafe;

import com.naver.plug.cafe.model.Menu;
import com.naver.plug.cafe.ui.articles.MenuSelector.OnMenuSelectListener;

final class MenuSelectListener implements OnMenuSelectListener {
    private final SearchFragment owner;

    private MenuSelectListener(SearchFragment owner) {
        this.owner = owner;
    }

    public static OnMenuSelectListener create(SearchFragment owner) {
        return new MenuSelectListener(owner);
    }

    @Override
    public void onMenuSelected(Menu menu) {
        SearchFragment.selectMenu(owner, menu);
    }
}
