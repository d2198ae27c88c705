package com.tencent.map.ama.street.main;

/**
 * Applies one compass reading to the icon; for example, 90 degrees becomes level 2500 and 360
 * becomes 10000.
 */
class StreetCompassRunnable implements Runnable {

    final StreetCompassListener owner;
    final float angle;

    StreetCompassRunnable(final StreetCompassListener owner, final float angle) {
        this.owner = owner;
        this.angle = angle;
    }

    @Override
    public void run() {
        // map the angle in degrees onto the 0..10000 drawable level range
        owner.activity.svSelectIcon.setImageLevel((int) (angle * 10000.0F / 360.0F));
    }
}
