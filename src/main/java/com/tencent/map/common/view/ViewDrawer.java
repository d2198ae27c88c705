/*
 * Settles a drawer after the finger is released, by choosing one of three scroll targets from the
 * release velocity and the current scroll offset. Each choice sets state, starts a 300 ms scroll
 * and posts a runnable at 300 ms with the state from before the release. The targets are 0 (state
 * 3), expandedScroll (state 2) and drawer height minus contentHeight (state 1). Along the way it
 * logs statistics events and, when moving to state 3, sends a one-time onDrag(false, tag) to the
 * listener.
 */
package com.tencent.map.common.view;

import android.content.Context;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

public class ViewDrawer extends ViewDrawerSimple
{

    /**
     * 构造器
     * 
     * @param context 生成对象的上下文
     */
    public ViewDrawer(Context context)
    {
        super(context);
        contentHeight = context.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
        // The state-2 offset is 70% of the drawer height minus the content height; e.g. height
        // 1000 and content 200 give 500.
        expandedScroll = (int) (getDrawerHeight() * 0.7f - contentHeight);
    }

    /**
     * 处理手指抬起时由触摸速度影响而引发的结束状态
     * 
     * @param velocity 滑动的速度
     */
    @Override
    public void onTouchRelease(int velocity, float x, float y)
    {
    	// Recomputed on each release so the target follows the drawer's current height.
    	expandedScroll = (int) (getDrawerHeight() * 0.7f - contentHeight);
        settleState = 2;
        int yFrom = getScrollY();
        // The default delta scrolls back to offset 0; branches that set state 3 without assigning
        // yTo rely on it.
        int yTo = -yFrom;
        // Kept so the runnable posted at the end receives the state from before this release.
        int tmpState = state;

        // Faster than 300 counts as a fling. Negative velocities move to the larger offsets;
        // positive ones move toward 0, with above 600 always ending at 0.
        if (Math.abs(velocity) > 300)
        {
            if (velocity < 0)
            {
            	UserActionStat.statSimpleEvent("nav_bus_up");
                // With the numbers above (expandedScroll 500, state-1 offset 800), a fling from
                // 600 goes to 800 and one from 400 goes to 500.
                if (yFrom > expandedScroll)
                {
                	if(state == 2)
                   	 	UserActionStat.statSimpleEvent("map_poi_mid_up");
                	UserActionStat.statSimpleEvent("map_poi_pr_lar_e");
                    // 收缩
                    yTo = getDrawerHeight() - contentHeight - yFrom;
                    state = 1;
                }
                else
                {
                    // 扩展
                    yTo = expandedScroll - yFrom;
                    state = 2;
                }
            }
            else
            {
                // 扩展
            	if(state == 1)
              	 UserActionStat.statSimpleEvent("map_poi_pr_lar_f");
                if (Math.abs(velocity) > 600)
                {
                    // 飞速退出
                	
                	if(state == 2)
                   	 	UserActionStat.statSimpleEvent("map_poi_mid_down");
                    yTo = -yFrom;
                    state = 3;
                    // The tag must be an Integer. Clearing the flag stops the exit callback from
                    // firing again on later releases while it stays false.
                    if (listener != null && pendingCallback)
                    {
                        listener.onDrag(false, (Integer) getTag());
                        pendingCallback = false;
                    }
                }
                else if (yFrom > collapseThreshold)
                {
                    // 恢复
                    yTo = expandedScroll - yFrom;
                    state = 2;
                }
                else
                {
                    // 退出
                    state = 3;
                    if (listener != null && pendingCallback)
                    {
                        listener.onDrag(false, (Integer) getTag());
                        pendingCallback = false;
                    }
                }
            }
        }
        else
        {
            if (velocity < 0)
            {
            	UserActionStat.statSimpleEvent("nav_bus_up");
                if (yFrom > expandedScroll)
                {
                	if(state == 2)
                		UserActionStat.statSimpleEvent("map_poi_mid_up");
                	UserActionStat.statSimpleEvent("map_poi_pr_lar_e");
                    // 收缩
                    yTo = getDrawerHeight() - contentHeight - yFrom;
                    state = 1;
                }
                else if (yFrom <= expandedScroll && yFrom > collapseThreshold)
                {
                    // 扩展
                    yTo = expandedScroll - yFrom;
                    state = 2;
                }
                else
                {
                    // 退出
                    yTo = -yFrom;
                    state = 3;
                    if (listener != null && pendingCallback)
                    {
                        listener.onDrag(false, (Integer) getTag());
                        pendingCallback = false;
                    }
                }
            }
            else
            {
                // 扩展
            	if(state == 1)
                	UserActionStat.statSimpleEvent("map_poi_pr_lar_f");
                if (yFrom > expandedScroll)
                {
                    // 恢复
                    yTo = expandedScroll - yFrom;
                    state = 2;
                }
                else
                {
                    // 退出
                	if(state == 2)
                             UserActionStat.statSimpleEvent("map_poi_mid_down");
                    yTo = -yFrom;
                    state = 3;
                    if (listener != null && pendingCallback)
                    {
                        listener.onDrag(false, (Integer) getTag());
                        pendingCallback = false;
                    }
                }
            }
        }

        // The delta is relative to the current offset, so the scroll ends at yFrom + yTo; the
        // state runnable is timed to match the 300 ms duration.
        scroller.startScroll(0, getScrollY(), 0, yTo, 300);
        postDelayed(new ViewDrawerStateRunnable(this, tmpState), 300L);
        invalidate();
    }

    /**
     * 自动展开Card
     */
    @Override
    public void scrollToExpanded()
    {
        int yFrom = getScrollY();
        // Delta that ends the scroll exactly at expandedScroll.
        int yTo = expandedScroll - yFrom;
        scroller.startScroll(0, getScrollY(), 0, yTo, 500);
        invalidate();
    }

    /**
     * 展开状态
     */
    @Override
    public void expand()
    {
        // Acts only when there is a listener and the state is 3; the expand runnable is timed to
        // the 500 ms scroll.
        if (listener != null && state == 3)
        {
            settleState = 2;
            scrollToExpanded();
            postDelayed(new DrawerExpandRunnable(this), 500L);
            state = 2;
        }
    }

    @Override
    public void onShow(int action)
    {
        super.onShow(action);
        if (listener != null)
        {
            // Posted after 300 ms and only when a listener exists; onHide posts its runnable after
            // the same delay regardless of the listener.
            postDelayed(new DrawerShowRunnable(this), 300L);
        }
    }

    @Override
    public void onHide(int id)
    {
        super.onHide(id);
        postDelayed(new DrawerHideRunnable(this), 300L);
    }

}
