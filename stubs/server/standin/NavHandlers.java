/*
 * Stand-in for the navigation, street view, voice and send-to-car servers (not the real services).
 * Street view (sv.streetview.example/sv?svid=, photos?id=; sv1…/mthumb, /multile; sv3…/image?svid=) is computed
 * from the scenes, roads and POIs in stubs/server/data/nav.street.tsv: a scene's detail carries its roads with their
 * points, the junctions with other roads, nearby POIs, the indoor entrances near it, its building floors or park
 * points; panorama thumbnails and tiles are JPEGs drawn for the scene and tile asked for. Junction pictures
 * (/junction/pattern_<icon>…, /junction/arrow_<icon>…) and camera pictures (/camera/…) are PNGs drawn per name.
 * JCE: CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB answers the traffic zones of nav.traffic.tsv that the asked route passes
 * (routes as the Search part's stand-in recorded them; its car route answer takes the route's traffic word from
 * overview), CMD_SEND_INFO_TO_CAR checks the car maker and owner against the car list, CMD_ConfCheck hands out
 * config files stubs/server/data/*.conf.<name> (car.cfg is nav.conf.car).
 * Voice: /voice/fetchinfo?text= turns the spoken words into the search, route or location command the app parses.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.MapConfProtocol.CSConfCheckReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoReq;
import com.tencent.map.ama.protocol.MapConfProtocol.ConfInfoRsp;
import com.tencent.map.ama.protocol.MapConfProtocol.SCConfCheckRsp;
import com.tencent.map.ama.protocol.rttradio.OnRouteEvent;
import com.tencent.map.ama.protocol.rttradio.OnRouteReq;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.protocol.sendtocar.CSSendInfoToCarReq;
import com.tencent.map.ama.protocol.sendtocar.SCSendInfoToCarRsp;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

public final class NavHandlers implements StandInServer.Part {

    private static final double R = 6378137.0;

    static final class Scene {
        String svid, kind, name, road, group, floor;
        double lat, lon;
        float bestDir = -1;
    }

    static final class Road {
        String id, name;
        int width;
        List<Scene> points = new ArrayList<Scene>();
    }

    static final class Poi {
        String id, name;
        double lat, lon, height;
    }

    private final Map<String, Scene> scenes = new LinkedHashMap<String, Scene>();
    private final Map<String, Road> roads = new LinkedHashMap<String, Road>();
    private final List<Poi> pois = new ArrayList<Poi>();
    /** POIs sent to cars: "<maker id>|<owner>|<title>|<phone>". */
    public static final List<String> SENT_TO_CAR = new CopyOnWriteArrayList<String>();

    @Override
    public void register(StandInServer server) {
        try {
            loadStreet();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        server.route(null, "/sv", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return r.param("svid") == null ? null : sceneDetail(r);
            }
        });
        server.route(null, "/photos", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return sceneList(r);
            }
        });
        server.route(null, "/mthumb", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return thumbnail(r);
            }
        });
        server.route(null, "/multile", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return tiles(r);
            }
        });
        server.route(null, "/image", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return photo(r);
            }
        });
        server.route(null, "/junction/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return junction(r);
            }
        });
        server.route(null, "/camera/", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                return camera(r);
            }
        });
        server.route(null, "/voice/fetchinfo", new StandInServer.Handler() {
            public byte[] handle(StandInServer.Request r) throws Exception {
                r.contentType = "application/json; charset=utf-8";
                return understand(r.param("text")).getBytes("UTF-8");
            }
        });
        Jce.on("CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                return traffic(call.read(new OnRouteReq()));
            }
        });
        Jce.on("CMD_SEND_INFO_TO_CAR", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                return sendToCar(call.read(new CSSendInfoToCarReq()));
            }
        });
        Jce.on("CMD_ConfCheck", new Jce.JceHandler() {
            public JceStruct handle(Jce.Call call) throws Exception {
                return confCheck(call.read(new CSConfCheckReq()));
            }
        });
    }

    // ---------------------------------------------------------------- street view data

    private void loadStreet() throws Exception {
        for (String line : StandInServer.data("nav.street.tsv").split("\n")) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("road")) {
                Road road = new Road();
                road.id = f[1];
                road.name = f[2];
                road.width = Integer.parseInt(f[3].trim());
                roads.put(road.id, road);
            } else if (f[0].equals("scene")) {
                Scene s = new Scene();
                s.svid = f[1];
                s.kind = f[2];
                s.name = f[3];
                s.lat = Double.parseDouble(f[4]);
                s.lon = Double.parseDouble(f[5]);
                s.road = dash(f[6]);
                s.group = dash(f[7]);
                s.floor = dash(f[8]);
                if (dash(f[9].trim()) != null) {
                    s.bestDir = Float.parseFloat(f[9].trim());
                }
                scenes.put(s.svid, s);
                if (s.road != null && roads.containsKey(s.road)) {
                    roads.get(s.road).points.add(s);
                }
            } else if (f[0].equals("poi")) {
                Poi p = new Poi();
                p.id = f[1];
                p.name = f[2];
                p.lat = Double.parseDouble(f[3]);
                p.lon = Double.parseDouble(f[4]);
                p.height = Double.parseDouble(f[5].trim());
                pois.add(p);
            }
        }
    }

    private static String dash(String v) {
        return v == null || v.equals("-") ? null : v;
    }

    static double mercX(double lon) {
        return Math.toRadians(lon) * R;
    }

    static double mercY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R;
    }

    /** Ground distance in metres between two latitude/longitude points. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double bearing(Scene a, Scene b) {
        double deg = Math.toDegrees(Math.atan2(mercX(b.lon) - mercX(a.lon), mercY(b.lat) - mercY(a.lat)));
        return deg < 0 ? deg + 360 : deg;
    }

    /** The road's direction at the scene: towards the next point, or from the previous one at the end. */
    private float roadDir(Scene s) {
        Road road = s.road == null ? null : roads.get(s.road);
        if (road == null || road.points.size() < 2) {
            return 0;
        }
        int i = road.points.indexOf(s);
        return (float) (i + 1 < road.points.size() ? bearing(s, road.points.get(i + 1)) : bearing(road.points.get(i - 1), s));
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    private static String num(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static byte[] deflate(String text, String charset) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(bos, new Deflater());
        out.write(text.getBytes(charset));
        out.close();
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- sv?svid=

    private byte[] sceneDetail(StandInServer.Request r) throws Exception {
        Scene s = scenes.get(r.param("svid"));
        if (s == null) {
            return null;
        }
        // A real street view detail describes a photographed scene; here every field is derived
        // from the tsv rows. Positions are in spherical Mercator metres, and dir comes from the
        // scene's road. best_dir reads -1.00 when the row leaves it as "-", and the tile grid
        // sizes are fixed.
        StringBuilder j = new StringBuilder("{\"detail\":{\"basic\":{");
        j.append("\"svid\":").append(q(s.svid));
        j.append(",\"x\":").append(num(mercX(s.lon))).append(",\"y\":").append(num(mercY(s.lat)));
        j.append(",\"orix\":").append(num(mercX(s.lon))).append(",\"oriy\":").append(num(mercY(s.lat)));
        j.append(",\"dir\":").append(num(roadDir(s)));
        j.append(",\"type\":").append(q(s.kind));
        j.append(",\"mode\":\"0\"");
        j.append(",\"best_dir\":").append(num(s.bestDir)).append(",\"best_pitch\":\"0\"");
        j.append(",\"have_webp\":\"false\"");
        j.append(",\"mlevel0\":\"4*8\",\"mlevel1\":\"8*16\",\"mclevel0\":\"2*12\",\"mclevel1\":\"4*24\"");
        j.append(",\"forward_step\":\"1\"");
        if (s.group != null) {
            j.append(",\"scenic_id\":").append(q(s.group));
            j.append(",\"scenic_name\":").append(q(groupName(s)));
            Scene exit = nearestStreet(s);
            j.append(",\"quit_svid\":").append(q(!s.kind.equals("street") && exit != null ? exit.svid : ""));
        }
        j.append("}");

        // the roads through the scene, with every point of each
        j.append(",\"roads\":[");
        boolean first = true;
        for (Road road : roads.values()) {
            if (!road.points.contains(s)) {
                continue;
            }
            j.append(first ? "" : ",");
            first = false;
            appendRoad(j, road);
        }
        j.append("]");

        // a junction where another road starts or ends within 150 m of the scene
        j.append(",\"vpoints\":[");
        first = true;
        if (s.road != null) {
            for (Road other : roads.values()) {
                if (other.id.equals(s.road) || other.points.isEmpty()) {
                    continue;
                }
                Scene end = other.points.get(0);
                if (metres(s.lat, s.lon, end.lat, end.lon) <= 150) {
                    j.append(first ? "" : ",");
                    first = false;
                    j.append("{\"id\":").append(q("J" + s.svid)).append(",\"rdid\":").append(q(s.road))
                            .append(",\"svid\":").append(q(s.svid)).append(",\"x\":").append(num(mercX(s.lon)))
                            .append(",\"y\":").append(num(mercY(s.lat)))
                            .append(",\"link\":[{\"rdid\":").append(q(other.id)).append(",\"svid\":").append(q(end.svid))
                            .append(",\"x\":").append(num(mercX(end.lon))).append(",\"y\":").append(num(mercY(end.lat))).append("}]}");
                }
            }
        }
        j.append("]");

        // POIs within 200 m
        j.append(",\"pois\":[");
        first = true;
        for (Poi p : pois) {
            if (metres(s.lat, s.lon, p.lat, p.lon) <= 200) {
                j.append(first ? "" : ",");
                first = false;
                j.append("{\"id\":").append(q(p.id)).append(",\"name\":").append(q(p.name))
                        .append(",\"x\":").append(num(mercX(p.lon))).append(",\"y\":").append(num(mercY(p.lat)))
                        .append(",\"h\":").append(num(p.height)).append(",\"icon\":\"poi\"}");
            }
        }
        j.append("]");

        if (s.kind.equals("street")) {
            // entrances of the indoor groups within 300 m
            List<String> seen = new ArrayList<String>();
            StringBuilder ent = new StringBuilder();
            for (Scene in : scenes.values()) {
                if (in.floor != null && !seen.contains(in.group) && metres(s.lat, s.lon, in.lat, in.lon) <= 300) {
                    seen.add(in.group);
                    ent.append(ent.length() == 0 ? "" : ",");
                    ent.append("{\"reid\":").append(q(in.svid)).append(",\"name\":").append(q(groupName(in)))
                            .append(",\"rex\":").append(num(mercX(in.lon))).append(",\"rey\":").append(num(mercY(in.lat)))
                            .append(",\"icon\":\"entrance\"}");
                }
            }
            j.append(",\"region\":{\"entrances\":[").append(ent).append("]}");
            // scenes of other roads nearby are linked
            j.append(",\"linkpois\":[");
            first = true;
            for (Scene o : scenes.values()) {
                if (o != s && o.kind.equals("street") && o.road != null && !o.road.equals(s.road)
                        && metres(s.lat, s.lon, o.lat, o.lon) <= 200) {
                    j.append(first ? "" : ",");
                    first = false;
                    j.append("{\"svid\":").append(q(o.svid)).append(",\"name\":").append(q(o.name))
                            .append(",\"x\":").append(num(mercX(o.lon))).append(",\"y\":").append(num(mercY(o.lat)))
                            .append(",\"icon\":\"link\"}");
                }
            }
            j.append("]");
        } else if (s.floor != null) {
            List<String> floors = new ArrayList<String>();
            StringBuilder fl = new StringBuilder();
            int current = 0;
            for (Scene o : scenes.values()) {
                if (s.group.equals(o.group) && o.floor != null && !floors.contains(o.floor)) {
                    floors.add(o.floor);
                    if (o.floor.equals(s.floor)) {
                        current = floors.size() - 1;
                    }
                    fl.append(fl.length() == 0 ? "" : ",");
                    fl.append("{\"svid\":").append(q(o.svid)).append(",\"id\":").append(floors.size() - 1)
                            .append(",\"name\":").append(q("Floor " + o.floor.substring(1))).append(",\"short_name\":").append(q(o.floor)).append("}");
                }
            }
            j.append(",\"building\":{\"group_id\":").append(q(s.group)).append(",\"info\":{\"current_floor\":").append(current + 1)
                    .append("},\"floors\":[").append(fl).append("]}");
        } else if (s.kind.equals("park")) {
            j.append(",\"points\":[");
            first = true;
            int order = 0;
            for (Scene o : scenes.values()) {
                if (o != s && s.group.equals(o.group)) {
                    j.append(first ? "" : ",");
                    first = false;
                    j.append("{\"svid\":").append(q(o.svid)).append(",\"x\":").append(num(mercX(o.lon)))
                            .append(",\"y\":").append(num(mercY(o.lat))).append(",\"order\":").append(order++).append("}");
                }
            }
            j.append("]");
        }
        j.append("}}");
        r.contentType = "application/octet-stream";
        return deflate(j.toString(), "GBK");
    }

    private void appendRoad(StringBuilder j, Road road) {
        j.append("{\"id\":").append(q(road.id)).append(",\"name\":").append(q(road.name))
                .append(",\"valid\":1,\"width\":").append(road.width).append(",\"points\":[");
        for (int i = 0; i < road.points.size(); i++) {
            Scene p = road.points.get(i);
            j.append(i == 0 ? "" : ",").append("{\"svid\":").append(q(p.svid)).append(",\"x\":").append(num(mercX(p.lon)))
                    .append(",\"y\":").append(num(mercY(p.lat))).append(",\"order\":").append(i).append("}");
        }
        j.append("]}");
    }

    private String groupName(Scene s) {
        String name = s.name;
        int cut = name.lastIndexOf(' ');
        return cut > 0 ? name.substring(0, cut) : name;
    }

    private Scene nearestStreet(Scene s) {
        Scene best = null;
        double bestD = Double.MAX_VALUE;
        for (Scene o : scenes.values()) {
            double d = metres(s.lat, s.lon, o.lat, o.lon);
            if (o.kind.equals("street") && d < bestD) {
                bestD = d;
                best = o;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- photos?id=

    /** The scenes of a building or park (id is the group or any of its scenes), as view poses. */
    private byte[] sceneList(StandInServer.Request r) throws Exception {
        String id = r.param("id");
        if (id == null) {
            return null;
        }
        Scene asked = scenes.get(id);
        String group = asked != null ? asked.group : id;
        StringBuilder j = new StringBuilder("{\"detail\":{\"scenes\":[");
        boolean first = true;
        for (Scene s : scenes.values()) {
            if (group != null && group.equals(s.group)) {
                j.append(first ? "" : ",");
                first = false;
                j.append("{\"svid\":").append(q(s.svid)).append(",\"name\":").append(q(s.name))
                        .append(",\"dir\":").append(num(s.bestDir < 0 ? 0 : s.bestDir)).append(",\"pitch\":0")
                        .append(",\"x\":").append(num(mercX(s.lon))).append(",\"y\":").append(num(mercY(s.lat))).append("}");
            }
        }
        if (first) {
            return null;
        }
        j.append("]}}");
        return deflate(j.toString(), "GBK");
    }

    // ---------------------------------------------------------------- images

    private static byte[] encode(BufferedImage img, String format) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, format, bos);
        return bos.toByteArray();
    }

    private static int hue(String key) {
        return (key == null ? 0 : key.hashCode()) & 0x7fffffff;
    }

    /**
     * One stretch of the panorama of a scene: sky and ground split at the horizon, with the road
     * drawn towards the road direction and a landmark column per nearby POI at its bearing. u0..u1
     * and v0..v1 are the part of the full panorama (0..1 across from north, top to bottom).
     */
    private BufferedImage panorama(Scene s, int w, int h, double u0, double u1, double v0, double v1) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        float dir = roadDir(s);
        int tint = hue(s.group == null ? s.svid : s.group) % 60;
        boolean indoor = s.kind.equals("indoor") || s.floor != null;
        // A real panorama is a photograph, but here each pixel is computed. Above the horizon (v <
        // 0.5) it is a sky or ceiling gradient, and below it ground. Road is drawn where the
        // azimuth lies within 12 * (1 - v) degrees of the road axis or its reverse: 6 degrees wide
        // at the horizon, growing to 12 at the bottom edge.
        for (int y = 0; y < h; y++) {
            double v = v0 + (v1 - v0) * (y + 0.5) / h;
            for (int x = 0; x < w; x++) {
                double u = u0 + (u1 - u0) * (x + 0.5) / w;
                double az = u * 360;
                int rgb;
                if (v < 0.5) {
                    int k = (int) (v * 2 * 120);
                    rgb = indoor ? new Color(230 - k / 2, 220 - k / 2, 200 - k / 2).getRGB()
                            : new Color(70 + k, 130 + k / 2, 220 - tint).getRGB();
                } else {
                    double off = Math.abs(((az - dir) % 180 + 180) % 180 - 90);
                    boolean road = !indoor && s.road != null && off > 90 - 12 * (1 - v);
                    rgb = road ? new Color(90, 90, 95).getRGB() : indoor ? new Color(180, 150, 110).getRGB()
                            : new Color(60 + tint, 140, 60).getRGB();
                }
                img.setRGB(x, y, rgb);
            }
        }
        // Instead of photographed buildings, each POI within 300 m becomes a flat column at its
        // Mercator bearing. The column rises above the horizon by height / 60 of the full
        // panorama, so a 15 m POI reaches v = 0.25.
        for (Poi p : pois) {
            if (metres(s.lat, s.lon, p.lat, p.lon) > 300) {
                continue;
            }
            Scene at = new Scene();
            at.lat = p.lat;
            at.lon = p.lon;
            double u = bearing(s, at) / 360;
            if (u < u0 || u > u1) {
                continue;
            }
            int cx = (int) ((u - u0) / (u1 - u0) * w);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(hue(p.id) | 0xff404040, true));
            int top = (int) ((0.5 - p.height / 60 - v0) / (v1 - v0) * h);
            int bottom = (int) ((0.5 - v0) / (v1 - v0) * h);
            g.fillRect(cx - Math.max(2, w / 40), top, Math.max(4, w / 20), Math.max(1, bottom - top));
            g.dispose();
        }
        return img;
    }

    /** mthumb: the whole panorama at thumbnail size, 512x256 for a sphere, 768x128 for a cube strip. */
    private byte[] thumbnail(StandInServer.Request r) throws Exception {
        Scene s = scenes.get(r.param("svid"));
        if (s == null) {
            return null;
        }
        boolean cube = "mobile-cube".equals(r.param("mtype"));
        r.contentType = "image/jpeg";
        return encode(cube ? panorama(s, 768, 128, 0, 1, 0.25, 0.75) : panorama(s, 512, 256, 0, 1, 0, 1), "jpg");
    }

    /**
     * multile: [count][length]*[image]* (little-endian ints) for tiles "level_x_y,…"; level 0 splits the panorama
     * into 8x4 tiles (cube 12x2), level 1 into twice as many each way.
     */
    private byte[] tiles(StandInServer.Request r) throws Exception {
        Scene s = scenes.get(r.param("svid"));
        String list = r.param("tiles");
        if (s == null || list == null || list.isEmpty()) {
            return null;
        }
        boolean cube = "mobile-cube".equals(r.param("mtype"));
        List<byte[]> images = new ArrayList<byte[]>();
        for (String t : list.split(",")) {
            String[] p = t.split("_");
            int level = Integer.parseInt(p[0]), x = Integer.parseInt(p[1]), y = Integer.parseInt(p[2]);
            int cols = (cube ? 12 : 8) << Math.min(level, 1), rows = (cube ? 2 : 4) << Math.min(level, 1);
            if (x < 0 || y < 0 || x >= cols || y >= rows) {
                return null;
            }
            double v0 = cube ? 0.25 + 0.5 * y / rows : (double) y / rows;
            double v1 = cube ? 0.25 + 0.5 * (y + 1) / rows : (double) (y + 1) / rows;
            images.add(encode(panorama(s, 128, 128, (double) x / cols, (double) (x + 1) / cols, v0, v1), "jpg"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, images.size());
        for (byte[] b : images) {
            writeInt(out, b.length);
        }
        for (byte[] b : images) {
            out.write(b);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    /** image?svid=&type=exhibit: the gallery photo of a scene, looking along its best direction. */
    private byte[] photo(StandInServer.Request r) throws Exception {
        Scene s = scenes.get(r.param("svid"));
        if (s == null) {
            return null;
        }
        double u = (s.bestDir < 0 ? roadDir(s) : s.bestDir) / 360.0;
        r.contentType = "image/jpeg";
        return encode(panorama(s, 160, 120, u - 0.125, u + 0.125, 0.3, 0.7), "jpg");
    }

    /**
     * /junction/pattern_<icon>_<n>.png: the junction seen from the approach, the road forking towards the turn;
     * /junction/arrow_<icon>_<n>.png: the arrow along the turn on a transparent ground, drawn over the pattern.
     */
    private byte[] junction(StandInServer.Request r) throws Exception {
        Matcher m = Pattern.compile("/junction/(pattern|arrow)_(\\d+)[^/]*$").matcher(r.path);
        if (!m.find()) {
            return null;
        }
        boolean arrow = m.group(1).equals("arrow");
        double turn = turnAngle(Integer.parseInt(m.group(2)));
        int w = 400, h = 300;
        BufferedImage img = new BufferedImage(w, h, arrow ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Path2D path = new Path2D.Double();
        path.moveTo(w / 2.0, h);
        path.lineTo(w / 2.0, h * 0.55);
        double rad = Math.toRadians(turn);
        path.lineTo(w / 2.0 + Math.sin(rad) * h * 0.45, h * 0.55 - Math.cos(rad) * h * 0.45);
        if (arrow) {
            g.setColor(new Color(30, 144, 255));
            g.setStroke(new BasicStroke(18, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g.draw(path);
        } else {
            g.setPaint(new GradientPaint(0, 0, new Color(120, 170, 230), 0, h * 0.4f, new Color(200, 225, 245)));
            g.fillRect(0, 0, w, (int) (h * 0.4));
            g.setColor(new Color(70, 130, 70));
            g.fillRect(0, (int) (h * 0.4), w, h);
            g.setColor(new Color(80, 80, 85));
            g.setStroke(new BasicStroke(60, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g.drawLine(w / 2, h, w / 2, (int) (h * 0.4));
            g.draw(path);
        }
        g.dispose();
        r.contentType = "image/png";
        return encode(img, "png");
    }

    /** Direction of a turn icon code, degrees from straight ahead (negative to the left). */
    static double turnAngle(int icon) {
        switch (icon) {
            case 2: return -90;
            case 3: return 90;
            case 4: return -170;
            case 10: case 12: return -35;
            case 20: case 22: return 35;
            case 30: return -135;
            case 40: return 135;
            default: return 0;
        }
    }

    /** /camera/<name>.png: the picture of a camera site on a road, the camera marked on its pole. */
    private byte[] camera(StandInServer.Request r) throws Exception {
        if (!r.path.matches("/camera/[\\w.-]+")) {
            return null;
        }
        int w = 320, h = 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(150, 190, 235));
        g.fillRect(0, 0, w, h / 2);
        g.setColor(new Color(85, 85, 90));
        g.fillRect(0, h / 2, w, h / 2);
        int x = 40 + hue(r.path) % (w - 80);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(x, h / 5, 6, h / 2);
        g.setColor(new Color(220, 40, 40));
        g.fillRect(x - 14, h / 5, 34, 16);
        g.dispose();
        r.contentType = "image/png";
        return encode(img, "png");
    }

    // ---------------------------------------------------------------- JCE

    /**
     * The traffic zones the route passes: each zone becomes one line event over the route pieces through it. The
     * route's points come from the Search part's stand-in (standin.SearchHandlers.ROUTES: route id to
     * {latE6, lonE6} pairs); an unknown route gets no events.
     */
    private OnRouteRes traffic(OnRouteReq req) throws Exception {
        OnRouteRes res = new OnRouteRes();
        res.iErrNo = 0;
        res.events = new ArrayList<OnRouteEvent>();
        int[][] points = routePoints(req.routeId);
        if (points == null) {
            return res;
        }
        int id = 1;
        // A real route-traffic service reports current events; here the events are the fixed zones
        // of nav.traffic.tsv. A zone touching route pieces 3 to 5 becomes one event with coorStart
        // 3 and coorEnd 6. Only the first unbroken run of pieces inside a zone counts, and the
        // event is dropped when curPos is above its start, e.g. curPos 4 against start 3.
        for (String line : StandInServer.data("nav.traffic.tsv").split("\n")) {
            if (!line.startsWith("zone")) {
                continue;
            }
            String[] f = line.split("\t");
            double lat = Double.parseDouble(f[1]), lon = Double.parseDouble(f[2]), radius = Double.parseDouble(f[3]);
            int start = -1, end = -1;
            for (int i = 0; i + 1 < points.length; i++) {
                boolean in = toPiece(lat, lon, points[i], points[i + 1]) <= radius;
                if (in && start < 0) {
                    start = i;
                }
                if (in) {
                    end = i + 1;
                } else if (start >= 0) {
                    break;
                }
            }
            if (start < 0 || start < req.curPos) {
                continue;
            }
            OnRouteEvent e = new OnRouteEvent();
            e.eventId = id++;
            e.eventType = Integer.parseInt(f[4]);
            e.informType = 1;
            e.shapeType = 1;
            e.speed = Integer.parseInt(f[5]);
            e.coorStart = start;
            e.coorEnd = end;
            e.x = points[start][1] / 1e6;
            e.y = points[start][0] / 1e6;
            e.endX = points[end][1] / 1e6;
            e.endY = points[end][0] / 1e6;
            e.msg = f[6].trim();
            res.events.add(e);
        }
        return res;
    }

    /**
     * The traffic word of a whole car route (CarRoute.traffic_overview) from the same zones: 2 (jammed) when it passes
     * a jam or closure zone, 1 (slow) when it passes a slow one, else 0 (clear).
     */
    static int overview(int[][] points) throws Exception {
        int worst = 0;
        for (String line : StandInServer.data("nav.traffic.tsv").split("\n")) {
            if (!line.startsWith("zone")) {
                continue;
            }
            String[] f = line.split("\t");
            double lat = Double.parseDouble(f[1]), lon = Double.parseDouble(f[2]), radius = Double.parseDouble(f[3]);
            for (int i = 0; i + 1 < points.length; i++) {
                if (toPiece(lat, lon, points[i], points[i + 1]) <= radius) {
                    worst = Math.max(worst, Integer.parseInt(f[4]) == 1 ? 1 : 2);
                }
            }
        }
        return worst;
    }

    /** Metres from (lat, lon) to the nearest point of the route piece p-q ({latE6, lonE6} each). */
    private static double toPiece(double lat, double lon, int[] p, int[] q) {
        double k = Math.cos(Math.toRadians(lat));
        double px = (p[1] / 1e6 - lon) * k, py = p[0] / 1e6 - lat, vx = (q[1] - p[1]) / 1e6 * k, vy = (q[0] - p[0]) / 1e6;
        double l2 = vx * vx + vy * vy;
        double t = l2 > 0 ? Math.max(0, Math.min(1, -(px * vx + py * vy) / l2)) : 0;
        return metres(lat, lon, lat + py + t * vy, lon + (px + t * vx) / k);
    }

    private static int[][] routePoints(long routeId) {
        try {
            Object routes = Class.forName("standin.SearchHandlers").getField("ROUTES").get(null);
            Object pts = ((Map<?, ?>) routes).get(routeId);
            return pts instanceof int[][] ? (int[][]) pts : null;
        } catch (Exception absent) {
            return null;
        }
    }

    private List<String[]> cars() throws Exception {
        List<String[]> list = new ArrayList<String[]>();
        Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"carname\":\"([^\"]*)\",\"owner_hint\":\"[^\"]*\",\"owner_type\":\"(\\w+)\"\\}")
                .matcher(StandInServer.data("nav.conf.car"));
        while (m.find()) {
            list.add(new String[] {m.group(1), m.group(2), m.group(3)});
        }
        return list;
    }

    /** Accepts a POI for a known car maker whose owner id has that maker's form (11-digit phone or 5-12 digits). */
    private SCSendInfoToCarRsp sendToCar(CSSendInfoToCarReq req) throws Exception {
        String[] maker = null;
        for (String[] c : cars()) {
            if (c[0].equals(req.to_plat_id)) {
                maker = c;
            }
        }
        if (maker == null) {
            return new SCSendInfoToCarRsp(1, "Unknown car maker");
        }
        String owner = req.to_user_id == null ? "" : req.to_user_id.trim();
        boolean ok = maker[2].equals("phone") ? owner.matches("1\\d{10}") : owner.matches("\\d{5,12}");
        if (!ok) {
            return new SCSendInfoToCarRsp(2, maker[2].equals("phone") ? "Not a valid phone number" : "Not a valid account number");
        }
        if (req.poi == null || req.poi.title == null || req.poi.title.isEmpty() || req.poi.location == null) {
            return new SCSendInfoToCarRsp(3, "No place to send");
        }
        SENT_TO_CAR.add(maker[0] + "|" + owner + "|" + req.poi.title + "|" + req.poi.tel);
        return new SCSendInfoToCarRsp(0, "");
    }

    /** Config files by name: stubs/server/data/<part>.conf.<name>; newer than the client's version means updated. */
    private SCConfCheckRsp confCheck(CSConfCheckReq req) throws Exception {
        ArrayList<ConfInfoRsp> out = new ArrayList<ConfInfoRsp>();
        if (req.vConfInfos != null) {
            for (ConfInfoReq c : req.vConfInfos) {
                File file = null;
                File[] all = new File("stubs/server/data").listFiles();
                for (File f : all == null ? new File[0] : all) {
                    if (f.getName().endsWith(".conf." + c.sName)) {
                        file = f;
                    }
                }
                ConfInfoRsp rsp = new ConfInfoRsp();
                rsp.sName = c.sName;
                if (file == null) {
                    rsp.iRet = 1;
                    out.add(rsp);
                    continue;
                }
                String text = StandInServer.data(file.getName());
                Matcher v = Pattern.compile("\"version\"\\s*:\\s*(\\d+)").matcher(text);
                rsp.iVersion = v.find() ? Integer.parseInt(v.group(1)) : (int) (file.lastModified() / 1000);
                rsp.iRet = 0;
                rsp.iZipped = 0;
                rsp.iUpdated = rsp.iVersion > c.iVersion ? 1 : 0;
                rsp.vConfData = rsp.iUpdated == 1 ? text.getBytes("UTF-8") : new byte[0];
                out.add(rsp);
            }
        }
        return new SCConfCheckRsp(0, out);
    }

    // ---------------------------------------------------------------- voice

    /**
     * What the spoken words ask for: "where am I" → my location; "bus line 1"/"line 1" → the line; "from A to B"
     * or "to B" → a route ("from" is my location when left out); "street view of X" → street views of X;
     * "X near me"/"nearby X" → X around me; "X near Y" → X around Y; anything else → a keyword search.
     */
    static String understand(String text) {
        String t = text == null ? "" : text.trim();
        String lower = t.toLowerCase(Locale.US);
        StringBuilder j = new StringBuilder("{\"ret\":0,\"res\":{\"sentences\":[{\"text\":").append(q(t)).append("}],\"search\":");
        Matcher m;
        // Rather than understanding speech in general, only these phrasings are matched, in this
        // order. "coffee near me" is therefore caught by the near-me branch before the general "X
        // near Y" one. "to the park near me" becomes a route from my location to "the park near
        // me".
        if (lower.matches("(where am i|my location|where is my location)\\??")) {
            j.append("{\"search_type\":3}");
        } else if ((m = Pattern.compile("^(?:bus )?line (\\w+)$").matcher(lower)).find()) {
            j.append("{\"search_type\":2,\"route_search\":{\"route_type\":6,\"line\":").append(q(m.group(1))).append("}}");
        } else if ((m = Pattern.compile("^(?:from (.+) )?to (.+)$", Pattern.CASE_INSENSITIVE).matcher(t)).find()) {
            boolean fromMe = m.group(1) == null;
            j.append("{\"search_type\":2,\"route_search\":{\"route_type\":").append(fromMe ? 1 : 0)
                    .append(",\"from\":").append(q(fromMe ? "" : m.group(1))).append(",\"to\":").append(q(m.group(2))).append("}}");
        } else if ((m = Pattern.compile("^street view (?:of )?(.+)$", Pattern.CASE_INSENSITIVE).matcher(t)).find()) {
            j.append("{\"search_type\":1,\"normal_search\":{\"search_type\":1,\"search_txt\":").append(q(m.group(1))).append("}}");
        } else if ((m = Pattern.compile("^(?:nearby (.+)|(.+) near me)$", Pattern.CASE_INSENSITIVE).matcher(t)).find()) {
            String what = m.group(1) != null ? m.group(1) : m.group(2);
            j.append("{\"search_type\":1,\"normal_search\":{\"search_type\":4,\"sort_flag\":0,\"search_txt\":").append(q(what)).append("}}");
        } else if ((m = Pattern.compile("^(.+) near (.+)$", Pattern.CASE_INSENSITIVE).matcher(t)).find()) {
            j.append("{\"search_type\":1,\"normal_search\":{\"search_type\":6,\"sort_flag\":0,\"search_txt\":").append(q(m.group(1)))
                    .append(",\"center_txt\":").append(q(m.group(2))).append("}}");
        } else {
            j.append("{\"search_type\":1,\"normal_search\":{\"search_type\":2,\"search_txt\":").append(q(t)).append("}}");
        }
        return j.append("}}").toString();
    }
}
