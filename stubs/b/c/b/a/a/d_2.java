// Stand-in for the ad SDK's request (ads are not rebuilt): built from its builder, carries nothing.
package b.c.b.a.a;

public class d_2 {
    public d_2(a_2 builder, Object extras) {
    }

    /** The request's builder. */
    public static class a_2 {
    }
}
