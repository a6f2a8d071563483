/*
 * Drives the channel tab of a launched MainActivity under Robolectric, checking the saved-channel
 * list, channel removal, the add button and the lock button. Tests seed rows through
 * DatabaseHelper and the lock flag through PreferenceStore, then call channelTab. channelTab
 * launches the activity once and clicks the second navigation item, so the fragment is shown again
 * and rereads that state. Helpers read a row's views, the next activity started from the fragment,
 * and the three views that reflect the lock.
 */
package app.feed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.brivofen.youtubecustompro.AddChannelActivity;
import com.brivofen.youtubecustompro.InputPINActivity;
import com.brivofen.youtubecustompro.MainActivity;
import com.brivofen.youtubecustompro.R;
import com.brivofen.youtubecustompro.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);
    private final PreferenceStore prefs = new PreferenceStore(context);
    /**
     * Null until channelTab first launches MainActivity; every later call in the same test reuses
     * that activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Cats is saved first and verified, Dogs second and unverified, so a newest-first list puts
     * Dogs at position 0. Each channel gets one video titled for it, tied to the channel by
     * channelId.
     */
    private void store() {
        db.addChannel(new VideoInfo("c1", "Cats", "icon1", "10 subscribers", "1", true));
        db.addChannel(new VideoInfo("c2", "Dogs", "icon2", "20 subscribers", "1", false));
        VideoItem cat = new VideoItem(), dog = new VideoItem();
        cat.channelId = "c1";
        cat.title = "Cat naps";
        dog.channelId = "c2";
        dog.title = "Dog walk";
        db.addVideos(new VideoItem[]{cat, dog});
    }

    private ChannelFragment channelTab() {
        if (controller == null) {
            controller = Ui.launch();
        }
        // Clicking the Channel item, even when it is already selected, is what makes the fragment
        // reread the database and lock flag after a test changes them.
        tab(1);
        return (ChannelFragment) controller.get().g().shown.get(R.id.main_fragment);
    }

    private void tab(int index) {
        ((ViewGroup) controller.get().findViewById(R.id.navigation)).getChildAt(index).performClick();
    }

    private static View row(ChannelFragment channels, int position) {
        return channels.channelList.items.getChildAt(position);
    }

    private static String started(ChannelFragment channels) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null means nothing new was started.
        Intent started = Shadows.shadowOf(channels.g()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Checks the three views the lock changes together: the lock icon's resource, the add button
     * hidden while locked, and the Remove button of row 0. At least one channel must be stored
     * first.
     */
    private static void assertLocked(ChannelFragment channels, boolean locked) {
        assertEquals(locked ? R.drawable.ic_lock_black_24dp : R.drawable.ic_lock_open_black_24dp,
                Shadows.shadowOf(channels.lockButton.getDrawable()).getCreatedFromResId());
        assertEquals(locked ? View.GONE : View.VISIBLE, channels.addButton.getVisibility());
        assertEquals(!locked, row(channels, 0).findViewById(R.id.btnRemoveChannel).isEnabled());
    }

    @Test // Saved channels listed newest first with name, subscribers and verified mark; empty layout when none
    public void listsSavedChannels() {
        ChannelFragment channels = channelTab();
        assertEquals(View.VISIBLE, channels.noChannelLayout.getVisibility());
        assertEquals(0, channels.channelList.items.getChildCount());
        store();
        channels = channelTab();
        assertEquals(View.GONE, channels.noChannelLayout.getVisibility());
        // Each row yields its name, its subscribers and the Remove label, in that order.
        assertEquals(asList("Dogs", "20 subscribers", "Remove", "Cats", "10 subscribers", "Remove"),
                Ui.texts(channels.channelList));
        // Row 0 is Dogs, saved with verified false; row 1 is Cats, saved with true.
        assertEquals(View.GONE, row(channels, 0).findViewById(R.id.iconVerified).getVisibility());
        assertEquals(View.VISIBLE, row(channels, 1).findViewById(R.id.iconVerified).getVisibility());
    }

    @Test // Remove deletes the channel and its videos; disabled while locked
    public void removeDeletesChannelAndVideos() {
        store();
        ChannelFragment channels = channelTab();
        // Row 1 is Cats; removing it must also take Cat naps off the home list.
        row(channels, 1).findViewById(R.id.btnRemoveChannel).performClick();
        assertEquals(asList("Dogs", "20 subscribers", "Remove"), Ui.texts(channels.channelList));
        tab(0);
        HomeFragment home = (HomeFragment) controller.get().g().shown.get(R.id.main_fragment);
        // Only Dog walk is left, shown with its channel name.
        assertEquals(asList("Dog walk", "Dogs"), Ui.texts(home.videoList));
        prefs.setLocked(true);
        // channelTab clicks the tab again so the fragment picks up the lock set just above.
        assertFalse(row(channelTab(), 0).findViewById(R.id.btnRemoveChannel).isEnabled());
    }

    @Test // The add button opens AddChannelActivity; hidden while locked
    public void addButtonOpensAddChannel() {
        ChannelFragment channels = channelTab();
        assertEquals(View.VISIBLE, channels.addButton.getVisibility());
        channels.addButton.performClick();
        assertEquals(AddChannelActivity.class.getName(), started(channels));
        prefs.setLocked(true);
        assertEquals(View.GONE, channelTab().addButton.getVisibility());
    }

    @Test // Lock button asks for a PIN, locks, hints, unlocks by long press through the PIN screen
    public void lockButton() {
        store();
        ChannelFragment channels = channelTab();
        channels.lockButton.performClick();
        // With no PIN stored, the first click asks InputPINActivity to set one and leaves the lock
        // off.
        Intent setPin = Shadows.shadowOf(channels.g()).getNextStartedActivity();
        assertEquals(InputPINActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals("SET_NEW_PASSWORD", setPin.getStringExtra("PIN_COMMAND"));
        assertFalse(prefs.isLocked());
        assertLocked(channels, false);
        // Stores the hash directly, as setting a PIN would, so the next click locks without
        // opening the PIN screen.
        prefs.editor.putString("setting_lockpin", InputPINActivity.hashPin("123456")).commit();
        channels.lockButton.performClick();
        assertTrue(prefs.isLocked());
        assertNull(started(channels));
        assertLocked(channels, true);
        // A short click on the locked button only shows the long-press hint and starts nothing.
        channels.lockButton.performClick();
        assertEquals(context.getString(R.string.presslong), ShadowToast.getTextOfLatestToast());
        assertNull(started(channels));
        channels.lockButton.performLongClick();
        Intent unlock = Shadows.shadowOf(channels.g()).getNextStartedActivity();
        assertEquals(InputPINActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("UNLOCK", unlock.getStringExtra("PIN_COMMAND"));
        InputPINActivity pin = Robolectric.buildActivity(InputPINActivity.class, unlock).setup().get();
        pin.pinInput.setText("123456");
        pin.pinInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(pin.isFinishing());
        // Pausing and resuming lets the fragment reread the flag that the PIN screen cleared.
        controller.pause().resume();
        assertLocked(channels, false);
    }
}
