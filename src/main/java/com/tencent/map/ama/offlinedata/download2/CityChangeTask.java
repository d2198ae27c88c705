/*
 * Background task for CityChangeMonitor.startCityCheck that runs notifyCityChanged off the calling
 * thread and returns no result.
 */
package com.tencent.map.ama.offlinedata.download2;

import com.tencent.map.common.task.AsyncTaskBase;

class CityChangeTask extends AsyncTaskBase<Void, Void, Void> {
    final CityChangeMonitor monitor;

    CityChangeTask(CityChangeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected Void doInBackground(Void... params) {
        monitor.notifyCityChanged();
        return null;
    }

}
