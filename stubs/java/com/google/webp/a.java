/*
 * Stand-in for an outside WebP decoder library (obfuscated class com.google.webp.a, called as the code writes it).
 * Decodes with the platform's BitmapFactory, which reads WebP, and hands back the pixels as the caller expects them.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class a {

    private a() {
    }

    /**
     * Decodes len bytes of data; fills width[0] and height[0] and returns the pixels as big-endian ARGB ints (4 bytes
     * each, rows top to bottom), or null when the data can't be decoded.
     */
    public static byte[] a(byte[] data, int len, int[] width, int[] height) {
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, len);
        if (bm == null) {
            return null;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            out[i * 4] = (byte) (px[i] >>> 24);
            out[i * 4 + 1] = (byte) (px[i] >>> 16);
            out[i * 4 + 2] = (byte) (px[i] >>> 8);
            out[i * 4 + 3] = (byte) px[i];
        }
        width[0] = w;
        height[0] = h;
        return out;
    }
}
