// Stand-in for the mobile-ads SDK's load error (shrunk name c.c.b.a.a.j).
package c.c.b.a.a;

public class j {
}
