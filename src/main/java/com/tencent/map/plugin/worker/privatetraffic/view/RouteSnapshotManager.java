/*
 * Queues route groups by key and draws them one at a time as map snapshots of a fixed size.
 * Callers add a group and call processNextSnapshot, which takes the head key, builds a route group
 * element and asks the map of the MapActivity context to snapshot it, reporting to the engine
 * listener. The snapshotting flag blocks further snapshots until reset clears it, drops the head
 * key and starts the next; paused holds the whole queue.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.ElementBitmapListener;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.ui.RouteGroupMapElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RouteSnapshotManager {
    private Context context;
    private ElementBitmapListener engine;
    private boolean paused = false;
    private boolean snapshotting;
    private LinkedList<String> pendingRouteIds;
    private HashMap<String, ArrayList<Route>> routeGroups;
    private int snapshotWidth;
    private int snapshotHeight;
    private static RouteSnapshotManager instance;

    private RouteSnapshotManager(Context context) {
        this.context = context;
        this.pendingRouteIds = new LinkedList();
        this.routeGroups = new HashMap();
    }

    /**
     * Lazily created singleton that keeps the first Context passed and ignores later ones; that
     * context must be a MapActivity, since processNextSnapshot casts it.
     */
    public static RouteSnapshotManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouteSnapshotManager(context);
        }

        return instance;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setSnapshotting(boolean snapshotting) {
        this.snapshotting = snapshotting;
    }

    public void setEngine(ElementBitmapListener engine) {
        this.engine = engine;
    }

    /**
     * Ends the current snapshot: clears the busy flag, removes its key from the queue head and
     * starts the next key.
     */
    public void reset() {
        this.snapshotting = false;
        this.dropPendingRouteId();
        this.processNextSnapshot();
    }

    /**
     * While either stored dimension is 0 a new size replaces it; after that the first non-zero
     * size sticks.
     */
    public void setSize(int width, int height) {
        if (!this.hasSize()) {
            this.snapshotWidth = width;
            this.snapshotHeight = height;
        }

    }

    public boolean hasSize() {
        return this.snapshotWidth != 0 && this.snapshotHeight != 0;
    }

    /**
     * Finds the key whose group's first route has the given id, ignoring case, and removes that
     * entry; with no match key stays null, and since null keys are never added, nothing is removed
     * and null is returned.
     */
    public String removeRouteGroup(String routeId) {
        synchronized(this.routeGroups) {
            String key = null;
            Iterator iterator = this.routeGroups.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if (entry.getValue() != null && !((ArrayList)entry.getValue()).isEmpty() && ((Route)((ArrayList)entry.getValue()).get(0)).getRouteId().equalsIgnoreCase(routeId)) {
                    key = (String)entry.getKey();
                    break;
                }
            }

            this.routeGroups.remove(key);
            return key;
        }
    }

    public void processNextSnapshot() {
        // While paused or while a snapshot is in flight this returns at once, so at most one
        // snapshot runs at a time.
        if (!this.paused && !this.snapshotting) {
            String key = this.peekPendingRouteId();
            if (key != null) {
                // Set before the check, so a drawn group keeps the queue blocked until reset; its
                // key stays at the head meanwhile.
                this.snapshotting = true;
                // Only routes with more than two points are drawn; anything else is dropped from the queue.
                if (this.routeGroups != null && this.routeGroups.get(key) != null && ((ArrayList)this.routeGroups.get(key)).size() > 0 && ((ArrayList)this.routeGroups.get(key)).get(0) != null && ((Route)((ArrayList)this.routeGroups.get(key)).get(0)).points != null && ((Route)((ArrayList)this.routeGroups.get(key)).get(0)).points.size() > 2) {
                    RouteGroupMapElement element = new RouteGroupMapElement((List)this.routeGroups.get(key));
                    element.setSelection(0);
                    ((MapActivity)this.context).mapView.getMap().snapshot(element, this.snapshotWidth, this.snapshotHeight, this.engine);
                } else {
                    // A skipped group clears the flag and leaves the queue, but the next key waits
                    // for another processNextSnapshot call.
                    this.snapshotting = false;
                    this.routeGroups.remove(key);
                    this.dropPendingRouteId();
                }
            }
        }

    }

    /**
     * A key already queued is ignored and its routes are not replaced; a new key goes to the tail
     * and its routes replace any old group under it.
     */
    public void addRouteGroup(String key, ArrayList<Route> routes) {
        if (key != null && routes != null) {
            synchronized(this.pendingRouteIds) {
                if (this.pendingRouteIds.contains(key)) {
                    return;
                }

                this.pendingRouteIds.addLast(key);
            }

            synchronized(this.routeGroups) {
                if (this.routeGroups.containsKey(key)) {
                    this.routeGroups.remove(key);
                }

                this.routeGroups.put(key, routes);
            }
        }

    }

    /**
     * Head of the queue, or null when it is empty.
     */
    private String peekPendingRouteId() {
        synchronized(this.pendingRouteIds) {
            return this.pendingRouteIds.isEmpty() ? null : (String)this.pendingRouteIds.getFirst();
        }
    }

    /**
     * Removes the head if there is one; an empty queue is left as is.
     */
    private void dropPendingRouteId() {
        synchronized(this.pendingRouteIds) {
            if (!this.pendingRouteIds.isEmpty()) {
                this.pendingRouteIds.removeFirst();
            }

        }
    }
}
