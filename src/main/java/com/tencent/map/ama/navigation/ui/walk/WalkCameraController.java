/*
 * Drives the map camera during walking navigation: it keeps follow and 3D flags, a scale level and
 * a compass bearing, and turns route updates, headings, gestures, zoom changes and segment
 * selection into instant camera moves or animations. enable prepares the map view, turns satellite
 * off, shows the walk overlay and registers gesture, zoom and orientation listeners; disable
 * removes them and restores the view. One animation at a time is tracked in currentAnimation; a
 * request arriving while it runs is parked in actionQueue, the map's pending actions are cleared
 * and the running animation is cancelled. The small listener classes call back in to apply levels,
 * recenter or flush the queue. All map access goes through a weak reference to the walk navigation
 * state, so the getters return null once that state is gone.
 */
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

public class WalkCameraController implements OrientationListener {
    /**
     * Weak reference to the owning MapStateWalkNav, also read by WalkRefreshHandler; each getter
     * below returns null once it is cleared.
     */
    WeakReference navRef;
    /**
     * Bit flags: STATE_FOLLOW_ON (1) makes route updates and heading changes recenter the camera,
     * STATE_3D_ON (2) tilts it; both start set, giving 3. bearing is the last accepted compass
     * heading in degrees.
     */
    private int stateFlags = STATE_3D_ON | STATE_FOLLOW_ON; private static final int STATE_FOLLOW_ON = 1; private static final int STATE_3D_ON = 2; private float bearing = 0;
    /**
     * Requested map scale level, 19 at start and reset to 19 whenever follow mode turns on. The
     * ...ThenCenter listeners compare it with the map's actual level to decide whether to retry
     * the change.
     */
    int scaleLevel = 19;
    /**
     * Set while zoomToSegment's fit-route animation runs so another zoom change does not start a
     * second one; cleared by AnimationResetListener at its end and whenever the follow flag
     * changes.
     */
    boolean scaleAdjusting = false;
    /**
     * The animation last started by runAnimation. Only this one is checked with isRunning and
     * cancelled; animators started from actionQueue are never stored here.
     */
    private PropertyAnimator currentAnimation;
    /**
     * Animators waiting for the current one to end. An interrupting request clears it first,
     * replacing any older waiting items; a non-interrupting one appends.
     */
    private LinkedBlockingQueue actionQueue;
    /**
     * Main-looper handler whose delayed message 0 leaves preview mode; see scheduleReset.
     */
    private Handler resetHandler;
    private ZoomControl.ZoomListener zoomListener;
    private NoOpGestureListener gestureListener;
    /**
     * Whether this object is registered with OrientationManager, so repeated enable or disable
     * calls add or remove it only once.
     */
    private boolean gestureRegistered = false;

    public WalkCameraController(MapStateWalkNav state) {
        resetHandler = new WalkRefreshHandler(this, Looper.getMainLooper());
        actionQueue = new LinkedBlockingQueue();
        // The listeners are created once so the same instances can later be removed in
        // unregisterListeners.
        gestureListener = new WalkGestureListener(this);
        zoomListener = new WalkZoomListener(this);
        navRef = new WeakReference(state);
    }

    public boolean enable() {
        boolean enabled = false;
        // && skips disableSatelliteMode when there is no activity, and nothing is shown or
        // registered unless both steps succeed.
        if (setupMapView() && disableSatelliteMode()) {
            showRouteOverlay();
            registerListeners();
            enabled = true;
        }
        return enabled;
    }

    public void disable() {
        // Listeners go first so gesture, zoom and heading callbacks stop before the overlay they
        // update is freed.
        unregisterListeners();
        removeWalkOverlay();
        restoreMapView();
    }

    public void showRouteOverlay() {
        // Does nothing without a navigable route or a map view. An existing overlay is reused and
        // raised to the top rather than adding a second one.
        if (RouteNavData.getInstance().hasNavigableRoute()) {
            MapView mapView = getMapView();
            if (mapView != null) {
                WalkNavOverlay overlay = getRouteOverlay();
                if (overlay == null) {
                    overlay = new WalkNavOverlay(mapView);
                    mapView.addOverlay(overlay);
                } else {
                    overlay.setVisible(true);
                    mapView.bringOverlayToTop(overlay);
                }
                // populate refreshes the overlay contents; the arrow starts not forward, the same
                // state setFollowMode(true) gives through setOverlayFollowing(false).
                overlay.populate();
                overlay.setArrowForward(false);
                int signpostHeight = mapView.getResources().getDimensionPixelSize(R.dimen.signpost_height);
                // In 3D the map center is placed 80% down the screen with the signpost height as
                // offset; in 2D it is the screen middle with no offset.
                if (is3DMode()) {
                    getMapController().setCenterInScreen(0.5F, 0.8F, signpostHeight);
                } else {
                    getMapController().setCenterInScreen(0.5F, 0.5F, 0);
                }
            }
        }
    }

