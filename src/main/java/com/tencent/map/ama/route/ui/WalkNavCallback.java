package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.navigation.ui.walk.WalkNavSignpost;
import com.tencent.map.ama.route.data.RouteResultCache;

/**
 * Follows the walking signpost of the preview: the segment it turns to becomes the selected one,
 * as a page of the preview pager does.
 */
class WalkNavCallback implements WalkNavSignpost.PageSwitchListener {
    final MapStateRoutePreview preview;

    WalkNavCallback(MapStateRoutePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onSegmentChanged(int segment, boolean byUser) {
        if (this.preview.route != null && this.preview.route.segments != null && segment >= 0
                && segment < this.preview.route.segments.size()) {
            RouteResultCache.getInstance().setSelectedIndex(segment);
            this.preview.updateOverlaySelection(segment);
            this.preview.updateNavButtons(segment);
        }
    }
}
