/*
 * Stand-in for the app's servers (not the real service): a small HTTP server on loopback that the start command and
 * the tests bring up. The app reaches it through the JVM's standard proxy settings (http.proxyHost/http.proxyPort),
 * which start() sets. Each part registers its handlers (class standin.<Part>Handlers implementing Part); a request is
 * answered by the first handler whose host suffix and path prefix match, computed from the request and the part's data
 * file under stubs/server/data/.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    /** Answers one request: the body to send with 200, or null for 404. */
    public interface Handler {
        byte[] handle(Request request) throws Exception;
    }

    /** A part's handlers; the server creates standin.<Part>Handlers by name and calls register. */
    public interface Part {
        void register(StandInServer server);
    }

    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String query;
        public Map<String, String> headers = new HashMap<String, String>();
        public byte[] body;
        public String contentType = "application/octet-stream";
        public Map<String, String> responseHeaders = new HashMap<String, String>();
        public int status = 200;

        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                if (k.equals(name)) {
                    try {
                        return i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                    } catch (Exception e) {
                        return kv.substring(i + 1);
                    }
                }
            }
            return null;
        }
    }

    private static final String[] PARTS = {"Wire", "Core", "Search", "Nav", "User", "Plugin"};
    private static StandInServer running;

    private final HttpServer http;
    private final List<Object[]> routes = new CopyOnWriteArrayList<Object[]>();
    public final List<String> log = new CopyOnWriteArrayList<String>();
    private final Map<String, String> settings = new java.util.concurrent.ConcurrentHashMap<String, String>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts the server once and points the JVM's proxy settings at it. */
    public static synchronized StandInServer start() {
        if (running != null) {
            return running;
        }
        try {
            StandInServer s = new StandInServer();
            for (String p : PARTS) {
                try {
                    ((Part) Class.forName("standin." + p + "Handlers").newInstance()).register(s);
                } catch (ClassNotFoundException absent) {
                    // that part has no handlers yet
                }
            }
            s.http.start();
            String port = String.valueOf(s.http.getAddress().getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("http.nonProxyHosts", "");
            running = s;
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Serves value for a part's data key ("core.latestVersion") in place of its data file's; null serves the file's again. */
    public void set(String key, String value) {
        if (value == null) {
            settings.remove(key);
        } else {
            settings.put(key, value);
        }
    }

    /** What a test set for the key, else the data file's value. */
    public static String setting(String key, String fileValue) {
        String v = running == null ? null : running.settings.get(key);
        return v == null ? fileValue : v;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host: a suffix of the request's host, or null for any host; path: a prefix of the path. */
    public void route(String host, String path, Handler h) {
        routes.add(new Object[] {host, path, h});
    }

    /** As route, but tried before every other route: what a test uses to hold back an answer (its handler returns null to pass the request on). */
    public void routeFirst(String host, String path, Handler h) {
        routes.add(0, new Object[] {host, path, h});
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        r.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        r.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        r.query = uri.getRawQuery();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        r.body = readAll(ex.getRequestBody());
        byte[] out = null;
        try {
            for (Object[] route : routes) {
                String host = (String) route[0];
                if ((host == null || r.host.endsWith(host)) && r.path.startsWith((String) route[1])) {
                    out = ((Handler) route[2]).handle(r);
                    if (out != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            r.status = 500;
            out = String.valueOf(e).getBytes("UTF-8");
        }
        log.add(r.method + " " + r.host + r.path + (r.query == null ? "" : "?" + r.query) + " -> " + (out == null ? 404 : r.status));
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        for (Map.Entry<String, String> e : r.responseHeaders.entrySet()) {
            ex.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** A data file of the stand-in, stubs/server/data/NAME, as text. */
    public static String data(String name) throws IOException {
        File f = new File("stubs/server/data", name);
        InputStream in = new FileInputStream(f);
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    public List<String> requests() {
        return new ArrayList<String>(log);
    }
}
