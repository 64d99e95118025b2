// Stand-in for the mobile-ads SDK's adapter registry (shrunk name c.c.b.a.e.a.b50); nothing to
// register here.
package c.c.b.a.e.a;

import android.content.Context;

public class b50 {
    public static b50 a;

    public void a(Context context, String appId) {
    }
}
