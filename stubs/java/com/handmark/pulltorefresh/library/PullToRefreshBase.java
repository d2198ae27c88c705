/*
 * Stand-in for the outside pull-to-refresh widget library (com.handmark.pulltorefresh.library):
 * only the members the app uses. A vertical layout of a header line, the refreshable view and a
 * footer line; pulling down at the top (or up at the bottom, in Mode.BOTH) past a threshold and
 * letting go starts a refresh and calls the listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Sets the "last updated" line shown while refreshing from one end.
     */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label, Mode mode) {
            (mode == Mode.PULL_FROM_START ? header : footer).setText(label);
        }
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private final int pullThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing = false;
    private float downY;
    private boolean pulling = false;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        header = makeLine(context);
        footer = makeLine(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView makeLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setVisibility(GONE);
        return line;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its first item fully, so a downward pull means refresh.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the view shows its last item fully, so an upward pull means load more.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Shows the header, as a refresh from the start does.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored: the header is shown either way. The listener is not called: the app's callers start
     * their load themselves right after this call (only a pull calls the listener).
     */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            refreshing = true;
            header.setVisibility(VISIBLE);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).setVisibility(VISIBLE);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if ((dy > 0 && isReadyForPullStart()) || (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd())) {
                    pulling = Math.abs(dy) > pullThreshold / 4;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            float dy = event.getY() - downY;
            if (Math.abs(dy) >= pullThreshold) {
                startRefresh(dy > 0);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
