package com.tencent.map.model.animator;

/**
 * Precomputed per-frame values for frame-stepped map moves: value i (0-based) is where the move
 * stands after frame i+1 of frames, the last one exactly start + delta.
 */
public class AnimatorInterpolator {

    /**
     * Eases out: fast at first, slowing into the destination (cubic).
     */
    public static double[] interpolate(double start, double delta, int frames) {
        double[] out = new double[Math.max(frames, 0)];
        for (int i = 0; i < out.length; i++) {
            double t = (i + 1) / (double) frames;
            double u = 1 - t;
            out[i] = start + delta * (1 - u * u * u);
        }
        return out;
    }

    /**
     * Eases in and out (sine), so a move that comes with a zoom-in starts and settles gently.
     */
    public static double[] interpolateForZoomIn(double start, double delta, int frames) {
        double[] out = new double[Math.max(frames, 0)];
        for (int i = 0; i < out.length; i++) {
            double t = (i + 1) / (double) frames;
            out[i] = start + delta * (1 - Math.cos(Math.PI * t)) / 2;
        }
        return out;
    }
}
