// Stand-in for the mobile-ads SDK's native ad (shrunk name c.c.b.a.e.a.ez): its creator gives the
// ad's values.
package c.c.b.a.e.a;

import android.os.RemoteException;

import c.c.b.a.a.p;
import c.c.b.a.a.s.c_2;
import c.c.b.a.a.s.g;
import c.c.b.a.c.a_2;

import java.util.List;

public class ez extends g {
    public final Source a;
    public final List<c_2> b;
    public final c_2 c_4;
    public final p d;

    public ez(Source a, List<c_2> b, c_2 c_4, p d) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
        this.d = d;
    }

    // The ad's remote reads: headline b, body g, call to action k, store h, rating j, advertiser i,
    // price o, media w, video controller n.
    public interface Source {
        String b() throws RemoteException;

        String g() throws RemoteException;

        String k() throws RemoteException;

        String h() throws RemoteException;

        double j() throws RemoteException;

        String i() throws RemoteException;

        String o() throws RemoteException;

        a_2 w() throws RemoteException;

        Object n() throws RemoteException;
    }
}
