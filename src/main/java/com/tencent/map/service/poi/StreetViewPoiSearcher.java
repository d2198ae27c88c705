/*
 * Resolves a position to a place name, an address and optional street-view data through one
 * synchronous Jce call. search sends param.toJceRequest() into a response whose shErrNo is preset
 * to -1, and parseResponse then accepts only shErrNo 0. POI info with a non-empty uid is
 * preferred, and its name gets a "near" suffix from resources. Otherwise the road or group name
 * from the street-view info is used, with the admin field as the address. Failures escape
 * unchecked through sneakyThrow.
 */
package com.tencent.map.service.poi;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.protocol.poiquery.SCStreetViewCoderRsp;
import com.tencent.map.ama.protocol.poiquery.StreetViewPOIInfo;
import com.tencent.map.ama.protocol.poiquery.StreetViewSvInfo;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.service.PlanResult;
import com.tencent.qrom.map.R;

import java.io.IOException;

/**
 * 位置搜索
 * 
 * 为使用方便 单位使用1E6的坐标 输出对象转换为GeoPoint
 */
public class StreetViewPoiSearcher {

    private static StreetViewPoiSearcher instance;
    /**
     * Compared against svInfo.getType() to choose the road name; GROUP_TYPE selects the group
     * name.
     */
    private static int ROAD_TYPE = 1;
    private static int GROUP_TYPE = 3;

    public static StreetViewPoiSearcher getInstance() {
        if (instance == null) {
            instance = new StreetViewPoiSearcher();
        }
        return instance;
    }

    private StreetViewPoiSearcher() {

    }

    /**
     * 经纬度转POI
     * 
     * @param param
     *            请求参数
     * @return {@link com.tencent.map.service.PlanResult}
     */
    public PlanResult search(LocateSearchParam param) {
        SCStreetViewCoderRsp rsp = new SCStreetViewCoderRsp();
        // If the call never fills the response, the -1 stays, and parseResponse rejects it as
        // "empty data".
        rsp.shErrNo = -1;
        // The return code is discarded, so success is judged only by shErrNo inside parseResponse.
        JceRequestManager.doSyncSendJce("CMD_POI_STREET_VIEW_CODER_V02",
                3,
                param.toJceRequest(), rsp, 3);

        return parseResponse(param, rsp);
    }

    /**
     * 解析
     */
    public PlanResult parseResponse(LocateSearchParam param,
                                    SCStreetViewCoderRsp rsp) {

        try {
            if (rsp == null || rsp.shErrNo != 0) {
                // Thrown only to reach the catch below, which rethrows it unchanged as an
                // unchecked throw.
                throw new IOException("empty data");
            }

            Poi poi = new Poi();
            String addr = "";
            String name = "";
            StreetViewPOIInfo tpoiInfo = rsp.getTPOIInfo();
            StreetViewSvInfo svInfo = rsp.getTSvInfo();
            if (tpoiInfo != null
                    && !StringUtil.isEmpty(tpoiInfo.uid)) {
                addr = tpoiInfo.getAddr();
                name = tpoiInfo.getName();
                if (!StringUtil.isEmpty(name)) {
                    name += MapApplication.getContext().getString(R.string.near);
                }

            } else if (svInfo != null) {
                // Any type other than ROAD_TYPE or GROUP_TYPE leaves name empty, but addr is still
                // taken from getAdmin.
                int type = svInfo.getType();
                if (type == ROAD_TYPE) {
                    name = svInfo.getRd_name();
                } else if (type == GROUP_TYPE) {
                    name = svInfo.getGroup_name();
                }
                addr = svInfo.getAdmin();
            }

            poi.addr = addr;
            poi.name = name;
            // Street-view data is attached whichever branch supplied the name. It is null when
            // svInfo or its point is missing.
            poi.streetViewInfo = toStreetViewPoi(svInfo);

            return new PlanResult(0, poi);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static StreetViewPoi toStreetViewPoi(StreetViewSvInfo svInfo) {
        StreetViewPoi res = null;
        try {
            if (svInfo == null || svInfo.getTPoint() == null) {
                return null;
            }
            res = new StreetViewPoi();
            res.streetViewId = svInfo.getSvid();
            res.location = new GeoPoint(svInfo.getTPoint().getLatitude(),
                    svInfo.getTPoint().getLongitude());
        } catch (Exception ex) {
            // Any failure while reading svInfo drops only the street-view part and does not fail
            // the whole parse.
            res = null;
        }
        return res;
    }

    // 重新抛出异常，无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, and T is inferred as RuntimeException at the call site, so
        // checked exceptions pass without a throws clause. The return type lets callers write
        // "throw sneakyThrow(e)", although the method never returns.
        throw (T) thrown;
    }
}
