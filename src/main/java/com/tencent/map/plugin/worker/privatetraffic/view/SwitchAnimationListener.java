/*
 * Finishes the start and destination swap in AddRouteView when the start field's slide ends. It
 * clears the running flag, drops both slide animations, and exchanges the fields' texts and the
 * static start and destination POIs.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.view.animation.Animation;

import com.tencent.map.ama.protocol.common.POI;

class SwitchAnimationListener implements android.view.animation.Animation.AnimationListener {

    public void onAnimationEnd(Animation animation)
    {
        owner.switching = false;
        // Clearing the animations removes the fill-after offsets, so each field sits back in place
        // before the texts swap.
        owner.locationText.clearAnimation();
        owner.destinationText.clearAnimation();
        String locationName = owner.locationText.getText().toString();
        owner.locationText.setText(owner.destinationText.getText().toString());
        owner.destinationText.setText(locationName);
        POI poi = AddRouteView.fromPoi;
        AddRouteView.fromPoi = AddRouteView.toPoi;
        AddRouteView.toPoi = poi;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final AddRouteView owner;

    SwitchAnimationListener(AddRouteView addroutemanager)
    {
        super();
        owner = addroutemanager;
    }
}
