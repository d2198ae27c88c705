package com.tencent.map.ama.navigation.ui.walk;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapBaseView;
import com.tencent.map.app.MapView;
import com.tencent.map.app.ZoomControl;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.NoOpGestureListener;
import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.support.RouteGeometry;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.util.MapAnimationUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.OrientationListener;
import com.tencent.map.common.OrientationManager;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.model.animator.AnimatorClock;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Drives the map camera during walking navigation. It follows the device heading through
 * OrientationListener. It holds at most one running animation, plus a queue of animators to start
 * once that animation ends.
 */
public class WalkCameraController implements OrientationListener {
    WeakReference navRef;
    /**
     * Bit 1 is follow mode and bit 2 is 3D mode, and both start on. bearing is the last accepted
     * device heading in degrees.
     */
    private int stateFlags = STATE_3D_ON | STATE_FOLLOW_ON; private static final int STATE_FOLLOW_ON = 1; private static final int STATE_3D_ON = 2; private float bearing = 0;
    /**
     * Scale level requested by this controller. Follow mode resumes at 19.
     */
    int scaleLevel = 19;
    boolean scaleAdjusting = false;
    private PropertyAnimator currentAnimation;
    private LinkedBlockingQueue actionQueue;
    private Handler resetHandler;
    private ZoomControl.ZoomListener zoomListener;
    private NoOpGestureListener gestureListener;
    private boolean gestureRegistered = false;

    public WalkCameraController(MapStateWalkNav state) {
        // The reset handler runs on the main looper, so the preview exit from scheduleReset
        // happens on the UI thread.
        resetHandler = new WalkRefreshHandler(this, Looper.getMainLooper());
        actionQueue = new LinkedBlockingQueue();
        gestureListener = new WalkGestureListener(this);
        zoomListener = new WalkZoomListener(this);
        // Held weakly so the controller does not keep the navigation state alive. Every getter
        // below returns null once it is collected.
        navRef = new WeakReference(state);
    }

    /**
     * Returns true only if the activity and the map controller both exist. If setupMapView fails,
     * satellite mode is left untouched because of the short-circuit.
     */
    public boolean enable() {
        boolean flag = false;
        if (setupMapView() && disableSatelliteMode()) {
            showRouteOverlay();
            registerListeners();
            flag = true;
        }
        return flag;
    }

    /**
     * Undoes enable. Listeners are removed before the overlay is freed, so callbacks cannot reach
     * a removed overlay.
     */
    public void disable() {
        unregisterListeners();
        removeWalkOverlay();
        restoreMapView();
    }

    public void showRouteOverlay() {
        // Does nothing without a navigable route. An existing overlay is reused and raised to the
        // top instead of being added twice.
        if (RouteNavData.getInstance().hasNavigableRoute()) {
            MapView mapview = getMapView();
            if (mapview != null) {
                WalkNavOverlay walknavoverlay = getRouteOverlay();
                if (walknavoverlay == null) {
                    walknavoverlay = new WalkNavOverlay(mapview);
                    mapview.addOverlay(walknavoverlay);
                } else {
                    walknavoverlay.setVisible(true);
                    mapview.bringOverlayToTop(walknavoverlay);
                }
                walknavoverlay.populate();
                walknavoverlay.setArrowForward(false);
                int signpostHeight = mapview.getResources().getDimensionPixelSize(R.dimen.signpost_height);
                // In 3D the center point sits at 80% of the screen height, offset by the signpost
                // height. In 2D it is the exact center.
                if (is3DMode()) {
                    getMapController().setCenterInScreen(0.5F, 0.8F, signpostHeight);
                } else {
                    getMapController().setCenterInScreen(0.5F, 0.5F, 0);
                }
            }
        }
    }

