/*
 * A Poi with one extra mark, flagged, which starts out false.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.poi.data.Poi;

public class FlaggedPoi extends Poi {
    public boolean flagged = false;

    public FlaggedPoi() {
    }
}
