/*
 * Stand-in for the plugin workers' servers (taxi, push, POI correction): JCE commands answered by name through
 * the wire part's Jce dispatch, computed from the request and stubs/server/data/plugins.properties.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOINotExistReq;
import com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.SCPOINotExistRsp;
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
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginHandlers implements StandInServer.Part {

    private final Properties data = new Properties();
    /** order id -> [phone, polls so far, lat, lng] of the orders submitted so far. */
    private final Map<String, Object[]> orders = new ConcurrentHashMap<String, Object[]>();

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
                orders.put(id, new Object[] {req.strPhoneNum, 0, req.fLat, req.fLng});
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
                    rsp.fLat = t.fLat;
                    rsp.fLng = t.fLng;
                    rsp.strDriveName = t.strDriverName;
                    rsp.strTaxiNo = t.strTaxiNo;
                    rsp.strTaxiCompany = t.strTaxiCompany;
                    rsp.strDriverPhoneNum = "1380000" + String.format("%04d", Math.abs(t.strTaxiNo.hashCode()) % 10000);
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
        // Unread messages: every message of the data file (messages are never marked read here).
        Jce.on("CMD_GET_UNREADMSG", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) {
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
                    m.lCreatetime = System.currentTimeMillis() / 1000;
                    m.uiExsitTime = 86400;
                    msgs.add(m);
                }
                return new SCGetMsgRsp(0, "", msgs, 600, (byte) 1);
            }
        });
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
