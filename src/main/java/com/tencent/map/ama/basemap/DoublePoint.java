package com.tencent.map.ama.basemap;

/**
 * A point with double coordinates: screen, GL screen or world-pixel positions.
 */
public class DoublePoint {

    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
