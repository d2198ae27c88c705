/*
 * Stand-in for the outside network-scheduling SDK's scheduled address (com.tencent.beaconnet.AccessIp).
 * The stand-in scheduler hands out none, so it has no members.
 */
package com.tencent.beaconnet;

public class AccessIp {
}
