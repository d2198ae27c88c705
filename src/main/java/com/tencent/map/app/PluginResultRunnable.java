/*
 * Runs on the UI thread after a plugin result and refreshes the empty state's tab badges.
 */
package com.tencent.map.app;

class PluginResultRunnable implements Runnable {
    final PluginCallback callback;

    PluginResultRunnable(PluginCallback pluginCallback) {
        this.callback = pluginCallback;
    }

    @Override
    public void run() {
        this.callback.emptyState.updateTabBadges();
    }
}
