/*
 * Lays out a car route's detail list in one container. The list holds a start row, then either one
 * row per segment layer or a single headerless row of the middle segments, then an end row, and,
 * when not collapsible, footer buttons. A valid bind clears the container first. A null route, a
 * null or empty segment list, or a type other than 1 leaves the current rows unchanged.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.map.ama.route.data.RouteExtra;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class CarRouteShowView {

    private View view;

    private LinearLayout container;

    private Context context;

    public CarRouteShowView(Context context) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.car_route_show_view, null);
        container = (LinearLayout) view.findViewById(R.id.car_route_container);

        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void bindRoute(Route route) {
        bindRouteMode(route, false);
    }

    /**
     * collapsible is passed to each row, except the row built when there are no layers, which is
     * always collapsible.
     */
    public void bindRouteMode(Route route, boolean collapsible) {
        if (route != null && route.segments != null && route.segments.size() != 0
                && route.type == 1) {
            container.removeAllViews();

            // One list is reused for every row and cleared between them. This works because each
            // bind call copies the segments into views before returning.
            ArrayList<TollRouteInfo> detailArrayList = new ArrayList<TollRouteInfo>();
            detailArrayList.add((TollRouteInfo) route.segments.get(0));
            CarRouteItemView carRouteItemView = new CarRouteItemView(context, collapsible);
            carRouteItemView.bindStartPoint(route);
            carRouteItemView.setRouteIndex(0);
            container.addView(carRouteItemView.getView());

            if(route.segmentLayers != null) {
                for (int i = 0; i < route.segmentLayers.size(); i++) {
                    RouteExtra layer = (RouteExtra) route.segmentLayers.get(i);
                    detailArrayList.clear();
                    // A layer covers segments xPixel + 1 through yPixel inclusive; for xPixel 2
                    // and yPixel 5 that is segments 3, 4 and 5. yPixel must be a valid index into
                    // route.segments.
                    for (int j = layer.xPixel + 1; j <= layer.yPixel; j++) {
                        detailArrayList.add((TollRouteInfo) route.segments.get(j));
                    }
                    carRouteItemView = new CarRouteItemView(context, collapsible);
                    carRouteItemView.bindLayer(detailArrayList, layer);
                    container.addView(carRouteItemView.getView());
                }
            } else {
                detailArrayList.clear();
                // Without layers, every segment except the first and last goes into one row; for 6
                // segments that is indexes 1 to 4.
                for (int i = 1; i < route.segments.size()-1; i++) {
                    detailArrayList.add((TollRouteInfo) route.segments.get(i));
                }
                carRouteItemView = new CarRouteItemView(context, true);
                carRouteItemView.bindTrailingSegments(detailArrayList);
                container.addView(carRouteItemView.getView());
            }

            detailArrayList.clear();
            detailArrayList.add((TollRouteInfo) route.segments.get(route.segments.size() - 1));
            carRouteItemView = new CarRouteItemView(context, collapsible);
            carRouteItemView.bindEndPoint(route);
            // The end row's index is the last segment, so tapping it selects that segment.
            carRouteItemView.setRouteIndex(route.segments.size() - 1);
            container.addView(carRouteItemView.getView());

            if (!collapsible) {
                RouteDetailFooterButtons footerView = new RouteDetailFooterButtons(context);
                footerView.setRoute(route);
                container.addView(footerView);
            }
        }
    }

}
