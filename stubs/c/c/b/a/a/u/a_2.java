// Stand-in for the mobile-ads SDK's logger (shrunk name c.c.b.a.a.u.a_2): writes to android.util.Log.
package c.c.b.a.a.u;

import android.util.Log;

public class a_2 {
    private static final String TAG = "Ads";

    public static void Q2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void L2(String message) {
        Log.i(TAG, message);
    }

    public static void e3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
