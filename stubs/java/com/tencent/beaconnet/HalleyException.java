/*
 * Stand-in for the outside network-scheduling SDK's init failure (com.tencent.beaconnet.HalleyException).
 */
package com.tencent.beaconnet;

public class HalleyException extends Exception {
    public HalleyException(String message) {
        super(message);
    }
}
