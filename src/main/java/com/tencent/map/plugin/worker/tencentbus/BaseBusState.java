/*
 * Base for the bus plugin's view states: it passes the activity and manager up to PluginViewState,
 * reports state type 0, and returns the shared manager as a TencentBusStateManager.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

// abstract utility state for tencent bus
public abstract class BaseBusState extends PluginViewState {

    public BaseBusState(final MapActivity mapActivity, PluginViewStateManager stateManager) {
        super(mapActivity, stateManager);
    }

    public int getStateType() {
        return 0;
    }

    public TencentBusStateManager getStateManager() {
        // The cast throws ClassCastException if this state was built with a manager of another
        // type.
        return (TencentBusStateManager) stateManager;
    }
}
