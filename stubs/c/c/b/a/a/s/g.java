// Stand-in for the mobile-ads SDK's native ad (shrunk name c.c.b.a.a.s.g).
package c.c.b.a.a.s;

public abstract class g {
}
