// Stand-in for the shrunk support library's activity base: an android.app.Activity with a fragment
// manager, an action bar wrapper and the default Back.
package a.b.k;

import a.k.a.j;

import android.app.Activity;

public class l extends Activity {
    public final a_2 f = new a_2();
    public final j fragments = new j(this);
    public boolean resumed;

    /** The default Back: the activity finishes. */
    public class a_2 {
        public void a() {
            finish();
        }
    }

    public j g() {
        return fragments;
    }

    public o k() {
        return new o(getActionBar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        fragments.b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
