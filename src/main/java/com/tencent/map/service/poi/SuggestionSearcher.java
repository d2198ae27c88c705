/*
 * Fetches search suggestions through one synchronous Jce call and turns each SuggestionData into a
 * Suggestion holding name, city, position, uid, type and address. search rejects a non-zero
 * transport return code, and parseResponse rejects a null response or an empty list. Unlike the
 * street-view searcher, shErrNo is not inspected after the call. Every failure, including checked
 * IOException, is rethrown unchecked through sneakyThrow, so callers see exceptions rather than an
 * error PlanResult.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Suggestion;
import com.tencent.map.ama.protocol.poiquery.City;
import com.tencent.map.ama.protocol.poiquery.SCSuggestionRsp;
import com.tencent.map.ama.protocol.poiquery.SuggestionData;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 建议词搜索
 * 
 * 为使用方便 单位使用1E6的坐标 输出对象转换为GeoPoint
 */
public class SuggestionSearcher {

    private static SuggestionSearcher instance;

    public static SuggestionSearcher getInstance() {
        if (instance == null) {
            instance = new SuggestionSearcher();
        }
        return instance;
    }

    private SuggestionSearcher() {

    }

    /**
     * 建议词搜索
     * 
     * @param param
     *            请求参数
     */
    public PlanResult search(SuggestionSearchParamEX param) {
        try {
            SCSuggestionRsp rsp = new SCSuggestionRsp();
            rsp.shErrNo = -1;
            int retCode = JceRequestManager.doSyncSendJce(
                    "CMD_POI_SUGGESTION_V02",
                    3, param.packageRequest(), rsp,
                    3);

            // A non-zero return from the transport becomes an IOException, which the catch below
            // rethrows as is.
            if (retCode != 0) {
                throw new IOException("net error");
            }

            return parseResponse(param, rsp);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 解析response
     * 
     * @return PlanResult {@link PlanResult}
     */
    public PlanResult parseResponse(SuggestionSearchParamEX param,
                                    SCSuggestionRsp rsp) {
        try {
            if (rsp == null) {
                throw new IOException("empty data");
            }

            if (rsp.getVSuggestionList() == null
                    || rsp.getVSuggestionList().size() == 0) {
                // An empty or missing list throws RouteException, which is distinct from the
                // IOException for a null response, so callers can tell "no suggestions" from "no
                // response".
                throw new RouteException("empty data");
            }

            ArrayList<Suggestion> suggestions = new ArrayList<Suggestion>();

            ArrayList<SuggestionData> list = rsp.getVSuggestionList();

            for (int i = 0, size = list.size(); i < size; i++) {
                SuggestionData data = list.get(i);
                Suggestion item = new Suggestion();
                item.name = data.getStrName();
                City city = data.getStCity();
                // Without a city, item.city keeps whatever default Suggestion gives it.
                if (city != null) {
                    item.city = city.getCode_name().getCname();
                }
                int latE6 = data.getStPos().getLatitude();
                int lonE6 = data.getStPos().getLongitude();
                item.point = new GeoPoint(latE6, lonE6);
                item.uid = data.getStrUid();
                // uiType is narrowed to int. A type of 4 selects strPlace as the address, and any
                // other value selects strAddr.
                item.type = (int) data.getUiType();

                if (item.type == 4) {
                    item.address = data.getStrPlace();
                } else {
                    item.address = data.getStrAddr();
                }
                suggestions.add(item);
            }

            // Suggestions keep the server's list order.
            return new PlanResult(0, suggestions);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 重新抛出异常，无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
