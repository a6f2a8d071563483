// Stand-in for Material's FloatingActionButton: an image button that can hide and show.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides it. */
    public void b() {
        setVisibility(GONE);
    }

    /** Shows it. */
    public void e() {
        setVisibility(VISIBLE);
    }
}
