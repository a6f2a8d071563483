// Stand-in for the shrunk HTTP-service library's service configuration: client, base URL, converters and callback executor.
package e;

import c.u;
import c.y;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;

public final class p {
    /** Prepare every service method when the service is made, so bad annotations fail early. */
    public final boolean f;
    final y client;
    final u baseUrl;
    final Executor callbackExecutor;
    private final List<a_2> converters;

    /** callAdapterFactories is not kept: calls always deliver through callbackExecutor. */
    public p(y client, u baseUrl, List<a_2> converters, List<?> callAdapterFactories, Executor callbackExecutor,
            boolean validateEagerly) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.converters = converters;
        this.callbackExecutor = callbackExecutor;
        this.f = validateEagerly;
    }

    /** Prepares method: parses its annotations. */
    public q a(Method method) {
        return new q(method);
    }

    /** The body converted by the first converter, in list order, that gives a value; else null. */
    Object convert(Type type, Reader body) throws IOException {
        for (a_2 converter : converters) {
            Object value = converter.a(type, body);
            if (value != null) return value;
        }
        return null;
    }
}
