/*
 * Gives a presenter the Android activity and context behind a view.
 */
package com.minozo.sgkoreasdk.base;

import android.app.Activity;
import android.content.Context;

public interface BaseView {
    Activity getActivity();

    Context getContext();
}
