/*
 * Stand-in for the outside QQ sign-in SDK (oicq.wlogin_sdk): only the members the app uses. Sign-in
 * asks the stand-in server (http://wlogin.example/login, reached through the JVM proxy setting),
 * which checks the account against its data and issues the tickets; the stand-in holds no account
 * of its own. Quick login goes through the QQ app when it is installed: the app answers the quick-login
 * intent with the chosen account's uin as the "uin" extra.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {
    private static final String LOGIN_URL = "http://wlogin.example/login";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener listener;
    /**
     * Tickets of the last sign-in per account: uin -> (ticket type -> signature).
     */
    private final Map<String, Map<Integer, byte[]>> tickets = new HashMap<String, Map<Integer, byte[]>>();

    public WtloginHelper(Context context) {
        this.context = context;
    }

    /**
     * The intent that opens the QQ app's quick login; null when the QQ app is not installed.
     */
    public Intent PrepareQloginIntent(long appId, long subAppId, String appVersion) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
        Intent intent = new Intent("oicq.wlogin_sdk.QLOGIN").setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtra("subappid", subAppId);
        intent.putExtra("appversion", appVersion);
        return intent;
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    /**
     * The account the QQ app's quick login answered with, from its extras; null without one.
     */
    public WUserSigInfo ResolveQloginIntent(Intent data) {
        String uin = data == null ? null : data.getStringExtra("uin");
        if (uin == null || uin.length() == 0) {
            return null;
        }
        WUserSigInfo info = new WUserSigInfo();
        info.uin = uin;
        return info;
    }

    /**
     * Signs in on a background thread; the listener hears the result on the main thread. Returns
     * at once with -1001 (request pending).
     */
    public int GetStWithPasswd(final String uin, final long appId, final long subAppId, final int sigMap, final String passwd, final WUserSigInfo userSig) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errno;
                String message = "";
                try {
                    String body = "uin=" + URLEncoder.encode(uin, "UTF-8") + "&appid=" + appId + "&sigmap=" + sigMap
                            + "&passwd=" + URLEncoder.encode(passwd == null ? "" : passwd, "UTF-8");
                    Map<String, String> answer = post(body);
                    errno = Integer.parseInt(answer.containsKey("errno") ? answer.get("errno") : "1");
                    message = answer.containsKey("msg") ? answer.get("msg") : "";
                    if (errno == 0) {
                        Map<Integer, byte[]> sigs = new HashMap<Integer, byte[]>();
                        for (Map.Entry<String, String> e : answer.entrySet()) {
                            if (e.getKey().startsWith("sig.")) {
                                sigs.put(Integer.valueOf(e.getKey().substring(4)), e.getValue().getBytes("UTF-8"));
                            }
                        }
                        synchronized (tickets) {
                            tickets.put(uin, sigs);
                        }
                    }
                } catch (Exception e) {
                    errno = 2;
                    message = "sign-in server unreachable";
                }
                final int resultErrno = errno;
                final ErrMsg errMsg = new ErrMsg(message);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnGetStWithPasswd(uin, appId, (int) subAppId, appId, String.valueOf(sigMap), userSig, resultErrno, errMsg);
                        }
                    }
                });
            }
        }).start();
        return -1001;
    }

    /**
     * The ticket of this type from the account's last sign-in; its signature is null if none.
     */
    public Ticket GetLocalTicket(String uin, long appId, int type) {
        synchronized (tickets) {
            Map<Integer, byte[]> sigs = tickets.get(uin);
            return new Ticket(sigs == null ? null : sigs.get(type));
        }
    }

    /**
     * The server answers lines of key=value.
     */
    private static Map<String, String> post(String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(LOGIN_URL).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            Map<String, String> answer = new HashMap<String, String>();
            for (String line : new String(bytes.toByteArray(), "UTF-8").split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    answer.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return answer;
        } finally {
            conn.disconnect();
        }
    }
}
