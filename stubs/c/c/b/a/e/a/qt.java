// Stand-in for the mobile-ads SDK's settings manager (shrunk name c.c.b.a.e.a.qt): one shared
// instance with the lock, flags and settings object that the app's set-up block uses.
package c.c.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.a.c.a_2;

public class qt {
    private static qt instance;
    public final Object c_4 = new Object();
    public boolean e;
    public boolean f;
    public pt h;
    public Settings d;

    public static synchronized qt a() {
        if (instance == null) {
            instance = new qt();
        }
        return instance;
    }

    public void c(Context context) {
        if (d == null) {
            d = new Settings();
        }
    }

    // The SDK's version; a stand-in's.
    public String b() {
        return "stand-in";
    }

    public static class Settings {
        public void o3(f50 listener) throws RemoteException {
        }

        public void b() throws RemoteException {
        }

        public void j0(String appId, a_2 wrapper) throws RemoteException {
        }
    }
}
