// Stand-in for the mobile-ads SDK's ad request and its builder (shrunk names c.c.b.a.a.e, e.a_2).
package c.c.b.a.a;

public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
