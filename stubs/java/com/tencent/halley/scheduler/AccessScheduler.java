/*
 * Stand-in for the access scheduler of the outside network-scheduling SDK (the object that
 * com.tencent.beaconnet.HalleyManager hands out; HalleyAgent names it in this package): only the
 * members the app calls.
 */
package com.tencent.halley.scheduler;

import com.tencent.beaconnet.AccessIp;

import java.util.List;

public interface AccessScheduler {
    /**
     * The domain names whose access IPs the scheduler should look after.
     */
    void registerDomainname(List<String> domainnames);

    /**
     * The scheduled IPs for a domain; empty when there are none, and the domain is then used as is.
     */
    List<AccessIp> getAccessIPListByDomainname(String domainname);
}
