// Stand-in for the shrunk JSON library's reflection accessor from Java 9 on: makes an AccessibleObject accessible.
package b.c.c.c0.b0;

import java.lang.reflect.AccessibleObject;

final class c_2 extends b_2 {
    /** Throws InaccessibleObjectException when the member's module does not open it. */
    @Override
    public void a(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
