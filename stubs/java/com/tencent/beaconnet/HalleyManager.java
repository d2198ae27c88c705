/*
 * Stand-in for the outside network-scheduling SDK's entry (com.tencent.beaconnet.HalleyManager),
 * with the obfuscated member names the app calls: a(Context, appId, channel, uuid) initialises and
 * returns the access scheduler, a() returns it afterwards (null before). The stand-in schedules no
 * IPs: every domain is reached by its name, through the JVM's proxy setting.
 */
package com.tencent.beaconnet;

import android.content.Context;

import com.tencent.halley.scheduler.AccessScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HalleyManager {
    private static AccessScheduler scheduler;

    public static synchronized AccessScheduler a(Context context, String appId, String channelId, String uuid) throws HalleyException {
        if (context == null) {
            throw new HalleyException("context is null");
        }
        if (scheduler == null) {
            scheduler = new AccessScheduler() {
                private final List<String> domains = Collections.synchronizedList(new ArrayList<String>());

                @Override
                public void registerDomainname(List<String> domainnames) {
                    if (domainnames != null) {
                        domains.addAll(domainnames);
                    }
                }

                @Override
                public List<AccessIp> getAccessIPListByDomainname(String domainname) {
                    return new ArrayList<AccessIp>();
                }
            };
        }
        return scheduler;
    }

    public static synchronized AccessScheduler a() {
        return scheduler;
    }
}
