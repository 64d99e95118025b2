// Stand-in for androidx RecyclerView, whose AAR no reachable registry serves: a plain View whose
// A() describes the view's state.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/**
 * Plain View here; androidx RecyclerView is a ViewGroup.
 */
public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }

    public String A() {
        return " " + super.toString() + ", context:" + getContext();
    }
}
