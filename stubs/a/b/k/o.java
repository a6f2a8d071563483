// Stand-in for the shrunk support library's action bar: wraps the platform ActionBar.
package a.b.k;

import android.app.ActionBar;

public class o {
    public final ActionBar bar;

    public o(ActionBar bar) {
        this.bar = bar;
    }

    /** Hides the action bar. */
    public void g() {
        bar.hide();
    }
}
