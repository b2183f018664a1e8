/*
 * Opens the search activity under Robolectric and works its two screens as a user would, reading
 * each list as its item ids joined by commas. Cafe search filters and sorts at once, so its checks
 * follow each click directly. Lounge board search loads later, so its checks idle the main looper
 * first, and the list reads empty until they do. open and idle are shared with BoardErrorTest.
 */
package com.naver.plug.ui.search;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cafe search screen and the lounge board search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    private SearchActivity a;

    /**
     * setup() drives the activity to resumed; the idle then lets the first loads queued on the
     * main looper finish before any list is read.
     */
    public static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Robolectric holds posted main-looper tasks until idled; this runs every task queued so far.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Items are JSONObjects read for their "id"; a list with no items gives "".
     */
    private String ids(int list) {
        ListView view = a.findViewById(list);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            ids.append(i == 0 ? "" : ",").append(((JSONObject) view.getItemAtPosition(i)).optInt("id"));
        }
        return ids.toString();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends IME_ACTION_SEARCH, as the keyboard's search key would, then idles for any loading the
     * search starts.
     */
    private void type(int box, String query) {
        ((EditText) a.findViewById(box)).setText(query);
        ((EditText) a.findViewById(box)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Relies on the button's click opening a list dialog, which is then the latest one; no idle
     * follows, so asynchronous screens need one.
     */
    private void choose(int button, int item) {
        a.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void cafeSearchesSortsFiltersAndResets() {
        a = open();
        String all = ids(R.id.cafe_articles);
        // Only the tail is fixed here; the full string is kept in all and compared again after
        // reset.
        assertTrue(all.endsWith("6,5,4,3,2,1"));
        type(R.id.cafe_query, "dragon");
        assertEquals("6,3,2,1", ids(R.id.cafe_articles));
        choose(R.id.cafe_sort, 1);
        // Accuracy (item 1) reorders the same four matches to 3,1,6,2, and Recent (item 0) gives
        // back descending ids.
        assertEquals("3,1,6,2", ids(R.id.cafe_articles));
        assertEquals("Accuracy", text(R.id.cafe_sort));
        choose(R.id.cafe_sort, 0);
        assertEquals("6,3,2,1", ids(R.id.cafe_articles));
        assertEquals("Recent", text(R.id.cafe_sort));
        choose(R.id.cafe_sort, 1);
        // With Accuracy still chosen, Guides (menu item 2) leaves only article 3.
        choose(R.id.cafe_menu, 2);
        assertEquals("3", ids(R.id.cafe_articles));
        assertEquals("Guides", text(R.id.cafe_menu));

        // Reset restores the list, sort, menu and query to what open() showed.
        a.findViewById(R.id.cafe_reset).performClick();
        assertEquals(all, ids(R.id.cafe_articles));
        assertEquals("Recent", text(R.id.cafe_sort));
        assertEquals("All", text(R.id.cafe_menu));
        assertEquals("", text(R.id.cafe_query));
    }

    @Test
    public void loungeFiltersByBoardSearchesClearsAndSorts() {
        a = open();
        assertEquals("5,4,3,2,1", ids(R.id.moot_posts));
        // Board item 0 is General; the lounge reloads asynchronously, hence the idle.
        choose(R.id.moot_board, 0);
        idle();
        assertEquals("5,2,1", ids(R.id.moot_posts));
        assertEquals("General", text(R.id.moot_board));
        type(R.id.moot_query, "dragon");
        assertEquals("2", ids(R.id.moot_posts));
        ((EditText) a.findViewById(R.id.moot_query)).setText("raid");
        a.findViewById(R.id.moot_search).performClick();
        idle();
        assertEquals("2,1", ids(R.id.moot_posts));
        a.findViewById(R.id.moot_clear).performClick();
        assertEquals("", text(R.id.moot_query));

        String[] labels = {"Recent", "Accuracy"};
        // labels is indexed by dialog item, so item 1 must read Accuracy, and Accuracy is picked
        // first. Each pick empties the list until the reload runs; both orders then give 2,1.
        for (int i : new int[] {1, 0}) {
            choose(R.id.moot_sort, i);
            assertEquals(labels[i], text(R.id.moot_sort));
            assertEquals("", ids(R.id.moot_posts));
            idle();
            assertEquals("2,1", ids(R.id.moot_posts));
        }
    }
}
