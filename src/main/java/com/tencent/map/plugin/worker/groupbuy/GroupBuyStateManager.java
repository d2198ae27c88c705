/*
 * State manager for the group-buy screens. It starts the background work and holds what that work
 * shares: the last fetched location, the category version and an IconHelper. loadCategories starts
 * a new CategoryLoadTask thread on every call. searchDeals keeps one search thread and interrupts
 * the running one before starting the next. parseCategories turns the category JSON into an
 * SCGetCategoryRsp and records its version for the next config check.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.IconHelper;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CategoryInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetCategoryRsp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyStateManager extends PluginViewStateManager {
    LocationObserver.LocationResult location;
    private Thread loadThread;
    private IconHelper iconHelper;
    int categoryVersion;

    public GroupBuyStateManager(PluginWorkerMapState mapState) {
        super(mapState);
        this.iconHelper = null;
        // -2 is the version sent on the first config check when no cached category file has
        // parsed.
        this.categoryVersion = -2;
        this.iconHelper = new IconHelper();
    }

    public synchronized void loadCategories(ListResultCallback callback) {
        new Thread(new CategoryLoadTask(this, callback)).start();
    }

    SCGetCategoryRsp parseCategories(String testString) {
        // The result starts with error 0 and an empty list. On JSONException it becomes -1 with
        // the exception text, keeping any categories added before the failure.
        SCGetCategoryRsp testData = new SCGetCategoryRsp(0, "", new ArrayList());
        try {
            JSONObject jRsp = new JSONObject(testString);
            JSONArray jCats = jRsp.getJSONArray("categories");
            for (int i = 0; i < jCats.length(); i++) {
                CategoryInfo category2 = new CategoryInfo("", new ArrayList());
                category2.sCategory_l1 = ((JSONObject) jCats.opt(i)).getString("category_l1_name");
                // Second-level names are optional, and an item without category_l2 gets an empty
                // list. For example,
                // {"category_l1_name":"A","category_l2":[{"category_l2_name":"B"}]} yields A with
                // [B].
                JSONArray jCat2Arr = ((JSONObject) jCats.opt(i)).optJSONArray("category_l2");
                if (jCat2Arr != null) {
                    for (int j = 0; j < jCat2Arr.length(); j++) {
                        JSONObject jCat2 = (JSONObject) jCat2Arr.opt(j);
                        category2.vCategory_l2.add(jCat2.getString("category_l2_name"));
                    }
                }
                testData.vCategorys.add(category2);
            }
            // The version is read last, so a failure anywhere above leaves categoryVersion
            // unchanged.
            this.categoryVersion = jRsp.getInt("version");
        } catch (JSONException e) {
            testData.iErrNo = -1;
            testData.strErrMsg = e.toString();
        }
        return testData;
    }

    public synchronized void searchDeals(ListResultCallback callback, String category2, String sort, int page, int pageSize) {
        // only the latest search is kept running
        if (this.loadThread != null && this.loadThread.isAlive()) {
            this.loadThread.interrupt();
        }
        this.loadThread = new Thread(new DealSearchTask(this, callback, category2, sort, page, pageSize));
        this.loadThread.start();
    }

    public IconHelper getIconHelper() {
        return this.iconHelper;
    }

    public LocationObserver.LocationResult getLocation() {
        return this.location;
    }
}
