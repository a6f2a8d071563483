// Stand-in for the ad SDK's banner view (ads are not rebuilt): takes the request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.b.a.a.d_2;

public class AdView extends View {
    public d_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: nothing is shown. */
    public void a(d_2 request) {
        this.request = request;
    }
}
