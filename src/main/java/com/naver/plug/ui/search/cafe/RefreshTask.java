/*
 * Runnable that, when run, refreshes the stored search fragment through the fragment's static
 * refresh method.
 */
package com.naver.plug.ui.search.cafe;

final class RefreshTask implements Runnable {
    private final SearchFragment owner;

    private RefreshTask(SearchFragment owner) {
        this.owner = owner;
    }

    public static Runnable create(SearchFragment owner) {
        return new RefreshTask(owner);
    }

    @Override
    public void run() {
        SearchFragment.refresh(owner);
    }
}
