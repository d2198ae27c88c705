/*
 * Fills the header used during car navigation from a type 1 route: distance, time, key roads, a
 * traffic level and a count taken from toll segment notices. setRoute looks up and keeps the
 * distance, time and prefix text views, so it must run before setDistanceAndTime or
 * setPrefixVisible, which use them. Later updates can do one of two things. They can refresh
 * distance and time with the prefix shown. Or they can switch to an arrival message through
 * setMainInfoVisible, which toggles main_info and extra_info against dest_alert_info.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * @Description: 车对导航中的Header
 */
public class CarRouteBriefView extends LinearLayout {

    private View rootView;

    /** 全程 */
    private TextView distanceText;
    private TextView timeText;
    /** 剩余 */
    private TextView prefixText;

    public CarRouteBriefView(Context context, AttributeSet attrs){
        super(context, attrs);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        rootView = LayoutInflater.from(context).inflate(R.layout.car_route_brief, null);
        this.addView(rootView);
    }

	public void setRoute(Route route){
        // Any route other than type 1 is ignored, and the text view fields stay unset.
        if(route == null || !(1 == route.type)){
            return ;
        }

        //距离
        distanceText = (TextView) rootView.findViewById(R.id.distance);
        String str = RouteDisplayUtil.formatDistance(getContext(), route.distance);
        distanceText.setText(str);

        //用时
        timeText = (TextView) rootView.findViewById(R.id.time);
        str = RouteDisplayUtil.formatDuration(getContext(), route.time);
        timeText.setText(str);

        prefixText = (TextView) rootView.findViewById(R.id.distance_prefix);


        //主要路段
        TextView through = (TextView) rootView.findViewById(R.id.through);
        str = keyRoadsText(route);
        through.setText(str);

        //路况
        TextView traffic = (TextView) rootView.findViewById(R.id.traffic);
        // trafficOverview 0, 1 and 2 pick the light, heavy and block text and colour; any other
        // value hides the view.
        switch (route.trafficOverview) {
            case 0:
                traffic.setText(getResources().getString(R.string.car_route_traffic_light));
                traffic.setTextColor(getResources().getColor(R.color.car_route_traffic_light));
                traffic.setVisibility(View.VISIBLE);

                break;
            case 1:
                traffic.setText(getResources().getString(R.string.car_route_traffic_heavy));
                traffic.setTextColor(getResources().getColor(R.color.car_route_traffic_heavy));
                traffic.setVisibility(View.VISIBLE);

                break;
            case 2:
                traffic.setText(getResources().getString(R.string.car_route_traffic_block));
                traffic.setTextColor(getResources().getColor(R.color.car_route_traffic_block));
                traffic.setVisibility(View.VISIBLE);

                break;
            default:
                traffic.setText("");
                traffic.setVisibility(View.GONE);
                break;
        }

        //红绿灯
        TextView light = (TextView) rootView.findViewById(R.id.light);
        int stopCount = countStops(route);
        // The count is appended straight after the car_route_light text, with no separator.
        str = getContext().getResources().getString(R.string.car_route_light) + stopCount;
        light.setText(str);

        // A fresh route always shows the main info and hides the prefix, undoing any arrival
        // message.
        this.setMainInfoVisible(true);
        setPrefixVisible(false);
    }

    public void setDistanceAndTime(int distance, int time) {
        // Only when timeText itself is not VISIBLE does this show the main info and the prefix;
        // otherwise only the two texts change.
        if (timeText.getVisibility() != View.VISIBLE) {
            setMainInfoVisible(true);
            prefixText.setVisibility(View.VISIBLE);
        }

        String str = RouteDisplayUtil.formatDistance(getContext(), distance);
        distanceText.setText(str);

        str = RouteDisplayUtil.formatDuration(getContext(), time);
        timeText.setText(str);
    }

    public void setArriveInfo(String alertInfo){
        // An alert that StringUtil.isEmpty rejects leaves the display unchanged.
        if(StringUtil.isEmpty(alertInfo)){
            return ;
        }

        setMainInfoVisible(false);

        // The alert text follows the arrive_to_end string directly.
        String strInfo = getContext().getString(R.string.arrive_to_end) + alertInfo;

        TextView text = (TextView) this.findViewById(R.id.dest_alert_info);
        text.setText(strInfo);
    }

    public void setPrefixVisible(boolean visible) {
        prefixText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setMainInfoVisible(boolean visible) {
        if (visible) {
            this.findViewById(R.id.main_info).setVisibility(View.VISIBLE);
            this.findViewById(R.id.extra_info).setVisibility(View.VISIBLE);
            this.findViewById(R.id.dest_alert_info).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.main_info).setVisibility(View.GONE);
            this.findViewById(R.id.extra_info).setVisibility(View.GONE);
            this.findViewById(R.id.dest_alert_info).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sums the notice counts of every TollRouteInfo segment. Other segments and null notices add
     * nothing, and a missing route or segment list gives 0. Example: two toll segments with 3 and
     * 2 notices give 5.
     */
    private int countStops(Route route){
        if(route == null || route.segments == null){
            return 0;
        }

        int count = 0;

        for(BaseRouteData d : (ArrayList<BaseRouteData>) route.segments){
            if(d instanceof TollRouteInfo){
                TollRouteInfo info = (TollRouteInfo) d;
                if(info.notices != null){
                    count += info.notices.size();
                }
            }
        }
        return count;
    }

    /**
     * Joins the non-empty key road names with ", ", skipping empty ones so no doubled separator
     * appears; with no names left it returns na_road_name. Example: ["A", "", "B"] gives "A, B".
     */
    private String keyRoadsText(Route from) {
        StringBuilder text =  new StringBuilder();

        if (from.keyRoads != null) {
            for (String str : from.keyRoads) {
                if (!StringUtil.isEmpty(str)) {

                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(str);
                }
            }
        }
        if (text.length() == 0) {
            text.append(this.getContext().getString(R.string.na_road_name));
        }

        return text.toString();
    }

}
