/*
 * Robolectric tests of MainActivity's screen, each started through the launcher intent: at start
 * HomeFragment is the single view in the main_fragment container with Home checked, each
 * bottom-navigation tab swaps in its own fragment, and Back must be pressed twice within a second
 * to finish. The shown fragment is read from the map that the activity's g() manager keeps per
 * container id.
 */
package com.brivofen.youtubecustompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.ViewGroup;

import app.feed.ChannelFragment;
import app.feed.HomeFragment;
import app.feed.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity launch() {
        return Ui.launch().get();
    }

    @Test
    public void startShowsHomeInMainFragment() {
        MainActivity activity = launch();
        ViewGroup container = activity.findViewById(R.id.main_fragment);
        assertEquals(1, container.getChildCount());
        assertTrue(activity.g().shown.get(R.id.main_fragment) instanceof HomeFragment);
        assertTrue(container.findViewById(R.id.videoList) != null);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertTrue(navigation.getMenu().findItem(R.id.action_home).isChecked());
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ViewGroup container = activity.findViewById(R.id.main_fragment);
        Class<?>[] expected = {HomeFragment.class, ChannelFragment.class, SettingsFragment.class};
        int[] shownView = {R.id.videoList, R.id.addedChannelList, R.id.swSetWatchTime};
        // Clicks the tabs from last to first, so that every click, including the final one on
        // Home, changes the tab away from the one shown.
        for (int i = 2; i >= 0; i--) {
            navigation.getChildAt(i).performClick();
            // Runs what the click posted on the main looper before the checks read the container
            // and the menu.
            Ui.idle();
            assertEquals(expected[i], activity.g().shown.get(R.id.main_fragment).getClass());
            assertEquals(1, container.getChildCount());
            assertTrue(container.findViewById(shownView[i]) != null);
            assertTrue(navigation.getMenu().getItem(i).isChecked());
        }
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backtwiceexit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Under Robolectric this only moves the clock past the one-second window, so the next
        // press counts as a first press again and must not finish.
        SystemClock.sleep(1001);
        Ui.idle();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
