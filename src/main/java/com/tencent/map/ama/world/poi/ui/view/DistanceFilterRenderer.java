/*
 * Shows the distance filter button for a nearby search and passes range limits to the filter view.
 * data.request is cast to NearbySearchParam, so apply expects nearby-search data. The button's tag
 * holds the displayed text, radius plus the meter string. The two select listeners strip the meter
 * string from the range view's tag and parse what remains as the radius.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.service.poi.NearbySearchParam;

class DistanceFilterRenderer implements WorldPoiFilterView.FilterValueSetter {
    final WorldPoiFilterView filterView;

    DistanceFilterRenderer(WorldPoiFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void apply(View view, PoiSearchData data, Object value) {
        // Without data, the button is hidden, the minimum range is cleared with (-1, 0), and every
        // filter is disabled.
        if(data == null) {
            view.setVisibility(View.GONE);
            this.filterView.setMinRange(-1, 0);
            this.filterView.setFiltersEnabled(false);
        } else {
            NearbySearchParam request = (NearbySearchParam)data.request;
            PoiResult result = data.result;
            if(result == null) {
                // Before a result arrives, the button shows the requested radius, for example 1000
                // followed by the meter string, and stays disabled.
                String text = request.radius + this.filterView.getResources().getString(com.tencent.qrom.map.R.string.meter);
                ((TextView)view).setText(text);
                view.setTag(text);
                view.setEnabled(false);
            } else {
                int requestedRadius = request.radius;
                int radius = result.radius;
                int extendType = result.extendType;
                // The label uses the radius from the result, which can differ from the requested
                // one.
                String text = radius + this.filterView.getResources().getString(com.tencent.qrom.map.R.string.meter);
                ((TextView)view).setText(text);
                view.setTag(text);
                view.setVisibility(View.VISIBLE);
                // A nonzero extendType records the returned radius as the minimum range. Unless
                // the request folds results, it also shows a hint comparing the requested and
                // returned radii, and the enabled state is left unchanged. Only an extendType of 0
                // enables the button.
                if(extendType != 0) {
                    this.filterView.setMinRange(radius, extendType);
                    if (!request.foldResults)
                        this.filterView.showRangeHint(requestedRadius, radius, extendType);
                } else {
                    view.setEnabled(true);
                }

            }
        }
    }
}
