/*
 * Builds and fills the detail card for a bus-station POI. bindPoi records the POI, binds the
 * action section, shows the street-view button when the POI has street view, and fills the
 * bus-line rows. The rows come from the station itself, from BusLineCache, or from a bus-stop
 * search whose results go to busStationSearchListener. onClick dispatches taps by view id.
 * Report-error opens a plugin. Line rows start a line-detail search behind a progress dialog.
 * Street view launches the street activity. The CardContent methods let a card container test and
 * refresh the data through bindPoi.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.ThumbnailUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.service.MapService;
import com.tencent.map.service.bus.BusLineDetailSearchParam;
import com.tencent.map.service.bus.BusStopSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class BusStationDetailController implements View.OnClickListener, CardContent {
    /**
     * Created on first use by showProgress or hideProgress, whichever runs first, and reused
     * afterwards. It is package-visible rather than private.
     */
    CustomerProgressDialog progressDialog;
    /**
     * Passed to every bus-stop search, both from bindPoi when no cached station is found and from
     * the id-0 click case.
     */
    private Listener busStationSearchListener;
    /**
     * Passed to the line-detail search started when a line row is tapped.
     */
    private Listener busLineSearchListener;
    private View rootView;
    private View streetViewButton;
    private View busListTitle;
    private LinearLayout busList;
    private PoiActionsController detailSection;
    private TextView reportErrorView;
    Context context;
    private Poi poi;
    /**
     * Index of the bound POI. It is handed to the action section and to the street-view intent.
     */
    private int poiIndex;

    public BusStationDetailController(Context context) {
        this.busStationSearchListener = new PoiBusResultListener(this);
        this.busLineSearchListener = new KeywordResultListener(this);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.bus_station_detail_view,
                null);

        this.streetViewButton = this.rootView.findViewById(R.id.street_view);
        this.streetViewButton.setOnClickListener(this);

        this.busListTitle = this.rootView.findViewById(R.id.bus_list_title);
        this.busList = (LinearLayout)this.rootView.findViewById(R.id.bus_list);

        this.detailSection = new PoiActionsController(context, this);

        this.reportErrorView = (TextView)this.rootView.findViewById(R.id.report_error);
        this.reportErrorView.setOnClickListener(this);
    }

    /**
     * Lines are taken from the POI itself when it is a BusStation, otherwise from the cache by
     * uid, and otherwise from an asynchronous bus-stop search. The action section is bound first
     * in every case.
     */
    public void bindPoi(int index, Poi poi) {
        this.poiIndex = index;
        this.poi = poi;
        this.detailSection.bind(this.poiIndex, poi);

        if (poi instanceof BusStation) {
            // Caching the station lets a later bind of a non-BusStation POI with the same uid find
            // its lines without searching.
            BusLineCache.getInstance().putStation((BusStation)poi);
            this.showBusLines((BusStation)poi);
        }
        else {
            BusStation station = BusLineCache.getInstance().getStationByUid(poi.uid);
            if (station != null) {
                this.showBusLines(station);
            }
            else {
                // Old rows are removed so a previous station's lines are not shown while the
                // search is pending.
                this.busList.removeAllViews();
                this.busList.setVisibility(View.GONE);
                String city = MapActivity.tencentMap.getCurCity();
                MapService.getService(7).search(new BusStopSearchParam(city, poi),
                        this.busStationSearchListener);
            }

        }

        // show/hide or update the street-view button
        if (poi.hasStreetView()) {
            // The button's tag is compared with the new URL. A null URL or an unchanged URL shows
            // the button at once. A different URL keeps the button hidden and hands the button and
            // URL to loadThumbnail.
            String newThumbnailUrl = poi.thumbUrl;
            Object oldThumbnailUrl = streetViewButton.getTag();
            if (newThumbnailUrl == null || newThumbnailUrl.equals(oldThumbnailUrl)) {
                streetViewButton.setVisibility(View.VISIBLE);
            }
            else {
                streetViewButton.setVisibility(View.GONE);
                ThumbnailUtil.loadThumbnail(rootView.getContext(), streetViewButton,
                        newThumbnailUrl);
            }
        }
        else {
            streetViewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public boolean isDataChanged(int index, Object data) {
        // The index is ignored. The result is simply whether the POI's type is 1, and data must be
        // a Poi or the cast throws.
        return this.isBusStation(index, (Poi)data);
    }

    @Override
    public void updateData(int index, Object data) {
        // Runs the whole bindPoi path, so a refresh can start a new bus-stop search.
        this.bindPoi(index, (Poi)data);
    }

    public boolean isBusStation(int index, Poi poi) {
        return poi.poiType == 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_error:

                // The plugin receives a one-element list holding the bound POI. The context must
                // be a MapActivity or the cast throws.
                List<Poi> poiList = new ArrayList<Poi>();
                poiList.add(poi);
                PluginWorkerManager.getInstance().startPluginHome(7, poiList,
                        (MapActivity)context);
                break;

            case 0:
                this.busList.setVisibility(View.GONE);
                String city = MapActivity.tencentMap.getCurCity();
                MapService.getService(7).search(new BusStopSearchParam(city, this.poi),
                        this.busStationSearchListener);
                break;

            // bus line items are given id 1 in showBusLines
            case 1:
                UserActionStat.statSimpleEvent("map_bline_bus_l");
                // The dialog is shown before the search starts. The tag read below must be the
                // BusLine that showBusLines stored on the row.
                this.showProgress();
                city = MapActivity.tencentMap.getCurCity();
                BusLineDetailSearchParam param = new BusLineDetailSearchParam(city,
                        (BusLine)v.getTag());
                MapService.getService(8).search(param, this.busLineSearchListener);

                break;

            case R.id.street_view:
                // poi is null until bindPoi has run, and the POI may have no street view, so both
                // are checked before launching.
                if (poi != null && poi.hasStreetView()) {
                    UserActionStat.statSimpleEvent("map_poi_pd_s_v");
                    // The detail view is closed before the street activity starts.
                    MapActivity.closeDetailView(context);
                    Intent i = StreetActivity.newIntentWithSrc(rootView.getContext(), poi,
                            this.poiIndex);
                    rootView.getContext().startActivity(i);
                }
                break;
        }
    }

    /**
     * Rebuilds every row from scratch. When the station has no lines, both the title and the list
     * are hidden and nothing is added. Each row's background depends on its position. With three
     * lines, row 0 gets the top drawable, row 1 keeps its inflated background, and row 2 gets the
     * bottom drawable. A single line gets the top-and-bottom drawable.
     */
    final void showBusLines(BusStation station) {
        this.busList.removeAllViews();
        if (station.lines == null || station.lines.isEmpty()) {
            this.busListTitle.setVisibility(View.GONE);
            this.busList.setVisibility(View.GONE);
            return;
        }

        int size = station.lines.size();
        for (int i = 0; i < size; i++) {
            BusLine line = station.lines.get(i);

            View item = LayoutInflater.from(this.context).inflate(R.layout.line_item_view, null);
            if (size == 1) {
                // setBackgroundResource can replace a view's padding with the drawable's own
                // padding, so the padding is read first and written back afterwards. The values
                // are read as top, bottom, left and right, then passed as (left, top, right,
                // bottom), so each side gets its original value again. The same pattern repeats in
                // the next two branches.
                int left = item.getPaddingTop();
                int top = item.getPaddingBottom();
                int right = item.getPaddingLeft();
                int bottom = item.getPaddingRight();
                item.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);
                item.setPadding(right, left, bottom, top);
            }
            else if (i == 0) {
                int left = item.getPaddingTop();
                int top = item.getPaddingBottom();
                int right = item.getPaddingLeft();
                int bottom = item.getPaddingRight();
                item.setBackgroundResource(R.drawable.detail_button_top_bg);
                item.setPadding(right, left, bottom, top);
            }
            else if (i == size - 1) {
                int left = item.getPaddingTop();
                int top = item.getPaddingBottom();
                int right = item.getPaddingLeft();
                int bottom = item.getPaddingRight();
                item.setBackgroundResource(R.drawable.detail_button_bottom_bg);
                item.setPadding(right, left, bottom, top);

            }

            ((TextView)item.findViewById(R.id.name)).setText(line.name);
            ((TextView)item.findViewById(R.id.from_to)).setText(line.from + "-" + line.to);
            ((TextView)item.findViewById(R.id.time)).setText(line.startTime + "-" + line.endTime);

            // onClick dispatches on this id and casts the tag to BusLine.
            item.setId(1);
            item.setTag(line);
            item.setOnClickListener(this);

            this.busList.addView(item);

        }

        this.busListTitle.setVisibility(View.VISIBLE);
        this.busList.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the dialog once, with the searching title and a PopupDismissClickListener on its
     * negative button. Any exception thrown by show is caught and dropped.
     */
    private void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new CustomerProgressDialog(this.context);
            this.progressDialog.setTitle(R.string.searching);
            this.progressDialog.getNegativeButton().setOnClickListener(
                    new PopupDismissClickListener(this));
        }

        try {
            this.progressDialog.show();
        }
        catch (Exception e) {
        }
    }

    /**
     * If no dialog exists yet, creates one, wiring a PopupCloseClickListener to the negative
     * button, then dismisses it. Any exception from dismiss is caught and dropped.
     */
    public void hideProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new CustomerProgressDialog(this.context);
            this.progressDialog.setTitle(R.string.searching);
            this.progressDialog.getNegativeButton().setOnClickListener(
                    new PopupCloseClickListener(this));
        }

        try {
            this.progressDialog.dismiss();
        }
        catch (Exception e) {
        }
    }
}
