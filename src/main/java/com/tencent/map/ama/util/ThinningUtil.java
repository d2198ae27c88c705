/*
 * Simplifies a polyline with the Douglas-Peucker method. douglasPeucker seeds the kept indices
 * with the first point and the last point that differs from it. markSignificantPoints then
 * recursively adds the farthest point of each span that lies beyond tolerance c. The collected
 * indices are sorted with a randomized quicksort before the points are copied out in order.
 */
package com.tencent.map.ama.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ThinningUtil {

    /**
     * Shared random source for choosing quicksort pivots.
     */
    public static final Random RND = new Random();

    public static List douglasPeucker(List points, double c) {
        List r = points;
        int n = points.size();
        // Empty lists and lists of fewer than three points are returned as the same object,
        // unchanged.
        if (!points.isEmpty()) {
            if (n >= 3) {
                int l = points.size() - 1;
                ArrayList extrema = new ArrayList();
                extrema.add(Integer.valueOf(0));
                // skip trailing points that coincide with the first one
                while (((PointF) points.get(0)).equals(points.get(l))) {
                    l--;
                    if (l <= 0) {
                        // If every point equals the first, the original list comes back unchanged.
                        return r;
                    }
                }
                extrema.add(Integer.valueOf(l));
                markSignificantPoints(points, 0, l, c, extrema);
                // Recursion adds indices depth-first, not in order, so sorting restores the
                // original point order.
                sort(extrema, new IntegerComparator());
                ArrayList tr = new ArrayList();
                for (int i = 0; i < extrema.size(); i++) {
                    tr.add(points.get(((Integer) extrema.get(i)).intValue()));
                }
                r = tr;
            }
        }
        return r;
    }

    private static void swap(ArrayList array, int x, int y) {
        Object tmp = array.get(x);
        array.set(x, array.get(y));
        array.set(y, tmp);
    }

    private static int partition(ArrayList array, int start, int end, Comparator comparator) {
        // Lomuto partition around a random element moved to the end; elements not greater than the
        // pivot end up left of the returned index.
        int pivotIndex = RND.nextInt((end - start) + 1) + start;
        Object pivot = array.get(pivotIndex);
        swap(array, pivotIndex, end);
        int i = start;
        for (int todo = start; todo < end; todo++) {
            if (comparator.compare(array.get(todo), pivot) <= 0) {
                swap(array, i, todo);
                i++;
            }
        }
        swap(array, i, end);
        return i;
    }

    private static void quickSort(ArrayList array, int start, int end, Comparator comparator) {
        if (end > start) {
            int pivotIndex = partition(array, start, end, comparator);
            quickSort(array, start, pivotIndex - 1, comparator);
            quickSort(array, pivotIndex + 1, end, comparator);
        }
    }

    private static void sort(ArrayList array, Comparator comparator) {
        quickSort(array, 0, array.size() - 1, comparator);
    }

    private static void markSignificantPoints(List points, int start, int end, double c,
            ArrayList extrema) {
        int i = start;
        double maxRange = 0.0d;
        int extremum = 0;
        while (i < end) {
            double currentRange = perpendicularDistance((PointF) points.get(start), (PointF) points.get(end),
                    (PointF) points.get(i));
            if (currentRange > maxRange) {
                extremum = i;
                maxRange = currentRange;
            }
            i++;
        }
        // For example, with points (0,0), (1,1), (2,0) the middle point is at distance 1, so c =
        // 0.5 keeps all three and c = 2 keeps only the ends. The split point is an endpoint of
        // both halves, where its distance is 0, so it is never added twice.
        if (maxRange > c && extremum != 0) {
            extrema.add(Integer.valueOf(extremum));
            markSignificantPoints(points, start, extremum, c, extrema);
            markSignificantPoints(points, extremum, end, c, extrema);
        }
    }

    // twice the triangle area divided by the length of the base s-e
    private static double perpendicularDistance(PointF s, PointF e, PointF p) {
        // Coinciding endpoints would make the base length zero, so that case returns 0 instead of
        // dividing.
        if (s.equals(e) || p.equals(s) || p.equals(e)) {
            return 0.0d;
        }
        return Math.abs(0.5d * (s.x * e.y + e.x * p.y + p.x * s.y - e.x * s.y - p.x * e.y - s.x * p.y)) * 2.0d
                / Math.sqrt(Math.pow(s.x - e.x, 2.0d) + Math.pow(s.y - e.y, 2.0d));
    }
}
