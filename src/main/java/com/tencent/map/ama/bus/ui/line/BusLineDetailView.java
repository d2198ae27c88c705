/*
 * Shows the stops of one bus line as a vertical list of rows and lets the user jump the map to a
 * stop. showLine looks up the line's detail in BusLineCache. It first works out which stop lies
 * near the latest location, then builds one row per stop through an ItemAdapter. That adapter's
 * row factory reads nearestIndex and adapter back from this view. Each row is tagged with its
 * index, and onClick uses that tag to record a usage event, center the map on the stop with a tip
 * bubble, and close the detail view.
 */
package com.tencent.map.ama.bus.ui.line;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.TencentMap;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver.LocationResult;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class BusLineDetailView implements OnClickListener, CardContent {
    /**
     * Left package-visible because BusLineStopViewFactory inflates rows with it.
     */
    Context context;
    private View rootView;
    private LinearLayout container;
    private BusLine busLine;
    /**
     * Created lazily by getAdapter; BusLineStopViewFactory reads its count through this field to
     * pick the last-stop badge, so it must be set before any row is built.
     */
    ItemAdapter adapter;
    /**
     * Index of the stop to mark as near the user, or -1 when there is none; each row reads it when
     * it is built.
     */
    int nearestIndex = -1;

    @Override
    public boolean isDataChanged(int type, Object obj) {
        // acceptLine always returns true, so every incoming line is reported as changed; obj must
        // be a BusLine or the cast throws.
        return acceptLine(type,(BusLine)obj);
    }

    @Override
    public void updateData(int type, Object obj) {
        showLine(type,(BusLine)obj);
    }

    public BusLineDetailView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.bus_line_detail_view, null);
        container = (LinearLayout) rootView.findViewById(R.id.container);
    }

    public void showLine(int type, BusLine busLine) {
        this.busLine = busLine;
        // Clears the previous line's rows so repeated calls do not stack them; if the cache has no
        // detail for this uid, the list stays empty.
        container.removeAllViews();
        BusLineDetail detail = BusLineCache.getInstance().getDetail(busLine.uid);
        if (detail != null) {
            fillStations(detail);
        }
    }
    
    @Override
    public View getView() {
        return rootView;
    }

    public boolean acceptLine(int type, BusLine busLine) {
        return true;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only stop rows carry an Integer tag; the tip bubble from showStationTip also sends its
        // clicks here but has no tag, so clicking it does nothing.
        if (tag != null) {
            Integer index = (Integer)tag;
            // A click on the row marked as nearest is recorded as a different event from a click
            // on any other row.
            if(nearestIndex == index.intValue()){
                UserActionStat.statSimpleEvent("map_bline_r_n_c");
            }else {
                UserActionStat.statSimpleEvent("map_bline_r_c");
            }
            BusLineDetail detail = BusLineCache.getInstance().getDetail(busLine.uid);
            // Re-reads the cache instead of keeping the list, and checks that the index is within
            // stops, so a list that changed since the rows were built cannot be indexed out of
            // range.
            if(detail != null && detail.stops != null && detail.stops.size() > index.intValue() && index.intValue() >= 0){
                showStationTip((BusPoi) detail.stops.get(index.intValue()));
            }
            // The detail view is closed whether or not a tip could be shown.
            MapActivity.closeDetailView(this.context);
        }
    }

    private void fillStations(BusLineDetail detail) {
        // Must run before the rows are built, since each row decides its hint visibility from
        // nearestIndex when it is created.
        updateNearestStation(detail);
        ItemAdapter adapter = getAdapter();
        adapter.setItems(detail.stops);
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            // No recycled view is passed, so the factory inflates each row fresh; the tag set next
            // is the index that onClick reads back.
            View child = adapter.getView(i, null, null);
            child.setTag(i);
            child.setOnClickListener(this);
            container.addView(child);
        }
    }

    private ItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter(new BusLineStopViewFactory(this));
        }
        return adapter;
    }

    // marks the stop nearest to the current location when it is close enough
    private void updateNearestStation(BusLineDetail detail) {
        // Cleared first, so a stop marked for an earlier line or location is dropped when no new
        // match is found.
        nearestIndex = -1;
        LocationResult location = LocationAPI.getInstance()
        .getLatestLocation();
        // Only these three status codes are taken as a usable fix; any other status leaves no stop
        // marked.
        if (location.status == 2
                || location.status == 0
                || location.status == 1) {

            // Degrees are scaled to integer millionths, truncating toward zero: a latitude of 39.9
            // becomes 39900000.
            GeoPoint loc = new GeoPoint((int) (location.latitude * 1e6),
                    (int) (location.longitude * 1e6));

            if (TencentMap.isValidPosition(loc) && detail != null){
                ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
                for(BusPoi stop:(ArrayList<BusPoi>) detail.stops){
                    points.add(stop.point);
                }
                // Stop positions are collected in stop order, so the returned index lines up with
                // the row indexes.
                int index = RouteDisplayUtil
                        .nearestPointIndex(points, 0, loc);
                // The nearest stop is kept only when distanceBetweenPoints gives under 2000; a -1
                // from the search or a farther stop leaves nearestIndex at -1.
                if (index != -1
                        && TransformUtil
                        .distanceBetweenPoints(
                                points
                                .get(index), loc) < 2e3) {
                    nearestIndex = index;
                }
            }
        }
    }
    
    private void showStationTip(BusPoi station){
        // The bubble reuses the route segment tip layout with its icon hidden, so it shows only
        // the stop name.
        View view = LayoutInflater.from(context).inflate(
                R.layout.route_segment_tips, null);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title))
        .setText(station.name);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
        GeoPoint tipsPoint = station.point;
        // Centers the map on the stop, then places the bubble at the same point.
        MapActivity.tencentMap.moveToCenter(tipsPoint);
        MapOverlay.getInstance().show(view, tipsPoint, 0, this);
    }

}
