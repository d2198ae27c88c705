/*
 * Shows a tip for a tapped crosswalk, bridge or tunnel marker: a tips layout with its icon hidden
 * and the marker's tag as title, placed by the shared MapOverlay at the marker's position.
 */
package com.tencent.map.ama.route.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.ElementOverlay;
import com.tencent.qrom.map.R;

class RouteMarkerTapListener implements ElementOverlay.ItemClickListener {
    /**
     * Vertical shift for the tip; RouteOverlay passes half the crosswalk icon's intrinsic height.
     */
    final int offsetY;
    final RouteOverlay overlay;

    RouteMarkerTapListener(RouteOverlay overlay, int offset) {
        this.overlay = overlay;
        this.offsetY = offset;
    }

    @Override
    public void onItemClick(ElementAdapter adapter, MapElement item, int index) {
        View view = LayoutInflater.from(MapApplication.getContext()).inflate(R.layout.route_segment_tips, null);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.title)).setText((String) ((BitmapMarkerElement) item).getTag());
        MapOverlay.getInstance().show(view, ((BitmapMarkerElement) item).getPosition(), this.offsetY, this);
    }
}
