/*
 * Base class for the discount plugin's screens. getManager casts the inherited stateManager, so
 * the manager passed to the constructor must be a DiscountStateManager, or the cast throws
 * ClassCastException.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class DiscountViewState extends PluginViewState {
    public DiscountViewState(MapActivity mapActivity, PluginViewStateManager pluginViewStateManager) {
        super(mapActivity, pluginViewStateManager);
    }

    public DiscountStateManager getManager() {
        return (DiscountStateManager)this.stateManager;
    }
}
