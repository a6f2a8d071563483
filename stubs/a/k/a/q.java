// Stand-in for the shrunk fragment library's transaction: puts a fragment into a container in
// place of what was there, running the fragment's creation callbacks.
package a.k.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class q {
    public final j manager;
    public int containerId;
    public Fragment fragment;

    public q(j manager) {
        this.manager = manager;
    }

    /** Replaces the fragment in the container on commit. */
    public q a(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    /** Commits. */
    public int a() {
        ViewGroup container = manager.activity.findViewById(containerId);
        container.removeAllViews();
        fragment.activity = manager.activity;
        fragment.a((Bundle) null);
        View view = fragment.a(LayoutInflater.from(manager.activity), container, null);
        if (view != null) {
            container.addView(view);
        }
        fragment.a(view, null);
        manager.shown.put(containerId, fragment);
        if (manager.activity.resumed) {
            fragment.z();
        }
        return 0;
    }
}
