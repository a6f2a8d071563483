// Stand-in for the shrunk HTTP client's utility class: turns a timeout into whole milliseconds.
package c.l0;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    /** The duration in ms; IllegalArgumentException, naming it, when negative or above Integer.MAX_VALUE ms. */
    public static int a(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        return (int) millis;
    }
}
