// Stand-in for the shrunk JSON library's excluder: only the default one exists, which excludes what Gson's default does.
package b.c.c.c0;

public final class o {
    public static final o h = new o();
}
