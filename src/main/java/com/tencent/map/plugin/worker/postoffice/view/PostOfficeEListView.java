package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The QQ friends list: teams as groups, friends as children. While an expanded team scrolls past
 * the top, its group row stays pinned there; touching the pinned row collapses that team
 * (ListTouchListener).
 */
public class PostOfficeEListView extends ExpandableListView {
    /** The pinned group row, or null when none is pinned. */
    View headerView;
    /** The group the pinned row stands for. */
    int headerGroupPosition = -1;
    private final ListTouchListener headerTouchListener = new ListTouchListener(this);

    public PostOfficeEListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pins the first visible group's row when that group is expanded and its row is scrolled away. */
    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            headerView = null;
            return;
        }
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        boolean groupRowAtTop = getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0;
        if (group < 0 || !isGroupExpanded(group) || groupRowAtTop) {
            headerView = null;
            return;
        }
        headerView = adapter.getGroupView(group, true, group == headerGroupPosition ? headerView : null, this);
        headerGroupPosition = group;
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerView != null) {
            headerView.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && ev.getY() <= headerView.getHeight()
                && headerTouchListener.onTouch(headerView, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
