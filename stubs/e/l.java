// Stand-in for the shrunk HTTP-service library's platform (Android): callbacks run on the main thread.
package e;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class l {
    public static final l a = new l();

    /** The callback executor: posts to the main looper. */
    public Executor a() {
        return new Handler(Looper.getMainLooper())::post;
    }

    /**
     * The call-adapter factory for callbacks on callbackExecutor. Calls here always deliver through
     * the executor e.p is given, so the factory is that executor itself.
     */
    public Executor a(Executor callbackExecutor) {
        return callbackExecutor;
    }

    /** Whether method is a default method (and so not a service method). */
    public boolean a(Method method) {
        return method.isDefault();
    }
}
