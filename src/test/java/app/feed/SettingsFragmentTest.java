/*
 * Tests the settings tab of MainActivity: how its switches, time fields, minute fields and quality
 * spinner show and store preferences, the wording of the play-time preview, and the PIN and lock
 * controls. open launches the activity and clicks the third navigation item. The helpers then find
 * controls by id, tap or type into them, and read stored values straight from the shared
 * preference file. KEYS and IDS run in the same order, so index i pairs a preference with its
 * control.
 */
package app.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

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
public class SettingsFragmentTest {
    private static final String[] KEYS = {"setwatchingtime", "setbreaktime", "playsoundnotif", "setwatchingtime_start",
            "setwatchingtime_finish", "setbreaktime_playtime", "setbreaktime_breaktime", "videoquality"};
    /**
     * IDS has one more entry than KEYS, the change-PIN button, which only assertLocked reads;
     * shown stops at the first eight.
     */
    private static final int[] IDS = {R.id.swSetWatchTime, R.id.swSetBreak, R.id.swPlaySound, R.id.inputTimeRangeStart,
            R.id.inputTimeRangeFinish, R.id.inputMinutesPlay, R.id.inputMinutesBreak, R.id.spinVideoQuality, R.id.btnChangePIN};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened directly so tests can seed and read the setting_ values the tab stores.
     */
    private final SharedPreferences sp = context.getSharedPreferences("2131755037-pref", 0);
    private ActivityController<MainActivity> controller;

    private void open() {
        controller = Ui.launch();
        ((ViewGroup) v(R.id.navigation)).getChildAt(2).performClick();
        // Idling lets the tab finish showing before any control is looked up.
        Ui.idle();
    }

    private View v(int id) {
        return controller.get().findViewById(id);
    }

