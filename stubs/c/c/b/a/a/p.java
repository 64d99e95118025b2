// Stand-in for the mobile-ads SDK's video controller (shrunk name c.c.b.a.a.p): b keeps the
// controller it is given in a.
package c.c.b.a.a;

public class p {
    public Object a;

    public void b(Object controller) {
        a = controller;
    }
}
