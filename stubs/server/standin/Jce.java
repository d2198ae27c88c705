/*
 * The stand-in server's JCE framing (for the app's JceRequestManager and the hand-built packages).
 *
 * How a part answers a JCE command: in its standin.<Part>Handlers.register(server) call
 *
 *     Jce.on("CMD_POI_QUERY_ALL_V02", new Jce.JceHandler() {
 *         public JceStruct handle(Jce.Call call) throws Exception {
 *             CSQueryPOIReq req = call.read(new CSQueryPOIReq());   // the decoded request struct
 *             SCQueryPOIALLRsp rsp = new SCQueryPOIALLRsp();
 *             ...                                                    // computed from req and the part's data
 *             return rsp;                                           // sent back as the reply's busiBuff
 *         }
 *     });
 *
 * The command name is the request Package's strSubCmd (the first argument of doSyncSendJce/doAsyncSendJce/
 * encodePackage); call.eCmd is the service number, call.header the client's Header, call.body the raw request
 * struct bytes. Throw Jce.Failure(code, text) to answer with that error in the reply Header's stResult (the app
 * then gets that code from doSyncSendJce). Requests arrive as HTTP POSTs to any host and path; a body that is not
 * a Package of a registered command falls through to the other routes.
 */
package standin;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.sosomap.RetCode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Jce {

    /** Answers one JCE command with the reply struct. */
    public interface JceHandler {
        JceStruct handle(Call call) throws Exception;
    }

    /** One decoded request. */
    public static final class Call {
        public final String cmd;
        public final int eCmd;
        public final Header header;
        public final byte[] body;
        public final StandInServer.Request http;

        Call(String cmd, int eCmd, Header header, byte[] body, StandInServer.Request http) {
            this.cmd = cmd;
            this.eCmd = eCmd;
            this.header = header;
            this.body = body;
            this.http = http;
        }

        /** Decodes the request struct into the given empty instance and returns it. */
        public <T extends JceStruct> T read(T empty) {
            JceInputStream is = new JceInputStream(body);
            is.setServerEncoding("UTF-8");
            empty.readFrom(is);
            return empty;
        }
    }

    /** Thrown by a handler to answer with an error code in the reply header. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static final Map<String, JceHandler> handlers = new ConcurrentHashMap<String, JceHandler>();

    private Jce() {
    }

    public static void on(String cmd, JceHandler h) {
        handlers.put(cmd, h);
    }

    /** The route handler: the reply Package for a registered command, else null. */
    static byte[] answer(StandInServer.Request r) throws Exception {
        if (!"POST".equals(r.method) || r.body == null || r.body.length == 0) {
            return null;
        }
        Package req = new Package();
        Header clientHeader = new Header();
        try {
            JceInputStream is = new JceInputStream(r.body);
            is.setServerEncoding("UTF-8");
            req.readFrom(is);
            if (req.head != null && req.head.length > 0) {
                JceInputStream his = new JceInputStream(req.head);
                his.setServerEncoding("UTF-8");
                clientHeader.readFrom(his);
            }
        } catch (RuntimeException notJce) {
            return null;
        }
        JceHandler h = req.strSubCmd == null ? null : handlers.get(req.strSubCmd);
        if (h == null) {
            return null;
        }
        Call call = new Call(req.strSubCmd, req.eCmd, clientHeader, req.busiBuff == null ? new byte[0] : req.busiBuff, r);
        RetCode result = new RetCode();
        result.strErrDesc = "";
        byte[] busi = new byte[0];
        try {
            JceStruct rsp = h.handle(call);
            if (rsp != null) {
                busi = rsp.toByteArray("UTF-8");
            }
        } catch (Failure f) {
            result.iErrCode = f.code;
            result.strErrDesc = String.valueOf(f.getMessage());
        }
        Header header = new Header();
        header.lCurrTime = System.currentTimeMillis();
        header.stResult = result;
        Package rsp = new Package();
        rsp.shVer = req.shVer;
        rsp.eCmd = req.eCmd;
        rsp.strSubCmd = req.strSubCmd;
        rsp.iSeqNo = req.iSeqNo;
        rsp.cEncodeType = req.cEncodeType;
        rsp.sAppId = req.sAppId;
        rsp.uin = req.uin;
        rsp.head = header.toByteArray("UTF-8");
        rsp.busiBuff = busi;
        return rsp.toByteArray("UTF-8");
    }
}
