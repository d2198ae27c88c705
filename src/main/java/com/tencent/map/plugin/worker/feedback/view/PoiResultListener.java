/*
 * Listener for a nearby-POI result for one point. A Poi result fills both address views with its
 * addr and sets the submit button by isWithinRange: disabled inside the range and enabled outside
 * it.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;

/**
 * Late results are dropped once the view is in STATE_MARKED; type and value are not used.
 */
class PoiResultListener
    implements Listener
{

    PoiResultListener(SelectPointFeedbackView feedbackView, GeoPoint geoPoint)
    {
        owner = feedbackView;
        point = geoPoint;
    }

    @Override
    public void onResult(int type, int value, Object result)
    {
        if (owner.state != SelectPointFeedbackView.STATE_MARKED)
        {
            // Any other kind of result leaves the text and the button as they were, but loading is
            // still hidden below.
            if (result instanceof Poi)
            {
                Poi poi = (Poi)result;
                owner.addressTitleText.setText(poi.addr);
                owner.addressText.setText(poi.addr);
                if (owner.isWithinRange(point))
                    owner.disableSubmitButton();
                else
                    owner.enableSubmitButton();
            }
            owner.hideLoading();
        }
    }

    final SelectPointFeedbackView owner;
    final GeoPoint point;
}
