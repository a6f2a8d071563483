// Stand-in for the shrunk JSON library's Java version helper: the running Java's major version.
package b.c.c.c0;

public final class p {
    /** The major version from "java.version": "1.8.0_292" gives 8, "17.0.2" gives 17; Android reports "0". */
    public static final int a;

    static {
        String[] parts = System.getProperty("java.version", "0").split("[._+-]");
        a = Integer.parseInt(parts[0].equals("1") ? parts[1] : parts[0]);
    }
}
