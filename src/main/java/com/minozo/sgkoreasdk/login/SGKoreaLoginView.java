/*
 * A login screen view that presenters can show or hide progress on.
 */
package com.minozo.sgkoreasdk.login;

import com.minozo.sgkoreasdk.base.BaseView;

public interface SGKoreaLoginView extends BaseView {
    void showProgressBar();

    void hideProgressBar();
}
