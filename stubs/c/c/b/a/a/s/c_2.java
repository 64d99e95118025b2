// Stand-in for the mobile-ads SDK's native ad image (shrunk name c.c.b.a.a.s.c_2).
package c.c.b.a.a.s;

public class c_2 {
}
