// Stand-in for the mobile-ads SDK's flag set (shrunk name c.c.b.a.e.a.av). The init flag is off:
// there is no ad SDK here.
package c.c.b.a.e.a;

import android.content.Context;

public class av {
    public static final su<Boolean> i3 = new su<>(false);

    public static void a(Context context) {
    }
}
