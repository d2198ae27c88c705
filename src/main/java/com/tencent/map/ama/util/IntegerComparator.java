/*
 * Orders Integer values ascending by subtracting the second from the first; ThinningUtil uses it
 * to sort kept point indices.
 */
package com.tencent.map.ama.util;

import java.util.Comparator;

final class IntegerComparator implements Comparator {
    IntegerComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareValues((Integer) lhs, (Integer) rhs);
    }

    public int compareValues(Integer t, Integer t1) {
        return t.intValue() - t1.intValue();
    }
}
