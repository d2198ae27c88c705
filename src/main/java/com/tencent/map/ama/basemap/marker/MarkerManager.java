package com.tencent.map.ama.basemap.marker;

import android.os.Handler;
import android.os.Looper;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.core.engine.MapRenderContext;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.net.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live traffic layer: shows traffic for the cities named (those on screen, or the whole country)
 * by fetching each city's traffic data from the traffic server and handing it to the map engine,
 * at most once a minute per city. Listeners hear when traffic first shows, each refreshed data
 * time stamp (seconds), and when it is cleared. Callbacks come on the main thread.
 */
public class MarkerManager {

    private static final long REFRESH_INTERVAL = 60 * 1000L;

    private final MapRenderContext engine;
    private final List<MapEventListener> listeners = new ArrayList<MapEventListener>();
    /** City name -> time of the last fetch. */
    private final Map<String, Long> cities = new HashMap<String, Long>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showing;

    public MarkerManager(MapRenderContext engine) {
        this.engine = engine;
    }

    public void addListener(MapEventListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(MapEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Shows traffic for these cities, fetching those not fetched within the last minute.
     */
    public void showNames(String[] names) {
        boolean first;
        List<String> due = new ArrayList<String>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            first = !showing;
            showing = true;
            for (String name : names) {
                if (StringUtil.isEmpty(name)) {
                    continue;
                }
                Long last = cities.get(name);
                if (last == null || now - last >= REFRESH_INTERVAL) {
                    cities.put(name, now);
                    due.add(name);
                }
            }
        }
        if (first) {
            post(new Notifier() {
                void tell(MapEventListener l) {
                    l.onTrafficEnabled();
                }
            });
        }
        for (final String name : due) {
            AsyncTaskBase.executor.execute(new Runnable() {
                public void run() {
                    fetch(name);
                }
            });
        }
    }

    /**
     * Takes the traffic of every shown city off the map.
     */
    public void clear() {
        List<String> shown;
        synchronized (this) {
            if (!showing) {
                return;
            }
            showing = false;
            shown = new ArrayList<String>(cities.keySet());
            cities.clear();
        }
        for (String name : shown) {
            // six zero bytes: no data, time stamp 0
            engine.getEngine().refreshTrafficData(new byte[6], 6, false, name, false);
        }
        engine.getController().requestRender();
        post(new Notifier() {
            void tell(MapEventListener l) {
                l.onTrafficDisabled();
            }
        });
    }

    private void fetch(String name) {
        String url = "http://" + ServiceProtocol.RTT_HOST + ":" + ServiceProtocol.MAP_SERVER_PORT + "/rtt/traffic?city="
                + StringUtil.toUTF8(name);
        byte[] data;
        try {
            NetResponse response = NetUtil.doGet(url);
            data = response == null ? null : response.data;
        } catch (Exception e) {
            LogUtil.e("traffic fetch failed for " + name + ": " + e);
            data = null;
        }
        synchronized (this) {
            if (!showing || !cities.containsKey(name)) {
                return;
            }
            if (data == null || data.length < 6) {
                // try again on the next request for this city
                cities.remove(name);
                return;
            }
        }
        engine.getEngine().refreshTrafficData(data, data.length, true, name, false);
        engine.getController().requestRender();
        final String timeStamp = String.valueOf(((data[2] & 0xffL) | (data[3] & 0xffL) << 8 | (data[4] & 0xffL) << 16
                | (data[5] & 0xffL) << 24));
        post(new Notifier() {
            void tell(MapEventListener l) {
                l.onTrafficUpdate(timeStamp);
            }
        });
    }

    private abstract static class Notifier {
        abstract void tell(MapEventListener l);
    }

    private void post(final Notifier notifier) {
        mainHandler.post(new Runnable() {
            public void run() {
                List<MapEventListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<MapEventListener>(listeners);
                }
                for (MapEventListener l : copy) {
                    notifier.tell(l);
                }
            }
        });
    }
}
