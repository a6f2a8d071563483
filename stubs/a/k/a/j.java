// Stand-in for the shrunk fragment library's fragment manager: knows the fragment shown in each
// container and resumes them with the activity.
package a.k.a;

import a.b.k.l;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class j {
    public final l activity;
    public final Map<Integer, Fragment> shown = new LinkedHashMap<>();

    public j(l activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public q a() {
        return new q(this);
    }

    /** Resumes every fragment shown, as the activity resumes. */
    public void b() {
        for (Fragment fragment : shown.values()) {
            fragment.z();
        }
    }
}
