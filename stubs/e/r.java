// Stand-in for the shrunk HTTP-service library's checks.
package e;

public final class r {
    /** object, or NullPointerException with message when it is null. */
    public static <T> T a(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    /** IllegalArgumentException unless service is an interface. */
    public static void a(Class<?> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
