/*
 * View-state manager for the bus plugin that owns the local database holding the saved bus line
 * and starts each server request on a new thread. Each request reports its result to a
 * BusResponseListener from that worker thread, not from the caller's. Saving drops the table
 * before persisting, so only the latest line is kept, and getSavedEntity reads it back with an
 * unfiltered find. Line display goes to the map state, which is obtained by casting workerState to
 * TencentBusMapState.
 */
package com.tencent.map.plugin.worker.tencentbus;

import com.tencent.map.common.database.EntityManager;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;

import java.util.ArrayList;

public class TencentBusStateManager extends PluginViewStateManager {

    private TencentBusDbFactory database;
    /**
     * Package-visible so the fetcher and uploader tasks can read and write the saved line
     * directly.
     */
    EntityManager entityManager;

    public TencentBusStateManager(PluginWorkerMapState workerState) {
        super(workerState);
        database = new TencentBusDbFactory();
        this.entityManager = database.createEntityManager();
    }

    public TencentBusMapState getBusState() {
        return (TencentBusMapState) workerState;
    }

    public TencentBusEntity getSavedEntity() {
        // Callers treat null as meaning no line has been saved.
        return entityManager.find(TencentBusEntity.class, null, null);
    }

    public void saveLine(LineInfo lineInfo) {
        entityManager.drop(TencentBusEntity.class);
        TencentBusEntity tbEntity = new TencentBusEntity();
        tbEntity.uin = PluginUtil.getSavedQQ();
        // Unlike DefaultLineFetcher, this path also records the QQ type.
        tbEntity.type = PluginUtil.getSavedQQType();
        tbEntity.city = lineInfo.getICityId();
        tbEntity.line_name = lineInfo.getStrLineName();
        tbEntity.line_id = lineInfo.getILineNO();
        tbEntity.bus_no = lineInfo.getStrBusNo();
        entityManager.persistOrReplace(tbEntity);
    }

    public void populateLines(ArrayList<LineInfo> lines) {
        // The lines are handed to the map state first, and populate is called on it afterwards.
        getBusState().showLines(lines);
        getBusState().populate();
    }

    public void resetState() {
        getBusState().clearLines();
    }

    public void requestDefaultLine(BusResponseListener listener) {
        // Each call starts a separate unpooled thread, so repeated calls can run at the same time.
        new Thread(new DefaultLineFetcher(this, listener)).start();
    }

    public void requestMatchLine(BusResponseListener listener) {
        new Thread(new MatchLineFetcher(this, listener)).start();
    }

    public void uploadPosition(BusResponseListener listener) {
        new Thread(new PositionUploader(this, listener)).start();
    }

    public void requestDriverEnd(BusResponseListener listener) {
        new Thread(new DriverEndTask(this, listener)).start();
    }

    public void requestDriverSetup(String busNo, int city, int type, BusResponseListener listener) {
        // Arguments reach SearchLineTask in the order busNo, type, city, which differs from this
        // method's parameter order.
        new Thread(new SearchLineTask(this, busNo, type, city, listener)).start();
    }

    public void requestSearchLine(BusResponseListener listener) {
        new Thread(new GetPosByLineTask(this, listener)).start();
    }

    public void requestPosByLine(BusResponseListener listener) {
        new Thread(new FetchBusLinesTask(this, listener)).start();
    }

    public void requestDriverMatch(BusResponseListener listener) {
        new Thread(new FetchBusPositionTask(this, listener)).start();
    }

}