    private void tap(int id) {
        v(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) v(id)).setText(text);
    }

    private String preview() {
        return ((TextView) v(R.id.txtPlaytimePreview)).getText().toString();
    }

    private Object[] shown() {
        Object[] shown = new Object[8];
        for (int i = 0; i < 8; i++) {
            View view = v(IDS[i]);
            // Switches give their checked state, the spinner its selected item and every other
            // control its text, so one array can be compared.
            shown[i] = view instanceof Switch ? ((Switch) view).isChecked() : view instanceof Spinner
                    ? ((Spinner) view).getSelectedItem() : ((TextView) view).getText().toString();
        }
        return shown;
    }

    // Opening keeps the zero time; defaults show; each control stores at once (all but sound reset the zero
    // time), a number beyond long range is not stored; stored ones show.
    @Test
    public void controlsShowAndStoreTheirSettings() {
        // A nonzero zero time seeded before opening must survive the opening.
        sp.edit().putLong("setting_setbreaktime_zero", 7).commit();
        open();
        assertEquals(7, sp.getLong("setting_setbreaktime_zero", -1));
        // Defaults: watch window off, break and sound on, 16:00 to 17:30, 20 minutes play, 3
        // minutes break, Auto quality.
        assertArrayEquals(new Object[] {false, true, true, "16:00", "17:30", "20", "3", "Auto"}, shown());
        String[] typed = {null, null, null, "07:00", "21:30", "", "5"};
        for (int i = 0; i < 7; i++) {
            // Reset to 0 before each change, so the check below shows whether that change wrote
            // it.
            sp.edit().putLong("setting_setbreaktime_zero", 0).commit();
            if (typed[i] == null) {
                tap(IDS[i]);
            } else {
                type(IDS[i], typed[i]);
            }
            long zero = sp.getLong("setting_setbreaktime_zero", -1);
            // Every change except the sound switch at index 2 writes now minus 60 seconds. At now
            // = 1000 that is 940, accepted within 3.
            assertTrue(i == 2 ? zero == 0 : Math.abs(System.currentTimeMillis() / 1000 - 60 - zero) < 3);
        }
        // Twenty nines exceed the long range, so neither value is stored and the earlier 0 and 5
        // remain.
        type(R.id.inputMinutesPlay, "99999999999999999999");
        type(R.id.inputMinutesBreak, "99999999999999999999");
        ((Spinner) v(R.id.spinVideoQuality)).setSelection(4);
        Ui.idle();
        // Each switch is the opposite of its default. The minute fields are stored as longs,
        // including 0 for the emptied play field.
        Object[] stored = {true, false, false, "07:00", "21:30", 0L, 5L, "720p"};
        for (int i = 0; i < 8; i++) {
            assertEquals(stored[i], sp.getAll().get("setting_" + KEYS[i]));
        }
        open();
        // Reopening reads the stored values back and shows the long 0 as text.
        assertArrayEquals(new Object[] {true, false, false, "07:00", "21:30", "0", "5", "720p"}, shown());
    }

    // The preview follows the break, minutes, window and sound branches.
    @Test
    public void previewFollowsEachBranch() {
        open();
        // p opens every preview, and rep adds the play and break minutes. sound is the closing
        // clause while break and sound are both on.
        String p = "\"Allowed to play video", rep = p + " for 20 minute(s) and break for 3 minute(s) repeated ";
        String sound = " and you will be notified by sound if break time is end.\"";
        assertEquals(rep + "at any hour" + sound, preview());
        tap(R.id.swSetWatchTime);
        assertEquals(rep + "between 16:00 to 17:30 o'clock everyday" + sound, preview());
        // Clearing the finish time drops the whole window clause, even with the switch on.
        type(R.id.inputTimeRangeFinish, "");
        assertEquals(rep + sound, preview());
        type(R.id.inputMinutesBreak, "");
        // An empty break field gives the no-break wording although the break switch is on.
        assertEquals(p + " with no break time " + sound, preview());
        tap(R.id.swSetBreak);
        tap(R.id.swSetWatchTime);
        // With the break off, the sound clause disappears even though sound is still on, and the
        // window switched off gives at any hour.
        assertEquals(p + " with no break time at any hour.\"", preview());
        tap(R.id.swSetBreak);
        type(R.id.inputMinutesBreak, "3");
        tap(R.id.swPlaySound);
        // Break back on with 3 minutes but sound off ends the sentence without the sound clause.
        assertEquals(rep + "at any hour.\"", preview());
    }

    private void assertLocked(boolean locked) {
        // The stored lock flag, every control in IDS and the always-enabled lock button are
        // checked together.
        assertEquals(locked, sp.getBoolean("setting_lockstatus", false));
        for (int id : IDS) {
            assertEquals(!locked, v(id).isEnabled());
        }
        assertTrue(v(R.id.FABLock).isEnabled());
    }

    private Intent pinScreen(String command) {
        // Consumes the next started intent and checks that it targets the PIN screen with the
        // given command.
        Intent intent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InputPINActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(command, intent.getStringExtra("PIN_COMMAND"));
        return intent;
    }

    // Change PIN, the lock button, controls disabled while locked, an unlock shown on resume.
    @Test
    public void changePinAndLockButton() {
        open();
        tap(R.id.btnChangePIN);
        pinScreen("CHANGE_PASSWORD");
        // Without a stored PIN, the lock button asks for a new one instead of locking.
        tap(R.id.FABLock);
        pinScreen("SET_NEW_PASSWORD");
        assertLocked(false);
        // Storing the hash directly makes the next tap lock at once.
        sp.edit().putString("setting_lockpin", InputPINActivity.hashPin("123456")).commit();
        tap(R.id.FABLock);
        assertLocked(true);
        tap(R.id.FABLock);
        assertEquals(context.getString(R.string.presslong), ShadowToast.getTextOfLatestToast());
        v(R.id.FABLock).performLongClick();
        TextView input = Robolectric.buildActivity(InputPINActivity.class, pinScreen("UNLOCK")).setup().get().findViewById(R.id.editPIN);
        input.setText("123456");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Pause and resume make the tab reread the lock that the PIN screen cleared.
        controller.pause().resume();
        assertLocked(false);
    }
}