    /**
     * Returns early when the controller is missing or already at this level. If an animation is
     * running, the change waits until that animation is cancelled.
     */
    public void setScaleLevel(int level) {
        MapController mapcontroller = getMapController();
        if (mapcontroller == null || level == mapcontroller.getScaleLevel()) {
            return;
        }
        scaleLevel = level;
        // No animation running, so the scale is applied at once, the camera recenters on the
        // navigation location, and queued work is flushed.
        if (currentAnimation == null || !currentAnimation.isRunning()) {
            mapcontroller.setScaleLevelDirect(level);
            recenterCurrent(false);
            runQueuedActions();
            return;
        }
        // This empty action replaces any queued work, so only the latest request survives. Its end
        // listener calls setScaleLevel again, and that call applies the level once nothing is
        // running.
        PropertyAnimator propertyanimator = MapAnimationUtil.action();
        propertyanimator.addListener(new ScaleAnimationListener(this, level));
        actionQueue.clear();
        actionQueue.add(propertyanimator);
        mapcontroller.clearActions();
        currentAnimation.cancel();
    }

    /**
     * Moves the camera without animation when idle. Otherwise it cancels the running animation and
     * retries through ZoomThenCenterListener.
     */
    void centerOnPoint(GeoPoint geopoint) {
        MapController mapcontroller = getMapController();
        if (mapcontroller != null) {
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                // The map rotates opposite to the heading. For example, a heading of 90 gives a
                // rotation of 270, so the facing direction points up.
                moveCamera(geopoint, is3DMode(), 360F - bearing);
                runQueuedActions();
                return;
            }
            PropertyAnimator propertyanimator = MapAnimationUtil.action();
            propertyanimator.addListener(new ZoomThenCenterListener(this, mapcontroller, geopoint));
            actionQueue.clear();
            actionQueue.add(propertyanimator);
            mapcontroller.clearActions();
            currentAnimation.cancel();
        }
    }

    /**
     * Animated version of centerOnPoint. The camera rotates and moves together instead of jumping.
     */
    private void centerAndRotate(GeoPoint geopoint) {
        MapController mapcontroller = getMapController();
        if (mapcontroller != null) {
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                // The fast flag halves the frame count of this animation.
                PropertyAnimator propertyanimator = buildCameraAnimation(geopoint, is3DMode(), 360F - bearing, true);
                runAnimation(propertyanimator, true);
                return;
            }
            PropertyAnimator actionanimator = MapAnimationUtil.action();
            actionanimator.addListener(new RotateThenCenterListener(this, mapcontroller, geopoint));
            actionQueue.clear();
            actionQueue.add(actionanimator);
            mapcontroller.clearActions();
            currentAnimation.cancel();
        }
    }

    public void setFollowMode(boolean follow) {
        setOverlayFollowing(!follow);
        // Sets or clears bit 1. The mask 0xfffffffe keeps every other bit.
        int flags = follow ? stateFlags | 1 : stateFlags & 0xfffffffe;
        // Only a real change resets the route-fit guard and the overlay.
        if (stateFlags != flags) {
            stateFlags = flags;
            scaleAdjusting = false;
            if (follow) {
                setScaleLevel(19);
            }
            refreshOverlay();
        }
    }

    public void onRouteUpdated(MatchedLocation matchedlocation) {
        if (matchedlocation != null && matchedlocation.location != null) {
            WalkNavOverlay walknavoverlay = getRouteOverlay();
            if (walknavoverlay != null) {
                walknavoverlay.setNavData(matchedlocation);
                if (isFollowMode()) {
                    centerOnPoint(matchedlocation.location);
                }
            }
        }
    }

    /**
     * Returns null for a null list or fewer than two points. Otherwise it rotates the map so the
     * first leg points up.
     */
    private PropertyAnimator buildRouteAnimation(ArrayList points) {
        PropertyAnimator propertyanimator = null;
        if (points != null && points.size() >= 2) {
            GeoPoint start = (GeoPoint) points.get(0);
            GeoPoint next = (GeoPoint) points.get(1);
            double azimuth = GeoUtil.getAzimuth(start.getLongitudeE6(), start.getLatitudeE6(), next.getLongitudeE6(),
                    next.getLatitudeE6());
            // For example, an azimuth of 90 gives (360 - 90) % 360 = 270, and an azimuth of 0
            // gives 0.
            propertyanimator = MapAnimationUtil.rotate((360 - azimuth) % 360);
        }
        return propertyanimator;
    }

    public void onPointSelected(GeoPoint geopoint) {
        if (geopoint != null) {
            centerAndRotate(geopoint);
        }
    }

    /**
     * Panning in follow mode switches to preview. Panning in preview restarts the five-second
     * timer that returns to navigation.
     */
    final void onMapInteractionStart() {
        if (isFollowMode()) {
            MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
            if (mapstatewalknav != null) {
                mapstatewalknav.enterPreviewMode(false);
            }
        } else {
            scheduleReset();
        }
    }

    /**
     * Called on every zoom step, double tap, pinch and two-finger tap.
     */
    final void onZoomChanged() {
        MapController mapcontroller = getMapController();
        if (mapcontroller != null) {
            int level;
            if (isFollowMode()) {
                level = mapcontroller.getScaleLevel();
                // Recenters only on a real level change, so repeated zoom callbacks do not restart
                // the camera.
                if (level != scaleLevel) {
                    scaleLevel = level;
                    recenterCurrent(false);
                }
            } else {
                scaleLevel = mapcontroller.getScaleLevel();
                // At level 16 or below, the view may be wide enough to show the whole route.
                if (scaleLevel <= 16) {
                    zoomToSegment(scaleLevel);
                }
                MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
                // The reset timer is only restarted while not navigating.
                if (mapstatewalknav != null && !mapstatewalknav.isNavigating()) {
                    scheduleReset();
                }
            }
        }
    }

    @Override
    public void onOrientationChanged(float heading, float pitch, float roll) {
        // NaN readings are ignored. Changes under 5 degrees are also ignored, so sensor jitter
        // does not recenter the camera.
        if (!Float.isNaN(heading) && Math.abs(heading - bearing) >= 5F) {
            bearing = heading;
            WalkNavOverlay walknavoverlay = getRouteOverlay();
            if (walknavoverlay != null) {
                walknavoverlay.setHeading(heading);
            }
            if (isFollowMode()) {
                recenterCurrent(false);
            }
        }
    }

    private boolean setupMapView() {
        boolean flag = false;
        MapActivity mapactivity = getActivity();
        if (mapactivity != null) {
            // The compass delegate turns compass taps into 3D toggles. restoreMapView clears it
            // again.
            mapactivity.baseView.setCompassDelegate(new CompassTiltListener(this));
            mapactivity.mapView.setKeepScreenOn(true);
            mapactivity.mapView.setOverlaysVisible(false);
            MapOverlay.getInstance().hide();
            flag = true;
        }
        return flag;
    }

    private boolean disableSatelliteMode() {
        boolean flag = false;
        MapController mapcontroller = getMapController();
        if (mapcontroller != null) {
            mapcontroller.setSatellite(false);
            mapcontroller.requestRender();
            flag = true;
        }
        return flag;
    }

    private void restoreMapView() {
        MapActivity mapactivity = getActivity();
        if (mapactivity != null) {
            mapactivity.baseView.setCompassDelegate(null);
            int signpostHeight = mapactivity.getResources().getDimensionPixelSize(R.dimen.signpost_height);
            mapactivity.mapView.getMapController().setCenterInScreen(0.5F, 0.5F, signpostHeight);
            mapactivity.mapView.setOverlaysVisible(true);
            // Back to the user's keep-screen-on setting.
            mapactivity.mapView.setKeepScreenOn(Settings.getInstance().getBoolean("KEEP_SCREEN_ON"));
        }
    }

    private void removeWalkOverlay() {
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
        if (mapstatewalknav != null) {
            // Frees the overlay by its class name, the same key getRouteOverlay uses to look it
            // up.
            mapstatewalknav.getActivity().removeAndFreeOverlay(WalkNavOverlay.class.getName());
        }
    }

    private void registerListeners() {
        // Subscribes this controller to OrientationManager, guarded against adding it twice.
        updateGestureRegistration(true);
        MapView mapview = getMapView();
        if (mapview != null) {
            mapview.addMapGestureListener(gestureListener);
        }
        MapBaseView mapbaseview = getBaseView();
        if (mapbaseview != null) {
            mapbaseview.setZoomChangeListener(zoomListener);
        }
    }

    private void unregisterListeners() {
        updateGestureRegistration(false);
        MapView mapview = getMapView();
        if (mapview != null) {
            mapview.removeMapGestureListener(gestureListener);
        }
        MapBaseView mapbaseview = getBaseView();
        if (mapbaseview != null) {
            mapbaseview.setZoomChangeListener(null);
        }
    }

    /**
     * If animate is true, the camera rotates and moves smoothly. If false, it jumps, or waits
     * behind a running animation.
     */
    private void recenterCurrent(boolean animate) {
        WalkNavOverlay walknavoverlay = getRouteOverlay();
        if (walknavoverlay != null) {
            GeoPoint geopoint = walknavoverlay.getNavLocation();
            if (geopoint != null) {
                if (animate) {
                    centerAndRotate(geopoint);
                } else {
                    centerOnPoint(geopoint);
                }
            }
        }
    }

    private void setOverlayFollowing(boolean following) {
        WalkNavOverlay walknavoverlay = getRouteOverlay();
        if (walknavoverlay != null) {
            walknavoverlay.setArrowForward(following);
        }
    }

    // Once the whole route fits inside the visible area, move to the route's center.
    private void zoomToSegment(int level) {
        // Skips the fit while one is already animating. AnimationResetListener clears this flag
        // when that animation ends.
        if (scaleAdjusting) {
            return;
        }
        Rect rect = RouteNavData.getInstance().getRouteBounds();
        if (rect != null) {
            MapController mapcontroller = getMapController();
            if (mapcontroller != null) {
                Rect screenBound = mapcontroller.getCurScreenBound();
                // Rects hold E6 coordinates, with longitude on x and latitude on y. The abs calls
                // make an inverted rect compare by its size.
                if (screenBound != null && Math.abs(rect.width()) < Math.abs(screenBound.width())
                        && Math.abs(rect.height()) < Math.abs(screenBound.height())) {
                    scaleAdjusting = true;
                    // GeoPoint takes latitude first, so centerY comes before centerX.
                    PropertyAnimator propertyanimator = buildCameraAnimation(
                            new GeoPoint(rect.centerY(), rect.centerX()), is3DMode(), 360F - bearing, false);
                    propertyanimator.addListener(new AnimationResetListener(this));
                    runAnimation(propertyanimator, true);
                }
            }
        }
    }

    /**
     * Every animator gets a listener that flushes the queue when it ends. A null animator is
     * ignored.
     */
    private void runAnimation(PropertyAnimator propertyanimator, boolean interrupt) {
        if (propertyanimator != null) {
            propertyanimator.addListener(new QueuedActionsFlushListener(this));
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                currentAnimation = propertyanimator;
                currentAnimation.start();
                return;
            }
            // An interrupt drops queued work, clears pending map actions and cancels the current
            // animation. Without an interrupt, the animator waits its turn in the queue.
            if (interrupt) {
                actionQueue.clear();
                actionQueue.add(propertyanimator);
                MapController mapcontroller = getMapController();
                if (mapcontroller != null) {
                    mapcontroller.clearActions();
                }
                currentAnimation.cancel();
                return;
            } else {
                actionQueue.add(propertyanimator);
                return;
            }
        }
    }

    final void runQueuedActions() {
        // The size check comes first, so take does not block while this thread is the only
        // consumer.
        while (actionQueue.size() > 0) {
            try {
                ((PropertyAnimator) actionQueue.take()).start();
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Applies the final skew, rotation and center at once. Tilted means a 45-degree skew at the
     * given rotation. Flat means skew 0 and rotation 0.
     */
    public void moveCamera(GeoPoint geopoint, boolean tilted, double rotation) {
        if (geopoint == null) {
            return;
        }
        MapController mapcontroller = getMapController();
        // Both values are deltas from the current camera, because innerSkew and innerRotate are
        // relative.
        double skewDelta = tilted ? 45F - mapcontroller.getSkewAngle() : (double) (-mapcontroller.getSkewAngle());
        double rotateDelta = tilted ? rotation - (double) mapcontroller.getRotateAngle()
                : (double) (-mapcontroller.getRotateAngle());
        // Wraps the delta into [-180, 180] so the map takes the shorter turn. For example, from
        // 350 to 10 the delta is -340, which becomes +20.
        rotateDelta %= 360D;
        if (rotateDelta > 180D)
            rotateDelta -= 360D;
        else if (rotateDelta < -180D)
            rotateDelta += 360D;
        mapcontroller.innerSkew(skewDelta);
        mapcontroller.innerRotate(rotateDelta);
        mapcontroller.setCenter(geopoint.getLatitudeE6(), geopoint.getLongitudeE6());
        mapcontroller.requestRender();
    }

    public PropertyAnimator buildCameraAnimation(GeoPoint geopoint, boolean tilted, double rotation, boolean fast) {
        // A null point gives a null animator, which runAnimation ignores.
        if (geopoint == null) {
            return null;
        }
        MapController mapcontroller = getMapController();
        double skewDelta = tilted ? 45F - mapcontroller.getSkewAngle() : (double) (-mapcontroller.getSkewAngle());
        double rotateDelta = tilted ? rotation - (double) mapcontroller.getRotateAngle()
                : (double) (-mapcontroller.getRotateAngle());
        rotateDelta %= 360D;
        if (rotateDelta > 180D)
            rotateDelta -= 360D;
        else if (rotateDelta < -180D)
            rotateDelta += 360D;
        // Large turns and fast moves use half the frames
        int frames = 24;
        if (Math.abs(rotateDelta) > 150D)
            fast = true;
        if (fast)
            frames /= 2;
        // If the animation is cancelled, this listener jumps the camera to the same final pose.
        RecenterAnimationListener animatorlistener = new RecenterAnimationListener(this, geopoint,
                tilted, rotation);
        com.tencent.map.model.animator.AnimatorSet animatorset = new com.tencent.map.model.animator.AnimatorSet();
        PropertyAnimator skewanimator = MapAnimationUtil.skew(skewDelta);
        PropertyAnimator rotateanimator = MapAnimationUtil.rotate(rotateDelta);
        PropertyAnimator moveanimator = MapAnimationUtil.move(mapcontroller.getCenter(), geopoint);
        animatorset.with(skewanimator).with(rotateanimator).with(moveanimator);
        animatorset.setInterpolator(new LinearInterpolator());
        // 24 frames normally, or 12 when fast. Each frame lasts one animator frame delay.
        animatorset.setDuration(frames * AnimatorClock.getFrameDelay());
        animatorset.addListener(animatorlistener);
        return animatorset;
    }

    // Leave preview mode after five seconds without interaction
    private void scheduleReset() {
        // Removing the pending message restarts the five-second countdown on each call.
        if (resetHandler.hasMessages(0))
            resetHandler.removeMessages(0);
        resetHandler.sendEmptyMessageDelayed(0, 5000L);
    }

    private boolean isFollowMode() {
        return (stateFlags & 1) == 1;
    }

    final boolean is3DMode() {
        return (stateFlags & 2) == 2;
    }

    final void set3DMode(boolean enabled) {
        // Sets or clears bit 2. The mask 0xfffffffd keeps the follow bit.
        int flags = enabled ? stateFlags | 2 : stateFlags & 0xfffffffd;
        if (stateFlags != flags) {
            stateFlags = flags;
            int signpostHeight = 0;
            MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
            if (mapstatewalknav != null)
                signpostHeight = mapstatewalknav.getActivity().getResources().getDimensionPixelSize(R.dimen.signpost_height);
            if (is3DMode())
                getMapController().setCenterInScreen(0.5F, 0.8F, signpostHeight);
            else
                getMapController().setCenterInScreen(0.5F, 0.5F, 0);
            refreshOverlay();
            // Leaving 3D animates the map flat. Entering 3D in preview turns the map to face the
            // first leg of the next segment.
            if (!is3DMode()) {
                com.tencent.map.model.animator.AnimatorSet animatorset = MapAnimationUtil.animateTo2D();
                if (animatorset != null)
                    runAnimation(animatorset, false);
            } else if (!isFollowMode()) {
                MapStateWalkNav walknav = (MapStateWalkNav) navRef.get();
                if (walknav != null) {
                    RouteNavData routenavdata = RouteNavData.getInstance();
                    // Uses the segment after the current one, at index getSegmentIndex() + 1.
                    ArrayList arraylist = RouteGeometry.extractSegmentPoints(routenavdata.getRoute(),
                            walknav.getSegmentIndex() + 1);
                    PropertyAnimator propertyanimator = buildRouteAnimation(arraylist);
                    runAnimation(propertyanimator, false);
                }
            }
        }
    }

    /**
     * The flag keeps add and remove on OrientationManager paired when enable or disable runs
     * twice.
     */
    private void updateGestureRegistration(boolean register) {
        if (gestureRegistered != register) {
            gestureRegistered = register;
            if (register)
                OrientationManager.getInstance().addListener(this);
            else
                OrientationManager.getInstance().removeListener(this);
        }
    }

    private void refreshOverlay() {
        WalkNavOverlay walknavoverlay = getRouteOverlay();
        if (walknavoverlay != null) {
            // The compass is hidden only when the map is both 3D and following.
            walknavoverlay.setCompassVisible(!is3DMode() || !isFollowMode());
            walknavoverlay.setLocationFixed(isFollowMode());
            if (isFollowMode())
                recenterCurrent(true);
        }
    }

    // Bounds between the first point of the segment and the first point of the next one
    private Rect computeSegmentRect(int index) {
        Route route = RouteNavData.getInstance().getRoute();
        // getVersion is used as an index into route.points.
        int startIndex = ((BaseRouteData) route.segments.get(index)).getVersion();
        // For the last segment, the end equals the start, so the rect has zero size.
        int endIndex = index < route.segments.size() - 1 ? ((BaseRouteData) route.segments.get(index + 1)).getVersion() : startIndex;
        GeoPoint start = (GeoPoint) route.points.get(startIndex);
        GeoPoint end = (GeoPoint) route.points.get(endIndex);
        int startLongitude = start.getLongitudeE6();
        int startLatitude = start.getLatitudeE6();
        int endLongitude = end.getLongitudeE6();
        int endLatitude = end.getLatitudeE6();
        return new Rect(Math.min(startLongitude, endLongitude), Math.min(startLatitude, endLatitude),
                Math.max(startLongitude, endLongitude), Math.max(startLatitude, endLatitude));
    }

    private MapView getMapView() {
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
        return mapstatewalknav == null ? null : mapstatewalknav.getActivity().mapView;
    }

    private MapBaseView getBaseView() {
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
        return mapstatewalknav == null ? null : mapstatewalknav.getActivity().baseView;
    }

    private MapActivity getActivity() {
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
        return mapstatewalknav == null ? null : mapstatewalknav.getActivity();
    }

    private MapController getMapController() {
        MapStateWalkNav mapstatewalknav = (MapStateWalkNav) navRef.get();
        return mapstatewalknav == null ? null : mapstatewalknav.getActivity().mapView.getMapController();
    }

    private WalkNavOverlay getRouteOverlay() {
        MapView mapview = getMapView();
        return mapview == null ? null : (WalkNavOverlay) mapview.getOverlay(WalkNavOverlay.class.getName());
    }

    /**
     * Draws arrows for the chosen segment. If animate is set, it also fits the camera to that
     * segment.
     */
    public void onSegmentSelected(int index, boolean animate) {
        RouteNavData routenavdata = RouteNavData.getInstance();
        // An invalid index, a missing overlay or a missing map view leaves everything unchanged.
        if (!routenavdata.isSegmentIndexValid(index))
            return;
        WalkNavOverlay walknavoverlay = getRouteOverlay();
        if (walknavoverlay == null)
            return;
        MapView mapview = getMapView();
        if (mapview == null)
            return;
        ArrayList arraylist = RouteGeometry.extractSegmentPoints(routenavdata.getRoute(), index);
        walknavoverlay.setRouteArrows(arraylist);
        if (animate && getMapController() != null) {
            Rect rect = RouteGeometry.boundingRect(arraylist);
            // If the segment points give no bounds, this falls back to the span between this
            // segment's first point and the next segment's first point.
            if (rect == null)
                rect = computeSegmentRect(index);
            com.tencent.map.model.animator.AnimatorSet animatorset;
            // In 3D the map first fits the bounds and then turns along the segment. In 2D it only
            // fits.
            if (is3DMode()) {
                animatorset = new com.tencent.map.model.animator.AnimatorSet();
                AnimatorSet boundanimator = MapAnimationUtil.animateToBound(rect, mapview.getScreenPaddingRect());
                PropertyAnimator propertyanimator = buildRouteAnimation(arraylist);
                animatorset.with(boundanimator).then(propertyanimator);
            } else {
                animatorset = MapAnimationUtil.animateToBound(rect, mapview.getScreenPaddingRect());
            }
            runAnimation(animatorset, false);
        }
    }
}
