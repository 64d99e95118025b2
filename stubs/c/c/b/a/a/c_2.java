// Stand-in for the mobile-ads SDK's ad listener (shrunk name c.c.b.a.a.c_2); ads are not rebuilt.
package c.c.b.a.a;

public abstract class c_2 {
    public void b() {
    }

    public void c(j error) {
    }

    public void f() {
    }

    public void g() {
    }
}
