/*
 * Callbacks for the navigation UI: showing or hiding camera, lane and enlargement images, arrival,
 * waiting and exit events, and TTS playback, which returns an int for a RouteHeader.
 */
package com.tencent.map.navigation.message;

import android.graphics.drawable.Drawable;

public interface NavigationListener {
public void showCamera(RoadEvent camera);
public void hideCamera();
public void showCameraEnlargement(Drawable drawable);
public void hideCameraEnlargement();
public void onDestinationArrived();
public void showLanePicture(LaneGuideInfo laneInfo);
public void hideLanePicture();
public void onWaitingNavigation();
public int playTTS(RouteHeader header);
public void showMapEnlargement(Drawable drawable);
public void hideMapEnlargment();
public void onWayOut();
}
