/*
 * Base for taxi plugin views that adds getTaxiStateManager, which casts the inherited stateManager
 * to TaxiStateManager so subclasses reach the shared taxi state.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class TaxiViewState extends PluginViewState {

    public TaxiViewState(MapActivity mapActivity, PluginViewStateManager stateManager) {
        super(mapActivity, stateManager);
    }

    public TaxiStateManager getTaxiStateManager() {
        return (TaxiStateManager) stateManager;
    }
}
