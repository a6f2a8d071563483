/*
 * Tests InputPINActivity's three commands: setting a new PIN, changing it and unlocking.
 * fromSettings launches MainActivity, opens the settings tab, presses the given button and returns
 * the intent it started. submit builds the PIN screen from that intent, types the values and
 * presses done. The tests then check the stored hash and lock flag through PreferenceStore.
 */
package com.brivofen.youtubecustompro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.feed.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputPINActivityTest {
    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    private Intent fromSettings(int button, String command) {
        MainActivity main = Ui.launch().get();
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(2).performClick();
        Ui.idle();
        // A locked lock button opens the PIN screen only on a long press, so the kind of press
        // follows the stored flag.
        if (prefs.isLocked()) {
            main.findViewById(button).performLongClick();
        } else {
            main.findViewById(button).performClick();
        }
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(command, intent.getStringExtra("PIN_COMMAND"));
        return intent;
    }

    private InputPINActivity submit(Intent intent, String... typed) {
        InputPINActivity pin = Robolectric.buildActivity(InputPINActivity.class, intent).setup().get();
        // The first value goes to editPIN and any later one to editPINConfirm. At least one value
        // must be given, since done is fired on the last field typed.
        EditText field = null;
        for (int i = 0; i < typed.length; i++) {
            field = pin.findViewById(i == 0 ? R.id.editPIN : R.id.editPINConfirm);
            field.setText(typed[i]);
        }
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return pin;
    }

    // A new PIN typed twice is stored hashed, locks and closes.
    @Test
    public void setNewPinStoresHashLocksAndCloses() {
        InputPINActivity pin = submit(fromSettings(R.id.FABLock, "SET_NEW_PASSWORD"), "123456", "123456");
        // In SET_NEW_PASSWORD mode the confirm field and its heading are shown.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.editPINConfirm).getVisibility());
        assertEquals(View.VISIBLE, pin.findViewById(R.id.txtSetNewPIN).getVisibility());
        // The stored value is the hash of the PIN, not the digits.
        assertEquals(InputPINActivity.hashPin("123456"), prefs.getLockPin());
        assertTrue(prefs.isLocked());
        assertTrue(pin.isFinishing());
    }

    // A PIN of another length or an unmatched confirm is refused.
    @Test
    public void shortOrUnmatchedPinIsRefused() {
        Intent intent = fromSettings(R.id.FABLock, "SET_NEW_PASSWORD");
        // The same intent is reused for a 5 digit PIN and for a confirm that differs in its last
        // digit, and both get the same toast.
        for (String[] typed : new String[][] {{"12345", "12345"}, {"123456", "123457"}}) {
            InputPINActivity pin = submit(intent, typed);
            assertEquals("Please input MATCH 6 digit PIN", ShadowToast.getTextOfLatestToast());
            // Nothing is stored and the lock stays off, so the screen stays open.
            assertEquals("", prefs.getLockPin());
            assertFalse(prefs.isLocked());
            assertFalse(pin.isFinishing());
        }
    }

    // Change PIN stores the new PIN and keeps the lock as it was.
    @Test
    public void changePinKeepsLockState() {
        Intent intent = fromSettings(R.id.btnChangePIN, "CHANGE_PASSWORD");
        // The lock is set directly before each run; the change replaces the hash and leaves the
        // lock as it was.
        for (boolean locked : new boolean[] {false, true}) {
            prefs.setLocked(locked);
            String pin = locked ? "333333" : "222222";
            assertTrue(submit(intent, pin, pin).isFinishing());
            assertEquals(InputPINActivity.hashPin(pin), prefs.getLockPin());
            assertEquals(locked, prefs.isLocked());
        }
    }

    // Unlock hides the confirm field; a wrong PIN keeps the lock, the right one unlocks.
    @Test
    public void unlockNeedsTheRightPin() {
        // Setting a PIN also locks, so fromSettings then long-presses and gets UNLOCK.
        submit(fromSettings(R.id.FABLock, "SET_NEW_PASSWORD"), "123456", "123456");
        Intent intent = fromSettings(R.id.FABLock, "UNLOCK");
        InputPINActivity pin = submit(intent, "654321");
        // Unlock asks for the PIN once, without the confirm field.
        assertEquals(View.GONE, pin.findViewById(R.id.editPINConfirm).getVisibility());
        assertEquals("WRONG PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLocked());
        assertFalse(pin.isFinishing());
        // The same intent with the right PIN clears the lock and closes the screen.
        assertTrue(submit(intent, "123456").isFinishing());
        assertFalse(prefs.isLocked());
    }
}
