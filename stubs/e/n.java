// Stand-in for the shrunk HTTP-service library's response: holds the converted body.
package e;

public final class n<T> {
    /** The converted body; null for a non-2xx answer. */
    public final T a;

    n(T a) {
        this.a = a;
    }
}
