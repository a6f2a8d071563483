/*
 * Shows a PIN screen whose behaviour depends on the PIN_COMMAND intent extra. SET_NEW_PASSWORD and
 * CHANGE_PASSWORD ask for the PIN twice and store its hash, while UNLOCK checks a typed PIN
 * against the stored hash. onCreate reads the command, wires both text fields to submitPin, and
 * shows the confirmation field only for the two setting commands. submitPin hashes through
 * hashPin, writes to or reads from the PreferenceStore, and closes the screen on success.
 */
package com.brivofen.youtubecustompro;

import a.b.k.l;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.feed.PreferenceStore;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InputPINActivity extends l {
    public PreferenceStore pinStore;
    public String pinCommand;
    public EditText pinInput;
    public EditText pinConfirm;

    /**
     * Returns the MD5 digest as lowercase hex through a positive BigInteger, which drops leading
     * zero digits. A digest starting with byte 0x0f gives text starting with "f", so a hash may be
     * shorter than 32 characters; storing and checking both use this method, so equal PINs still
     * compare equal.
     */
    public static String hashPin(String pin) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(pin.getBytes(), 0, pin.length());
        BigInteger bigInteger = new BigInteger(1, md.digest());
        return bigInteger.toString(16);
    }

    public static void submitPin(InputPINActivity inputPINActivity) {
        // Setting and changing share the checks and the storage; only a new PIN also turns the
        // lock on, so changing keeps the current lock state.
        if (inputPINActivity.pinCommand.equals("SET_NEW_PASSWORD") || inputPINActivity.pinCommand.equals("CHANGE_PASSWORD")) {
            // Rejects unless the first field holds exactly six characters and equals the
            // confirmation field; the screen stays open.
            if (inputPINActivity.pinInput.getText().toString().equals("") || inputPINActivity.pinInput.getText().length() != 6 || !inputPINActivity.pinInput.getText().toString().equals(inputPINActivity.pinConfirm.getText().toString())) {
                Toast.makeText(inputPINActivity.getApplicationContext(), "Please input MATCH 6 digit PIN", Toast.LENGTH_SHORT).show();
                return;
            }
            PreferenceStore store = inputPINActivity.pinStore;
            String hash = hashPin(inputPINActivity.pinInput.getText().toString());
            store.editor.putString("setting_lockpin", hash);
            store.editor.commit();
            if (inputPINActivity.pinCommand.equals("SET_NEW_PASSWORD")) {
                inputPINActivity.pinStore.setLocked(true);
            }
        } else if (inputPINActivity.pinCommand.equals("UNLOCK")) {
            // A wrong PIN keeps the keyboard up and selects the typed text, so the next entry
            // replaces it.
            if (!inputPINActivity.pinStore.getLockPin().equals(hashPin(inputPINActivity.pinInput.getText().toString()))) {
                inputPINActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                Toast.makeText(inputPINActivity.getApplicationContext(), "WRONG PIN", Toast.LENGTH_SHORT).show();
                inputPINActivity.pinInput.selectAll();
                return;
            }
            inputPINActivity.pinStore.setLocked(false);
        } else {
            // An unrecognised command does nothing and leaves the screen open.
            return;
        }
        inputPINActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pin);
        pinStore = new PreferenceStore(getApplicationContext());
        pinCommand = getIntent().getStringExtra("PIN_COMMAND");

        TextView txtSetNewPIN = findViewById(R.id.txtSetNewPIN);
        pinInput = findViewById(R.id.editPIN);
        pinConfirm = findViewById(R.id.editPINConfirm);

        pinInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pinInput.requestFocus();
        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Submits on any key-up event or on the keyboard Done action; the confirmation
                // field uses the same rule.
                if ((keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_UP)) || (i == EditorInfo.IME_ACTION_DONE)) {

                    submitPin(InputPINActivity.this);
                }
                return false;
            }
        });
        pinConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if ((keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_UP)) || (i == EditorInfo.IME_ACTION_DONE)) {

                    submitPin(InputPINActivity.this);
                }
                return false;
            }
        });
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        txtSetNewPIN.setVisibility((this.pinCommand.equals("SET_NEW_PASSWORD") || this.pinCommand.equals("CHANGE_PASSWORD")) ? View.VISIBLE : View.GONE);
        this.pinConfirm.setVisibility((this.pinCommand.equals("SET_NEW_PASSWORD") || this.pinCommand.equals("CHANGE_PASSWORD")) ? View.VISIBLE : View.GONE);

    }

}
