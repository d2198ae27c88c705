/*
 * Holds state shared by the taxi plugin's views: three boolean flags, a server clock offset, the
 * selected Poi and an order state, plus helpers that locate the device and turn server error
 * numbers into messages. locateCurrentPosition reads the current location, converts it to a
 * GeoPoint and starts a PositionParser lookup whose PoiLocateCallback writes selectedPoi. Each
 * flag getter and setter pair shares one field, but the field names do not match the accessor
 * names, so the accessor pairs are what define each flag.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.util.PositionParser;
import com.tencent.qrom.map.R;

public class TaxiStateManager extends PluginViewStateManager {

    private boolean locating = false;

    private boolean pending = false;

    private long timeOffset;

    /**
     * Package-visible so PoiLocateCallback can assign it directly; it stays null until a setter or
     * a lookup fills it.
     */
    Poi selectedPoi;

    private int orderState;

    /**
     * Reads the field named pending, which only setLocating writes; the field named locating backs
     * isReady and setReady instead.
     */
    public boolean isLocating() {
        return pending;
    }

    public void setLocating(boolean l) {
        pending = l;
    }

    public boolean isReady() {
        return locating;
    }

    public void setReady(boolean r) {
        locating = r;
    }

    /**
     * Server time is device time plus the stored offset; e.g. offset -2000 with a device clock of
     * 1000000 gives 998000.
     */
    public long getServerTime() {
        return getTimeOffset() + System.currentTimeMillis();
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long t) {
        timeOffset = t;
    }

    public void setSelectedPoi(Poi poi) {
        this.selectedPoi = poi;
    }

    public Poi getSelectedPoi() {
        return this.selectedPoi;
    }

    public void setOrderState(int state) {
        orderState = state;
    }

    public int getOrderState() {
        return orderState;
    }

    public void locateCurrentPosition() {

        LocationObserver.LocationResult location = PluginUtil.getCurrentLocation();
        // With no location available nothing happens and selectedPoi keeps its old value.
        if (location != null) {
            // Degrees are scaled to millionths and truncated to int; e.g. latitude 22.5 becomes
            // 22500000.
            GeoPoint point = new GeoPoint((int) (location.latitude * 1E06), (int) (location.longitude * 1E06));
            // selectedPoi is changed only when the parser calls PoiLocateCallback, not by this
            // method itself.
            PositionParser.parser(this.workerState.getMapActivity(), point, new PoiLocateCallback(this));
        }
    }

    public TaxiStateManager(PluginWorkerMapState workerState) {
        super(workerState);
    }

    /**
     * Backs isPending and setPending.
     */
    private boolean ready;

    public boolean isPending() {
        return ready;
    }

    public void setPending(boolean state) {
        ready = state;
    }

    public TaxiMapState getTaxiWorkerState() {
        // The cast throws ClassCastException if this manager was built with a worker state that is
        // not a TaxiMapState.
        return (TaxiMapState) workerState;
    }

    public String getErrorMessage(int errno) {
        // Starts from the generic message, so any errno not matched below, including 0, returns
        // it.
        String msg = PluginRes.getIns().getString(1,
                R.string.taxi_err_msg);
        switch (errno) {
            case 1:
                msg = PluginRes.getIns().getString(
                        1, R.string.taxi_err_1);
                break;
            case 2:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_2);
                break;
            case 103:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_103);
                break;
            case 104:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_104);
                break;
            case 1000:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1000);
                break;
            case 1001:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1001);
                break;
            case 1002:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1002);
                break;
            case 1003:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1003);
                break;
            case 1004:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1004);
                break;
            case 1005:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1005);
                break;
            case 1006:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1006);
                break;
            case 1007:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1007);
                break;
            case 1008:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1008);
                break;
            case 1009:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_1009);
                break;
            case 10001:
                msg = PluginRes.getIns().getString(1 ,R.string.taxi_err_10001);
                break;
        }
        return msg;
    }
}
