// Stand-in for the shrunk image loader's entry point: makes image requests for a context.
package b.b.a;

import android.content.Context;

public class h {
    public final Context context;

    public h(Context context) {
        this.context = context;
    }

    public static h b(Context context) {
        return new h(context);
    }

    /** A request for the image at this URL. */
    public d_2 a(String url) {
        return new d_2(url);
    }
}
