/*
 * Drives the online-detail row of a POI detail view. A tap sends a network search built from the
 * POI's point and name and shows a loading indicator in place of the download button. The passed
 * Listener receives the answer, and the row stays disabled and loading until updateVisibility
 * resets it.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AnnoSearchParam;
import com.tencent.qrom.map.R;

public class PoiDetailLoader implements View.OnClickListener {
    
    private Poi poi;
    private Listener listener;
    private View onlineDetailView;
    private View downloadView;
    private View loadingView;
    
    
    public PoiDetailLoader(View view, Poi poi, Listener listener) {
        onlineDetailView = view.findViewById(R.id.online_detail);
        downloadView = view.findViewById(R.id.online_detail_download);
        loadingView = view.findViewById(R.id.online_detail_loading);
        downloadView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        onlineDetailView.setOnClickListener(this);
        this.poi = poi;
        this.listener = listener;
        // Only a local POI starts with the row showing; any other POI starts with it gone.
        if (poi.isLocal) {
            onlineDetailView.setVisibility(View.VISIBLE);
        } else {
            onlineDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        MapService service = MapService.getService(11);
        AnnoSearchParam param = new AnnoSearchParam(poi.point,poi.name);
        service.searchNet(param, listener);
        // A disabled row takes no further clicks, so a second tap cannot send another search while
        // this one is loading.
        onlineDetailView.setEnabled(false);
        onlineDetailView.setVisibility(View.VISIBLE);
        downloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
    
    public void updateVisibility(int visibility){
        onlineDetailView.setVisibility(visibility);
        // Any value other than VISIBLE, INVISIBLE included, ends as GONE. Both branches re-enable
        // the row and bring back the download button.
        if (visibility == View.VISIBLE) {
            onlineDetailView.setEnabled(true);
            onlineDetailView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            onlineDetailView.setEnabled(true);
            onlineDetailView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

}
