// Stand-in for the shrunk JSON library's reflection accessor before Java 9: makes an AccessibleObject accessible.
package b.c.c.c0.b0;

import java.lang.reflect.AccessibleObject;

final class a_2 extends b_2 {
    @Override
    public void a(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
