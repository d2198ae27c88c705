/*
 * Stand-in for the servers of the app shell and map engine (not the real services), answering from
 * stubs/server/data/core.json:
 * - short links (POST to l.map.qq.com/<code>): a redirect to the long link stored for the code;
 * - street short links (geo.example/?qt=stol&url=<code>): the panorama stored for the code;
 * - usage statistics (JCE CMD_USER_ACTION): unpacks the uploaded record and counts its actions;
 * - log upload (JCE CMD_GET_REPORT_LOG_CONFIG, CMD_REPORT_LOG): the upload settings, then the items;
 * - the street discovery topic (portal.example/wap/n/index/<city>): the topic of that city, else the
 *   general one, and its picture;
 * - the app update offer, a push message (type 2, normal update) with the latest version's GrayUpdate, when the
 *   latest version is newer than the asking app's; the update package (/upgrade/<version>.apk on any host): an
 *   APK-like zip naming that version;
 * - map data blocks (tiles.atlas.example/mobile_map): a block of the requested level and tile;
 * - live traffic (/rtt/traffic?city=): the city's road segments with a status that changes each minute.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.CSReportLogConfigReq;
import com.tencent.map.ama.protocol.common.CSReportLogReq;
import com.tencent.map.ama.protocol.common.SCReportLogConfigRsp;
import com.tencent.map.ama.protocol.common.SCReportLogRsp;
import com.tencent.map.ama.protocol.mapstatprotocol.CSUserActionStatReq;
import com.tencent.map.ama.protocol.mapstatprotocol.SCUserActionStatRsp;
import com.tencent.map.plugin.worker.push.msgprotocol.GrayUpdate;
import com.tencent.map.plugin.worker.push.msgprotocol.Msg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CoreHandlers implements StandInServer.Part {

    /** What the stand-in received, for the tests: "stat:<records>", "log:<module>", ... */
    public static final List<String> received = new CopyOnWriteArrayList<String>();

    private JSONObject data;

    private JSONObject data() throws Exception {
        if (data == null) {
            data = new JSONObject(StandInServer.data("core.json"));
        }
        return data;
    }

    /** The update offer for an app of the given version: a type-2 push message, or null when it is the latest. */
    public static Msg updateMessage(String appVersion) throws Exception {
        JSONObject d = new JSONObject(StandInServer.data("core.json"));
        String latest = StandInServer.setting("core.latestVersion", d.getString("latestVersion"));
        if (compareVersions(latest, appVersion) <= 0) {
            return null;
        }
        GrayUpdate u = new GrayUpdate(latest, d.getString("latestName"), d.getString("latestSize"),
                "http://apps.example/upgrade/" + latest + ".apk", d.getString("latestFeature"));
        Msg m = new Msg();
        m.strMsgId = "update" + latest;
        m.uiMsgType = 2;
        m.strTitle = "New version " + d.getString("latestName");
        m.strContent = d.getString("latestFeature");
        m.lCreatetime = System.currentTimeMillis() / 1000;
        m.uiExsitTime = 86400;
        m.vBuffer = u.toByteArray("UTF-8");
        return m;
    }

    /** The stand-in's own order of dotted versions: part by part as numbers, a missing or non-numeric part as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        return i < v.length && v[i].trim().matches("\\d{1,9}") ? Integer.parseInt(v[i].trim()) : 0;
    }

    @Override
    public void register(StandInServer server) {
        server.route("l.map.qq.com", "/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String code = r.path.substring(1);
                JSONObject links = data().getJSONObject("shortLinks");
                if (code.isEmpty() || !links.has(code)) {
                    return null;
                }
                r.status = 302;
                r.responseHeaders.put("Location", links.getString(code));
                received.add("short:" + code);
                return new byte[0];
            }
        });
        server.route("geo.example", "/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                if (!"stol".equals(r.param("qt"))) {
                    return null;
                }
                String code = r.param("url");
                JSONObject links = data().getJSONObject("streetLinks");
                JSONObject body = new JSONObject();
                if (code != null && links.has(code)) {
                    body.put("PanoramaView", links.getJSONObject(code));
                } else {
                    body.put("PanoramaView", new JSONObject().put("svid", ""));
                }
                r.contentType = "application/json; charset=utf-8";
                received.add("street:" + code);
                return body.toString().getBytes("UTF-8");
            }
        });
        server.route("portal.example", "/wap/n/index/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String city = URLDecoder.decode(r.path.substring("/wap/n/index/".length()), "UTF-8");
                JSONArray topics = data().getJSONArray("adverTopics");
                JSONObject chosen = null;
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject t = topics.getJSONObject(i);
                    if (t.getString("city").equals(city) || chosen == null && t.getString("city").isEmpty()) {
                        chosen = t;
                    }
                }
                JSONObject body = new JSONObject(chosen.toString());
                body.remove("city");
                body.put("image", "/wap/img/topic" + chosen.getString("index") + ".png");
                r.contentType = "application/json; charset=utf-8";
                received.add("adver:" + city);
                return body.toString().getBytes("UTF-8");
            }
        });
        server.route("portal.example", "/wap/img/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                r.contentType = "image/png";
                return png(96, 64, 0x1E6FD9);
            }
        });
        server.route(null, "/upgrade/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String name = r.path.substring("/upgrade/".length());
                if (!name.endsWith(".apk")) {
                    return null;
                }
                String version = name.substring(0, name.length() - 4);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bos);
                // A real Android package must contain an AndroidManifest.xml and a signature, and
                // its classes.dex must be a binary dex file. This zip holds only a version note
                // and a text body after the dex magic, so it downloads like an update but the
                // package installer would refuse it.
                zip.putNextEntry(new ZipEntry("META-INF/VERSION"));
                zip.write(("versionName=" + version + "\n").getBytes("UTF-8"));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.write(("dex\n035\0 stand-in package of version " + version).getBytes("UTF-8"));
                zip.closeEntry();
                zip.close();
                r.contentType = "application/vnd.android.package-archive";
                received.add("upgrade:" + version);
                return bos.toByteArray();
            }
        });
        server.route(null, "/rtt/traffic", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                String city = r.param("city");
                if (city == null || city.isEmpty()) {
                    return null;
                }
                // header: version (2 bytes), time stamp in seconds; then per road segment 8 bytes:
                // map id, kind, status (0 free .. 2 jammed, changing every minute), middle point
                long now = System.currentTimeMillis() / 1000;
                // Live traffic from a real service follows observed road conditions, but nothing
                // is observed here. The city name's hash fixes 4 to 8 segments and their ids, and
                // each status is (segment index + minutes since the epoch) % 3. Segment 1 at
                // minute 100 therefore reads (1 + 100) % 3 = 2, jammed, and turns 0 a minute
                // later.
                int segments = 4 + Math.abs(city.hashCode() % 5);
                byte[] b = new byte[6 + segments * 8];
                b[0] = 1;
                for (int k = 0; k < 4; k++) {
                    b[2 + k] = (byte) (now >> (8 * k));
                }
                for (int i = 0; i < segments; i++) {
                    int o = 6 + i * 8;
                    int id = Math.abs(city.hashCode()) % 100000 * 100 + i;
                    for (int k = 0; k < 4; k++) {
                        b[o + k] = (byte) (id >> (8 * k));
                    }
                    b[o + 4] = (byte) (i % 2);
                    b[o + 5] = (byte) ((i + now / 60) % 3);
                    b[o + 6] = (byte) (i * 16);
                    b[o + 7] = 0;
                }
                received.add("traffic:" + city);
                return b;
            }
        });
        server.route("tiles.atlas.example", "/mobile_map", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                int level = Integer.parseInt(r.param("level"));
                int x = Integer.parseInt(r.param("x"));
                int y = Integer.parseInt(r.param("y"));
                // 4 bytes data version, then level, x, y, all little-endian
                byte[] b = new byte[16];
                // Real map data blocks carry map geometry, and this one carries none: a fixed data
                // version, then the level, x and y of the request echoed back. Level 10, x 3, y 7
                // thus yields 16 bytes ending in 0A 00 00 00 03 00 00 00 07 00 00 00.
                int[] v = {20240601, level, x, y};
                for (int i = 0; i < 4; i++) {
                    for (int k = 0; k < 4; k++) {
                        b[i * 4 + k] = (byte) (v[i] >> (8 * k));
                    }
                }
                received.add("tile:" + level + "/" + x + "/" + y);
                return b;
            }
        });

        Jce.on("CMD_USER_ACTION", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSUserActionStatReq req = call.read(new CSUserActionStatReq());
                byte[] raw = req.vConfData == null ? new byte[0] : req.vConfData;
                if (req.iZipped == 1) {
                    raw = inflate(raw);
                }
                // "|"-separated: the device fields, then one key=value field per counted action
                int records = 0;
                for (String field : new String(raw, "UTF-8").split("\\|")) {
                    if (field.indexOf('=') > 0) {
                        records++;
                    }
                }
                received.add("stat:" + records);
                SCUserActionStatRsp rsp = new SCUserActionStatRsp();
                rsp.iRet = 0;
                // the service's switch for counting usage on the device, from the first request on
                rsp.iOpenFlag = data().getBoolean("statAccumulate") ? 1 : 0;
                rsp.iHasSplash = 0;
                return rsp;
            }
        });
        Jce.on("CMD_GET_REPORT_LOG_CONFIG", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSReportLogConfigReq req = call.read(new CSReportLogConfigReq());
                SCReportLogConfigRsp rsp = new SCReportLogConfigRsp();
                rsp.nErrNo = req.strIMEI == null || req.strIMEI.isEmpty() ? 1 : 0;
                rsp.nDays = data().getInt("logIntervalDays");
                rsp.vModuleNameList = new ArrayList<String>();
                JSONArray modules = data().getJSONArray("logModules");
                for (int i = 0; i < modules.length(); i++) {
                    rsp.vModuleNameList.add(modules.getString(i));
                }
                return rsp;
            }
        });
        Jce.on("CMD_REPORT_LOG", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                CSReportLogReq req = call.read(new CSReportLogReq());
                int n = req.vList == null ? 0 : req.vList.size();
                for (int i = 0; i < n; i++) {
                    received.add("log:" + req.vList.get(i).strModuleName);
                }
                SCReportLogRsp rsp = new SCReportLogRsp();
                rsp.nErrNo = 0;
                return rsp;
            }
        });
    }

    private static byte[] inflate(byte[] in) throws Exception {
        Inflater inf = new Inflater();
        inf.setInput(in);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inf.finished()) {
            int n = inf.inflate(buf);
            if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
                break;
            }
            bos.write(buf, 0, n);
        }
        inf.end();
        return bos.toByteArray();
    }

    /** A solid-colour PNG (RGB). */
    private static byte[] png(int w, int h, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        java.util.zip.Deflater def = new java.util.zip.Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16);
        o.write(v >>> 8);
        o.write(v);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws Exception {
        writeInt(out, d.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(d);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(d);
        writeInt(out, (int) crc.getValue());
    }
}
