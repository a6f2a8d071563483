// Stand-in for the shrunk fragment library's Fragment: the overridable creation and resume
// callbacks, and access to its activity.
package androidx.fragment.app;

import a.b.k.l;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public l activity;

    /** Its context, the activity. */
    public Context k() {
        return activity;
    }

    /** Its activity. */
    public l g() {
        return activity;
    }

    /** Starts an activity. */
    public void a(Intent intent) {
        activity.startActivity(intent);
    }

    /** Created. */
    public void a(Bundle savedInstanceState) {
    }

    /** Creates its view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Its view is created. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** Resumed. */
    public void z() {
    }
}
