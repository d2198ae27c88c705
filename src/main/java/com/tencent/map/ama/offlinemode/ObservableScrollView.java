/*
 * A ScrollView that forwards every scroll-position change to one optional listener. It passes
 * itself with the new and the previous offsets.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Null means no one is notified.
     */
    private OnScrollListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handles the change first, then the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * x and y are the new scroll offsets; oldx and oldy are the previous ones.
     */
    public interface OnScrollListener {
        public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
