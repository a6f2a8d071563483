// Stand-in for AndroidX SwipeRefreshLayout: a container that holds its refresh listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public h listener;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(h listener) {
        this.listener = listener;
    }

    /** Called on a pull to refresh. */
    public interface h {
        void a();
    }
}
