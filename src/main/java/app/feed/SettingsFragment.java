/*
 * Shows the settings screen and binds each control to a key in PreferenceStore, committing every
 * change at once. The inflating a method opens the store and wires all listeners. The a method
 * taking a View must run after it, since it fills those controls from stored values with filling
 * set. z reapplies the stored lock state. The switch and text listeners also call updatePreview,
 * and all but the sound switch call saveZeroTime after a successful store. Locking disables every
 * control except the lock button, and PIN setup, unlock and PIN change are asked for by intents to
 * InputPINActivity that carry a PIN_COMMAND extra.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivofen.youtubecustompro.InputPINActivity;
import com.brivofen.youtubecustompro.R;

public class SettingsFragment extends Fragment {
    /**
     * Supplies the current time in seconds for saveZeroTime.
     */
    public TimeHelper timeHelper = new TimeHelper();
    public Switch watchTimeSwitch;
    public Switch breakSwitch;
    public Switch soundSwitch;
    public EditText rangeStartInput;
    public EditText rangeFinishInput;
    public EditText playMinutesInput;
    public EditText breakMinutesInput;
    public Spinner qualitySpinner;
    public TextView previewText;
    public Button changePinButton;
    public FloatingActionButton  lockButton;
    /**
     * Built from the strVideoQuality array in the inflating method, and needed later by the fill
     * step to turn stored quality text back into a spinner position.
     */
    public ArrayAdapter<CharSequence> qualityAdapter = null;
    /**
     * Opened before the try, so it is set even when inflation throws.
     */
    public PreferenceStore prefs;
    // True while the form is filled with the stored values, so that filling resets no zero time.
    public boolean filling;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // The container supplies the context here, outside the try, so a null container throws out
        // of this method instead of being caught and printed.
        prefs = new PreferenceStore(container.getContext());
        try {
            v = inflater.inflate(R.layout.fragment_setting, container, false);

            lockButton = v.findViewById(R.id.FABLock);

            // A short press only locks. With no PIN stored it asks for a new one instead, and once
            // locked it only shows the hint to press long.
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!prefs.isLocked()) {
                        if (prefs.getLockPin().equals("")) {
                            Intent i = new Intent(k(), InputPINActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("PIN_COMMAND", "SET_NEW_PASSWORD");
                            a(i);
                        } else {
                            // Stores the lock first and then disables the controls, so z later
                            // restores the same state.
                            prefs.setLocked(true);
                            applyLockState(true);
                        }

                    }else
                    {
                        Toast.makeText(v.getContext(),R.string.presslong, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Unlocking happens only by long press and only while locked, by asking the PIN screen
            // for the UNLOCK command.
            lockButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (prefs.isLocked()) {
                        Intent i = new Intent(k(), InputPINActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("PIN_COMMAND", "UNLOCK");
                        a(i);
                    }
                    // Returning true consumes the long press, so the short click handler does not
                    // also run.
                    return true;
                }
            });

            watchTimeSwitch = v.findViewById(R.id.swSetWatchTime);
            breakSwitch = v.findViewById(R.id.swSetBreak);
            soundSwitch = v.findViewById(R.id.swPlaySound);
            rangeStartInput = v.findViewById(R.id.inputTimeRangeStart);
            rangeFinishInput = v.findViewById(R.id.inputTimeRangeFinish);
            playMinutesInput = v.findViewById(R.id.inputMinutesPlay);
            breakMinutesInput = v.findViewById(R.id.inputMinutesBreak);
            previewText = v.findViewById(R.id.txtPlaytimePreview);
            qualitySpinner = v.findViewById(R.id.spinVideoQuality);
            changePinButton = v.findViewById(R.id.btnChangePIN);

            // Spinner entries come from the strVideoQuality array, shown with the platform's
            // simple item and dropdown layouts.
            qualityAdapter = ArrayAdapter.createFromResource(
                    k(),
                    R.array.strVideoQuality,
                    android.R.layout.simple_spinner_item
            );
            qualityAdapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);
            qualitySpinner.setAdapter(qualityAdapter);

            // Lets add event handler
            watchTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Commits the key at once, stores a new zero time unless filling, and redraws the
                // preview. The break switch below does the same under its own key.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefs.editor.putBoolean("setting_setwatchingtime", isChecked);
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }
            });

            breakSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefs.editor.putBoolean("setting_setbreaktime", isChecked);
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }
            });

            soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Sound changes only the preview wording, so no zero time is stored here.
                    prefs.editor.putBoolean("setting_playsoundnotif", isChecked);
                    prefs.editor.commit();
                    updatePreview();
                }
            });

            // Only afterTextChanged acts in these watchers. The start and finish text is stored
            // exactly as typed, with no check of its format.
            rangeStartInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged runs on every keystroke and also when the form is filled on
                    // load. Loading the screen therefore writes the value back, but the zero time
                    // is kept while filling.
                    prefs.editor.putString("setting_setwatchingtime_start", rangeStartInput.getText().toString());
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });



            rangeFinishInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    prefs.editor.putString("setting_setwatchingtime_finish", rangeFinishInput.getText().toString());
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            playMinutesInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is stored as 0. A number beyond long range is not stored, and
                    // the stored value stays.
                    String n = (playMinutesInput.getText().toString().equals(""))
                            ? "0"
                            : playMinutesInput.getText().toString();
                    // parseLong runs before putLong, so bad input stages nothing in the shared
                    // editor, and the return also skips the commit, the zero time and the preview.
                    try {
                        prefs.editor.putLong("setting_setbreaktime_playtime", Long.parseLong(n));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            breakMinutesInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Mirrors the play-minutes watcher under the break-time key.
                    String n = (breakMinutesInput.getText().toString().equals(""))
                            ? "0"
                            : breakMinutesInput.getText().toString();
                    try {
                        prefs.editor.putLong("setting_setbreaktime_breaktime", Long.parseLong(n));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    prefs.editor.commit();
                    saveZeroTime(SettingsFragment.this);
                    updatePreview();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the displayed item text rather than its index, and the fill step maps
                    // it back with getPosition. No zero time or preview update follows.
                    prefs.editor.putString("setting_videoquality", parent.getItemAtPosition(position).toString());
                    prefs.editor.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            changePinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(k(), InputPINActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The command is sent with no lock check here. While locked, applyLockState
                    // keeps this button disabled.
                    i.putExtra("PIN_COMMAND", "CHANGE_PASSWORD");
                    a(i);
                }
            });

        } catch (Exception e) {
            // Any failure while inflating or wiring is only printed, and the view is still
            // returned, possibly null or only partly wired.
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void z() {
        // Needs the views bound by the inflating method. It sets them from the stored lock state
        // and only then calls super.z.
        applyLockState(prefs.isLocked());
        super.z();
    }

    /**
     * Needs the controls and qualityAdapter bound by the inflating method, or the first setChecked
     * throws a NullPointerException.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Defaults when a key is absent: watch window off, breaks on, sound on, 16:00 to 17:30, 20
        // minutes play, 3 minutes break, Auto quality. setText fires the text watchers, and
        // setChecked fires when the state changes, so this also rewrites the values; filling keeps
        // the zero time.
        filling = true;
        watchTimeSwitch.setChecked(prefs.prefs.getBoolean("setting_setwatchingtime", false));
        breakSwitch.setChecked(prefs.prefs.getBoolean("setting_setbreaktime", true));
        soundSwitch.setChecked(prefs.prefs.getBoolean("setting_playsoundnotif", true));

        rangeStartInput.setText(prefs.prefs.getString("setting_setwatchingtime_start", "16:00"));
        rangeFinishInput.setText(prefs.prefs.getString("setting_setwatchingtime_finish", "17:30"));
        playMinutesInput.setText(String.valueOf(prefs.prefs.getLong("setting_setbreaktime_playtime", 20)));
        breakMinutesInput.setText(String.valueOf(prefs.prefs.getLong("setting_setbreaktime_breaktime", 3)));
        // getPosition returns -1 when the stored text is not an item of the array.
        qualitySpinner.setSelection(qualityAdapter.getPosition(prefs.prefs.getString("setting_videoquality", "Auto")));
        filling = false;

        // The watchers redraw the preview while the fields are still only partly filled, so one
        // final call after filling shows the complete state.
        updatePreview();
    }

    /**
     * Enables or disables all nine editing controls together and swaps the lock icon. The lock
     * button itself stays enabled so a long press can still reach unlock.
     */
    public final void applyLockState(boolean locked)
    {
        if(locked)
        {
            watchTimeSwitch.setEnabled(false);
            breakSwitch.setEnabled(false);
            soundSwitch.setEnabled(false);
            rangeStartInput.setEnabled(false);
            rangeFinishInput.setEnabled(false);
            playMinutesInput.setEnabled(false);
            breakMinutesInput.setEnabled(false);
            qualitySpinner.setEnabled(false);
            changePinButton.setEnabled(false);
            lockButton.setImageResource(R.drawable.ic_lock_black_24dp);
        }
        else
        {
            watchTimeSwitch.setEnabled(true);
            breakSwitch.setEnabled(true);
            soundSwitch.setEnabled(true);
            rangeStartInput.setEnabled(true);
            rangeFinishInput.setEnabled(true);
            playMinutesInput.setEnabled(true);
            breakMinutesInput.setEnabled(true);
            qualitySpinner.setEnabled(true);
            changePinButton.setEnabled(true);
            lockButton.setImageResource(R.drawable.ic_lock_open_black_24dp);
        }
    }

    /**
     * Takes the fragment explicitly and reads its filling flag, timeHelper and prefs; each caller
     * passes SettingsFragment.this.
     */
    public static void saveZeroTime(SettingsFragment fr){
        // Stores a zero time one minute in the past, in seconds. For example, a now of
        // 1,700,000,000 stores 1,699,999,940. Filling the form on load stores nothing.
        if (fr.filling) {
            return;
        }
        // setZeroTime logs the value and commits it under its own key.
        fr.prefs.setZeroTime(fr.timeHelper.nowSeconds() - 60);
    }

    /**
     * Reads the live controls, not the stored values, so text that failed to store, such as an
     * out-of-range number, still shows. With breaks on at 20 and 3, the window on from 16:00 to
     * 17:30 and sound on, it yields "Allowed to play video for 20 minute(s) and break for 3
     * minute(s) repeated between 16:00 to 17:30 o'clock everyday and you will be notified by sound
     * if break time is end." inside quotes.
     */
    public final void updatePreview() {
        // Builds string
        String str = "\"Allowed to play video";
        if (breakSwitch.isChecked()) {
            // A blank minutes field falls back to the no-break wording even while breaks are on.
            if (playMinutesInput.getText().toString().equals("")
                    || breakMinutesInput.getText().toString().equals("")){
                str += " with no break time ";
            }else {
                str += " for " + playMinutesInput.getText()
                        + " minute(s) and break for " + breakMinutesInput.getText()
                        + " minute(s) repeated ";
            }
        }else
            str += " with no break time ";
        // With the window on but either time blank, no time phrase is added.
        if (watchTimeSwitch.isChecked())
            if (rangeStartInput.getText().toString().equals("")
                    || rangeFinishInput.getText().toString().equals("")) {
                str += "";
            } else {
                str += "between " + rangeStartInput.getText() + " to " + rangeFinishInput.getText() + " o'clock everyday";
            }
        // With breaks and the window both off, the text is "Allowed to play video with no break
        // time at any hour." inside quotes.
        if (!watchTimeSwitch.isChecked()) {
            str += "at any hour";
        }
        // The sound phrase appears only while breaks are on, whatever the sound switch shows.
        if (breakSwitch.isChecked()) {
            if (soundSwitch.isChecked()) {
                str += " and you will be notified by sound if break time is end";
            }
        }
        str += ".\"";
        previewText.setText(str);
    }
}
