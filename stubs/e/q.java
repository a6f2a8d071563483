// Stand-in for the shrunk HTTP-service library's parsed service method: one GET's URL, headers, parameters and body type.
package e;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;

final class q {
    final String url;
    final String[] headers;
    final Type responseType;
    private final Annotation[][] params;

    q(Method method) {
        url = method.getAnnotation(e.t.d_2.class).value();
        e.t.h headerList = method.getAnnotation(e.t.h.class);
        headers = headerList == null ? new String[0] : headerList.value();
        params = method.getParameterAnnotations();
        responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
    }

    /** The URL with path parameters filled in and query parameters appended, URL-encoded as UTF-8. */
    String url(Object[] args) throws IOException {
        String result = url;
        for (int i = 0; i < params.length; i++) {
            for (Annotation annotation : params[i]) {
                String value = URLEncoder.encode(args[i].toString(), "UTF-8");
                if (annotation instanceof e.t.o) {
                    result = result.replace("{" + ((e.t.o) annotation).value() + "}", value.replace("+", "%20"));
                } else if (annotation instanceof e.t.p) {
                    result += (result.indexOf('?') < 0 ? "?" : "&") + ((e.t.p) annotation).value() + "=" + value;
                }
            }
        }
        return result;
    }
}
