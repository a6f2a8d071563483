// Stand-in for the shrunk HTTP client: keeps the timeouts that calls made through it use.
package c;

public final class y {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public y(b_2 builder) {
        connectTimeoutMillis = builder.x;
        readTimeoutMillis = builder.y_2;
    }

    /**
     * Stand-in for the client's builder. The write timeout z and the retry flag w are accepted but
     * unused: calls only send bodiless GETs through HttpURLConnection, which never retries them itself.
     */
    public static final class b_2 {
        /** Connect timeout in ms. */
        public int x;
        /** Read timeout in ms. */
        public int y_2;
        /** Write timeout in ms. */
        public int z;
        /** Retry on connection failure. */
        public boolean w;
    }
}
