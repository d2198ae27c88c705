/*
 * Runs the private-traffic page: a header row with home and office addresses sits above a list of
 * saved routes, and each route is a PrivateTrafficState held in the static routeItems list. Server
 * callbacks for loading, adding, modifying and deleting routes mostly post numbered messages to
 * handler. handleMessageImpl then changes routeItems and refreshes the adapter, the header and the
 * address labels. Route searches are tracked by sequence id in pendingRequests, so onResult can
 * attach found routes or a failure flag to the right state. Route snapshots come back through
 * onBitmapReady and are cached under a route key. Static fields outlive each page instance, so
 * dataLoaded picks between building the list from scratch and merging into it on a later visit.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.ElementBitmapListener;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.ui.RouteGroupMapElement;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.model.MapElement;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.worker.privatetraffic.RouteCallback;
import com.tencent.map.plugin.worker.privatetraffic.TrafficViewState;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the list page, the route-search callback, the server-operation callback, the per-item
 * action listener and the snapshot bitmap listener at once, so every asynchronous result for this
 * screen lands here.
 */
public class PrivateTrafficListPage extends TrafficViewState implements ElementBitmapListener, Listener, RouteCallback, PrivateTrafficListItem.RouteActionListener {

    /**
     * Scroll position that refreshList restores with setSelectionFromTop once data is loaded,
     * paired with savedFirstOffset; exitPrivateTraffic zeroes both so the next visit starts at the
     * top.
     */
    static int savedFirstPosition;
    static int savedFirstOffset;
    /**
     * Destination of the home route (type 1) and of the office route (type 2). refreshList derives
     * them from the first two list items, and initStateView can also set them from a picked POI;
     * refreshAddressLabels shows them in the header.
     */
    private static POI homePoi;
    private static POI officePoi;
    /**
     * Set by exitPrivateTraffic; on the next visit with loaded data, initStateView recomputes the
     * nearby flag of the first two items only while this is true, then clears it.
     */
    private static boolean needsRefresh = false;
    /**
     * Shared by every page instance and by the adapter, which receives this same list object. Home
     * and office routes are kept at the front, at index 0 and 1, by the insertion rules of message
     * 1009.
     */
    static List routeItems = new ArrayList();
    private Dialog progressDialog;
    private View toLayout;
    private View fromLayout;
    private TextView endNameView;
    private TextView startNameView;
    private TextView endView;
    private TextView startView;
    private View headerView;
    private ImageView defaultImage;
    private Button backButton;
    private Button settingButton;
    /**
     * False until the first successful onRouteListLoaded. That first load builds the list through
     * message 1008, and every later load merges through message 1010. It stays true after exit, so
     * later visits take the merge path.
     */
    private static boolean dataLoaded = false;
    private RouteListAdapter adapter;
    ListView routeListView;
    /**
     * A route delivered by a push intent. It is searched like a list item but never added to
     * routeItems, and onResult shows its result on the map.
     */
    PrivateTrafficState pendingRoute;

    /**
     * Maps the sequence id returned by searchRoutes to the state that asked for it. onResult
     * compares by equals against the entry for its id, and entries are removed once handled.
     */
    private SparseArray pendingRequests = new SparseArray();

    /**
     * True from the start of the first load until onRouteListLoaded arrives.
     */
    boolean loading = false;

    /**
     * Turns on private-traffic mode in PluginUtil; exitPrivateTraffic is what turns it off again.
     */
    public PrivateTrafficListPage(MapActivity activity, PluginViewStateManager manager) {
        super(activity, manager);
        PluginUtil.setIsPrivateTraffic(true);
    }

