/*
 * The net part's stand-in routes, registered by WireHandlers through NetRoutes.register:
 *  - GET /download/NAME on any host: a file of the length listed in data/net.downloads.tsv, its
 *    bytes generated from the name; honours "Range: bytes=A-B" / "bytes=A-" with 206 and
 *    Content-Range (416 past the end), and sends an ETag of the content's MD5.
 *  - POST wlogin.example/login (uin, appid, sigmap, passwd as a form): the sign-in SDK's login,
 *    checked against data/net.accounts.tsv; answers "errno=0" and one "sig.TYPE=..." line per bit
 *    of sigmap, each signature computed from the account, app and type; else errno 1 and a message.
 */
package standin;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

public final class NetRoutes {
    /**
     * Held weakly, so a server that is garbage-collected drops out of the set.
     */
    private static final Set<StandInServer> REGISTERED = Collections.newSetFromMap(new WeakHashMap<StandInServer, Boolean>());
    /**
     * Generated contents by name; only file fills it, under its lock, and nothing ever empties it.
     */
    private static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();

    private NetRoutes() {
    }

    /**
     * Adds the routes once per server.
     */
    public static synchronized void register(StandInServer server) {
        // add is false for a server already seen, so calling register again adds no duplicate
        // routes.
        if (!REGISTERED.add(server)) {
            return;
        }
        server.route(null, "/download/", new StandInServer.Handler() {
            @Override
            public byte[] handle(StandInServer.Request request) throws Exception {
                return download(request);
            }
        });
        server.route("wlogin.example", "/login", new StandInServer.Handler() {
            @Override
            public byte[] handle(StandInServer.Request request) throws Exception {
                return login(request);
            }
        });
    }

    /**
     * The content of a listed file, null for an unlisted name.
     */
    static synchronized byte[] file(String name) throws Exception {
        byte[] content = FILES.get(name);
        if (content != null) {
            return content;
        }
        // Lines starting with # and lines that do not split into exactly two tab columns are
        // skipped; the first matching name wins.
        for (String line : StandInServer.data("net.downloads.tsv").split("\n")) {
            String[] cols = line.trim().split("\t");
            if (cols.length == 2 && !line.startsWith("#") && cols[0].equals(name)) {
                content = new byte[Integer.parseInt(cols[1].trim())];
                // Seeding with the name's hash gives the same bytes for a name on every call and
                // every run, so ranged pieces of one file fit together.
                new Random(name.hashCode()).nextBytes(content);
                FILES.put(name, content);
                return content;
            }
        }
        return null;
    }

    private static byte[] download(StandInServer.Request r) throws Exception {
        if (!"GET".equals(r.method)) {
            return null;
        }
        byte[] content = file(r.path.substring("/download/".length()));
        if (content == null) {
            return null;
        }
        // The ETag covers the whole content, so full and partial replies for one file carry the
        // same tag.
        r.responseHeaders.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(content)) + "\"");
        r.responseHeaders.put("Accept-Ranges", "bytes");
        String range = r.headers.get("range");
        // Without a Range header, or with a unit other than bytes, the whole content goes back
        // with the default status.
        if (range == null || !range.trim().startsWith("bytes=")) {
            return content;
        }
        String spec = range.trim().substring("bytes=".length());
        int dash = spec.indexOf('-');
        long first;
        long last;
        // For a 1000-byte file, bytes=100- gives 100..999 and bytes=0-5000 is clipped to 0..999. A
        // suffix such as bytes=-500, a spec with no dash, or a list of ranges fails to parse and
        // gets the whole content.
        try {
            first = Long.parseLong(spec.substring(0, dash).trim());
            String end = spec.substring(dash + 1).trim();
            last = end.isEmpty() ? content.length - 1 : Math.min(Long.parseLong(end), content.length - 1);
        } catch (Exception e) {
            return content;
        }
        // A start at or past the end, or an end before the start such as bytes=5-3, cannot be
        // served, so the reply is an empty body with the total length.
        if (first >= content.length || last < first) {
            r.status = 416;
            r.responseHeaders.put("Content-Range", "bytes */" + content.length);
            return new byte[0];
        }
        r.status = 206;
        r.responseHeaders.put("Content-Range", "bytes " + first + "-" + last + "/" + content.length);
        // last is at most length-1 here, so neither int cast can overflow.
        byte[] part = new byte[(int) (last - first + 1)];
        System.arraycopy(content, (int) first, part, 0, part.length);
        return part;
    }

    private static byte[] login(StandInServer.Request r) throws Exception {
        if (!"POST".equals(r.method)) {
            return null;
        }
        Map<String, String> form = new HashMap<String, String>();
        // Values are URL-decoded but keys are not; pieces with no = or with an empty key are
        // dropped.
        for (String kv : new String(r.body, "UTF-8").split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                form.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        String uin = form.get("uin");
        // A missing passwd counts as an empty one.
        String passwd = form.containsKey("passwd") ? form.get("passwd") : "";
        r.contentType = "text/plain; charset=UTF-8";
        for (String line : StandInServer.data("net.accounts.tsv").split("\n")) {
            String[] cols = line.trim().split("\t");
            // Blank, # and malformed lines, and lines for other uins, are skipped.
            if (line.startsWith("#") || cols.length != 3 || !cols[0].equals(uin)) {
                continue;
            }
            // An empty password passes only when the third column is exactly 1; otherwise it must
            // equal the second column.
            boolean ok = passwd.isEmpty() ? "1".equals(cols[2]) : passwd.equals(cols[1]);
            if (!ok) {
                return ("errno=1\nmsg=" + (passwd.isEmpty() ? "password required" : "wrong password") + "\n").getBytes("UTF-8");
            }
            // A missing sigmap gives 0, which still answers errno=0 with no sig lines; a
            // non-numeric one throws out of the handler.
            long sigMap = Long.parseLong(form.containsKey("sigmap") ? form.get("sigmap") : "0");
            StringBuilder sb = new StringBuilder("errno=0\n");
            // Only bits 0 to 30 are read. For example, sigmap 6 yields sig.2 and sig.4, each the
            // SHA-256 hex of uin:appid:type:password, so a change to any of these changes it.
            for (int bit = 0; bit < 31; bit++) {
                long type = 1L << bit;
                if ((sigMap & type) != 0) {
                    String seed = uin + ":" + form.get("appid") + ":" + type + ":" + cols[1];
                    sb.append("sig.").append(type).append('=')
                            .append(hex(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")))).append('\n');
                }
            }
            return sb.toString().getBytes("UTF-8");
        }
        // Reached when no line matches the uin, which includes a form with no uin.
        return "errno=1\nmsg=no such account\n".getBytes("UTF-8");
    }

    /**
     * Lowercase, two digits per byte, so an MD5 gives 32 characters and a SHA-256 gives 64.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
