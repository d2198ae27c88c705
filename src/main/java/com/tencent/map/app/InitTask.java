/*
 * Runs application start-up work as an async task: it migrates the data directory, starts
 * services, then tells an optional callback.
 */
package com.tencent.map.app;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.task.AsyncTaskBase;

import java.lang.ref.WeakReference;

public class InitTask extends AsyncTaskBase<Void, Void, Void> {
    /**
     * Both references are weak, so the task does not keep the application or the callback alive
     * while it runs.
     */
    private WeakReference<InitCallback> callbackRef;
    private WeakReference<MapApplication> appRef;

    public InitTask(MapApplication app, InitCallback callback) {
        this.appRef = new WeakReference(app);
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    protected Void doInBackground(Void... params) {
        MapApplication app = this.appRef.get();
        // If the application has already been collected, nothing is done and the callback is never
        // told.
        if (app != null) {
            LogUtil.i("app init doInBackground init");

            // The data directory is migrated before services start.
            app.migrateDataDir();
            app.startServices();
            InitCallback callback = this.callbackRef.get();
            // The callback is called from doInBackground itself, on the same thread as this
            // method.
            if (callback != null) {
                callback.onInitFinished();
            }
        }

        return null;
    }

}
