// Stand-in for the mobile-ads SDK's initialization status (shrunk name c.c.b.a.e.a.pt).
package c.c.b.a.e.a;

public class pt {
    public pt(qt manager) {
    }
}
