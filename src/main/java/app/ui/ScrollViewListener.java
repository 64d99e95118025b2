/*
 * Callback that ObservableScrollView calls after each scroll with itself and the new and old x and
 * y offsets.
 */
package app.ui;

import com.dornevo.csvsearch.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
