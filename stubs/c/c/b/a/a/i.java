// Stand-in for the mobile-ads SDK's banner view (shrunk name c.c.b.a.a.i). No ad server exists
// here, so every load fails: the listener hears c(j) on the main thread.
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    private c_2 listener;

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.c(new j());
            }
        });
    }
}
