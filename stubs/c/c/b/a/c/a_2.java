// Stand-in for the mobile-ads SDK's object wrapper interface (shrunk name c.c.b.a.c.a_2) and its
// binder side a_3.
package c.c.b.a.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    abstract class a_3 extends Binder implements a_2 {
        public static final String DESCRIPTOR = "c.c.b.a.c.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Remote binders give null; AIDL stubs wrap them in proxies.
         */
        public static a_2 J0(IBinder binder) {
            return binder == null ? null : (a_2) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
