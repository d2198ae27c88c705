/*
 * Keeps the map view's current display state as an int, plus a stack of the states left behind, so
 * the UI can step back one level at a time. Every state change is applied to the fields on the
 * calling thread first. Any UI work is then handed to the worker's activity through runOnUiThread,
 * where workerState.refreshState or back2Map redraws. changeState and changeStateView push only
 * when the target differs from the current state, while clear, back2Idle and back2Map empty the
 * stack. A few helpers pass toasts, the progress dialog and the input method manager through to
 * the same worker.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;

import java.util.Stack;

/**
 * 地图的显示状态管理器，保存地图显示状态的状态栈，并在状态切换时通知界面刷新。
 */
public class PluginViewStateManager
{
    /**
     * Set to firstViewstate by the constructor, clear and back2Idle; only the change methods and
     * backState's pop move it elsewhere.
     */
    int currentState;

    /**
     * Raw Stack of boxed Integer states, cast back on pop and peek; its top is the state backState
     * returns to.
     */
    Stack stateStack = new Stack();

    protected PluginWorkerMapState workerState;

    /**
     * Initial state used by the constructor, clear and back2Idle; it defaults to 1 and can be
     * replaced by setFirstViewstate.
     */
    private int firstViewstate = 1;

    private InputMethodManager imm;

    /**
     * 存储进入该状态前的状态，并把状态点设置成对应的值，同时通知界面UI显示
     * 
     * @param toState
     *            要进入的状态
     * @param intent
     *            传递给界面刷新的数据
     */
    public void changeState(int toState, final Intent intent)
    {
        // Re-entering the current state pushes nothing, so repeated calls with the same id never
        // stack duplicates, while the UI refresh below is still posted every time. Example:
        // current 2, stack [1]; changeState(3) gives current 3, stack [1,2]; a second
        // changeState(3) leaves both as they are.
        if (currentState != toState)
        {
            stateStack.push(Integer.valueOf(currentState));
            currentState = toState;
        }
        // The fields are updated before the refresh is queued, so code on the UI thread sees the
        // new state. An exception from refreshState is only printed, and the state stays changed.
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    workerState.refreshState(intent);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 存储进入该状态前的状态,并把状态点设置成对应的值，不通知UI
     * 
     * @param toState
     *            要进入的状态
     */
    public void changeStateView(int toState)
    {
        // Same push rule as changeState, but nothing is posted to the UI thread, so this call does
        // not refresh the screen.
        if (currentState != toState)
        {
            stateStack.push(Integer.valueOf(currentState));
            currentState = toState;
        }
    }

    public void changeStateViewWithoutRecordCurrent(int toState, final Intent intent)
    {
        // Replaces the current state without pushing it, so backState skips it. Example: current
        // 3, stack [1]; calling with 5 gives current 5, stack [1], and backState then returns to
        // 1, not 3.
        currentState = toState;
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    workerState.refreshState(intent);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 把状态退回到进入当前状态前的状态,并通知界面刷新<br>
     * 该方法只能退回一层，状态栈为空时回到地图主状态
     */
    public void backState(final Intent intent)
    {
        // The pop runs before this method returns, so getCurrentState and getBackState report the
        // new values at once. On an empty stack the UI is sent back to the map, and currentState
        // keeps its value.
        final boolean popped = !stateStack.isEmpty();
        if (popped)
        {
            currentState = ((Integer) stateStack.pop()).intValue();
        }
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                if (!popped)
                {
                    workerState.back2Map();
                    return;
                }
                try
                {
                    workerState.refreshState(intent);
                } catch (Exception e)
                {
                    // A failed refresh after a pop falls back to the map screen, and the popped
                    // state remains current.
                    workerState.back2Map();
                }
            }
        });

    }

    /**
     * 从上一状态的栈获取当前状态的返回状态
     * 
     * @return 当前状态的上一个状态id
     */
    public int getBackState()
    {
        // Peeks without popping; -1 stands for an empty stack.
        return stateStack.size() > 0 ? ((Integer) stateStack.peek()).intValue() : -1;
    }

    /**
     * 清空状态栈，并设置成初始状态。
     */
    public void clear()
    {
        // Unlike back2Idle, this resets the fields without posting any UI refresh.
        currentState = firstViewstate;
        stateStack.clear();
    }

    /**
     * 把状态退回到idle,该操作会清空状态栈
     */
    public void back2Idle()
    {
        currentState = firstViewstate;
        stateStack.clear();
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    // Passes a null intent, so refreshState runs with no data after the reset.
                    workerState.refreshState(null);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 把状态机回退到地图主状态
     */
    public void back2Map()
    {
        // Empties the stack but leaves currentState unchanged. workerState.back2Map is posted once
        // below.
        stateStack.clear();
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    workerState.back2Map();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 把状态机回退到地图主状态(状态栈不清空)
     */
    public void back2MapWithoutClear()
    {
        // Neither the stack nor currentState is touched, so a later backState still pops the saved
        // history.
        workerState.getMapActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                try
                {
                    workerState.back2Map();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getCurrentState()
    {
        return currentState;
    }

    public PluginViewStateManager(PluginWorkerMapState workerState)
    {
        this.workerState = workerState;
        // Uses the default firstViewstate of 1. A later setFirstViewstate does not change
        // currentState until clear or back2Idle runs.
        currentState = firstViewstate;

        // workerState and its activity must be non-null when constructing, since both are
        // dereferenced here. The manager is fetched once and handed out by getImm.
        imm = (InputMethodManager) workerState.getMapActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 提供状态机对外的提示途径
     * 
     */
    public void showToast(String msg)
    {
        // Each pass-through helper does nothing when workerState is null.
        if (workerState != null)
        {
            workerState.showToast(msg);
        }
    }

    /**
     * 显示等待框
     */
    public void showProgress()
    {
        if (workerState != null)
        {
            workerState.showProcessBar(null, null);
        }
    }

    /**
     * 关闭等待框
     */
    public void dismissProgress()
    {
        if (workerState != null)
        {
            workerState.dismissProcessBar();
        }
    }

    public InputMethodManager getImm()
    {
        return imm;
    }

    /**
     * 设置初始的显示状态
     * 
     * @param firstViewstate
     */
    public void setFirstViewstate(int firstViewstate)
    {
        // Takes effect only at the next clear or back2Idle, since the constructor has already set
        // currentState.
        this.firstViewstate = firstViewstate;
    }
}
