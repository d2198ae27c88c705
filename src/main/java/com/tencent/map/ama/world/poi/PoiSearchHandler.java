/*
 * Runs one handbook search at a time for an activity and shows a progress dialog while it runs.
 * startSearch stores the request, sets searching and calls the searcher, which reports back
 * through onResult. onResult either stores the result in PoiResultManager and opens
 * WorldPoiListActivity with the request's keyword2 as data path, or stores null and shows a
 * no-result toast. The cancel listener shares searching and cancelled with this class, so the late
 * result of a cancelled search is skipped.
 */
package com.tencent.map.ama.world.poi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.world.mapDisplay.HandbookSearcher;
import com.tencent.map.ama.world.mapDisplay.PoiSearchRequest;
import com.tencent.map.ama.world.poi.result.PoiResultManager;
import com.tencent.map.ama.world.poi.ui.WorldPoiListActivity;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

public class PoiSearchHandler implements HandbookSearcher.ResultListener {

    boolean searching = false;
    int cancelled = 0; // 手动cancel后，停止接受结果。 One late result is dropped for each cancel.
    CustomerProgressDialog progressDialog;
    private HandbookSearcher searcher;
    private Activity activity;
    private PoiSearchRequest params;

    public PoiSearchHandler(Activity activity) {
        this.activity = activity;
    }

    public void startSearch(PoiSearchRequest params) {
        // Calls made while a search is running are ignored, not queued.
        if (!searching) {
            this.params = params;
            searching = true;
            showProgress();
            getSearcher().searchHandbook(params);
        }
    }

    @Override
    public void onResult(PoiResult data) {
        // After a manual cancel, the late result is dropped without touching the stored result or
        // a search started since; searching was already cleared by the cancel.
        if (cancelled > 0) { // 之前手动cancel了。
            cancelled--;
        } else {
            searching = false;
            dismissProgress();
            // Storing null clears the manager's pages, so an empty result does not leave the
            // previous list behind.
            if(data==null||data.pois==null||data.pois.isEmpty()) {
                PoiResultManager.getInstance().setResult(params, null);
                Toast.makeText(activity, R.string.no_result, Toast.LENGTH_LONG).show();
            } else {
                PoiResultManager.getInstance().setResult(params, data);
                Intent intentTo = WorldPoiListActivity.createIntent(activity);
                // WorldPoiListActivity reads this path back in onCreate and sends it as keyword2
                // with its own follow-up searches.
                intentTo.putExtra("EXTRA_WORLD_MAP_DATA_PATH", params.keyword2);
                activity.startActivity(intentTo);
            }
        }

    }

    private HandbookSearcher getSearcher() {
        if (searcher == null) {
            searcher = new HandbookSearcher(this);
        }
        return searcher;
    }

    private void showProgress() {
        // The dialog and its listeners are created once and reused by later searches.
        if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(activity);
			progressDialog.setTitle(R.string.searching);
			progressDialog.getNegativeButton().setOnClickListener(new DismissClickListener(this));
			progressDialog.setOnCancelListener(new DialogCancelListener(this));
        }
		// An exception from show is swallowed so the search call after it still runs.
		try{
			progressDialog.show();
		}catch(Exception e){
		}
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
			try{
				progressDialog.dismiss();
			}catch(Exception e){
			}
        }
    }

}
