/*
 * Base for the post office screens: it passes the activity and manager to PluginViewState and
 * gives subclasses the manager back as a PostOfficeStateManager.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class PostOfficeViewState extends PluginViewState {

    public PostOfficeViewState(MapActivity mapActivity,
            PluginViewStateManager stateManager) {
        super(mapActivity, stateManager);
    }

    /**
     * The cast throws ClassCastException if the state was built with a manager of another type.
     */
    public PostOfficeStateManager getStateManager() {
        return (PostOfficeStateManager) stateManager;
    }

}
