/*
 * Stand-in for the outside SDK's download-mirror scheduler (com.tencent.beaconnet.ResourceSchedulerManager),
 * with the obfuscated accessor a() the app calls. The stand-in knows no mirrors: every download
 * keeps its own URL.
 */
package com.tencent.beaconnet;

import java.util.ArrayList;
import java.util.List;

public class ResourceSchedulerManager {
    private static final ResourceSchedulerManager INSTANCE = new ResourceSchedulerManager();

    public static ResourceSchedulerManager a() {
        return INSTANCE;
    }

    /**
     * Alternative URLs for the resource at url, within timeOut seconds; resSize is its length
     * when known (-1 otherwise).
     */
    public List<String> getResourceSchedulerUrls(String url, int timeOut, long resSize) {
        return new ArrayList<String>();
    }
}
