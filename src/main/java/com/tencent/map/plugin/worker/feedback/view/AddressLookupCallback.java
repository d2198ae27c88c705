/*
 * Handles the reply to an address query for one map point. On success both address views show
 * poi.sAddr, and the submit button is disabled when the point is within range and enabled
 * otherwise. On error both views are cleared and submit is disabled. In both cases loading is
 * hidden, and nothing changes once the owner is in STATE_MARKED.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager;

class AddressLookupCallback
    implements FeedbackStateManager.PoiQueryCallback
{

    AddressLookupCallback(SelectPointFeedbackView feedbackView, GeoPoint geoPoint)
    {
        owner = feedbackView;
        point = geoPoint;
    }

    @Override
    public void onSuccess(POI poi)
    {
        if (owner.state != SelectPointFeedbackView.STATE_MARKED)
        {
            owner.addressTitleText.setText(poi.sAddr);
            owner.addressText.setText(poi.sAddr);
            if (owner.isWithinRange(point))
                owner.disableSubmitButton();
            else
                owner.enableSubmitButton();
            owner.hideLoading();
        }
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        if (owner.state != SelectPointFeedbackView.STATE_MARKED)
        {
            owner.addressTitleText.setText("");
            owner.addressText.setText("");
            owner.disableSubmitButton();
            owner.hideLoading();
        }
    }

    final SelectPointFeedbackView owner;
    final GeoPoint point;
}
