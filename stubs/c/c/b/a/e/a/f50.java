// Stand-in for the mobile-ads SDK's initialization listener (shrunk name c.c.b.a.e.a.f50).
package c.c.b.a.e.a;

public class f50 {
}
