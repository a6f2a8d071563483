// Stand-in for the shrunk HTTP-service library's call: one GET, sent on a background thread through HttpURLConnection.
package e;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class b_2<T> {
    private final p retrofit;
    private final q method;
    private final Object[] args;

    b_2(p retrofit, q method, Object[] args) {
        this.retrofit = retrofit;
        this.method = method;
        this.args = args;
    }

    /** Enqueues the call: sends it on a new thread, then calls callback through the callback executor. */
    public void a(d_2<T> callback) {
        new Thread(() -> {
            n<T> response;
            try {
                response = new n<>(fetch());
            } catch (Exception failure) {
                retrofit.callbackExecutor.execute(() -> callback.a(this, failure));
                return;
            }
            retrofit.callbackExecutor.execute(() -> callback.a(this, response));
        }).start();
    }

    /**
     * Sends the GET and converts a 2xx body; null for other answers. With the system property
     * feed.server set (e.g. http://127.0.0.1:8080), the request goes there with the URL's own path
     * and query.
     */
    @SuppressWarnings("unchecked")
    T fetch() throws IOException {
        URL url = toFeedServer(new URL(new URL(retrofit.baseUrl.toString()), method.url(args)));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(retrofit.client.connectTimeoutMillis);
            connection.setReadTimeout(retrofit.client.readTimeoutMillis);
            for (String header : method.headers) {
                int colon = header.indexOf(':');
                connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return (T) retrofit.convert(method.responseType, body);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** With the system property feed.server set, url's path and query at that address; else url. */
    public static URL toFeedServer(URL url) throws IOException {
        String server = System.getProperty("feed.server");
        return server == null ? url : new URL(new URL(server), url.getFile());
    }
}
