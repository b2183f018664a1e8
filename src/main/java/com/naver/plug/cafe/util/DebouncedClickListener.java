/*
 * Base of the community screens' click listeners; each subclass handles onClick itself.
 */
package com.naver.plug.cafe.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
}
