// Stand-in for the mobile-ads SDK's object wrapper (shrunk name c.c.b.a.c.b_2): wraps a value
// that F1 gives back.
package c.c.b.a.c;

public final class b_2<T> extends a_2.a_3 {
    private final T value;

    public b_2(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T F1(a_2 wrapper) {
        return ((b_2<T>) wrapper).value;
    }
}
