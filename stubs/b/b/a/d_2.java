// Stand-in for the shrunk image loader's request: shows the placeholder at once, then loads the
// URL's image off the main thread (through the feed.server setting) and shows it on the main thread.
package b.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class d_2 {
    public final String url;
    public int placeholder;

    public d_2(String url) {
        this.url = url;
    }

    /** Sets the placeholder. */
    public d_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Crops to the centre. */
    public d_2 d() {
        return this;
    }

    /** Shows the image in the view; a failed or empty URL keeps the placeholder. */
    public void a(final ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                InputStream in = e.b_2.toFeedServer(new URL(url)).openStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // keeps the placeholder
            }
        }).start();
    }
}