    @Override
    public void onClick(final View view) {
        // Back leaves the page, the setting button switches the state manager to state 258, and
        // the from and to header rows open the common-address setting activity with 1 and 0
        // respectively; any other view is ignored.
        if (view == backButton) {
            exitPrivateTraffic();
        } else {
            if (view == settingButton) {
                this.getStateManager().changeState(258, null);
            } else {
                if (view == fromLayout) {
                    PluginUtil.startCommonAddrSettingActivity(mapActivity,
                            1, null);
                } else {
                    if (view == toLayout) {
                        PluginUtil.startCommonAddrSettingActivity(
                                mapActivity, 0, null);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onBackKey() {
        exitPrivateTraffic();
    }

    /**
     * The order matters: the mode flag and scroll position are reset, needsRefresh is set for the
     * next visit, snapshotting is paused and the map snapshot stopped, item state is cleared, and
     * only then does the manager go back to the map.
     */
    final void exitPrivateTraffic() {
        PluginUtil.setIsPrivateTraffic(false);
        savedFirstPosition = 0;
        savedFirstOffset = 0;
        needsRefresh = true;
        // Pausing makes onBitmapReady drop any snapshot still in flight instead of posting it to a
        // page that is leaving.
        RouteSnapshotManager.getInstance(mapActivity).setPaused(true);
        RouteSnapshotManager.getInstance(mapActivity).setSnapshotting(false);
        mapActivity.mapView.getMap().stopSnapshot();
        int i = 0;
        while (i < routeItems.size()) {
            if (((PrivateTrafficState) routeItems.get(i)).editing) {
                ((PrivateTrafficState) routeItems.get(i)).editing = false;
            }
            ((PrivateTrafficState) routeItems.get(i)).routes = null;
            i++;
        }
        getStateManager().back2Map();
    }

    @Override
    public View initView() {
        // Inflates the title bar and the header from plugin resources; the header holds the from
        // (home) and to (office) rows, the default image and a shadow strip.
        View outerView = PluginRes.getIns().getInflater(8, R.layout.privatetraffic_list);
        View titleView = outerView.findViewById(R.id.privatetraffic_list_title);
        backButton = (Button) titleView.findViewById(R.id.plugin_btn_back);
        backButton.setOnClickListener(this);
        backButton.setText(PluginRes.getIns().getString(8, R.string.privatetraffic_back_me));
        settingButton = (Button) titleView.findViewById(R.id.plugin_info);
        settingButton.setOnClickListener(this);
        settingButton.setText(PluginRes.getIns().getString(8, R.string.privatetraffic_setting_title));
        TextView title = (TextView) titleView.findViewById(R.id.plugin_title);
        title.setText(PluginRes.getIns().getString(8, R.string.privatetraffic_list_title));
        View headerView = PluginRes.getIns().getInflater(8, R.layout.privatetraffic_list_route_body);
        ImageView shadow = (ImageView) headerView.findViewById(R.id.privatetraffic_shadow);
        // The shadow loses its drawable and is sized to the plugin's top/bottom padding, full
        // width, so it only acts as spacing above the rows.
        shadow.setBackgroundDrawable(null);
        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PluginRes.getIns().getDimensionPixelSize(8, R.dimen.plugin_all_padding_Top_Bottom));
        shadow.setLayoutParams(shadowParams);
        fromLayout = headerView.findViewById(R.id.from_layout);
        fromLayout.setBackgroundResource(R.drawable.privatetraffic_normal_selector);
        fromLayout.setOnClickListener(this);
        toLayout = headerView.findViewById(R.id.to_layout);
        toLayout.setBackgroundResource(R.drawable.privatetraffic_normal_selector);
        toLayout.setOnClickListener(this);
        startNameView = (TextView) headerView.findViewById(R.id.privatetraffic_start_name);
        endNameView = (TextView) headerView.findViewById(R.id.privatetraffic_end_name);
        startView = (TextView) headerView.findViewById(R.id.privatetraffic_start);
        endView = (TextView) headerView.findViewById(R.id.privatetraffic_end);
        defaultImage = (ImageView) headerView.findViewById(R.id.privatetraffic_default);
        this.headerView = headerView;
        routeListView = (ListView) outerView.findViewById(R.id.privatetraffic_list);
        // The adapter is given routeItems itself, not a copy, so changes made in handleMessageImpl
        // show after notifyDataSetChanged. Its constructor also registers this page as the
        // snapshot bitmap listener.
        adapter = new RouteListAdapter(mapActivity, R.layout.privatetraffic_listitem, routeItems, this, this, this);
        // The header is added only when the list has none, so calling initView again never stacks
        // a second header.
        if (routeListView.getHeaderViewsCount() == 0) {
            routeListView.addHeaderView(this.headerView);
        }
        routeListView.setAdapter(adapter);
        routeListView.setOnScrollListener(new ListScrollListener(this));
        return outerView;
    }

    @Override
    public void initStateView(final Intent actionIntent) {
        // Resumes snapshotting that exitPrivateTraffic or a shown push route paused.
        RouteSnapshotManager.getInstance(mapActivity).setPaused(false);
        int index;
        // On a first visit the progress dialog covers the load and the result is built through
        // message 1008. On later visits the list is also reloaded and merged through message 1010,
        // but stale items are searched again at once instead of waiting for the reload.
        if (!dataLoaded) {
            loading = true;
            showProgress();
            this.getStateManager().getRouteList(this);
        } else {
            this.getStateManager().getRouteList(this);
            if (routeItems != null && routeItems.size() > 0) {
                for (index = 0; index < routeItems.size(); index++) {
                    // The branch is taken for any item with no cached routes, and always for items
                    // 0 and 1. A non-home/office item at index 0 or 1 is therefore searched even
                    // with cached routes, while a home or office route there may skip the search
                    // through the continue statements below.
                    if (((PrivateTrafficState) routeItems.get(index)).routes == null || index == 0 ||
                            index == 1) {
                        // Only home (type 1) and office (type 2) routes start from the current
                        // location, so only they are compared against it. For example, index 0
                        // being a home route with cached routes and an unchanged location hits
                        // continue and keeps its routes.
                        if (index == 0 || index == 1) {
                            if (((PrivateTrafficState) routeItems.get(index)).routeInfo.getUiRouteType() ==
                                    1 || ((PrivateTrafficState) routeItems.get(index)).routeInfo.getUiRouteType() ==
                                    2) {
                                if (this.getStateManager().getPoi() != null) {
                                    POI is = PluginUtil.convertPOI(this.getStateManager().getPoi());
                                    // If the current location differs from the stored start, the
                                    // start is replaced and the cached routes are dropped, so the
                                    // route is searched again. A nearby route takes the new start
                                    // but is skipped.
                                    if (((PrivateTrafficState) routeItems.get(index)).routeInfo.getStFromPoi().fLatitude != is.fLatitude ||
                                            ((PrivateTrafficState) routeItems.get(index)).routeInfo.getStFromPoi().fLongitude != is.fLongitude) {
                                        ((PrivateTrafficState) routeItems.get(index)).routeInfo.setStFromPoi(is);
                                        // Nearby is only recomputed after an exit, so a start that
                                        // has moved during one visit does not change the flag
                                        // until the page has been left and reopened.
                                        if (needsRefresh) {
                                            updateNearbyFlag((PrivateTrafficState) routeItems.get(index));
                                        }
                                        if (((PrivateTrafficState) routeItems.get(index)).nearby) {
                                            continue;
                                        }
                                        ((PrivateTrafficState) routeItems.get(index)).routes = null;
                                    } else {
                                        // The location is unchanged here, so cached routes are
                                        // kept, and only an item without routes falls through to a
                                        // new search.
                                        if (needsRefresh) {
                                            updateNearbyFlag((PrivateTrafficState) routeItems.get(index));
                                        }
                                        if (((PrivateTrafficState) routeItems.get(index)).routes != null)
                                            continue;
                                    }

                                } else {
                                    // With no current location the stored start is kept; the item
                                    // is searched only if it has no routes yet.
                                    if (needsRefresh) {
                                        this.updateNearbyFlag((PrivateTrafficState) routeItems.get(index));
                                    }
                                    if ((((PrivateTrafficState) routeItems.get(index)).routes) != null) {
                                        continue;
                                    }
                                }
                            }
                        }
                        ((PrivateTrafficState) routeItems.get(index)).searchFailed = false;
                        requestRouteSearch((PrivateTrafficState) routeItems.get(index));
                    }
                }
                // needsRefresh is cleared only on this path, which needs loaded data and a
                // non-empty list, so an empty list keeps it set for a later visit.
                needsRefresh = false;
                // Message 1001 rebinds routeItems to the adapter and redraws the rows with the
                // cleared flags.
                handler.sendEmptyMessage(1001);
            }
        }
        refreshList();
        // A pushed route is wrapped in a detached state and searched at once. The progress dialog
        // stays up until onResult shows the route on the map or handles the failure.
        if (actionIntent.hasExtra("push_routeinfo")) {
            showProgress();
            PluginUtil.accumulateUserData("per_p_p_o");
            pendingRoute = new PrivateTrafficState();
            pendingRoute.routeInfo = (RouteInfo) actionIntent.getSerializableExtra("push_routeinfo");
            requestRouteSearch(pendingRoute);
        }
        // Posting 1009 instead of inserting directly lets the handler skip a route whose id is
        // already in the list.
        if (actionIntent.hasExtra("add_routeinfo")) {
            RouteInfo info = (RouteInfo) actionIntent.getSerializableExtra("add_routeinfo");
            if (info != null) {
                Message message = handler.obtainMessage(1009);
                message.obj = info;
                handler.sendMessage(message);
            }
        }
        // A picked POI means the user chose an address. With a route id, that route's start or end
        // is changed in place. Without one, the header's home or office address is set.
        if (actionIntent.hasExtra("POI") && actionIntent.hasExtra("location_input_type")) {
            String routeId = null;
            if (actionIntent.hasExtra("ACTION_FROM_PLUGIN_LIST")) {
                routeId = actionIntent.getStringExtra("ACTION_FROM_PLUGIN_LIST");
            }
            POI pickedPoi = (POI) actionIntent.getSerializableExtra("POI");
            // When the extra is missing, type 2 is used: the destination for a list route, or the
            // office address in the header.
            int type = 2;
            if (routeId != null) {
                type = actionIntent.getIntExtra("location_input_type", 2);

                for (index = 0; index < routeItems.size(); index++) {
                    if (routeId.equalsIgnoreCase(((PrivateTrafficState) routeItems.get(index)).routeInfo.getStrRouteId())) {
                        // The old point is saved in endPoi or startPoi before it is replaced, so
                        // that message 1006 can restore it if the server rejects the change.
                        if (type == 2) {
                            ((PrivateTrafficState) routeItems.get(index)).endPoi = ((PrivateTrafficState) routeItems.get(index)).routeInfo.getStToPoi();
                            ((PrivateTrafficState) routeItems.get(index)).routeInfo.setStToPoi(pickedPoi);
                            break;
                        } else {
                            ((PrivateTrafficState) routeItems.get(index)).startPoi = ((PrivateTrafficState) routeItems.get(index)).routeInfo.getStFromPoi();
                            ((PrivateTrafficState) routeItems.get(index)).routeInfo.setStFromPoi(pickedPoi);
                            break;
                        }
                    }
                }
                handler.sendEmptyMessage(1001);
            } else {
                type = actionIntent.getIntExtra("location_input_type", 2);
                if (type == 2) {
                    // A pick counts as the same place when latitude, longitude and address
                    // (ignoring case) all equal the home entry. For example, choosing the home
                    // address as the office clears officePoi and shows the duplicate toast instead
                    // of storing it.
                    if (homePoi != null && (homePoi == null || (pickedPoi.fLatitude == homePoi.fLatitude &&
                            pickedPoi.fLongitude == homePoi.fLongitude && pickedPoi.sAddr.equalsIgnoreCase(homePoi.sAddr)))) {
                        officePoi = null;
                        getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_add_same));
                    } else {
                        officePoi = pickedPoi;
                    }
                } else if (officePoi != null && (officePoi == null || (pickedPoi.fLatitude == officePoi.fLatitude &&
                        pickedPoi.fLongitude == officePoi.fLongitude && pickedPoi.sAddr.equalsIgnoreCase(officePoi.sAddr)))) {
                    homePoi = null;
                    getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_add_same));
                } else {
                    homePoi = pickedPoi;
                }
            }
        }
        refreshAddressLabels();
    }

