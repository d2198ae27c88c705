/*
 * Runs start-up loading work off the UI thread. A lazily created singleton schedules a delayed
 * background task that initialises offline data and loads festival operations, favourites, search
 * categories, configuration, car data and route-log reporting, one after another. The task lowers
 * its thread priority for these steps and restores it afterwards. Only then does it upload logs,
 * and only if a network is available.
 */
package com.tencent.map.app;

import android.content.Context;

import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.me.FestivalOperationManager;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.ama.sendcar.CarManager;
import com.tencent.map.ama.util.ConfigUpdater;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.gl.GLRenderUtil;

public class MapInitHelper {
    private static MapInitHelper instance;

    public interface InitCallback {
        void onComplete();
    }

    /**
     * Created on the first call and returned unchanged by every later call.
     */
    public static MapInitHelper getInstance() {
        if (instance == null) {
            instance = new MapInitHelper();
        }
        return instance;
    }

    public void initInBackground(Context context) {
        // Low-memory devices wait longer before starting the background initialisation.
        new InitTask(context).executeDelayed(GLRenderUtil.isLowMemConfig() ? 5000L : 1000L, new Void[0]);
    }

    private static class InitTask extends AsyncTaskBase<Void, Void, Void> {
        private Context context;

        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            // The current Java priority is saved so it can be restored once the loading steps
            // finish.
            int priority = Thread.currentThread().getPriority();
            // Android priority 10 is THREAD_PRIORITY_BACKGROUND, which keeps this worker below the
            // UI thread during the loading.
            android.os.Process.setThreadPriority(10);
            // The no-GPS confirmation is marked only when the application reports a new version.
            if (MapApplication.isNewAppVersion) {
                CarNavUtil.markNoGpsConfirmed();
            }
            OfflineDataManager.getInstance().initialize(this.context);
            FestivalOperationManager.getInstance().load(this.context);
            FavoriteManager.instance.flush();
            SearchCategoryManager.getInstance().checkCircumCategory(this.context);
            FavoriteRouteManager.instance.load();
            FavoriteStreetManager.instance.load();
            ConfigUpdater.update();
            CarManager.getInstance().load();
            // The report switch is queried with a null callback before the file upload is started.
            RouteLogReporter.getInstance().queryReportSwitch(null);
            RouteLogReporter.getInstance().startFileUpload(this.context);
            Thread.currentThread().setPriority(priority);
            // Log upload runs after the priority is restored and is skipped entirely without a
            // network; uploadIfDue decides whether an upload is due.
            if (NetUtil.isNetAvailable()) {
                LogUploadManager.getInstance().uploadIfDue();
            }
            return null;
        }
    }
}
