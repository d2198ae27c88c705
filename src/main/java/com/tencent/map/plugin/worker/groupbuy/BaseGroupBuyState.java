/*
 * Base for group-buy screens that gives each subclass its state manager already cast to
 * GroupBuyStateManager.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class BaseGroupBuyState extends PluginViewState {
    public BaseGroupBuyState(MapActivity owner, PluginViewStateManager stateMgr) {
        super(owner, stateMgr);
    }

    public GroupBuyStateManager getGroupBuyManager() {
        // Throws ClassCastException if the constructor was given some other kind of
        // PluginViewStateManager.
        return (GroupBuyStateManager) this.stateManager;
    }
}