    @Override
    public void offStateView() {
        // The keyboard is hidden only when an input method manager exists and some view has focus,
        // since the focus supplies the window token; flag 2 is passed to hideSoftInputFromWindow.
        if (getStateManager().getImm() != null && mapActivity.getCurrentFocus() != null) {
            getStateManager().getImm().hideSoftInputFromWindow(mapActivity.getCurrentFocus().getWindowToken(),
                    2);
        }
    }

    /**
     * Works out from the first two items whether the header is shown, whether the default image is
     * visible, and which destinations homePoi and officePoi hold. The home and office routes are
     * expected at index 0 and 1.
     */
    private void refreshList() {
        // Locks the shared static list while it is read, so the size checks and index reads see
        // one consistent list.
        synchronized (routeItems) {
            if (routeItems != null) {
                if (routeItems.size() > 1) {
                    // A first item of type 0 means there is no home or office route at the front,
                    // so the header is shown for setting them and both header addresses are
                    // cleared.
                    if (((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() == 0) {
                        defaultImage.setVisibility(View.GONE);
                        if (routeListView.getHeaderViewsCount() == 0) {
                            // The adapter is detached and reattached around addHeaderView so the
                            // header is added as if before setAdapter, the order older ListView
                            // releases require.
                            routeListView.setAdapter(null);
                            routeListView.addHeaderView(headerView);
                            routeListView.setAdapter(adapter);
                        }
                        homePoi = null;
                        officePoi = null;
                    } else if (((PrivateTrafficState) routeItems.get(1)).routeInfo.getUiRouteType() == 2
                            || ((PrivateTrafficState) routeItems.get(1)).routeInfo.getUiRouteType() == 1) {
                        // With both home and office routes at the front, the header is removed
                        // unless the list holds exactly those two and both are nearby. For
                        // example, three items with home and office first gives no header, while
                        // two nearby items keep it.
                        if (routeItems.size() != 2 || !((PrivateTrafficState) routeItems.get(1)).nearby
                                || !((PrivateTrafficState) routeItems.get(0)).nearby) {
                            defaultImage.setVisibility(View.VISIBLE);
                            routeListView.removeHeaderView(headerView);
                            routeListView.setAdapter(adapter);
                        } else {
                            defaultImage.setVisibility(View.VISIBLE);
                            if (routeListView.getHeaderViewsCount() == 0) {
                                routeListView.setAdapter(null);
                                routeListView.addHeaderView(headerView);
                                routeListView.setAdapter(adapter);
                            }
                        }
                        // If item 1 is the office route, item 0 is home; otherwise item 1 is home
                        // and item 0 is office.
                        if (((PrivateTrafficState) routeItems.get(1)).routeInfo.getUiRouteType() == 2) {
                            homePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                            officePoi = ((PrivateTrafficState) routeItems.get(1)).routeInfo.getStToPoi();
                        } else {
                            homePoi = ((PrivateTrafficState) routeItems.get(1)).routeInfo.getStToPoi();
                            officePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                        }
                    } else {
                        defaultImage.setVisibility(View.GONE);
                        if (routeListView.getHeaderViewsCount() == 0) {
                            routeListView.setAdapter(null);
                            routeListView.addHeaderView(headerView);
                            routeListView.setAdapter(adapter);
                        }
                        // Only one of home or office is at the front, so the header stays and the
                        // missing address stays null, which makes refreshAddressLabels show its
                        // setting hint.
                        if (((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() == 1) {
                            homePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                            officePoi = null;
                        } else if (((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() == 2) {
                            defaultImage.setVisibility(View.GONE);
                            homePoi = null;
                            officePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                        }
                    }
                } else if (routeItems.size() == 1) {
                    // With a single item the default image shows only when that item is nearby;
                    // the header is always kept.
                    if (((PrivateTrafficState) routeItems.get(0)).nearby) {
                        defaultImage.setVisibility(View.VISIBLE);
                    } else {
                        defaultImage.setVisibility(View.GONE);
                    }
                    if (routeListView.getHeaderViewsCount() == 0) {
                        routeListView.setAdapter(null);
                        routeListView.addHeaderView(headerView);
                        routeListView.setAdapter(adapter);
                    }
                    if (((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() == 1) {
                        homePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                        officePoi = null;
                    } else if (((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() == 2) {
                        homePoi = null;
                        officePoi = ((PrivateTrafficState) routeItems.get(0)).routeInfo.getStToPoi();
                    } else {
                        homePoi = null;
                        officePoi = null;
                    }
                } else {
                    // An empty list shows the default image and the header with both addresses
                    // cleared.
                    defaultImage.setVisibility(View.VISIBLE);
                    if (routeListView.getHeaderViewsCount() == 0) {
                        routeListView.setAdapter(null);
                        routeListView.addHeaderView(headerView);
                        routeListView.setAdapter(adapter);
                    }
                    homePoi = null;
                    officePoi = null;
                }
                // Scroll is restored only after the first load, so a list that is still empty
                // never jumps to a stale position.
                if (dataLoaded && routeItems != null && routeItems.size() > 0) {
                    routeListView.setSelectionFromTop(savedFirstPosition, savedFirstOffset);
                }
            }
        }
    }

    /**
     * A null address shows the setting hint in the name view, with extra drawable padding. A set
     * address shows its name in the address view and clears the hint, so only one of the two views
     * has text.
     */
    private void refreshAddressLabels() {
        if (homePoi == null) {
            startView.setText(null);
            startNameView.setText(PluginRes.getIns().getString(8, R.string.privatetraffic_list_setting_home));
            startNameView.setCompoundDrawablePadding(PluginRes.getIns().getDimensionPixelSize(8, R.dimen.plugin_all_section_margin));
        } else {
            startView.setText(homePoi.sName);
            startNameView.setText(null);
            startNameView.setCompoundDrawablePadding(0);
        }
        if (officePoi == null) {
            endView.setText(null);
            endNameView.setText(PluginRes.getIns().getString(8, R.string.privatetraffic_list_setting_office));
            endNameView.setCompoundDrawablePadding(PluginRes.getIns().getDimensionPixelSize(8, R.dimen.plugin_all_section_margin));
        } else {
            endView.setText(officePoi.sName);
            endNameView.setText(null);
            endNameView.setCompoundDrawablePadding(0);
        }
        // Rows are redrawn too, because routeItems may have changed along with the addresses.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Marks a home or office route as nearby when its start lies within the configured distance of its destination.
    private void updateNearbyFlag(PrivateTrafficState state) {
        // A radius of zero or less turns the check off for that type. The distance from start to
        // destination goes into results[0] and must be strictly below the radius. For example, a
        // home radius of 500 and a distance of 320 gives nearby true, while exactly 500 gives
        // false.
        if (state.routeInfo.getUiRouteType() == 1 && getStateManager().getHomeRadius() > 0) {
            float[] results = new float[1];
            getStateManager().computeDistance(state.routeInfo.getStFromPoi().fLatitude, state.routeInfo.getStFromPoi().fLongitude,
                    state.routeInfo.getStToPoi().fLatitude, state.routeInfo.getStToPoi().fLongitude, results);
            state.nearby = results[0] < getStateManager().getHomeRadius();
        } else if (state.routeInfo.getUiRouteType() == 2 && getStateManager().getCompanyRadius() > 0) {
            float[] results = new float[1];
            getStateManager().computeDistance(state.routeInfo.getStFromPoi().fLatitude, state.routeInfo.getStFromPoi().fLongitude,
                    state.routeInfo.getStToPoi().fLatitude, state.routeInfo.getStToPoi().fLongitude, results);
            state.nearby = results[0] < getStateManager().getCompanyRadius();
        } else {
            state.nearby = false;
        }

    }

    private void showProgress() {
        // The dialog is created once with a button listener and a cancel listener, and later calls
        // only show it again when it is not already showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                progressDialog = PluginUtil.showProcessBar(mapActivity,
                        PluginRes.getIns().getString(8, R.string.privatetraffic_push_loading),
                        new ButtonClickListener(this));
                progressDialog.setOnCancelListener(new DialogCancelListener(this));
            }
        }
    }

    /**
     * Dismisses through PluginUtil's progress bar instead of progressDialog directly, matching how
     * showProcessBar created it.
     */
    final void dismissProgress() {
        PluginUtil.dismissProcessBar();
    }

    private void showAlert(String message) {
        // The alert uses the app name as its title and a no-op worker callback, so closing it
        // triggers nothing further.
        getStateManager().getPrivateTrafficState().showAlert(PluginRes.getIns().getString(8, R.string.privatetraffic_app_name), message,
                new NoOpWorkerCallBack(this));
    }

    private void saveSearchHistory(RouteSearchResult result) {
        // Only the first route of a non-empty result is used; its start and end are each added to
        // search history with type 2.
        if (result != null && result.routes != null && result.routes.size() != 0) {
            Route route = (Route) result.routes.get(0);
            Poi start = route.from;
            SearchHistory.getInstance(mapActivity).add(start, 2);
            Poi end = route.to;
            SearchHistory.getInstance(mapActivity).add(end, 2);
        }
    }

    /**
     * Requests with a null state or null routeInfo are ignored. The sequence id returned by
     * searchRoutes is mapped to the state, so onResult can find the state again.
     */
    public void requestRouteSearch(PrivateTrafficState init) {
        if (init != null) {
            if (init.routeInfo != null) {
                // If one state is requested twice, both sequence ids map to it, and each result is
                // applied to it when it arrives.
                int sequenceId = getStateManager().searchRoutes(this, init.routeInfo.getStFromPoi(), init.routeInfo.getStToPoi());
                pendingRequests.put(sequenceId, init);
            }
        }
    }

    @Override
    public void onResult(int sequenceId, int errorCode, Object data) {
        // Success needs error code 0 and at least one route; anything else goes down the failure
        // path below.
        RouteSearchResult result = (RouteSearchResult) data;
        if (errorCode == 0 && result != null && result.routes != null && result.routes.size() > 0) {
            // The pushed route is matched by equals against the state stored for this id. A
            // missing entry gives null, which never equals pendingRoute, so list results never
            // take this branch.
            if (pendingRoute != null && pendingRoute.equals(pendingRequests.get(sequenceId))) {
                // Snapshotting is paused and stopped before showRoute hands the routes to the map,
                // so list snapshots do not run while the pushed route is shown.
                RouteSnapshotManager.getInstance(mapActivity).setPaused(true);
                RouteSnapshotManager.getInstance(mapActivity).setSnapshotting(false);
                mapActivity.mapView.getMap().stopSnapshot();
                PluginUtil.showRoute(mapActivity, result.routes);
                dismissProgress();
                pendingRoute = null;
                pendingRequests.remove(sequenceId);
            } else {
                if (routeItems != null && routeItems.size() > 0) {
                    int i = 0;
                    while (i < routeItems.size()) {
                        // The loop finds the list item stored for this id and gives it the found
                        // routes; a result whose item was removed in the meantime is simply not
                        // stored.
                        if ((routeItems.get(i)) == null || !((PrivateTrafficState) routeItems.get(i)).equals(pendingRequests.get(sequenceId))) {
                            i++;
                        } else {
                            ((PrivateTrafficState) routeItems.get(i)).routes = result.routes;
                            break;
                        }
                    }
                    pendingRequests.remove(sequenceId);
                }
                // Search history is saved for every successful list search, even when no item
                // matched.
                saveSearchHistory(result);
                handler.sendEmptyMessage(1001);
            }
        } else {
            // A failed pushed route only closes the progress dialog and is forgotten; nothing is
            // shown on the map.
            if (pendingRoute != null && pendingRoute.equals(pendingRequests.get(sequenceId))) {
                dismissProgress();
                pendingRoute = null;
                pendingRequests.remove(sequenceId);
            }
            if (routeItems != null && routeItems.size() > 0) {
                int i = 0;
                while (i < routeItems.size()) {

                    // The matching item is flagged searchFailed so its row can show the failure;
                    // initStateView and message 1005 clear the flag before searching again.
                    if (((PrivateTrafficState) routeItems.get(i)) == null || !((PrivateTrafficState) routeItems.get(i)).equals(pendingRequests.get(sequenceId))) {
                        i++;
                    } else {
                        ((PrivateTrafficState) routeItems.get(i)).searchFailed = true;
                        break;
                    }
                }

                pendingRequests.remove(sequenceId);
            }
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onEditStarted(String routeId) {

        // Marks the route as waiting for its edit to take effect; onEditToggled later sets the
        // final edit state and clears this mark.
        if (routeItems != null && routeItems.size() > 0) {
            int i = 0;
            while (i < routeItems.size()) {
                if (routeItems.get(i) != null && ((PrivateTrafficState) routeItems.get(i)).routeInfo != null
                        && ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(routeId)) {
                    ((PrivateTrafficState) routeItems.get(i)).editPending = true;
                    break;
                }
                i++;

            }

            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onEditToggled(String routeId, boolean edit) {
        // Sets the item's edit state to the given value and ends the pending mark set by
        // onEditStarted; ids are compared ignoring case.
        if (routeItems != null && routeItems.size() > 0) {
            int i = 0;

            while (i < routeItems.size()) {
                if (routeItems.get(i) != null && ((PrivateTrafficState) routeItems.get(i)).routeInfo != null
                        && ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(routeId)) {
                    ((PrivateTrafficState) routeItems.get(i)).editing = edit;
                    ((PrivateTrafficState) routeItems.get(i)).editPending = false;
                    break;
                }
                i++;
            }
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onDeleteStarted(String routeId) {
        // An empty or null id is ignored. Otherwise the matching row is flagged as deleting until
        // onRouteDeleted reports back.
        if (routeId != null && routeId.length() != 0) {
            if (routeItems != null && routeItems.size() > 0) {
                int i = 0;
                while (i < routeItems.size()) {
                    if (routeItems.get(i) != null && ((PrivateTrafficState) routeItems.get(i)).routeInfo != null
                            && ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(routeId)) {
                        ((PrivateTrafficState) routeItems.get(i)).deleting = true;
                        break;
                    }
                    i++;
                }
                handler.sendEmptyMessage(1001);
            }
        }
    }

    @Override
    public void onRouteDeleted(int errorCode, String routeId) {
        // The deleting flag is cleared whatever the error code, so a failed delete returns the row
        // to normal.
        if (routeId != null && routeId.length() > 0) {
            if (routeItems != null && routeItems.size() > 0) {
                int i = 0;
                while (i < routeItems.size()) {
                    if (routeItems.get(i) != null && ((PrivateTrafficState) routeItems.get(i)).routeInfo != null
                            && ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(routeId)) {
                        ((PrivateTrafficState) routeItems.get(i)).deleting = false;
                        break;
                    }
                    i++;
                }
                handler.sendEmptyMessage(1001);
            }
        }
        // Codes 0 and 6 both post 1004, which removes the route from the list; any other code
        // keeps the route and shows the delete network error toast.
        if (errorCode == 0) {
            Message message = handler.obtainMessage(1004);
            message.obj = routeId;
            handler.sendMessage(message);
        } else if (errorCode == 6) {
            Message message = handler.obtainMessage(1004);
            message.obj = routeId;
            handler.sendMessage(message);
        } else {
            getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_delnet));
        }
    }

    @Override
    public void onRouteModified(int errorCode, long type, RouteInfo info) {
        // Code 0 posts 1005 with the modify type in arg1, code 6 removes the route through 1004,
        // and any other code posts 1006 to restore the saved start or end and then reports by
        // type.
        if (errorCode == 0) {
            Message message = handler.obtainMessage(1005);
            // The long type is narrowed to int to fit arg1, and 1005 and 1006 compare it against
            // small values such as 1 and 2.
            message.arg1 = (int) type;
            message.obj = info;
            handler.sendMessage(message);

        } else if (errorCode == 6) {
            Message message = handler.obtainMessage(1004);

            message.obj = info.getStrRouteId();
            handler.sendMessage(message);

        } else {
            Message message = handler.obtainMessage(1006);
            message.arg1 = (int) type;
            message.obj = info;
            handler.sendMessage(message);
            // Types 3 and 4 show an alert with the setting-notify message, types 1 and 2 show the
            // modify network toast, and every other type shows the general network toast.
            if (type == 3 || type == 4) {
                showAlert(PluginRes.getIns().getString(8, R.string.privatetraffic_error_settingnotify));
            } else if (type == 1 || type == 2) {
                getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_modnet));
            } else if (type == -1) {
                getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_net));
            } else {
                getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_net));
            }
        }
    }

    @Override
    public void onRouteAdded(int errorCode, RouteInfo info) {
        // A successful add posts 1009 so the handler inserts the route in its place. Code 3 shows
        // the no-route-home alert, code 5 the maximum toast, and any other code the add network
        // toast.
        if (errorCode == 0) {
            Message message = handler.obtainMessage(1009);
            message.obj = info;
            handler.sendMessage(message);
        } else if (errorCode == 3) {
            showAlert(PluginRes.getIns().getString(8, R.string.privatetraffic_error_noroute_home));
        } else if (errorCode == 5) {
            getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_max));
        } else {
            getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_addnet));
        }
    }

    @Override
    public void onRouteListLoaded(int errorCode, ArrayList routeList) {
        loading = false;
        // While a pushed route is pending, the dialog is left for onResult to close, because it
        // still covers that search.
        if (pendingRoute == null) {
            dismissProgress();
        }
        if (errorCode == 0) {
            // The first successful load builds the list through 1008, but only when it is
            // non-empty. dataLoaded is set either way, so every later load goes through the 1010
            // merge.
            if (!dataLoaded) {
                if (routeList != null && routeList.size() > 0) {
                    Message message = handler.obtainMessage(1008);
                    message.obj = routeList;
                    handler.sendMessage(message);
                }
                dataLoaded = true;
            } else {
                // A later load always posts 1010, even with a null or empty list, and 1010 then
                // clears the whole list and both addresses.
                Message message = handler.obtainMessage(1010);
                message.obj = routeList;
                handler.sendMessage(message);
            }
        } else {
            // On a failed load the list is left as it was and only the network error toast is
            // shown.
            getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_net));
        }
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        int i;
        // Each message code changes routeItems on the handler's thread; every code, handled or
        // not, is then passed to the superclass handler.
        switch (msg.what) {
            case 1001:
                // Rebinds the shared list and redraws the rows, the usual follow-up after a state
                // flag changes.
                adapter.setItems(routeItems);
                adapter.notifyDataSetChanged();
                break;
            case 1004:
                // Looks up the route id ignoring case and turns a search that ran off the end into
                // -1, so a route already gone is not removed twice.
                i = 0;
                while (i < routeItems.size()) {
                    if (((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(
                            (String) msg.obj)) {

                        break;

                    }
                    i++;
                }
                if (i >= routeItems.size()) {
                    i = -1;
                }
                if (i != -1) {
                    // After removing the route, the header and addresses are recomputed, since the
                    // home or office route may have been the one removed.
                    routeItems.remove(i);
                    refreshList();
                    refreshAddressLabels();
                    adapter.setItems(routeItems);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1005:
                for (i = 0; i < routeItems.size(); i++) {
                    // The server's RouteInfo replaces the stored one, and home and office routes
                    // get the current location as their start again.
                    if (((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(((RouteInfo) msg.obj).getStrRouteId())) {
                        ((PrivateTrafficState) routeItems.get(i)).routeInfo = (RouteInfo) msg.obj;
                        if (this.getStateManager().getPoi() != null &&
                                (((PrivateTrafficState) routeItems.get(i)).routeInfo.getUiRouteType() ==
                                        1 || ((PrivateTrafficState) routeItems.get(i)).routeInfo.getUiRouteType() ==
                                        2)) {
                            ((PrivateTrafficState) routeItems.get(i)).routeInfo.setStFromPoi(PluginUtil.convertPOI(this.getStateManager().getPoi()));
                        }
                        // Modify types 1 and 2 change the route's endpoints, so cached routes, the
                        // failure flag and the rollback points are cleared, and the item is
                        // searched again unless it is nearby. Other types only replace the info.
                        if (msg.arg1 == 1 || msg.arg1 == 2) {
                            ((PrivateTrafficState) routeItems.get(i)).routes = null;
                            ((PrivateTrafficState) routeItems.get(i)).searchFailed = false;
                            ((PrivateTrafficState) routeItems.get(i)).startPoi = null;
                            ((PrivateTrafficState) routeItems.get(i)).endPoi = null;
                            // The cache key is the route id, start name and end name joined in
                            // that order, the same order message 1007 uses when it stores a
                            // snapshot.
                            getStateManager().getIconHelper().clearCacheBitmap(((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId() + ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStFromPoi().getSName() + ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStToPoi().getSName());
                            if (!((PrivateTrafficState) routeItems.get(i)).nearby) {
                                requestRouteSearch((PrivateTrafficState) routeItems.get(i));
                            }
                            refreshList();
                            refreshAddressLabels();
                        }
                        break;
                    }
                }
                adapter.setItems(routeItems);
                adapter.notifyDataSetChanged();
                break;
            case 1006:
                if (routeItems != null && routeItems.size() > 0) {
                    i = 0;
                    while (i < routeItems.size()) {
                        if (msg.obj != null && routeItems.get(i) != null && ((PrivateTrafficState) routeItems.get(i)).routeInfo != null &&
                                ((PrivateTrafficState) routeItems.get(i)).routeInfo.getStrRouteId().equalsIgnoreCase(((RouteInfo) msg.obj).getStrRouteId())) {
                            // The start or end saved before the failed change is put back and its
                            // saved copy cleared, so the row shows the route as it was before the
                            // edit.
                            if (((PrivateTrafficState) routeItems.get(i)).startPoi != null) {
                                ((PrivateTrafficState) routeItems.get(i)).routeInfo.setStFromPoi(((PrivateTrafficState) routeItems.get(i)).startPoi);
                                ((PrivateTrafficState) routeItems.get(i)).startPoi = null;
                            }
                            if (((PrivateTrafficState) routeItems.get(i)).endPoi != null) {
                                ((PrivateTrafficState) routeItems.get(i)).routeInfo.setStToPoi(((PrivateTrafficState) routeItems.get(i)).endPoi);
                                ((PrivateTrafficState) routeItems.get(i)).endPoi = null;
                            }
                            adapter.setItems(routeItems);
                            adapter.notifyDataSetChanged();
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                break;
            case 1007:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The snapshot is stored under route id + start name + end name; nothing is
                    // cached for a null bitmap.
                    String route_id = bundle.getString("STR_KEY_PIC_ROUTE_ID");
                    String fromPoi = bundle.getString("STR_KEY_PIC_ROUTE_FROM");
                    String toPoi = bundle.getString("STR_KEY_PIC_ROUTE_TO");
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        getStateManager().getIconHelper().putCacheBitmap(route_id + fromPoi + toPoi, bitmap);
                        adapter.notifyDataSetChanged();
                        // Resetting the snapshot manager after storing lets it go on to the next
                        // route's snapshot.
                        RouteSnapshotManager.getInstance(mapActivity).reset();
                    }

                }


                break;
            case 1008:
                // Builds the list from scratch, one state per server route, in server order.
                routeItems.clear();
                for (RouteInfo info : (ArrayList<RouteInfo>) msg.obj) {
                    if (this.getStateManager().getPoi() != null && (info.getUiRouteType() == 1 || info.getUiRouteType() == 2)) {
                        info.setStFromPoi(PluginUtil.convertPOI(this.getStateManager().getPoi()));
                    }
                    PrivateTrafficState state = new PrivateTrafficState();
                    state.routeInfo = info;
                    state.searchFailed = false;
                    // A start of latitude 0 and longitude 0 is treated as no known location: the
                    // item is marked failed and a location toast is shown instead of searching.
                    if (state.routeInfo.getStFromPoi().fLatitude == 0 && state.routeInfo.getStFromPoi().fLongitude == 0) {
                        state.searchFailed = true;
                        getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_location));
                    } else {
                        // A nearby route is not searched; only routes outside the radius get a
                        // request.
                        updateNearbyFlag(state);
                        if (!state.nearby) {
                            requestRouteSearch(state);
                        }
                    }
                    routeItems.add(state);
                }
                adapter.setItems(routeItems);
                adapter.notifyDataSetChanged();
                refreshList();
                refreshAddressLabels();
                break;
            case 1009:
                // Adds the route only if no item already has its id, ignoring case.
                Iterator it = routeItems.iterator();
                boolean isfound = false;

                while (it.hasNext()) {
                    if (((PrivateTrafficState) it.next()).routeInfo.getStrRouteId().equalsIgnoreCase(((RouteInfo) msg.obj).getStrRouteId())) {


                        isfound = true;
                        break;

                    }
                }

                if (!isfound) {
                    PrivateTrafficState state = new PrivateTrafficState();
                    state.searchFailed = false;
                    state.routeInfo = (RouteInfo) msg.obj;
                    // Home and office routes start from the current location when there is one,
                    // and go in at index 0.
                    if (state.routeInfo.getUiRouteType() == 1 || state.routeInfo.getUiRouteType() == 2) {
                        if (this.getStateManager().getPoi() != null && (state.routeInfo.getUiRouteType() == 1 || state.routeInfo.getUiRouteType() == 2)) {
                            state.routeInfo.setStFromPoi(PluginUtil.convertPOI(this.getStateManager().getPoi()));
                        }
                        routeItems.add(0, state);
                    } else if ((routeItems.size() > 0 && ((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() != 1 && ((PrivateTrafficState) routeItems.get(0)).routeInfo.getUiRouteType() != 2) ||
                            routeItems.size() == 0) {
                        routeItems.add(0, state);
                    } else if (routeItems.size() > 1 && (((PrivateTrafficState) routeItems.get(1)).routeInfo.getUiRouteType() == 2 ||
                            ((PrivateTrafficState) routeItems.get(1)).routeInfo.getUiRouteType() == 1)) {
                        routeItems.add(2, state);
                    } else {
                        routeItems.add(1, state);
                    }
                    adapter.setItems(routeItems);
                    adapter.notifyDataSetChanged();
                    refreshList();
                    refreshAddressLabels();
                    // The search starts only after the list and header are refreshed, so the new
                    // row appears before its result arrives.
                    if (state.routeInfo.getStFromPoi().fLatitude == 0 && state.routeInfo.getStFromPoi().fLongitude == 0) {
                        state.searchFailed = true;
                        getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_location));
                    } else if (!state.nearby) {
                        requestRouteSearch(state);
                    }
                }
                break;
            case 1010:

                List tempList = (List) msg.obj;

                // A null or empty server list goes to the branch that clears everything.
                if (tempList != null && (tempList == null || tempList.size() != 0)) {

                    int tempIndex;
                    // Forward pass matching by position. A same id at the same index updates a
                    // home or office route in place and leaves other routes unchanged. A different
                    // id, or an index past the local list, inserts a new state there.
                    for (tempIndex = 0; tempIndex < tempList.size(); ++tempIndex) {
                        if (routeItems.size() > tempIndex && ((RouteInfo) tempList.get(tempIndex)).getStrRouteId().equalsIgnoreCase(((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStrRouteId())) {
                            if (((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 1 || ((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 2) {
                                if (this.getStateManager().getPoi() != null && (((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 1 || ((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 2)) {
                                    ((RouteInfo) tempList.get(tempIndex)).setStFromPoi(PluginUtil.convertPOI(this.getStateManager().getPoi()));
                                }
                                // A changed destination (latitude, longitude or address) ends any
                                // edit and clears nearby, so the route is searched again instead
                                // of skipped.
                                if (((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo != null && tempList.get(tempIndex) != null &&
                                        (((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStToPoi().fLatitude != ((RouteInfo) tempList.get(tempIndex)).getStToPoi().fLatitude ||
                                        ((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStToPoi().fLongitude != ((RouteInfo) tempList.get(tempIndex)).getStToPoi().fLongitude ||
                                        !((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStToPoi().sAddr.equalsIgnoreCase(((RouteInfo) tempList.get(tempIndex)).getStToPoi().sAddr))) {
                                    ((PrivateTrafficState) routeItems.get(tempIndex)).editing = false;
                                    ((PrivateTrafficState) routeItems.get(tempIndex)).nearby = false;
                                }

                                ((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo = (RouteInfo) tempList.get(tempIndex);
                                ((PrivateTrafficState) routeItems.get(tempIndex)).routes = null;

                                if (((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStFromPoi().fLatitude == 0 &&
                                        ((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStFromPoi().fLongitude == 0) {
                                    ((PrivateTrafficState) routeItems.get(tempIndex)).searchFailed = true;
                                    getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_location));
                                } else if (!((PrivateTrafficState) routeItems.get(tempIndex)).nearby) {
                                    requestRouteSearch((PrivateTrafficState) routeItems.get(tempIndex));
                                }
                            } else {
                                continue;
                            }
                        } else {

                            if (((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 1 || ((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 2) {
                                if (this.getStateManager().getPoi() != null && (((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 1 || ((RouteInfo) tempList.get(tempIndex)).getUiRouteType() == 2)) {
                                    ((RouteInfo) tempList.get(tempIndex)).setStFromPoi(PluginUtil.convertPOI(this.getStateManager().getPoi()));
                                }
                            }
                            // The new state is inserted at the server's index, which pushes the
                            // local items that did not match one place further down.
                            PrivateTrafficState state = new PrivateTrafficState();
                            state.routeInfo = (RouteInfo) tempList.get(tempIndex);
                            routeItems.add(tempIndex, state);
                            if (state.routeInfo.getStFromPoi().fLatitude == 0 && state.routeInfo.getStFromPoi().fLongitude == 0) {
                                state.searchFailed = true;
                                getStateManager().showToast(PluginRes.getIns().getString(8, R.string.privatetraffic_error_location));
                            } else if (!state.nearby) {
                                requestRouteSearch(state);
                            }
                        }
                    }

                    // Backward pass: any item past the server list's length, or whose id differs
                    // from the server's at that index, is removed. Going backwards keeps the lower
                    // indexes valid. For example, local [H, A, B] and server [H, B] become [H, B,
                    // A, B] after the forward pass, then [H, B] here.
                    for (tempIndex = routeItems.size() - 1; tempIndex >= 0; --tempIndex) {
                        if (tempList.size() <= tempIndex || !((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getStrRouteId().equalsIgnoreCase(((RouteInfo) tempList.get(tempIndex)).getStrRouteId())) {
                            // Removing the home or office route also clears its address for the
                            // header.
                            if (((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getUiRouteType() == 1) {
                                homePoi = null;
                            } else if (((PrivateTrafficState) routeItems.get(tempIndex)).routeInfo.getUiRouteType() == 2) {
                                officePoi = null;
                            }
                            routeItems.remove(tempIndex);
                        }
                    }
                } else {
                    routeItems.clear();
                    homePoi = null;
                    officePoi = null;
                }

                refreshList();
                refreshAddressLabels();
                adapter.setItems(routeItems);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return super.handleMessageImpl(msg);
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap, MapElement mapElement) {

        // While paused, an arriving snapshot is dropped and the manager reset, so no stale bitmap
        // reaches the cache after the page is left.
        if (RouteSnapshotManager.getInstance(mapActivity).isPaused()) {
            RouteSnapshotManager.getInstance(mapActivity).reset();
            return;
        }

        RouteGroupMapElement element = (RouteGroupMapElement) mapElement;

        if (element.getRoutes().size() == 0) {
            return;
        }

        // The group is identified by its first route's id. removeRouteGroup gives the key it was
        // tracked under, and a null key means it is not tracked, so nothing is posted.
        String route_id = ((Route) element.getRoutes().get(0)).getRouteId();
        String key = RouteSnapshotManager.getInstance(mapActivity).removeRouteGroup(route_id);
        if (key != null) {
            // The bitmap and the route names travel in a 1007 message, so the cache and adapter
            // are changed inside handleMessageImpl and not in this callback.
            Message message = handler.obtainMessage(1007, bitmap);
            Bundle bundle = new Bundle();
            bundle.putString("STR_KEY_PIC_ROUTE_ID", key);
            bundle.putString("STR_KEY_PIC_ROUTE_FROM", ((Route) element.getRoutes().get(0)).from.name);
            bundle.putString("STR_KEY_PIC_ROUTE_TO", ((Route) element.getRoutes().get(0)).to.name);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * getCount and getItem read the list passed in, or the one given by setItems, not
     * ArrayAdapter's own storage, so the page controls what is shown by passing routeItems.
     */
    public class RouteListAdapter extends ArrayAdapter {

        private Context context;

        private List items;

        private RouteCallback callback;

        private PrivateTrafficListItem.RouteActionListener itemListener;

        private File picDir = null;

        public RouteListAdapter(Context context, int textViewResourceId,
                                List items, RouteCallback callback,
                                ElementBitmapListener bitmapListener,
                                PrivateTrafficListItem.RouteActionListener itemListener) {
            super(context, textViewResourceId, items);
            setContext(context);
            this.items = items;
            this.callback = callback;
            this.itemListener = itemListener;
            // Registers the listener with the snapshot manager, so snapshots of the adapter's rows
            // are delivered to onBitmapReady.
            RouteSnapshotManager.getInstance(context).setEngine(bitmapListener);
            // picDir points to PrivateTraffic/pic under the plugin data directory only when that
            // directory exists; otherwise rows are given null.
            File dataDir = PluginUtil.getDataDir();
            if (dataDir != null && dataDir.exists()) {
                picDir = new File(dataDir, "PrivateTraffic/pic");
            }
        }

        /**
         * getContext is overridden to return the stored context, so the rows are built with the
         * same context the page passed in.
         */
        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext(){
             return context;
         }

        /**
         * Only swaps the list reference; callers follow it with notifyDataSetChanged to redraw.
         */
        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Recycled row views keep their PrivateTrafficListItem in the view's tag, so the item
            // is created once per view and rebound to the state at this position on each call.
            View v = convertView;
            if (convertView == null) {
                v = PluginRes.getIns().getInflater(8,
                        R.layout.privatetraffic_listitem);
            }
            PrivateTrafficListItem item = (PrivateTrafficListItem) v.getTag();
            if (item == null) {
                item = new PrivateTrafficListItem(this.context,
                        PrivateTrafficListPage.this.getStateManager(), callback, itemListener, picDir, v);
                v.setTag(item);
            }
            // The row is bound to the PrivateTrafficState at this position and redrawn from its
            // current flags and routes.
            item.setPrivateTrafficInfo((PrivateTrafficState) getItem(position));
            item.refresh();
            return v;
        }
    }

}
