/*
 * Base of the community screens' click listeners, named for debouncing repeated taps. Subclasses
 * override onClick themselves, so this base cannot stand in front of their clicks: it debounces
 * nothing and every click reaches the subclass.
 */
package com.naver.plug.cafe.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
}
