/*
 * Runnable that asks the state's number counter to refresh its display, and does nothing while the
 * counter layout has not been created.
 */
package com.tencent.map.ama.locationshare.ui;

class ShareStateTask implements Runnable
{
    final MapStateLocationShare state;

    ShareStateTask(MapStateLocationShare state) {
        this.state = state;
    }

    @Override
    public void run()
    {
        if (state.counterLayout != null) {
            state.counterLayout.refreshDisplay();
        }
    }
}
