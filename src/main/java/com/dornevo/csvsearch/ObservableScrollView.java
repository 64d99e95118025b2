/*
 * Adds one optional listener to horizontal scrolling. After the superclass has handled a scroll,
 * the view passes itself and the new and old offsets on, so a listener can copy the position to
 * another view.
 */
package com.dornevo.csvsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.ui.ScrollViewListener;

/**
 * A HorizontalScrollView that reports each scroll to its ScrollViewListener.
 */
public class ObservableScrollView extends HorizontalScrollView {
    /**
     * Only one listener is held: setting another replaces it, and null stops the forwarding.
     */
    public ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
