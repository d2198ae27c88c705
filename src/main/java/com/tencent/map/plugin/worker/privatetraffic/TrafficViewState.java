/*
 * Base for the private traffic sub-views that gives them typed access to their manager; the cast
 * in getStateManager requires each view to be built with a TrafficStateManager.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class TrafficViewState extends PluginViewState{
	
	public TrafficViewState(MapActivity mapActivity, PluginViewStateManager stateManager) {
		super(mapActivity, stateManager);
	}
	
	public TrafficStateManager getStateManager() {
		return (TrafficStateManager) stateManager;
	}
}
