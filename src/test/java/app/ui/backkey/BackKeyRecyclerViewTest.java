/*
 * Checks that BackKeyRecyclerView passes a back key to its OnBackClickListener only after it has
 * seen both the press and the release. Each test builds a running activity through Robolectric,
 * sets the list as its content view, and installs a listener that counts calls in backPresses and
 * reports the key as handled.
 */
package app.ui.backkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyRecyclerViewTest {
    private BackKeyRecyclerView list;
    private int backPresses;

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BackKeyRecyclerView(activity, null, 0);
        activity.setContentView(list);
        list.setOnBackClickListener(() -> {
            backPresses++;
            return true;
        });
    }

    @Test
    public void aTrackedBackPressReachesTheListener() {
        assertTrue(list.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The down is consumed first, and the matching up then reaches the listener once.
        assertTrue(list.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, backPresses);
    }

    @Test
    public void aLoneUpDoesNotReachTheListener() {
        // An up with no earlier down is not consumed: onKeyPreIme returns false and the counter
        // stays at 0.
        assertFalse(list.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, backPresses);
    }
}
