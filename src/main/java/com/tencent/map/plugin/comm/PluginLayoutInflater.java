/*
 * A LayoutInflater subclass whose cloneInContext returns another PluginLayoutInflater, so
 * inflaters copied for a new context keep this type.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;
import android.view.LayoutInflater;

public class PluginLayoutInflater extends LayoutInflater {

    /**
     * Used by cloneInContext; LayoutInflater's copy constructor carries the source inflater's
     * settings over to the new context.
     */
    protected PluginLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    public PluginLayoutInflater(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new PluginLayoutInflater(this, newContext);
    }
}
