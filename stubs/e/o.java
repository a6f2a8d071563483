// Stand-in for the shrunk HTTP-service library's proxy handler: each service-method call gives a call object.
package e;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class o implements InvocationHandler {
    private final p retrofit;

    /** service is the interface the proxy implements; its methods are prepared on each call. */
    public o(p retrofit, Class<?> service) {
        this.retrofit = retrofit;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return new b_2<>(retrofit, retrofit.a(method), args);
    }
}
