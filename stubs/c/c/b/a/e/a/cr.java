// Stand-in for the mobile-ads SDK's flag reader (shrunk name c.c.b.a.e.a.cr): d reads a flag's
// value.
package c.c.b.a.e.a;

public class cr {
    public static final cr a = new cr();
    public final Reader d = new Reader();

    public static class Reader {
        public <T> T a(su<T> flag) {
            return flag.a;
        }
    }
}
