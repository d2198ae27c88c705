/*
 * Decides whether to prompt about offline map data. It stops during navigation, on storage status
 * 2, before offline data has initialised, or once the activity's offlineDialogShown flag is set.
 * Otherwise it sets that flag, then either offers the passive update on a first start, hides the
 * update tip, or, when location is ready and the network is up, asks on the UI thread whether to
 * download the current city. The flag is cleared again only when location is not ready, so a later
 * run can retry.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.download2.CityChangeMonitor;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.service.poi.PoiSearchEngine;
import com.tencent.qrom.map.R;

import java.util.List;

class OfflineCityCheckTask implements Runnable {
    final MapActivity mActivity;
    
    OfflineCityCheckTask(MapActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        if (MapActivity.isNavigating) {// 导航中不做城市下载提示
            return;
        }

        // Storage status 2 stops every run here; the no-space dialog appears only while its shown
        // flag is unset.
        if (OfflineDataManager.getStorageStatus() == 2) {
            if (!OfflineDataManager.noSpaceDialogShown) {
                // 存储空间不足
                OfflineDataManager.showNoSpaceDialog(mActivity);
            }
            return;
        }

        if (!OfflineDataManager.getInstance().isInitFinished()) // 初始化成功后才能做城市切换提示
            return;

        // 已经弹出过dialog，不再连续弹。
        if (mActivity.offlineDialogShown) {
            return;
        } else {
            mActivity.offlineDialogShown = true;
        }

        // 地图被动升级
        List installedItems = OfflineDataManager.getInstance().getInstalledItems();
        List updateItems = OfflineDataManager.getInstance().getOutdatedItems();
        // Outdated data on a first start takes priority: the update dialog is shown and the run
        // ends.
        if (updateItems.size() > 0 && (!MapActivity.mNotFirstStartActivity)) {
            mActivity.showZeroUpdateDialog();
            return;
        } else if ((installedItems.size() < 1) && (!MapActivity.mNotFirstStartActivity)){
            // 地图页面红点提示
            try {
                mActivity.baseView.findViewById(R.id.offline_update_tip).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace(); 
            }
            return;
        }

        // Clearing the flag lets a later run prompt once location is ready.
        if (!mActivity.locationReady) {
            mActivity.offlineDialogShown = false;
            return;
        }

        // 城市切换离线数据下载提示，需联网
        if (NetUtil.isNetAvailable()
                && Settings.getInstance().getLong("OFFLINE_CURRENT_CITY_NOTIFY_TIME") <= System.currentTimeMillis()) {

        	// 判断当前位置
        	try {
	        	// If the lookup throws, the run goes on as if the point were in a city.
	        	GeoPoint pt = MapActivity.currentLocationPoint();
	        	if (!PoiSearchEngine.getInstance().isInCity(pt)) {
	        		return;
	        	}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
            String currentCity = CityChangeMonitor.getCurrentCity();
            // Requires a known current city and map scale level 11 or above.
            if (!StringUtil.isEmpty(currentCity)
                    && mActivity.mapView.getMapController().getScaleLevel() >= 11) {
                OfflineDataItem item = OfflineDataManager.getInstance().getItemByName(
                        currentCity);
                // Only items with status 0 whose content is named city data, and for which a title
                // can be built, are offered.
                if (item != null && item.getStatus() == 0) {
                    String cityName = null;
                    if (item != null && item.content instanceof CityData) {
						cityName = ((CityData) item.content).name;
					}
                    if (cityName != null) {
                        CharSequence name = mActivity.buildCityTitle(item);
                        if (name != null) {
                            // runOnUiThread runs the task at once when already on the UI thread
                            // and posts it otherwise.
                            mActivity.runOnUiThread(new CityDownloadDialogTask(this, name, cityName));
                        }
                    }
                }
            }
        }

    }
}
