package com.tencent.map.plugin;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The location service as the platform gives it to this targetSdk-19 app: the GpsStatus APIs work (the
 * platform blocks them only for targets above 30, Robolectric's shadow for every app above API 30).
 * No satellites are reported, as on a device whose receiver gives fixes without satellite data.
 */
@Implements(LocationManager.class)
public class LegacyGpsShadow extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> statusListeners = new HashSet<GpsStatus.Listener>();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return status != null ? status : (GpsStatus) ReflectionHelpers.callStaticMethod(GpsStatus.class, "createEmpty");
    }
}
