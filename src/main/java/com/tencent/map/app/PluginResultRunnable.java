package com.tencent.map.app;

class PluginResultRunnable implements Runnable {
    final PluginCallback callback;

    PluginResultRunnable(PluginCallback pluginCallback) {
        this.callback = pluginCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.emptyState.updateTabBadges();
    }
}
