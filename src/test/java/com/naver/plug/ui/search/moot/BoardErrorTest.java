/*
 * Points the lounge screen at board 99, which the community does not hold, and checks that the
 * error view replaces the post list. It then checks that reload asks again and redraws the same
 * message, and that picking a board from the board dialog hides the error again.
 */
package com.naver.plug.ui.search.moot;

import android.view.View;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.plug.moot.model.lounge.Board;
import com.naver.plug.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.naver.plug.ui.search.SearchScreensTest.idle;
import static com.naver.plug.ui.search.SearchScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Board search: a board the community does not hold. */
@RunWith(RobolectricTestRunner.class)
public class BoardErrorTest {

    @Test
    public void unknownBoardShowsTheErrorAndReloadAsksAgain() {
        SearchActivity a = open();
        // selectBoard is static and takes the fragment, found by its container id, together with
        // the board to show.
        SearchFragment.selectBoard((SearchFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.search_moot), new Board(99, "x"));
        idle();
        TextView text = a.findViewById(R.id.moot_error_text);
        assertEquals(View.VISIBLE, a.findViewById(R.id.moot_error).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.moot_posts).getVisibility());
        assertEquals("No such board: 99", text.getText().toString());
        // Blanking the text first proves that the reload wrote the message again rather than
        // leaving the old one.
        text.setText("");
        a.findViewById(R.id.moot_reload).performClick();
        idle();
        assertEquals("No such board: 99", text.getText().toString());

        a.findViewById(R.id.moot_board).performClick();
        // Item 0 is a board the community holds, so the posts come back once the looper is idled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.moot_error).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.moot_posts).getVisibility());
    }
}