    public void setScaleLevel(int level) {
        MapController mapController = getMapController();
        // Returns early without a map or when the map is already at that level, leaving scaleLevel
        // unchanged in that case.
        if (mapController == null || level == mapController.getScaleLevel()) {
            return;
        }
        scaleLevel = level;
        // Idle: apply the level at once, recenter on the current location without animation, then
        // start anything queued.
        if (currentAnimation == null || !currentAnimation.isRunning()) {
            mapController.setScaleLevelDirect(level);
            recenterCurrent(false);
            runQueuedActions();
            return;
        }
        // Busy: park an empty action whose end handler re-applies the level, drop the map's
        // pending actions, and cancel the running animation so the parked step can run.
        PropertyAnimator animator = MapAnimationUtil.action();
        animator.addListener(new ScaleAnimationListener(this, level));
        actionQueue.clear();
        actionQueue.add(animator);
        mapController.clearActions();
        currentAnimation.cancel();
    }

    /**
     * Jumps the camera to point with the current 3D flag and rotation 360 - bearing (bearing 90
     * gives 270). While an animation runs it instead parks a ZoomThenCenterListener action, which
     * first re-applies a differing scale level and then calls back here.
     */
    void centerOnPoint(GeoPoint point) {
        MapController mapController = getMapController();
        if (mapController != null) {
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                moveCamera(point, is3DMode(), 360F - bearing);
                runQueuedActions();
                return;
            }
            PropertyAnimator animator = MapAnimationUtil.action();
            animator.addListener(new ZoomThenCenterListener(this, mapController, point));
            actionQueue.clear();
            actionQueue.add(animator);
            mapController.clearActions();
            currentAnimation.cancel();
        }
    }

    /**
     * Animated counterpart of centerOnPoint: builds a fast camera animation (12 frames) to point
     * and runs it, interrupting anything queued. If one is running it parks a
     * RotateThenCenterListener action, which ends with centerOnPoint, a jump rather than an
     * animation.
     */
    private void centerAndRotate(GeoPoint point) {
        MapController mapController = getMapController();
        if (mapController != null) {
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                PropertyAnimator animator = buildCameraAnimation(point, is3DMode(), 360F - bearing, true);
                runAnimation(animator, true);
                return;
            }
            PropertyAnimator actionAnimator = MapAnimationUtil.action();
            actionAnimator.addListener(new RotateThenCenterListener(this, mapController, point));
            actionQueue.clear();
            actionQueue.add(actionAnimator);
            mapController.clearActions();
            currentAnimation.cancel();
        }
    }

    public void setFollowMode(boolean follow) {
        // Follow mode sets the overlay arrow not forward; leaving follow mode sets it forward.
        // This runs even when the flag does not change.
        setOverlayFollowing(!follow);
        // Sets or clears bit 1. The mask ~STATE_FOLLOW_ON keeps every other bit.
        int flags = follow ? stateFlags | STATE_FOLLOW_ON : stateFlags & ~STATE_FOLLOW_ON;
        // Only a real change resets the fit guard, restores level 19 when following, and refreshes
        // the overlay, which in follow mode animates back to the current location.
        if (stateFlags != flags) {
            stateFlags = flags;
            scaleAdjusting = false;
            if (follow) {
                setScaleLevel(19);
            }
            refreshOverlay();
        }
    }

    public void onRouteUpdated(MatchedLocation matchedLocation) {
        // Ignores null fixes and needs the overlay; the overlay always gets the new data, but the
        // camera moves only in follow mode.
        if (matchedLocation != null && matchedLocation.location != null) {
            WalkNavOverlay overlay = getRouteOverlay();
            if (overlay != null) {
                overlay.setNavData(matchedLocation);
                if (isFollowMode()) {
                    centerOnPoint(matchedLocation.location);
                }
            }
        }
    }

    /**
     * Turns the map to face along the first two points: azimuth 90 gives rotate(270), azimuth 0
     * gives rotate(0). Null or fewer than two points return null, which runAnimation ignores.
     */
    private PropertyAnimator buildRouteAnimation(ArrayList points) {
        PropertyAnimator animator = null;
        if (points != null && points.size() >= 2) {
            GeoPoint start = (GeoPoint) points.get(0);
            GeoPoint next = (GeoPoint) points.get(1);
            double azimuth = GeoUtil.getAzimuth(start.getLongitudeE6(), start.getLatitudeE6(), next.getLongitudeE6(),
                    next.getLatitudeE6());
            animator = MapAnimationUtil.rotate((360 - azimuth) % 360);
        }
        return animator;
    }

    public void onPointSelected(GeoPoint point) {
        // Null points are ignored; others are approached with an animation that interrupts any
        // running one.
        if (point != null) {
            centerAndRotate(point);
        }
    }

    /**
     * A scroll or fling in follow mode enters preview mode; outside follow mode it restarts the
     * five-second reset timer.
     */
    final void onMapInteractionStart() {
        if (isFollowMode()) {
            MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
            if (mapState != null) {
                mapState.enterPreviewMode(false);
            }
        } else {
            scheduleReset();
        }
    }

    /**
     * In follow mode a new map level is stored and the camera recentered at once. Outside it the
     * level is always stored, at level 16 or lower zoomToSegment may center the route, and the
     * reset timer restarts unless navigation is running.
     */
    final void onZoomChanged() {
        MapController mapController = getMapController();
        if (mapController != null) {
            int level;
            if (isFollowMode()) {
                level = mapController.getScaleLevel();
                if (level != scaleLevel) {
                    scaleLevel = level;
                    recenterCurrent(false);
                }
            } else {
                scaleLevel = mapController.getScaleLevel();
                if (scaleLevel <= 16) {
                    zoomToSegment(scaleLevel);
                }
                MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
                if (mapState != null && !mapState.isNavigating()) {
                    scheduleReset();
                }
            }
        }
    }

    @Override
    public void onOrientationChanged(float heading, float pitch, float roll) {
        // NaN headings and changes under 5 degrees are dropped: with bearing 100, 103 is ignored
        // and 106 accepted. The difference is not wrapped, so 2 after 359 counts as a 357 degree
        // change.
        if (!Float.isNaN(heading) && Math.abs(heading - bearing) >= 5F) {
            bearing = heading;
            WalkNavOverlay overlay = getRouteOverlay();
            if (overlay != null) {
                overlay.setHeading(heading);
            }
            if (isFollowMode()) {
                recenterCurrent(false);
            }
        }
    }

    /**
     * Fails only when there is no activity. Hands the compass button to a CompassTiltListener,
     * keeps the screen on and hides the map's overlays and the shared MapOverlay.
     */
    private boolean setupMapView() {
        boolean ready = false;
        MapActivity activity = getActivity();
        if (activity != null) {
            activity.baseView.setCompassDelegate(new CompassTiltListener(this));
            activity.mapView.setKeepScreenOn(true);
            activity.mapView.setOverlaysVisible(false);
            MapOverlay.getInstance().hide();
            ready = true;
        }
        return ready;
    }

    /**
     * Returns false only without a map controller; otherwise switches to the standard map and
     * requests a redraw.
     */
    private boolean disableSatelliteMode() {
        boolean disabled = false;
        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.setSatellite(false);
            mapController.requestRender();
            disabled = true;
        }
        return disabled;
    }

    /**
     * Removes the compass delegate and puts the center back in the screen middle, still offset by
     * the signpost height.
     */
    private void restoreMapView() {
        MapActivity activity = getActivity();
        if (activity != null) {
            activity.baseView.setCompassDelegate(null);
            int signpostHeight = activity.getResources().getDimensionPixelSize(R.dimen.signpost_height);
            activity.mapView.getMapController().setCenterInScreen(0.5F, 0.5F, signpostHeight);
            activity.mapView.setOverlaysVisible(true);
            // Back to the user's keep-screen-on setting.
            activity.mapView.setKeepScreenOn(Settings.getInstance().getBoolean("KEEP_SCREEN_ON"));
        }
    }

    private void removeWalkOverlay() {
        // Removes the overlay under its class name, the same key getRouteOverlay uses to find it.
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        if (mapState != null) {
            mapState.getActivity().removeAndFreeOverlay(WalkNavOverlay.class.getName());
        }
    }

    private void registerListeners() {
        // Orientation updates are registered first, then map gestures and zoom changes;
        // unregisterListeners removes the same three in the same order.
        updateGestureRegistration(true);
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.addMapGestureListener(gestureListener);
        }
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.setZoomChangeListener(zoomListener);
        }
    }

    private void unregisterListeners() {
        updateGestureRegistration(false);
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.removeMapGestureListener(gestureListener);
        }
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.setZoomChangeListener(null);
        }
    }

    /**
     * Recenters on the overlay's current navigation location; animate picks centerAndRotate over
     * the instant centerOnPoint. Does nothing without an overlay or a location.
     */
    private void recenterCurrent(boolean animate) {
        WalkNavOverlay overlay = getRouteOverlay();
        if (overlay != null) {
            GeoPoint point = overlay.getNavLocation();
            if (point != null) {
                if (animate) {
                    centerAndRotate(point);
                } else {
                    centerOnPoint(point);
                }
            }
        }
    }

    private void setOverlayFollowing(boolean following) {
        WalkNavOverlay overlay = getRouteOverlay();
        if (overlay != null) {
            overlay.setArrowForward(following);
        }
    }

    // Once the whole route fits inside the visible area, move to the route's center.
    private void zoomToSegment(int level) {
        // Skip while a fit animation is already running.
        if (scaleAdjusting) {
            return;
        }
        Rect rect = RouteNavData.getInstance().getRouteBounds();
        if (rect != null) {
            MapController mapController = getMapController();
            if (mapController != null) {
                Rect screenBound = mapController.getCurScreenBound();
                // Fits only when the route bounds are strictly smaller than the screen bounds in
                // both width and height; abs makes the test independent of edge order.
                if (screenBound != null && Math.abs(rect.width()) < Math.abs(screenBound.width())
                        && Math.abs(rect.height()) < Math.abs(screenBound.height())) {
                    scaleAdjusting = true;
                    // Not fast, so 24 frames unless the turn exceeds 150 degrees; its end listener
                    // clears scaleAdjusting.
                    PropertyAnimator animator = buildCameraAnimation(
                            new GeoPoint(rect.centerY(), rect.centerX()), is3DMode(), 360F - bearing, false);
                    animator.addListener(new AnimationResetListener(this));
                    runAnimation(animator, true);
                }
            }
        }
    }

    /**
     * Every animator gets a flush listener so the queue runs when it ends. With nothing running it
     * becomes currentAnimation and starts; otherwise interrupt replaces the queue and cancels the
     * running one, while non-interrupt appends and waits. Null is ignored.
     */
    private void runAnimation(PropertyAnimator animator, boolean interrupt) {
        if (animator != null) {
            animator.addListener(new QueuedActionsFlushListener(this));
            if (currentAnimation == null || !currentAnimation.isRunning()) {
                currentAnimation = animator;
                currentAnimation.start();
                return;
            }
            if (interrupt) {
                actionQueue.clear();
                actionQueue.add(animator);
                MapController mapController = getMapController();
                if (mapController != null) {
                    mapController.clearActions();
                }
                currentAnimation.cancel();
                return;
            } else {
                actionQueue.add(animator);
                return;
            }
        }
    }

    /**
     * Starts every queued animator in turn without waiting for each to end, so they run side by
     * side. Size is checked before each take, and the started animators are not recorded in
     * currentAnimation.
     */
    final void runQueuedActions() {
        while (actionQueue.size() > 0) {
            try {
                ((PropertyAnimator) actionQueue.take()).start();
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Instant move: tilted brings skew to 45 degrees and rotation to the given angle, otherwise
     * both go to 0. Deltas are relative to the current camera, then the center is set and a render
     * requested. A null point does nothing.
     */
    public void moveCamera(GeoPoint point, boolean tilted, double rotation) {
        if (point == null) {
            return;
        }
        MapController mapController = getMapController();
        double skewDelta = tilted ? 45F - mapController.getSkewAngle() : (double) (-mapController.getSkewAngle());
        double rotateDelta = tilted ? rotation - (double) mapController.getRotateAngle()
                : (double) (-mapController.getRotateAngle());
        // Java's % keeps the sign, so the result is folded into -180..180: current 350, target 10
        // gives -340, then 20, the short way round.
        rotateDelta %= 360D;
        if (rotateDelta > 180D)
            rotateDelta -= 360D;
        else if (rotateDelta < -180D)
            rotateDelta += 360D;
        mapController.innerSkew(skewDelta);
        mapController.innerRotate(rotateDelta);
        mapController.setCenter(point.getLatitudeE6(), point.getLongitudeE6());
        mapController.requestRender();
    }

    /**
     * Same deltas as moveCamera, but returned as a linear animation of skew, rotate and move
     * together. Its RecenterAnimationListener sets the same target if the animation is cancelled.
     * Returns null for a null point.
     */
    public PropertyAnimator buildCameraAnimation(GeoPoint point, boolean tilted, double rotation, boolean fast) {
        if (point == null) {
            return null;
        }
        MapController mapController = getMapController();
        double skewDelta = tilted ? 45F - mapController.getSkewAngle() : (double) (-mapController.getSkewAngle());
        double rotateDelta = tilted ? rotation - (double) mapController.getRotateAngle()
                : (double) (-mapController.getRotateAngle());
        rotateDelta %= 360D;
        if (rotateDelta > 180D)
            rotateDelta -= 360D;
        else if (rotateDelta < -180D)
            rotateDelta += 360D;
        // Large turns and fast moves use half the frames
        int frames = 24;
        // A 170 degree turn forces fast, giving 12 frames; a 30 degree move that is not fast keeps
        // 24. Duration is frames times AnimatorClock's frame delay.
        if (Math.abs(rotateDelta) > 150D)
            fast = true;
        if (fast)
            frames /= 2;
        RecenterAnimationListener listener = new RecenterAnimationListener(this, point,
                tilted, rotation);
        AnimatorSet animatorSet = new AnimatorSet();
        PropertyAnimator skewAnimator = MapAnimationUtil.skew(skewDelta);
        PropertyAnimator rotateAnimator = MapAnimationUtil.rotate(rotateDelta);
        PropertyAnimator moveAnimator = MapAnimationUtil.move(mapController.getCenter(), point);
        animatorSet.with(skewAnimator).with(rotateAnimator).with(moveAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(frames * AnimatorClock.getFrameDelay());
        animatorSet.addListener(listener);
        return animatorSet;
    }

    // Leave preview mode after five seconds without interaction
    private void scheduleReset() {
        // Removes any pending reset first so repeated calls push the deadline back instead of
        // stacking messages.
        if (resetHandler.hasMessages(0))
            resetHandler.removeMessages(0);
        resetHandler.sendEmptyMessageDelayed(0, 5000L);
    }

    private boolean isFollowMode() {
        return (stateFlags & STATE_FOLLOW_ON) == STATE_FOLLOW_ON;
    }

    final boolean is3DMode() {
        return (stateFlags & STATE_3D_ON) == STATE_3D_ON;
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it moves the screen center (80% down with
     * signpost offset in 3D, middle in 2D) and refreshes the overlay. Then, without interrupting,
     * it queues either the switch to 2D or, in 3D outside follow mode, a turn along the next
     * segment.
     */
    final void set3DMode(boolean enabled) {
        // Sets or clears bit 2. The mask ~STATE_3D_ON keeps the follow bit.
        int flags = enabled ? stateFlags | STATE_3D_ON : stateFlags & ~STATE_3D_ON;
        if (stateFlags != flags) {
            stateFlags = flags;
            int signpostHeight = 0;
            MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
            if (mapState != null)
                signpostHeight = mapState.getActivity().getResources().getDimensionPixelSize(R.dimen.signpost_height);
            if (is3DMode())
                getMapController().setCenterInScreen(0.5F, 0.8F, signpostHeight);
            else
                getMapController().setCenterInScreen(0.5F, 0.5F, 0);
            refreshOverlay();
            if (!is3DMode()) {
                AnimatorSet animatorSet = MapAnimationUtil.animateTo2D();
                if (animatorSet != null)
                    runAnimation(animatorSet, false);
            } else if (!isFollowMode()) {
                MapStateWalkNav walknav = (MapStateWalkNav) navRef.get();
                if (walknav != null) {
                    RouteNavData navData = RouteNavData.getInstance();
                    // Uses the segment after the state's current segment index.
                    ArrayList segmentPoints = RouteGeometry.extractSegmentPoints(navData.getRoute(),
                            walknav.getSegmentIndex() + 1);
                    PropertyAnimator animator = buildRouteAnimation(segmentPoints);
                    runAnimation(animator, false);
                }
            }
        }
    }

    /**
     * Adds or removes this object as an OrientationManager listener; the flag check makes repeated
     * calls with the same value do nothing.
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
        WalkNavOverlay overlay = getRouteOverlay();
        if (overlay != null) {
            // The compass shows unless both 3D and follow mode are on; the location is fixed in
            // follow mode, where the camera also animates back to it.
            overlay.setCompassVisible(!is3DMode() || !isFollowMode());
            overlay.setLocationFixed(isFollowMode());
            if (isFollowMode())
                recenterCurrent(true);
        }
    }

    // Bounds between the first point of the segment and the first point of the next one
    private Rect computeSegmentRect(int index) {
        // Fallback used when RouteGeometry.boundingRect returns null. getVersion of segments index
        // and index + 1 serve as indices into route.points; the last segment uses its own start
        // twice, giving a zero-size rect. x holds longitude and y latitude, in E6 units.
        Route route = RouteNavData.getInstance().getRoute();
        int startIndex = ((BaseRouteData) route.segments.get(index)).getVersion();
        int endIndex = index < route.segments.size() - 1 ? ((BaseRouteData) route.segments.get(index + 1)).getVersion() : startIndex;
        GeoPoint start = route.points.get(startIndex);
        GeoPoint end = route.points.get(endIndex);
        int startLongitude = start.getLongitudeE6();
        int startLatitude = start.getLatitudeE6();
        int endLongitude = end.getLongitudeE6();
        int endLatitude = end.getLatitudeE6();
        return new Rect(Math.min(startLongitude, endLongitude), Math.min(startLatitude, endLatitude),
                Math.max(startLongitude, endLongitude), Math.max(startLatitude, endLatitude));
    }

    private MapView getMapView() {
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        return mapState == null ? null : mapState.getActivity().mapView;
    }

    private MapBaseView getBaseView() {
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        return mapState == null ? null : mapState.getActivity().baseView;
    }

    private MapActivity getActivity() {
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        return mapState == null ? null : mapState.getActivity();
    }

    /**
     * Assumes the activity and its mapView exist whenever the state does.
     */
    private MapController getMapController() {
        MapStateWalkNav mapState = (MapStateWalkNav) navRef.get();
        return mapState == null ? null : mapState.getActivity().mapView.getMapController();
    }

    private WalkNavOverlay getRouteOverlay() {
        MapView mapView = getMapView();
        // Looked up by class name on each call, so a removed overlay yields null.
        return mapView == null ? null : (WalkNavOverlay) mapView.getOverlay(WalkNavOverlay.class.getName());
    }

    /**
     * Ignores an invalid index, a missing overlay or a missing view. Always updates the overlay
     * arrows; with animate and a controller, the camera fits the segment's bounds and in 3D then
     * turns along it, queued without interrupting.
     */
    public void onSegmentSelected(int index, boolean animate) {
        RouteNavData navData = RouteNavData.getInstance();
        if (!navData.isSegmentIndexValid(index))
            return;
        WalkNavOverlay overlay = getRouteOverlay();
        if (overlay == null)
            return;
        MapView mapView = getMapView();
        if (mapView == null)
            return;
        ArrayList segmentPoints = RouteGeometry.extractSegmentPoints(navData.getRoute(), index);
        overlay.setRouteArrows(segmentPoints);
        if (animate && getMapController() != null) {
            // Bounds of the segment's points come first; computeSegmentRect is the fallback.
            Rect rect = RouteGeometry.boundingRect(segmentPoints);
            if (rect == null)
                rect = computeSegmentRect(index);
            AnimatorSet animatorSet;
            if (is3DMode()) {
                animatorSet = new AnimatorSet();
                AnimatorSet boundAnimator = MapAnimationUtil.animateToBound(rect, mapView.getScreenPaddingRect());
                PropertyAnimator animator = buildRouteAnimation(segmentPoints);
                animatorSet.with(boundAnimator).then(animator);
            } else {
                animatorSet = MapAnimationUtil.animateToBound(rect, mapView.getScreenPaddingRect());
            }
            runAnimation(animatorSet, false);
        }
    }
}
