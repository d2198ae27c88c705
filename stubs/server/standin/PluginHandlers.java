/*
 * Stand-in for the plugin workers' servers (taxi, group-buy, shuttle bus, post office, push, POI correction,
 * private traffic): JCE commands answered by name through
 * the wire part's Jce dispatch, computed from the request and stubs/server/data/plugins.properties.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CSGetPOIByLocationSimpleReq;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendAndTeamReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSFriendInfoListReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.CSTeamListReq;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Friend;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.FriendTeam;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendAndTeamRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCFriendInfoListRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.SCTeamListRsp;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Team;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.UserBaseInfo;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIDetailErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIOtherReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIDetailErrorRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIOtherRsp;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOIPositionErrorRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetRegionByCityReq;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSSearchDealsReq;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.RegionInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetRegionByCityRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCGetSortInfoRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCSearchDealsRsp;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SortInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSGetWeatherReq;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.CSShareSendReq;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetTemplateRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCGetWeatherRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCShareSendRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.ShareInfoGen;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSAddRouteV02Req;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSDelRouteReq;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSGetRouteListV02Req;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.CSModRouteReq;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCAddRouteV02Rsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCDelRouteRsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCGetRouteListV02Rsp;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.SCModRouteRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCancelOrderReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSCheckValidCityReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetEnterStateReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryForInputReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReRankHistoryReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryForInput;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCheckValidCityRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetEnterStateRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryForInputRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReRankHistoryRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSDelHistoryInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetHistoryInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetRealTimeTaxiInfoReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSReSubmitReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSetOrderResultReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.RealTimeTaxiInfo;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCCancelOrderRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCDelHistoryInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetHistoryInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetRealTimeTaxiInfoRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCReSubmitRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSetOrderResultRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverEndReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverMatchLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverUploadPosReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSGetPosByLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSSearchLineReq;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverEndRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverMatchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverUploadPosRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCGetPosByLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCSearchLineRsp;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.StopInfo;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOINotExistReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOINotExistRsp;
import com.tencent.map.plugin.worker.push.msgprotocol.CSGetMsgReq;
import com.tencent.map.plugin.worker.push.msgprotocol.Msg;
import com.tencent.map.plugin.worker.push.msgprotocol.SCGetMsgRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetNearByReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSGetReplyReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSSubmitReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSUserLoginReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.CSVerifyUserReq;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.OrderPushInfo;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetNearByRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCSubmitRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCUserLoginRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCVerifyUserRsp;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.TaxiInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginHandlers implements StandInServer.Part {

    private final Properties data = new Properties();
    /** order id -> [phone, polls so far, lat, lng, state, fare add, start, end, submit ms, from POI, to POI, book time,
     *  book ms] of the orders submitted so far. */
    private final Map<String, Object[]> orders = new ConcurrentHashMap<String, Object[]>();
    /** phone -> finished orders (newest first). */
    private final Map<String, List<HistoryInfo>> history = new ConcurrentHashMap<String, List<HistoryInfo>>();
    /** user -> that user's private traffic routes. */
    private final Map<String, List<RouteInfo>> routes = new ConcurrentHashMap<String, List<RouteInfo>>();
    /** shuttle line number -> [lat, lng] last uploaded by its driver. */
    private final Map<Integer, float[]> busPositions = new ConcurrentHashMap<Integer, float[]>();
    private int nextRouteId = 1;
    /** push message id -> its create time (s), fixed when first issued, so the newest id a client holds dates it. */
    private final Map<String, Long> issued = new ConcurrentHashMap<String, Long>();
    private final long started = System.currentTimeMillis() / 1000;

    @Override
    public void register(StandInServer server) {
        try {
            data.load(new StringReader(StandInServer.data("plugins.properties")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Jce.on("CMD_GET_NEARBY", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetNearByReq req = call.read(new CSGetNearByReq());
                SCGetNearByRsp rsp = new SCGetNearByRsp();
                rsp.vTaxiInfoList = taxisAround(req.fLat, req.fLng);
                return rsp;
            }
        });
        // A verify code is the phone's last four digits reversed; verifying checks it.
        Jce.on("CMD_USER_LOGIN", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSUserLoginReq req = call.read(new CSUserLoginReq());
                SCUserLoginRsp rsp = new SCUserLoginRsp();
                rsp.iErrNo = validPhone(req.strPhoneNum) ? 0 : 1003;
                return rsp;
            }
        });
        Jce.on("CMD_VERIFY_USER", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSVerifyUserReq req = call.read(new CSVerifyUserReq());
                SCVerifyUserRsp rsp = new SCVerifyUserRsp();
                rsp.iErrNo = validPhone(req.strPhoneNum) && verifyCode(req.strPhoneNum).equals(req.strVerifyCode) ? 0 : 1001;
                return rsp;
            }
        });
        Jce.on("CMD_SUBMIT_REQ", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSSubmitReq req = call.read(new CSSubmitReq());
                SCSubmitRsp rsp = new SCSubmitRsp();
                String id = "T" + (orders.size() + 1) + "-" + Math.abs((req.strPhoneNum + req.fLat + req.fLng).hashCode());
                orders.put(id, new Object[] {req.strPhoneNum, 0, req.fLat, req.fLng, 0, req.iAddPrice, req.strRouteStart, req.strRouteEnd,
                        System.currentTimeMillis(), req.stFromPoi, req.stToPoi, req.strBookTime, req.lBookTime});
                rsp.stPushInfo = new OrderPushInfo();
                rsp.stPushInfo.strOrderId = id;
                rsp.stPushInfo.iPushNum = taxisAround(req.fLat, req.fLng).size();
                return rsp;
            }
        });
        // An order waits polls_before_reply polls, then the nearest taxi answers it (state 1).
        Jce.on("CMD_GET_REPLY", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetReplyReq req = call.read(new CSGetReplyReq());
                SCGetReplyRsp rsp = new SCGetReplyRsp();
                Object[] order = orders.get(req.strOrderId);
                if (order == null) {
                    rsp.iErrNo = 10001;
                    return rsp;
                }
                int polls = (Integer) order[1] + 1;
                order[1] = polls;
                rsp.strOrderId = req.strOrderId;
                if (polls > Integer.parseInt(data.getProperty("taxi.polls_before_reply", "2"))) {
                    TaxiInfo t = taxisAround((Float) order[2], (Float) order[3]).get(0);
                    rsp.iOrderState = 1;
                    order[4] = 1;
                    rsp.fLat = t.fLat;
                    rsp.fLng = t.fLng;
                    rsp.strDriveName = t.strDriverName;
                    rsp.strTaxiNo = t.strTaxiNo;
                    rsp.strTaxiCompany = t.strTaxiCompany;
                    rsp.strDriverPhoneNum = "1380000" + String.format("%04d", Math.abs(t.strTaxiNo.hashCode()) % 10000);
                    // the driver's finished orders: the history entries that name this taxi
                    int done = 0;
                    for (List<HistoryInfo> h : history.values()) {
                        for (HistoryInfo i : h) {
                            done += t.strTaxiNo.equals(i.strTaxiNo) ? 1 : 0;
                        }
                    }
                    rsp.strDriveOrderNum = String.valueOf(done);
                }
                return rsp;
            }
        });
        Jce.on("CMD_POI_NOT_EXIST", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSPOINotExistReq req = call.read(new CSPOINotExistReq());
                SCPOINotExistRsp rsp = new SCPOINotExistRsp();
                rsp.nErrNo = req.poiInfo != null && req.poiInfo.sName != null && req.poiInfo.sName.length() > 0 ? 0 : 1;
                return rsp;
            }
        });
        // Unread messages: the data file's messages after the newest the client has had, and the update offer
        // (CoreHandlers) when the asking app is older than the latest version.
        Jce.on("CMD_GET_UNREADMSG", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSGetMsgReq req = call.read(new CSGetMsgReq());
                // the client names the newest message it has had, whatever its id: only messages issued after it are new to it
                long had = Long.MIN_VALUE;
                for (Object id : req.vMsgIds == null ? new ArrayList<Object>() : req.vMsgIds) {
                    had = issued.containsKey(id) ? Math.max(had, issued.get(id)) : had;
                }
                ArrayList<Msg> msgs = new ArrayList<Msg>();
                for (int i = 1; data.getProperty("push." + i) != null; i++) {
                    String[] f = data.getProperty("push." + i).split("\\|", -1);
                    Msg m = new Msg();
                    m.strMsgId = "m" + i;
                    m.uiMsgType = Long.parseLong(f[0]);
                    m.uiGoToPage = Long.parseLong(f[1]);
                    m.strTitle = f[2];
                    m.strContent = f[3];
                    m.strWapUrl = f[4];
                    m.strWapTitle = f[5];
                    m.lCreatetime = started - 100 + i;
                    m.uiExsitTime = 86400;
                    if (m.uiMsgType == 6) {
                        // a "new" badge: the page field names the item, sent as a NewUpdate in vBuffer
                        com.tencent.map.plugin.worker.push.msgprotocol.NewUpdate u = new com.tencent.map.plugin.worker.push.msgprotocol.NewUpdate();
                        u.uiId = (int) m.uiGoToPage;
                        u.uiNew = 1;
                        m.vBuffer = u.toByteArray("UTF-8");
                    }
                    issued.putIfAbsent(m.strMsgId, m.lCreatetime);
                    if (m.lCreatetime > had) {
                        msgs.add(m);
                    }
                }
                Msg update = CoreHandlers.updateMessage(req.stAppInfo == null ? "" : req.stAppInfo.strAppVersion);
                if (update != null) {
                    // the offer keeps the time it was first issued at
                    issued.putIfAbsent(update.strMsgId, update.lCreatetime);
                    update.lCreatetime = issued.get(update.strMsgId);
                    msgs.add(update);
                }
                return new SCGetMsgRsp(0, "", msgs, 600, (byte) 1);
            }
        });
        registerTaxiOrders();
        registerTaxiState();
        registerFeedback();
        registerGroupBuy(server);
        registerDiscount(server);
        registerShuttleBus();
        registerPostOffice(server);
        registerPrivateTraffic();
    }

    private void registerTaxiOrders() {
        // Resubmitting raises the fare add-on and makes the order wait for a reply again.
        Jce.on("CMD_RE_SUBMIT_REQ", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSReSubmitReq req = call.read(new CSReSubmitReq());
                SCReSubmitRsp rsp = new SCReSubmitRsp();
                Object[] order = orders.get(req.strOrderId);
                if (order == null) {
                    rsp.iErrNo = 10001;
                    return rsp;
                }
                order[1] = 0;
                order[4] = 0;
                order[5] = req.iAddPrice;
                rsp.stPushInfo = new OrderPushInfo();
                rsp.stPushInfo.strOrderId = req.strOrderId;
                rsp.stPushInfo.iPushNum = taxisAround((Float) order[2], (Float) order[3]).size();
                return rsp;
            }
        });
        Jce.on("CMD_CANCEL_ORDER", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSCancelOrderReq req = call.read(new CSCancelOrderReq());
                SCCancelOrderRsp rsp = new SCCancelOrderRsp();
                rsp.iErrNo = orders.remove(req.strOrderId) != null ? 0 : 10001;
                return rsp;
            }
        });
        // The answered taxi drives from its place to the pickup point, a tenth of the way each poll.
        Jce.on("CMD_GET_TAXI_POS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetRealTimeTaxiInfoReq req = call.read(new CSGetRealTimeTaxiInfoReq());
                SCGetRealTimeTaxiInfoRsp rsp = new SCGetRealTimeTaxiInfoRsp();
                Object[] order = orders.get(req.strOrderId);
                if (order == null || (Integer) order[4] == 0) {
                    rsp.iErrNo = 10001;
                    return rsp;
                }
                int step = (Integer) order[4];
                order[4] = step + 1;
                TaxiInfo t = taxisAround((Float) order[2], (Float) order[3]).get(0);
                float f = Math.min(1f, step / 10f);
                rsp.stTaxiInfo = new RealTimeTaxiInfo();
                rsp.stTaxiInfo.fLat = t.fLat + ((Float) order[2] - t.fLat) * f;
                rsp.stTaxiInfo.fLng = t.fLng + ((Float) order[3] - t.fLng) * f;
                rsp.stTaxiInfo.iIsArrived = f >= 1f ? 1 : 0;
                return rsp;
            }
        });
        // Finishing an order moves it into its phone's history.
        Jce.on("CMD_SET_ORDER_RESULT", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSSetOrderResultReq req = call.read(new CSSetOrderResultReq());
                SCSetOrderResultRsp rsp = new SCSetOrderResultRsp();
                Object[] order = orders.remove(req.strOrderId);
                if (order == null) {
                    rsp.iErrNo = 10001;
                    return rsp;
                }
                HistoryInfo h = historyOf(req.strOrderId, order);
                h.lCreateTime = System.currentTimeMillis();
                List<HistoryInfo> list = history.get(h.strPhoneNum);
                if (list == null) {
                    list = new ArrayList<HistoryInfo>();
                    history.put(h.strPhoneNum, list);
                }
                list.add(0, h);
                return rsp;
            }
        });
        Jce.on("CMD_GET_HISTORY_INFO", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetHistoryInfoReq req = call.read(new CSGetHistoryInfoReq());
                SCGetHistoryInfoRsp rsp = new SCGetHistoryInfoRsp();
                List<HistoryInfo> list = req.strPhoneNum == null ? null : history.get(req.strPhoneNum);
                rsp.vHistoryInfoList = new ArrayList<HistoryInfo>();
                if (list != null) {
                    int n = req.iNeedNum > 0 ? Math.min(req.iNeedNum, list.size()) : list.size();
                    rsp.vHistoryInfoList.addAll(list.subList(0, n));
                }
                return rsp;
            }
        });
        Jce.on("CMD_DEL_HISTORY_INFO", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSDelHistoryInfoReq req = call.read(new CSDelHistoryInfoReq());
                SCDelHistoryInfoRsp rsp = new SCDelHistoryInfoRsp();
                rsp.iErrNo = validPhone(req.strPhoneNum) ? 0 : 1003;
                if (req.strPhoneNum != null) {
                    history.remove(req.strPhoneNum);
                }
                return rsp;
            }
        });
    }

    private void registerTaxiState() {
        // A city is open when the point lies within a taxi.city's radius; its tip steps come back as the price list.
        Jce.on("CMD_CHECK_INVALID_CITY", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSCheckValidCityReq req = call.read(new CSCheckValidCityReq());
                SCCheckValidCityRsp rsp = new SCCheckValidCityRsp();
                for (int i = 1; data.getProperty("taxi.city." + i) != null; i++) {
                    String[] f = data.getProperty("taxi.city." + i).split("\\|", -1);
                    if (metres(req.fLatitude, req.fLongitude, Double.parseDouble(f[1]), Double.parseDouble(f[2])) <= Double.parseDouble(f[3]) * 1000) {
                        rsp.iOpenFlag = 1;
                        rsp.vPriceArea = new ArrayList<Long>();
                        for (String fee : f[4].split(",")) {
                            rsp.vPriceArea.add(Long.valueOf(fee));
                        }
                    }
                }
                return rsp;
            }
        });
        // The phone's finished routes, one entry per start and end, most used first, at most uiPieces.
        Jce.on("CMD_GET_HISTORY_FOR_INPUT", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetHistoryForInputReq req = call.read(new CSGetHistoryForInputReq());
                SCGetHistoryForInputRsp rsp = new SCGetHistoryForInputRsp();
                rsp.vHistoryInfoList = new ArrayList<HistoryForInput>();
                List<HistoryInfo> list = req.strPhoneNum == null ? null : history.get(req.strPhoneNum);
                if (list != null) {
                    for (HistoryInfo h : list) {
                        HistoryForInput found = null;
                        for (HistoryForInput in : rsp.vHistoryInfoList) {
                            if (in.strRouteStart.equals(h.strRouteStart) && in.strRouteEnd.equals(h.strRouteEnd)) {
                                found = in;
                            }
                        }
                        if (found == null) {
                            found = new HistoryForInput();
                            found.strOrderId = h.strOrderId;
                            found.strRouteStart = h.strRouteStart;
                            found.strRouteEnd = h.strRouteEnd;
                            found.stFromPoi = h.stFromPoi;
                            found.stToPoi = h.stToPoi;
                            found.lCreateTime = h.lCreateTime;
                            rsp.vHistoryInfoList.add(found);
                        }
                        found.uiUseTimes++;
                    }
                }
                Collections.sort(rsp.vHistoryInfoList, new Comparator<HistoryForInput>() {
                    public int compare(HistoryForInput a, HistoryForInput b) {
                        return a.uiUseTimes != b.uiUseTimes ? Long.compare(b.uiUseTimes, a.uiUseTimes) : Long.compare(b.lCreateTime, a.lCreateTime);
                    }
                });
                while (req.uiPieces > 0 && rsp.vHistoryInfoList.size() > req.uiPieces) {
                    rsp.vHistoryInfoList.remove(rsp.vHistoryInfoList.size() - 1);
                }
                return rsp;
            }
        });
        // Puts the phone's history back in time order, newest first.
        Jce.on("CMD_RERANK_HISTORY", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSReRankHistoryReq req = call.read(new CSReRankHistoryReq());
                SCReRankHistoryRsp rsp = new SCReRankHistoryRsp();
                if (!validPhone(req.strPhoneNum)) {
                    rsp.iErrNo = 1003;
                    return rsp;
                }
                List<HistoryInfo> list = history.get(req.strPhoneNum);
                if (list != null) {
                    Collections.sort(list, new Comparator<HistoryInfo>() {
                        public int compare(HistoryInfo a, HistoryInfo b) {
                            return Long.compare(b.lCreateTime, a.lCreateTime);
                        }
                    });
                }
                return rsp;
            }
        });
        // Where the phone's order stands on entering: 8 still waiting (with the seconds left), 1 answered, 0 none.
        Jce.on("CMD_GET_ENTER_STATE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetEnterStateReq req = call.read(new CSGetEnterStateReq());
                SCGetEnterStateRsp rsp = new SCGetEnterStateRsp();
                long wait = Long.parseLong(data.getProperty("taxi.wait_seconds", "105"));
                for (Map.Entry<String, Object[]> e : orders.entrySet()) {
                    Object[] order = e.getValue();
                    if (!order[0].equals(req.strPhoneNum)) {
                        continue;
                    }
                    if ((Long) order[12] > 0) {
                        rsp.uiBookNum++;
                    }
                    rsp.stHistoryInfo = historyOf(e.getKey(), order);
                    if ((Integer) order[4] == 0) {
                        rsp.uiState = 8;
                        rsp.uiLastTime = Math.max(0, wait - (System.currentTimeMillis() - (Long) order[8]) / 1000);
                        rsp.uiPushNum = taxisAround((Float) order[2], (Float) order[3]).size();
                    } else {
                        rsp.uiState = 1;
                    }
                }
                return rsp;
            }
        });
    }

    /** An order as the history shows it: the taxi that answers it (the nearest) and the order's route. */
    private HistoryInfo historyOf(String id, Object[] order) {
        TaxiInfo t = taxisAround((Float) order[2], (Float) order[3]).get(0);
        HistoryInfo h = new HistoryInfo();
        h.strOrderId = id;
        h.fLat = (Float) order[2];
        h.fLng = (Float) order[3];
        h.strDriverName = t.strDriverName;
        h.strTaxiNo = t.strTaxiNo;
        h.strTaxiCompany = t.strTaxiCompany;
        h.strPhoneNum = (String) order[0];
        h.strRouteStart = (String) order[6];
        h.strRouteEnd = (String) order[7];
        h.stFromPoi = (POI) order[9];
        h.stToPoi = (POI) order[10];
        h.strBookTime = order[11] == null ? "" : (String) order[11];
        h.lBookTime = (Long) order[12];
        h.uiOrderType = h.lBookTime > 0 ? 11 : 0;
        h.lCreateTime = (Long) order[8];
        return h;
    }

    private void registerFeedback() {
        // A report is taken when it says what is wrong; otherwise it is refused with 1.
        Jce.on("CMD_POI_POSITION_ERROR", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSPOIPositionErrorReq req = call.read(new CSPOIPositionErrorReq());
                SCPOIPositionErrorRsp rsp = new SCPOIPositionErrorRsp();
                // Without a new point it only says the position is wrong; a new point must differ from the old one.
                boolean picked = req.fNewLatitude != 0 || req.fNewLongitude != 0;
                boolean moved = req.poiInfo != null && (!picked
                        || Math.abs(req.fNewLatitude - req.poiInfo.fLatitude) > 1e-6 || Math.abs(req.fNewLongitude - req.poiInfo.fLongitude) > 1e-6);
                rsp.nErrNo = moved ? 0 : 1;
                return rsp;
            }
        });
        Jce.on("CMD_POI_DETAIL_ERROR", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSPOIDetailErrorReq req = call.read(new CSPOIDetailErrorReq());
                SCPOIDetailErrorRsp rsp = new SCPOIDetailErrorRsp();
                rsp.nErrNo = req.poiInfo != null && (filled(req.strNewName) || filled(req.strNewAddr) || filled(req.strNewPhone)) ? 0 : 1;
                return rsp;
            }
        });
        Jce.on("CMD_POI_OTHER", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSPOIOtherReq req = call.read(new CSPOIOtherReq());
                SCPOIOtherRsp rsp = new SCPOIOtherRsp();
                rsp.nErrNo = req.poiInfo != null && filled(req.strDescription) ? 0 : 1;
                return rsp;
            }
        });
        // The address of a picked point: the nearest place of the data file, with its distance.
        Jce.on("CMD_GET_POI_BY_LOCATION_SIMPLE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetPOIByLocationSimpleReq req = call.read(new CSGetPOIByLocationSimpleReq());
                SCGetPOIByLocationSimpleRsp rsp = new SCGetPOIByLocationSimpleRsp();
                String best = null;
                double bestD = Double.MAX_VALUE;
                for (int i = 1; data.getProperty("place." + i) != null; i++) {
                    String[] f = data.getProperty("place." + i).split("\\|", -1);
                    double d = metres(req.fLatitude, req.fLongitude, Float.parseFloat(f[2]), Float.parseFloat(f[3]));
                    if (d < bestD) {
                        bestD = d;
                        best = data.getProperty("place." + i);
                    }
                }
                if (best == null) {
                    rsp.nErrNo = 1;
                    return rsp;
                }
                String[] f = best.split("\\|", -1);
                rsp.poiInfo = new POI();
                rsp.poiInfo.sName = f[0];
                rsp.poiInfo.sAddr = f[1] + " (" + Math.round(bestD) + " m)";
                rsp.poiInfo.fLatitude = req.fLatitude;
                rsp.poiInfo.fLongitude = req.fLongitude;
                return rsp;
            }
        });
    }

    private void registerGroupBuy(StandInServer server) {
        // The city's deals stand at their data-file offsets from the asked point; filtered by category and region,
        // sorted by the asked sort (1 nearest, 2 cheapest, 3 best selling), one page at a time.
        Jce.on("CMD_SEARCH_DEALS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                final CSSearchDealsReq req = call.read(new CSSearchDealsReq());
                ArrayList<DealDetailInfo> all = new ArrayList<DealDetailInfo>();
                // the deals of the city asked for by name, else of the one nearest the asked point
                String city = filled(req.sCity) ? req.sCity : nearestCity(req.fLatitude, req.fLongitude);
                for (int i = 1; data.getProperty("deal." + i) != null; i++) {
                    String[] f = data.getProperty("deal." + i).split("\\|", -1);
                    if (!f[10].equals(city)) {
                        continue;
                    }
                    if (filled(req.sCategory) && !req.sCategory.equals(f[1]) && !req.sCategory.equals(f[2])) {
                        continue;
                    }
                    if (filled(req.sRegion) && !req.sRegion.equals(f[3]) && !req.sRegion.equals(f[9])) {
                        continue;
                    }
                    DealDetailInfo d = new DealDetailInfo();
                    d.sDeal_id = "d" + i;
                    d.sTitle = f[0];
                    d.sDescription = f[0] + " - " + f[2];
                    d.iList_price = Float.parseFloat(f[4]);
                    d.iCurrent_price = Float.parseFloat(f[5]);
                    d.iPurchase_count = Integer.parseInt(f[6]);
                    d.iDistance = (int) Math.round(Math.hypot(Double.parseDouble(f[7]), Double.parseDouble(f[8])));
                    if (req.radius > 0 && d.iDistance > req.radius) {
                        continue;
                    }
                    d.sDetails = "http://deals.example/deal/" + d.sDeal_id;
                    d.sDeal_h5_url = "http://deals.example/h5/" + d.sDeal_id;
                    d.sImagSmall_url = "http://deals.example/img/" + d.sDeal_id + "s.png";
                    d.sImageBig_url = "http://deals.example/img/" + d.sDeal_id + ".png";
                    d.vRegions = new ArrayList<String>();
                    d.vRegions.add(f[3]);
                    d.vCategories = new ArrayList<String>();
                    d.vCategories.add(f[1]);
                    all.add(d);
                }
                Collections.sort(all, new Comparator<DealDetailInfo>() {
                    public int compare(DealDetailInfo a, DealDetailInfo b) {
                        if (req.iSort == 2) {
                            return Float.compare(a.iCurrent_price, b.iCurrent_price);
                        } else if (req.iSort == 3) {
                            return b.iPurchase_count - a.iPurchase_count;
                        }
                        return a.iDistance - b.iDistance;
                    }
                });
                SCSearchDealsRsp rsp = new SCSearchDealsRsp();
                rsp.iTotal_count = all.size();
                int limit = req.iLimit > 0 ? req.iLimit : 10;
                int from = Math.max(0, (req.iPage - 1) * limit);
                rsp.vDeals = new ArrayList(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
                return rsp;
            }
        });
        server.route("deals.example", "/img/", PICTURE);
        Jce.on("CMD_GET_REGION_BY_CITY", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetRegionByCityReq req = call.read(new CSGetRegionByCityReq());
                SCGetRegionByCityRsp rsp = new SCGetRegionByCityRsp();
                rsp.vRegions = new ArrayList<RegionInfo>();
                // the city asked for by name, else the one nearest the asked point
                String city = filled(req.sCity) ? req.sCity : nearestCity(req.fLatitude, req.fLongitude);
                for (int i = 1; data.getProperty("region." + i) != null; i++) {
                    String[] f = data.getProperty("region." + i).split("\\|", -1);
                    if (!f[0].equals(city)) {
                        continue;
                    }
                    ArrayList<String> areas = new ArrayList<String>();
                    for (String a : f[2].split(",")) {
                        areas.add(a);
                    }
                    rsp.vRegions.add(new RegionInfo(f[1], areas));
                }
                return rsp;
            }
        });
        Jce.on("CMD_GET_SORTINFOS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                SCGetSortInfoRsp rsp = new SCGetSortInfoRsp();
                rsp.vSortInfos = new ArrayList<SortInfo>();
                for (int i = 1; data.getProperty("sort." + i) != null; i++) {
                    SortInfo s = new SortInfo();
                    s.iId = i;
                    s.sDisplay = data.getProperty("sort." + i);
                    rsp.vSortInfos.add(s);
                }
                return rsp;
            }
        });
    }

    /**
     * Discount searches (plain HTTP, zlib-deflated GBK JSON): the data file's coupons placed at their offsets from
     * the asked point (px/py, server units); filtered by the keyword when it names a category and by r for a
     * circum search; ordered by the ext sort type; ten a page (pn from 0).
     */
    private void registerDiscount(StandInServer server) {
        server.route("search.atlas.example", "/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                if (r.param("dc") == null || r.param("px") == null) {
                    return null;
                }
                boolean circum = "rn".equals(r.param("qt"));
                int radius = circum ? Integer.parseInt(r.param("r")) : 0;
                final String sortType = r.param("ext") == null ? "" : r.param("ext");
                String keyword = r.param("wd");
                int px = Integer.parseInt(r.param("px")), py = Integer.parseInt(r.param("py"));
                // the server point is spherical Mercator metres (NavHandlers' projection), turned back here
                double lng = px / NavHandlers.mercX(1);
                double lat = Math.toDegrees(2 * Math.atan(Math.exp(py / NavHandlers.mercX(Math.toDegrees(1)))) - Math.PI / 2);
                List<String> categories = new ArrayList<String>();
                List<org.json.JSONObject> found = new ArrayList<org.json.JSONObject>();
                for (int i = 1; data.getProperty("coupon." + i) != null; i++) {
                    String cat = data.getProperty("coupon." + i).split("\\|", -1)[1];
                    if (!categories.contains(cat)) {
                        categories.add(cat);
                    }
                }
                boolean byCategory = categories.contains(keyword);
                for (int i = 1; data.getProperty("coupon." + i) != null; i++) {
                    String[] f = data.getProperty("coupon." + i).split("\\|", -1);
                    double north = Double.parseDouble(f[3]), east = Double.parseDouble(f[4]);
                    int dis = (int) Math.round(Math.hypot(north, east));
                    if ((byCategory && !keyword.equals(f[1])) || (circum && dis > radius)) {
                        continue;
                    }
                    double pLat = lat + north / 111320.0, pLng = lng + east / (111320.0 * Math.cos(Math.toRadians(lat)));
                    android.graphics.Point sp = new android.graphics.Point((int) NavHandlers.mercX(pLng), (int) NavHandlers.mercY(pLat));
                    org.json.JSONObject poi = new org.json.JSONObject();
                    poi.put("uid", "c" + i);
                    poi.put("poitype", 0);
                    poi.put("name", f[0]);
                    poi.put("addr", f[2]);
                    poi.put("classes", f[1]);
                    poi.put("dis", String.valueOf(dis));
                    poi.put("pointx", String.valueOf(sp.x));
                    poi.put("pointy", String.valueOf(sp.y));
                    org.json.JSONObject rich = new org.json.JSONObject();
                    rich.put("m_price", Double.parseDouble(f[5]));
                    rich.put("m_user_star", Double.parseDouble(f[6]));
                    org.json.JSONObject coupon = new org.json.JSONObject();
                    coupon.put("num", Integer.parseInt(f[8]));
                    coupon.put("title", f[7]);
                    rich.put("m_coupon", coupon);
                    poi.put("richInfo", rich);
                    found.add(poi);
                }
                Collections.sort(found, new Comparator<org.json.JSONObject>() {
                    public int compare(org.json.JSONObject a, org.json.JSONObject b) {
                        try {
                            if ("dis".equals(sortType)) {
                                return Integer.parseInt(a.getString("dis")) - Integer.parseInt(b.getString("dis"));
                            } else if ("price".equals(sortType)) {
                                return Double.compare(a.getJSONObject("richInfo").getDouble("m_price"), b.getJSONObject("richInfo").getDouble("m_price"));
                            } else if ("coupons".equals(sortType)) {
                                return b.getJSONObject("richInfo").getJSONObject("m_coupon").getInt("num")
                                        - a.getJSONObject("richInfo").getJSONObject("m_coupon").getInt("num");
                            }
                            return 0;
                        } catch (org.json.JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                int per = r.param("rn") == null ? 10 : Integer.parseInt(r.param("rn"));
                int from = Math.min(found.size(), Integer.parseInt(r.param("pn")) * per);
                org.json.JSONObject info = new org.json.JSONObject();
                info.put("error", 0);
                info.put("total", found.size());
                info.put("discount_search", 1);
                org.json.JSONObject detail = new org.json.JSONObject();
                detail.put("pois", new org.json.JSONArray(found.subList(from, Math.min(found.size(), from + per))));
                detail.put("subcatalog", new org.json.JSONObject().put(byCategory ? keyword : "all", new org.json.JSONArray(categories)));
                if (byCategory) {
                    detail.put("catalog_name", keyword);
                }
                org.json.JSONArray sorts = new org.json.JSONArray();
                for (int i = 1; data.getProperty("discount.sort." + i) != null; i++) {
                    String[] f = data.getProperty("discount.sort." + i).split("\\|", -1);
                    sorts.put(new org.json.JSONObject().put("stype", f[0]).put("desc", f[1]));
                }
                detail.put("sort_field", sorts);
                if (circum) {
                    detail.put("center", new org.json.JSONObject().put("radius", radius));
                }
                r.contentType = "application/json; charset=GBK";
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(bytes);
                z.write(new org.json.JSONObject().put("info", info).put("detail", detail).toString().getBytes("GBK"));
                z.close();
                return bytes.toByteArray();
            }
        });
    }

    private void registerShuttleBus() {
        Jce.on("CMD_SEARCH_LINE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSSearchLineReq req = call.read(new CSSearchLineReq());
                SCSearchLineRsp rsp = new SCSearchLineRsp();
                rsp.vLines = new ArrayList<LineInfo>();
                for (LineInfo l : busLines()) {
                    if ((req.iCityId == 0 || l.iCityId == req.iCityId)
                            && (!filled(req.strContent) || l.strLineName.contains(req.strContent))) {
                        rsp.vLines.add(l);
                    }
                }
                return rsp;
            }
        });
        // Where the line's bus is: the driver's last upload, else moving along its stops with the clock.
        Jce.on("CMD_GET_POS_BY_LINE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetPosByLineReq req = call.read(new CSGetPosByLineReq());
                SCGetPosByLineRsp rsp = new SCGetPosByLineRsp();
                rsp.vLines = new ArrayList<LineInfo>();
                for (LineInfo l : busLines()) {
                    if (l.iLineNO == req.iLineNO || l.strLineName.equals(req.strLineName)) {
                        float[] p = busPositions.get(l.iLineNO);
                        if (p == null) {
                            StopInfo a = l.vStops.get(0), b = l.vStops.get(l.vStops.size() - 1);
                            double f = (System.currentTimeMillis() / 1000 % 600) / 600.0;
                            p = new float[] {(float) (a.fLat + (b.fLat - a.fLat) * f), (float) (a.fLng + (b.fLng - a.fLng) * f)};
                        }
                        l.fLat = p[0];
                        l.fLng = p[1];
                        rsp.vLines.add(l);
                    }
                }
                rsp.iErrNo = rsp.vLines.isEmpty() ? 1 : 0;
                return rsp;
            }
        });
        // A driver's default line: the line whose driver phone is asked, else none (error 1).
        Jce.on("CMD_DRIVER_DEFAULT_LINE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverDefaultLineReq req =
                        call.read(new com.tencent.map.plugin.worker.tencentbus.bclineprotocol.CSDriverDefaultLineReq());
                com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp rsp =
                        new com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp();
                rsp.iErrNo = 1;
                for (LineInfo l : busLines()) {
                    if (l.strDriverPhone.equals(req.strPhoneNum)) {
                        rsp.stLine = l;
                        rsp.iErrNo = 0;
                    }
                }
                return rsp;
            }
        });
        Jce.on("CMD_DRIVER_MATCH_LINE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSDriverMatchLineReq req = call.read(new CSDriverMatchLineReq());
                SCDriverMatchLineRsp rsp = new SCDriverMatchLineRsp();
                rsp.iErrNo = 1;
                for (LineInfo l : busLines()) {
                    if (l.strLineName.equals(req.strLineName)) {
                        rsp.iLineNO = l.iLineNO;
                        rsp.iErrNo = 0;
                    }
                }
                return rsp;
            }
        });
        Jce.on("CMD_DRIVER_UPLOAD_POS", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSDriverUploadPosReq req = call.read(new CSDriverUploadPosReq());
                SCDriverUploadPosRsp rsp = new SCDriverUploadPosRsp();
                busPositions.put(req.iLineNO, new float[] {req.fLat, req.fLng});
                return rsp;
            }
        });
        Jce.on("CMD_DRIVER_END", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSDriverEndReq req = call.read(new CSDriverEndReq());
                SCDriverEndRsp rsp = new SCDriverEndRsp();
                rsp.iErrNo = busPositions.remove(req.iLineNO) != null ? 0 : 1;
                return rsp;
            }
        });
    }

    /** bus.N = cityId|name|driver|busNo|driverPhone|stop@lat,lng;stop@lat,lng;... */
    private ArrayList<LineInfo> busLines() {
        ArrayList<LineInfo> list = new ArrayList<LineInfo>();
        for (int i = 1; data.getProperty("bus." + i) != null; i++) {
            String[] f = data.getProperty("bus." + i).split("\\|", -1);
            LineInfo l = new LineInfo();
            l.iLineNO = i;
            l.iCityId = Integer.parseInt(f[0]);
            l.strLineName = f[1];
            l.strDriverName = f[2];
            l.strBusNo = f[3];
            l.strDriverPhone = f[4];
            l.vStops = new ArrayList<StopInfo>();
            String[] stops = f[5].split(";");
            for (int k = 0; k < stops.length; k++) {
                String[] s = stops[k].split("[@,]");
                StopInfo st = new StopInfo();
                st.iPos = k;
                st.strStopName = s[0];
                st.fLat = Float.parseFloat(s[1]);
                st.fLng = Float.parseFloat(s[2]);
                st.strPassTime = "";
                l.vStops.add(st);
            }
            l.strLineDetail = stops[0].split("@")[0] + " - " + stops[stops.length - 1].split("@")[0];
            l.fLat = l.vStops.get(0).fLat;
            l.fLng = l.vStops.get(0).fLng;
            list.add(l);
        }
        return list;
    }

    private void registerPostOffice(StandInServer server) {
        // postcard.N = title|text ; images are served by the route below (a solid PNG per template).
        Jce.on("CMD_GET_TEMPLATE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                SCGetTemplateRsp rsp = new SCGetTemplateRsp();
                rsp.iErrNo = 0;
                rsp.strErrMsg = "";
                rsp.strNewVersion = data.getProperty("postcard.version", "1");
                rsp.vTempInfo = new ArrayList<TemplateInfo>();
                for (int i = 1; data.getProperty("postcard." + i) != null; i++) {
                    String[] f = data.getProperty("postcard." + i).split("\\|", -1);
                    TemplateInfo t = new TemplateInfo();
                    t.id = i;
                    t.iSort = i;
                    t.sUrl = "http://postcard.example/tpl/" + i + ".png";
                    t.sSmallUrl = "http://postcard.example/tpl/" + i + "s.png";
                    t.card_smallUrl = t.sSmallUrl;
                    t.card_title = f[0];
                    t.text = f[1];
                    t.card_text = f[0] + ": %s";
                    t.audio_card_title = f[0];
                    t.audio_card_text = f[0] + " from %s";
                    t.weixin_circle_title = f[0] + " from %s";
                    t.weixin_circle_text = f[0];
                    t.weibo_text = f[0] + " from %s";
                    t.weibo_pic_url = "%s (%s) %s";
                    rsp.vTempInfo.add(t);
                }
                return rsp;
            }
        });
        // Weather computed from the position: warmer towards the equator, the sky from the day.
        Jce.on("CMD_GET_WEATHER", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetWeatherReq req = call.read(new CSGetWeatherReq());
                SCGetWeatherRsp rsp = new SCGetWeatherRsp();
                rsp.strErrMsg = "";
                if (req.stPos == null) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                String[] skies = data.getProperty("weather.skies", "Sunny").split(",");
                rsp.weather = new TemplateWeather();
                rsp.weather.temp = String.valueOf(Math.round(32 - Math.abs(req.stPos.fLat) / 2));
                rsp.weather.desc = skies[(int) (System.currentTimeMillis() / 86400000L % skies.length)];
                return rsp;
            }
        });
        // A postcard (type 1) needs recipients; a share (other types) gets its links back with the type.
        Jce.on("CMD_SHARE_SEND", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSShareSendReq req = call.read(new CSShareSendReq());
                SCShareSendRsp rsp = new SCShareSendRsp();
                rsp.strErrMsg = "";
                rsp.type = req.type;
                int recipients = (req.vUins == null ? 0 : req.vUins.size()) + (req.vPhones == null ? 0 : req.vPhones.size());
                if (req.stTempInfo == null || (req.type == 1 && recipients == 0)) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                String session = "s" + Math.abs((req.stTempInfo.id + ":" + req.stTempInfo.text + ":" + recipients).hashCode());
                rsp.strSession = session;
                rsp.stShareInfoGen = new ShareInfoGen();
                rsp.stShareInfoGen.strShareUrl = "http://postcard.example/s/" + session;
                rsp.stShareInfoGen.strShareOrgUrl = "http://postcard.example/s/" + session + "/card";
                rsp.stShareInfoGen.strShareAudioUrl = "http://postcard.example/s/" + session + "/voice";
                rsp.vFailUins = new ArrayList<String>();
                rsp.vFailPhones = new ArrayList<String>();
                rsp.vFailWeiXinAccounts = new ArrayList<String>();
                return rsp;
            }
        });
        server.route("postcard.example", "/tpl/", PICTURE);
        // QQ friends and teams: qqteam.N = id|name, qqfriend.N = uin|nick|remark|teamId. Needs a sign-in key.
        Jce.on("REQ_TEAM_LIST", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSTeamListReq req = call.read(new CSTeamListReq());
                SCTeamListRsp rsp = new SCTeamListRsp();
                if (req.stKey == null) {
                    rsp.iErrNo = 2;
                    return rsp;
                }
                rsp.vTeam = new ArrayList<Team>();
                for (int i = 1; data.getProperty("qqteam." + i) != null; i++) {
                    String[] f = data.getProperty("qqteam." + i).split("\\|", -1);
                    Team t = new Team();
                    t.iTeamId = Integer.parseInt(f[0]);
                    t.iSortId = i;
                    t.sName = f[1];
                    rsp.vTeam.add(t);
                }
                return rsp;
            }
        });
        Jce.on("REQ_FRIEND_AND_TEAM", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSFriendAndTeamReq req = call.read(new CSFriendAndTeamReq());
                SCFriendAndTeamRsp rsp = new SCFriendAndTeamRsp();
                if (req.stKey == null) {
                    rsp.iErrNo = 2;
                    return rsp;
                }
                rsp.vFriendTeam = new ArrayList<FriendTeam>();
                for (int i = 1; data.getProperty("qqfriend." + i) != null; i++) {
                    String[] f = data.getProperty("qqfriend." + i).split("\\|", -1);
                    ArrayList<Integer> teams = new ArrayList<Integer>();
                    teams.add(Integer.valueOf(f[3]));
                    rsp.vFriendTeam.add(new FriendTeam(f[0], teams));
                }
                return rsp;
            }
        });
        Jce.on("REQ_FRIEND_INFO_LIST", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSFriendInfoListReq req = call.read(new CSFriendInfoListReq());
                SCFriendInfoListRsp rsp = new SCFriendInfoListRsp();
                if (req.stKey == null) {
                    rsp.iErrNo = 2;
                    return rsp;
                }
                rsp.vFriend = new ArrayList<Friend>();
                for (int i = 1; data.getProperty("qqfriend." + i) != null; i++) {
                    String[] f = data.getProperty("qqfriend." + i).split("\\|", -1);
                    if (req.vUin != null && !req.vUin.contains(f[0])) {
                        continue;
                    }
                    Friend fr = new Friend();
                    fr.stBaseInfo = new UserBaseInfo();
                    fr.stBaseInfo.uin = f[0];
                    fr.stBaseInfo.sName = f[1];
                    fr.stBaseInfo.sRemark = f[2];
                    fr.vTeamId = new ArrayList<Integer>();
                    fr.vTeamId.add(Integer.valueOf(f[3]));
                    rsp.vFriend.add(fr);
                }
                return rsp;
            }
        });
    }

    private void registerPrivateTraffic() {
        Jce.on("CMD_GET_ROUTE_LIST_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSGetRouteListV02Req req = call.read(new CSGetRouteListV02Req());
                SCGetRouteListV02Rsp rsp = new SCGetRouteListV02Rsp();
                rsp.vRouteList = new ArrayList<RouteInfo>(routesOf(req.strUserId, req.strImei));
                rsp.uiHomeRadius = Long.parseLong(data.getProperty("traffic.home_radius", "500"));
                rsp.uiCompanyRadius = Long.parseLong(data.getProperty("traffic.company_radius", "500"));
                rsp.uiOtherRadius = Long.parseLong(data.getProperty("traffic.other_radius", "300"));
                return rsp;
            }
        });
        // Home (1) and work (2) routes are one each; at most traffic.max_routes routes a user.
        Jce.on("CMD_ADD_ROUTE_V02", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSAddRouteV02Req req = call.read(new CSAddRouteV02Req());
                SCAddRouteV02Rsp rsp = new SCAddRouteV02Rsp();
                List<RouteInfo> list = routesOf(req.strUserId, req.strImei);
                RouteInfo r = req.stRouteInfo;
                if (r == null || r.stFromPoi == null || r.stToPoi == null
                        || list.size() >= Integer.parseInt(data.getProperty("traffic.max_routes", "10"))) {
                    rsp.iErrNo = 1;
                    return rsp;
                }
                synchronized (list) {
                    if (r.uiRouteType == 1 || r.uiRouteType == 2) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).uiRouteType == r.uiRouteType) {
                                list.remove(i);
                            }
                        }
                    }
                    r.strRouteId = "R" + (nextRouteId++);
                    r.lCreateTime = System.currentTimeMillis() / 1000;
                    list.add(r);
                }
                rsp.stRouteInfo = r;
                return rsp;
            }
        });
        Jce.on("CMD_DEL_ROUTE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSDelRouteReq req = call.read(new CSDelRouteReq());
                SCDelRouteRsp rsp = new SCDelRouteRsp();
                rsp.strRouteId = req.strRouteId;
                RouteInfo r = findRoute(routesOf(req.strUserId, req.strImei), req.strRouteId);
                if (r == null) {
                    rsp.iErrNo = 6;
                } else {
                    routesOf(req.strUserId, req.strImei).remove(r);
                }
                return rsp;
            }
        });
        // Mod types 3 and 4 set and clear the push time; the others replace the end points.
        Jce.on("CMD_MOD_ROUTE", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
                CSModRouteReq req = call.read(new CSModRouteReq());
                SCModRouteRsp rsp = new SCModRouteRsp();
                rsp.uiModType = req.uiModType;
                RouteInfo r = req.stRouteInfo == null ? null : findRoute(routesOf(req.strUserId, req.strImei), req.stRouteInfo.strRouteId);
                if (r == null) {
                    rsp.iErrNo = 6;
                    return rsp;
                }
                if (req.uiModType == 3 || req.uiModType == 4) {
                    r.bNeedPushFlag = req.stRouteInfo.bNeedPushFlag;
                    r.strPushDate = req.uiModType == 3 ? req.stRouteInfo.strPushDate : "";
                    r.strPushTime = req.uiModType == 3 ? req.stRouteInfo.strPushTime : "";
                } else {
                    if (req.stRouteInfo.stFromPoi != null) {
                        r.stFromPoi = req.stRouteInfo.stFromPoi;
                    }
                    if (req.stRouteInfo.stToPoi != null) {
                        r.stToPoi = req.stRouteInfo.stToPoi;
                    }
                }
                rsp.stRouteInfo = r;
                return rsp;
            }
        });
    }

    private List<RouteInfo> routesOf(String user, String imei) {
        String key = filled(user) ? user : (imei == null ? "" : imei);
        List<RouteInfo> list = routes.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<RouteInfo>());
            routes.put(key, list);
        }
        return list;
    }

    private static RouteInfo findRoute(List<RouteInfo> list, String id) {
        for (RouteInfo r : new ArrayList<RouteInfo>(list)) {
            if (r.strRouteId.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** A picture of one colour, the colour taken from its path (postcard templates, deal pictures). */
    private static final StandInServer.Handler PICTURE = new StandInServer.Handler() {
        public byte[] handle(StandInServer.Request r) throws Exception {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(Math.abs(r.path.hashCode()) & 0xFFFFFF));
            g.fillRect(0, 0, 64, 40);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            r.contentType = "image/png";
            return out.toByteArray();
        }
    };

    /** The city of city.N whose centre is nearest the point. */
    private String nearestCity(double lat, double lng) {
        String best = null;
        double bestD = Double.MAX_VALUE;
        for (int i = 1; data.getProperty("city." + i) != null; i++) {
            String[] f = data.getProperty("city." + i).split("\\|", -1);
            double dLat = Double.parseDouble(f[1]) - lat;
            double dLng = (Double.parseDouble(f[2]) - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestD) {
                bestD = dLat * dLat + dLng * dLng;
                best = f[0];
            }
        }
        return best;
    }

    private static boolean filled(String s) {
        return s != null && s.trim().length() > 0;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = (lat2 - lat1) * 111320.0;
        double dLng = (lng2 - lng1) * 111320.0 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(dLat, dLng);
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static String verifyCode(String phone) {
        return new StringBuilder(phone.substring(phone.length() - 4)).reverse().toString();
    }

    /** The data file's taxis spread evenly on a circle of taxi.radius metres around the point. */
    private ArrayList<TaxiInfo> taxisAround(float lat, float lng) {
        ArrayList<TaxiInfo> list = new ArrayList<TaxiInfo>();
        double r = Double.parseDouble(data.getProperty("taxi.radius", "800"));
        int n = 0;
        while (data.getProperty("taxi." + (n + 1)) != null) {
            n++;
        }
        for (int i = 0; i < n; i++) {
            String[] f = data.getProperty("taxi." + (i + 1)).split("\\|", -1);
            double a = 2 * Math.PI * i / n;
            double dLat = r * Math.cos(a) / 111320.0;
            double dLng = r * Math.sin(a) / (111320.0 * Math.cos(Math.toRadians(lat)));
            list.add(new TaxiInfo((float) (lng + dLng), (float) (lat + dLat), f[0], f[1], f[2], f[3]));
        }
        return list;
    }
}
