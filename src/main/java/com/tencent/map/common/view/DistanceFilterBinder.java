/*
 * Fills the distance filter button of a PoiFilterView from a nearby search, labelling it with a
 * radius in meters and, when the result carries an extend type, setting the view's minimum range
 * and possibly showing a range hint.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.qrom.map.R;

class DistanceFilterBinder implements PoiFilterView.ViewBinder {
    final PoiFilterView view;

    DistanceFilterBinder(PoiFilterView view) {
        this.view = view;
    }

    @Override
    public void bind(View filterView, PoiSearchData tag, Object data) {
        // No search data: hide the filter, reset the min range with -1 and hide the range hint without
        // animation.
        if (tag == null) {
            filterView.setVisibility(View.GONE);
            this.view.setMinRange(-1, 0);
            PoiFilterView.hideRangeHint(this.view, false);
            return;
        }
        // The request is cast to NearbySearchParam, so this binder only suits nearby searches.
        NearbySearchParam param = (NearbySearchParam) tag.request;
        PoiResult result = tag.result;
        if (result == null) {
            // Before results arrive the requested radius is shown, e.g. a radius of 1000 becomes
            // "1000" followed by the meter string, and the button is disabled.
            String distanceText = param.radius + this.view.getResources().getString(R.string.meter);
            ((TextView) filterView).setText(distanceText);
            filterView.setTag(distanceText);
            filterView.setEnabled(false);
            return;
        }
        int requestRadius = param.radius;
        int resultRadius = result.radius;
        int extendType = result.extendType;
        String distanceText = resultRadius + this.view.getResources().getString(R.string.meter);
        ((TextView) filterView).setText(distanceText);
        filterView.setTag(distanceText);
        filterView.setVisibility(View.VISIBLE);
        // A non-zero extendType records the result radius as the minimum range; this path returns
        // before setEnabled, and folded results get no hint.
        if (extendType != 0) {
            this.view.setMinRange(resultRadius, extendType);
            if (!param.foldResults) {
                this.view.showRangeHint(requestRadius, resultRadius, extendType);
                return;
            }
            return;
        }
        filterView.setEnabled(true);
    }
}
