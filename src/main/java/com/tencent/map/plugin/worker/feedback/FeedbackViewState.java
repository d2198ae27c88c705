/*
 * Base class for the feedback screens. getFeedbackManager casts the inherited stateManager, so the
 * constructor must receive a FeedbackStateManager or the cast throws ClassCastException.
 */
package com.tencent.map.plugin.worker.feedback;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginViewState;
import com.tencent.map.plugin.comm.PluginViewStateManager;

public abstract class FeedbackViewState extends PluginViewState {
    public FeedbackViewState(MapActivity mapActivity, PluginViewStateManager pluginViewStateManager) {
        super(mapActivity, pluginViewStateManager);
    }

    public FeedbackStateManager getFeedbackManager() {
        return (FeedbackStateManager)this.stateManager;
    }
}
