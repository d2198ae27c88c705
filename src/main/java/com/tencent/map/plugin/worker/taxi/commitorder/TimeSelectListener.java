/*
 * Applies the date-time dialog's result to the CommitOrderView. A confirmed choice becomes an
 * appointment instant plus a label, and "now" clears the appointment. Each of the three outcomes
 * resets the arrow icon. The appointmentTime set here decides the order type in SubmitOrderTask3
 * when commitStatus is neither 1 nor 2.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.DateTimeControl;
import com.tencent.map.plugin.worker.taxi.DateTimeDialog;
import com.tencent.qrom.map.R;

import java.util.Calendar;
import java.util.TimeZone;

class TimeSelectListener implements DateTimeDialog.DateTimeListener {
    
    final CommitOrderView controller;
    
    TimeSelectListener(CommitOrderView controller) {
        this.controller = controller;
    }
    
    @Override
    public void onConfirm(DateTimeControl mainControl, int sel_date_pos, int sel_time_pos, int sel_minute_pos) {
        controller.dateArrow.setBackgroundResource(R.drawable.taxi_time_arrow_down);
        
        String srcAddress = controller.destinationView.getText().toString();
        String destAddress = controller.fromLocationView.getText().toString();
        // The commit button is enabled only when both address fields have text, re-checked on
        // every confirm.
        if (srcAddress.length() > 0 && destAddress.length() > 0) {
            controller.commitButton.setEnabled(true);
        } else {
            controller.commitButton.setEnabled(false);
        }
        
        Calendar cal = Calendar.getInstance();
        // Starts from server time rather than the device clock. Setting the zone after the millis
        // keeps the instant and recomputes the calendar fields in GMT+8.
        cal.setTimeInMillis(controller.getTaxiStateManager().getServerTime());
        TimeZone chinaTimeZone = TimeZone.getTimeZone("GMT+8"); // get china timezone
        cal.setTimeZone(chinaTimeZone);
        // Example: date position 1, hour 14 and minute position 3 give the next day at 14:30
        // GMT+8. Seconds and milliseconds keep their server-time values since they are not set.
        cal.add(Calendar.DAY_OF_MONTH, sel_date_pos);
        cal.set(Calendar.HOUR_OF_DAY, sel_time_pos);
        cal.set(Calendar.MINUTE, sel_minute_pos * 10);
        
        controller.appointmentTimeLong = cal.getTimeInMillis();
        // Calendar.MONTH is zero-based, hence the +1.
        String date = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
        
        String time = DateTimeControl.getHourLabel(sel_time_pos) + DateTimeControl.getMinuteLabel(sel_minute_pos);
        
        controller.dateTimeText.setText(String.format("%s %s%s", date, time,""));
        
        // A non-null appointmentTime marks a reserved order (type 1) in SubmitOrderTask3.
        controller.appointmentTime = PluginUtil.getStringDateTaxi(controller.appointmentTimeLong);
    }

    @Override
    public void onNow() {
        controller.dateArrow.setBackgroundResource(R.drawable.taxi_time_arrow_down);
        controller.dateTimeText.setText(PluginRes.getIns().getString(1, R.string.taxi_time_current));
        // null makes SubmitOrderTask3 send type 0 when commitStatus is neither 1 nor 2;
        // appointmentTimeLong is left unchanged.
        controller.appointmentTime = null;
    }

    @Override
    public void onCancel() {
        // Cancel keeps the previous time and text.
        controller.dateArrow.setBackgroundResource(R.drawable.taxi_time_arrow_down);
    }
    
}
