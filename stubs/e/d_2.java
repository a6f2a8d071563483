// Stand-in for the shrunk HTTP-service library's callback: called on the main thread with a response or a failure.
package e;

public interface d_2<T> {
    /** Any HTTP answer; response.a is the converted body for 2xx, else null. */
    void a(b_2<T> call, n<T> response);

    /** The request or the body's conversion failed. */
    void a(b_2<T> call, Throwable t);
}
