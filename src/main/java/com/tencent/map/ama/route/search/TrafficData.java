/*
 * Plain holder for one traffic record: kind, middle, mapId and status.
 */
package com.tencent.map.ama.route.search;

public class TrafficData {
    public byte kind;
    public short middle;
    public int mapId;
    public byte status;
}
