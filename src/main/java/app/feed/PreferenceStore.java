/*
 * Wraps one private SharedPreferences file and a single editor made once in the constructor. The
 * setters write through that editor and commit at once, and SettingsFragment also writes through
 * the same public prefs and editor fields.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceStore {
    public int mode = Context.MODE_PRIVATE;
    public SharedPreferences prefs;
    public Context context;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context c){
        context = c;
        prefs = context.getSharedPreferences("2131755037-pref" , mode);
        editor  = prefs.edit();
    }

    public void setZeroTime(Long value){
        Log.d("===ZEROTIME", String.valueOf(value));
        editor.putLong("setting_setbreaktime_zero", value);
        editor.commit();
    }

    public void setLocked(boolean status){
        editor.putBoolean("setting_lockstatus", status);
        editor.commit();
    }

    public boolean isLocked(){
        return prefs.getBoolean("setting_lockstatus", false);
    }

    public String getLockPin(){
        // An empty string means no PIN is stored, which the lock button checks before locking.
        return prefs.getString("setting_lockpin", "");
    }
}
