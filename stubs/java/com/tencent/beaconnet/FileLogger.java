/*
 * Stand-in for the outside network-scheduling SDK's file-log switch (com.tencent.beaconnet.FileLogger,
 * obfuscated setter a(boolean)). The stand-in writes no log file, so the switch changes nothing.
 */
package com.tencent.beaconnet;

public class FileLogger {
    public static void a(boolean logOn) {
    }
}
