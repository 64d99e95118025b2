// Stand-in for one of the mobile-ads SDK's feature flags (shrunk name c.c.b.a.e.a.su): holds its
// value.
package c.c.b.a.e.a;

public class su<T> {
    public final T a;

    public su(T value) {
        this.a = value;
    }
}
