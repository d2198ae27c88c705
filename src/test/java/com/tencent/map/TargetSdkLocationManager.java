package com.tencent.map;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Host fix (registered in robolectric.properties): Android blocks LocationManager.getGpsStatus only for apps that
 * target Android 11 or later, but Robolectric blocks it for every app. This app targets SDK 19, so the call answers
 * as Android answers it there: the given status, or an empty one when no satellites have been reported.
 */
@Implements(LocationManager.class)
public class TargetSdkLocationManager extends ShadowLocationManager {

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) {
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
        return status != null ? status : GpsStatus.create(new GnssStatus.Builder().build(), 0);
    }
}
