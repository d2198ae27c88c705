/*
 * Turns the push date-time dialog's choices for one list item into route modifications sent
 * through the item's controller. Disabling push sends a route with only type, id and push flag 0
 * as action 4. Choosing a time builds a GMT+8 calendar time; a past time raises an alert,
 * otherwise date, time and flag 1 go out as action 3. Cancelling does nothing.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.privatetraffic.timecontrol.DateTimeControl;
import com.tencent.map.plugin.worker.privatetraffic.timecontrol.DateTimeDialog;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.qrom.map.R;

import java.util.Calendar;
import java.util.TimeZone;

class PushTimeSelectedListener implements DateTimeDialog.OnDateTimeListener {
    final PrivateTrafficListItem item;

    PushTimeSelectedListener(PrivateTrafficListItem item) {
        this.item = item;
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onPushDisabled() {
        RouteInfo info = new RouteInfo();
        info.setUiRouteType(this.item.routeInfo.getUiRouteType());
        info.setStrRouteId(this.item.routeInfo.getStrRouteId());
        info.setBNeedPushFlag((byte)0);
        this.item.controller.modifyRoute(this.item.callback, 4, info);
    }

    @Override
    public void onDateTimeSelected(DateTimeControl control, int dayOffset, int hour, int minuteIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 5, 11 and 12 are DAY_OF_MONTH, HOUR_OF_DAY and MINUTE; the zone is set after the
        // current instant, so hour and minute are taken in GMT+8.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.add(5, dayOffset);
        calendar.set(11, hour);
        // minuteIndex counts ten-minute steps, e.g. dayOffset 1, hour 8, index 3 gives tomorrow at
        // 08:30.
        calendar.set(12, minuteIndex * 10);
        String dateText;
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // No route is sent; the alert's callback clicks the notify text.
            this.item.controller.getPrivateTrafficState().showAlert(PluginRes.getIns().getString(8, R.string.privatetraffic_app_name), PluginRes.getIns().getString(8, R.string.privatetraffic_time_error), new PerformClickCallBack(this));
        } else {
            dateText = PluginUtil.getStringDatePrivateTraffic(calendar.getTimeInMillis());
            RouteInfo info = new RouteInfo();
            info.setUiRouteType(this.item.routeInfo.getUiRouteType());
            info.setStrRouteId(this.item.routeInfo.getStrRouteId());
            // Offsets 3 and 4 stand for the repeating choices rather than a single day.
            if (dayOffset == 3) {
                info.setStrPushDate("workday");
            } else if (dayOffset == 4) {
                info.setStrPushDate("everyday");
            } else {
                // dateText is split at its first space: the part before it is the date, the part
                // after it the time.
                info.setStrPushDate(dateText.substring(0, dateText.indexOf(" ")));
            }

            // For offsets 3 and 4 the calendar still moved ahead that many days, which affects the
            // past-time check but not the time sent.
            info.setStrPushTime(dateText.substring(dateText.indexOf(" ") + 1, dateText.length()));
            info.setBNeedPushFlag((byte)1);
            this.item.controller.modifyRoute(this.item.callback, 3, info);
        }

    }
}
