/*
 * Background job that loads the three filter lists for the group-buy list and reports them to one
 * ListResultCallback. Categories go through onListRefreshed, first from the cached file and then
 * for each entry the config service returns, and each such entry is also written back to that
 * file. With a current location it then fetches nearby regions through onListLoaded and sort
 * options through onListAppended. Without a location it reports error -1 through
 * onListLoadedWithTotal. Each step catches its own exceptions, so a failure in one step does not
 * stop the next.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.util.ConfCheckTool;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetCategoryRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetRegionByCityRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetSortInfoRsp;

import java.io.File;
import java.util.ArrayList;

class CategoryLoadTask implements Runnable {
    final ListResultCallback callback;
    final GroupBuyStateManager manager;

    CategoryLoadTask(GroupBuyStateManager manager, ListResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        File f = new File(PluginUtil.getConfigDir(), "tuangou_category.json");
        try {
            // cached categories first, then any newer version from the config service
            if (f.exists()) {
                String cachedContent = PluginUtil.getFileString(f.getAbsolutePath());
                // A file of 0 or 1 characters is skipped. Parsing a valid file sets
                // manager.categoryVersion, so the service request below sends the cached version.
                // With no usable cache it sends the manager's starting value, -2.
                if (cachedContent.length() > 1) {
                    SCGetCategoryRsp cachedRsp = this.manager.parseCategories(cachedContent);
                    this.callback.onListRefreshed(cachedRsp.iErrNo, cachedRsp.vCategorys);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ConfCheckTool checker = new ConfCheckTool();
            ArrayList<ConfInfoReq> reqList = new ArrayList<>();
            reqList.add(new ConfInfoReq("tuangou_category", this.manager.categoryVersion, 1));
            ArrayList content = checker.syncCheckConf(reqList);
            if (content != null) {
                for (ConfCheckTool.StringKey2Value value : (ArrayList<ConfCheckTool.StringKey2Value>) content) {
                    // The bytes are decoded with the platform's default charset.
                    String jsonStr = new String(value.value);
                    PluginUtil.saveFile(f.getAbsolutePath(), jsonStr);
                    SCGetCategoryRsp cloudData = this.manager.parseCategories(jsonStr);
                    this.callback.onListRefreshed(cloudData.iErrNo, cloudData.vCategorys);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The location is fetched again here, and it overwrites the value that the manager's
        // getLocation returns.
        this.manager.location = PluginUtil.getCurrentLocation();
        if (this.manager.location != null) {
            float latitude = (float) this.manager.location.latitude;
            float longitude = (float) this.manager.location.longitude;
            try {
                SCGetRegionByCityRsp regionRsp = DealRequestManager.getInstance().getRegionByCity("", latitude, longitude);
                this.callback.onListLoaded(regionRsp.getIErrNo(), regionRsp.getVRegions());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SCGetSortInfoRsp sortRsp = DealRequestManager.getInstance().getSortInfo();
                this.callback.onListAppended(sortRsp.getIErrNo(), sortRsp.getVSortInfos());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.callback.onListLoadedWithTotal(-1, null, 0);
        }
    }
}
