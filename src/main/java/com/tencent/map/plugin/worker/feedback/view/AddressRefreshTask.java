/*
 * Runnable that starts an address lookup for one point unless the owning view is already in
 * STATE_MARKED. It shows loading first, then calls requestAddress when selectionEnabled is set and
 * searchNearbyPoi when it is not.
 */
package com.tencent.map.plugin.worker.feedback.view;

import com.tencent.map.ama.basemap.GeoPoint;

class AddressRefreshTask
    implements java.lang.Runnable
{

    AddressRefreshTask(SelectPointFeedbackView feedbackView, GeoPoint geoPoint)
    {
        owner = feedbackView;
        point = geoPoint;
    }

    @Override
    public void run()
    {
        if (owner.state != SelectPointFeedbackView.STATE_MARKED)
        {
            owner.showLoading();
            if (owner.selectionEnabled)
            {
                owner.requestAddress(point);
                return;
            } else
            {
                owner.searchNearbyPoi(point);
                return;
            }
        } else
        {
            return;
        }
    }

    final SelectPointFeedbackView owner;
    final GeoPoint point;
}
