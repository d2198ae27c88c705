/*
 * Drives the map camera during car navigation. start() puts the map into nav state, attaches the
 * gesture and zoom listeners and shows the route overlay; stop() undoes these and then drops the
 * activity, after which every getter returns null and most calls do nothing. navMode holds one of
 * four view modes: the inner AnimationController animates between them, and applyMode commits the
 * mode's centring, overlay tracking and visibility and tells the listener. A main-looper handler
 * runs autoSwitchMode three seconds after a tap or reset, and a running reset blocks mode switches
 * and moves.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapBaseView;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.app.MapView;
import com.tencent.map.app.ZoomControl;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.MapProjector;
import com.tencent.map.ama.core.engine.NoOpGestureListener;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.core.NavPosition;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.MapAnimationUtil;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.model.animator.AnimatorClock;
import com.tencent.map.model.animator.AnimatorSet;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 车导地图视角控制
 */
public class CarNavCamera {

    /**  当前地图展示的模态  */
    public int navMode = 0;
    /**
     * Set only by setScreenMode; it picks the landscape or portrait centre offsets, zoom
     * visibility and route margins.
     */
    private int screenMode = Configuration.ORIENTATION_PORTRAIT;
    private MapActivity mapActivity;
    /**
     * Last value passed to applyCenter, kept so that setCompactLayout can reapply the same
     * centring with the new layout's offsets.
     */
    private boolean centered;
    boolean compactLayout;

    private OnModeChangeListener modeListener;

    private CarNavRouteOverlay navView;

    private Handler handler;

    /**
     * Padding used to fit the whole route in startReset; it is built only by computeLayoutRect,
     * from setScreenMode, and set to null by stop.
     */
    private Rect routeRect;
    /**
     * Derived from routeRect by updateRouteRect and used by animateMove to fit the zoom to the
     * route ahead.
     */
    private Rect marginRect;

    AnimationController animator = new AnimationController();

    public CarNavCamera(CarNavController info) {
        mapActivity = info.getActivity();
        // Bound to the main looper, so autoSwitchMode, which the handler calls for message 0, runs
        // on the UI thread.
        handler = new CarNavHandler(this, Looper.getMainLooper());
    }

    /**
     * 进入导航时设置地图状态
     */
    public void start() {
        // Hides the normal overlays, stops the regular location controller and keeps the screen on
        // before the base view and map switch to nav state.
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.setOverlaysVisible(false);
            MapLocationController.getInstance(mapActivity).unregister();
            mapView.setKeepScreenOn(true);
            MapOverlay.getInstance().hide();
        }

        setupBaseView();

        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.setSatellite(false);
            mapController.setNav(true);
        }

        // Creates or restarts the route overlay only when a navigable route exists.
        showNavView();
        if (mapView != null) {
            // The same listener instances are removed in stop, so removal matches what was added
            // here.
            mapView.addMapGestureListener(gestureListener);
        }
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.setZoomChangeListener(zoomListener);
        }
    }

    /**
     * 退出导航时恢复地图状态
     */
    public void stop() {
        // Base view and centre are restored first, while mapActivity is still set, because every
        // getter needs it.
        restoreBaseView();

        applyCenter(false);

        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.setNav(false);
        }

        MapView mapView = getMapView();
        if (mapView != null) {
            MapLocationController.getInstance(mapActivity).register();
            mapView.setOverlaysVisible(true);
        }
        if (mapView != null) {
            mapView.removeMapGestureListener(gestureListener);
        }
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.setZoomChangeListener(null);
        }

        // Cancels all animations and drops any deferred task, so nothing animates the map after
        // teardown.
        animator.stopAll();

        if (navView != null) {
            navView.releaseData();
            navView = null;
        }
        // Cleared last; after this the getters return null, so a timer message that still arrives
        // makes autoSwitchMode return at once.
        mapActivity = null;
        routeRect = null;
        modeListener = null;
    }

    /**
     * 设置界面是compact Layout还是normal Layout
     */
    public void setCompactLayout(boolean compact) {
        // The traffic switcher is shown only in the normal layout; centring is then reapplied
        // because compact mode uses different offsets.
        compactLayout = compact;
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            if (compact) {
                baseView.setTrafficSwitcher(false);
            } else {
                baseView.setTrafficSwitcher(true);
            }
        }
        updateZoomVisibility();
        applyCenter(centered);
    }

    /**
     * 保持屏幕常亮并刷新缩放控件
     */
    public void refreshView() {
        // Called to restore screen-on and the zoom control state, which depends on compactLayout
        // and screenMode.
        MapView mapView = getMapView();
        if (mapView != null) {
            mapView.setKeepScreenOn(true);
        }
        updateZoomVisibility();
    }

    /**
     * 当定位点变化的时候需要调用
     */
    public void updateRoute(MatchedLocation matchedLoc, NavPosition navPos) {
        // Ignored when there is no location or when no overlay exists yet.
        if (matchedLoc != null && navView != null) {
            navView.updateNavInfo(matchedLoc, navPos);
        }
    }

    /**
     * 视图可以重用，展示导航路线
     */
    public void showNavView() {
        // The overlay is reused across calls, and start() is run on every call.
        if (RouteNavData.getInstance().hasNavigableRoute() && getMapView() != null) {
            if (navView == null) {
                navView = new CarNavRouteOverlay(getMapView());
            }
            navView.start();
        }
    }

    /**
     * 设置地图比例尺级别
     */
    public void setScaleLevel(int level) {
        MapController mapController = getMapController();
        // Skips the call when the level is unchanged, which avoids a needless render.
        if (mapController != null && mapController.getScaleLevel() != level) {
            mapController.setScaleLevelDirect(level);
            mapController.requestRender();
        }
    }

    public void setModeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    public void clearModeListener(OnModeChangeListener listener) {
        modeListener = null;
    }

    /**
     * 恢复启动时的状态
     */
    public void resetNav() {
        // Restarts the overlay, hides its camera status and clears its nav info with nulls, then
        // returns to mode 0, screen-centre and a route-overview reset without the auto-switch
        // timer.
        if (navView != null) {
            navView.start();
            navView.setCameraEnabled(false);
            navView.updateNavInfo((MatchedLocation) null, (NavPosition) null);
        }

        navMode = 0;
        applyCenter(false);
        scheduleReset(false);
    }

    public void setRouteTarget(GeoPoint target) {
        if (target != null && navView != null) {
            navView.showEyeMarker(4, target);
        }
    }

    public void refreshNavView() {
        if (navView != null) {
            navView.clearEyeMarker();
        }
    }

    /**
     * 屏幕模式变化时重新计算中心点、缩放控件和布局区域
     */
    public void setScreenMode(int mode) {
        screenMode = mode;
        // Modes 2 and 3 are the centred ones, the same rule applyMode uses.
        applyCenter(navMode == 3 || navMode == 2);
        updateZoomVisibility();
        // Rebuilds routeRect and marginRect for the new orientation.
        computeLayoutRect();
    }

    public void onMapTap() {
        // Taps are ignored while the reset animation runs. In modes 1 and 3 a tap animates toward
        // 2D; in modes 0 and 2 it only restarts the auto-switch timer.
        if (navView != null && !animator.isResetRunning()) {
            if (navMode != 0 && navMode != 2) {
                handleTapTo2D();
            } else {
                restartTimer();
            }
        }
    }

    public void disableFollow() {
        // Goes through setFollowRotate, so it also cancels a running move animation.
        animator.setFollowRotate(false);
    }

    public void enableFollow() {
        animator.setFollowRotate(true);
    }

    /**
     * 动画移动到指定的位置
     * 
     * @param target 目标位置
     * @param heading 角度
     * @param lookAt 跟随点
     */
    public void animateTo(GeoPoint target, float heading, GeoPoint lookAt) {
        // The heading is converted inside animateMove to 360 - heading before it is compared with
        // the map's rotation.
        animator.animateMove(target, heading, lookAt);
    }

    public void animateToMode(final int mode) {
        animator.switchMode(mode);
    }

    /**
     * 恢复全览，可选在延时后自动切换视角
     */
    public void scheduleReset(boolean enable) {
        // The reset animation always starts; the three-second auto-switch timer is armed only when
        // enable is true, and any earlier timer message is removed so that one is pending at a
        // time.
        animator.startReset();

        if (enable) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void setStatusVisible(boolean enabled) {
        if (navView != null) {
            navView.setCameraEnabled(enabled);
        }
    }

    public void toggleSatellite() {
        MapController mapController = getMapController();
        if (mapController != null) {
            boolean isSat = mapController.isSatellite();
            if (isSat) {
                UserActionStat.statSimpleEvent("nav_dr_v_m_wx_off");
            } else {
                UserActionStat.statSimpleEvent("nav_dr_v_m_wx_on");
            }
            // Logs on or off from the current state, then passes 3 when satellite is currently on
            // and 2 otherwise.
            mapController.setMode(isSat ? 3 : 2);
        }
    }

    public void enterFollowMode() {
        // Sets mode 3 directly, with no animation and no listener call; stopAll also discards any
        // queued mode switch.
        navMode = 3;
        applyCenter(true);
        if (navView != null) {
            navView.setCameraVisible(false);
            navView.setCameraTracking(true);
        }
        if (animator != null) {
            animator.stopAll();
        }
    }

    private MapView getMapView() {
        return mapActivity == null ? null : mapActivity.mapView;
    }

    private MapBaseView getBaseView() {
        return mapActivity == null ? null : mapActivity.baseView;
    }

    final MapController getMapController() {
        return mapActivity == null ? null : mapActivity.mapView.getMapController();
    }

    private void setupBaseView() {
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.hideLocate();
            // Raised by the navi_zoom_margin dimension; restoreBaseView undoes this with
            // restoreMoveUp.
            baseView.moveUp((int) mapActivity.getResources().getDimension(R.dimen.navi_zoom_margin));
            baseView.setTrafficSwitcher(true);
            baseView.setCompassDelegate(new CarNavMapStateListener(this));
        }
    }

    private void restoreBaseView() {
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            baseView.showLocate();
            baseView.restoreMoveUp();
            baseView.setCompassDelegate(null);
            baseView.setTrafficSwitcher(false);
            baseView.showZoomControl();
        }
    }

    /**
     * Swaps between paired modes: 3 goes to 1 and 1 to 3, 2 goes to 0 and 0 to 2, each through an
     * animated switchMode.
     */
    final void cycleMode() {
        if (navMode == 3) {
            animateToMode(1);
        } else if (navMode == 2) {
            animateToMode(0);
        } else if (navMode == 1) {
            animateToMode(3);
        } else if (navMode == 0) {
            animateToMode(2);
        }
    }

    /**
     * Positions the map centre as fractions of the screen width and height. For example, a
     * portrait, centred, compact layout uses 0.5 and 0.9 with the signpost height as the third
     * argument, while an uncentred landscape layout uses 0.67 and 0.5.
     */
    private void applyCenter(boolean value) {
        centered = value;
        MapController mapController = getMapController();
        if (mapController != null) {
            if (centered) {
                if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                    if (compactLayout) {
                        mapController.setCenterInScreen(0.75f, 0.8f, 0);
                    } else {
                        mapController.setCenterInScreen(0.67f, 0.8f, 0);
                    }
                } else {
                    int height = mapActivity.getResources().getDimensionPixelSize(R.dimen.signpost_height);
                    if (compactLayout) {
                        mapController.setCenterInScreen(0.5f, 0.9f, height);
                    } else {
                        mapController.setCenterInScreen(0.5f, 0.8f, height);
                    }
                }
            } else {
                if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                    mapController.setCenterInScreen(0.67f, 0.5f, 0);
                } else {
                    mapController.setCenterInScreen(0.5f, 0.5f, 0);
                }
            }
        }
    }

    private void computeLayoutRect() {
        // Landscape reserves the crossing-sign panel width on the left; portrait reserves the
        // signpost height on top and the bottom bar height below.
        routeRect = new Rect();

        if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
            routeRect.left = MapApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.car_nav_crossing_seg_signs);
            routeRect.right = 0;
            routeRect.top = 0;
            routeRect.bottom = 0;
        } else {
            routeRect.left = 0;
            routeRect.right = 0;
            routeRect.top = MapApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.signpost_height);
            routeRect.bottom = MapApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.nav_bottom_height);
        }

        // Keeps marginRect in step with the new routeRect.
        updateRouteRect();
    }

    private void updateRouteRect() {
        if (routeRect != null) {
            if (marginRect == null) {
                marginRect = new Rect();
            }
            marginRect.left = routeRect.left;
            marginRect.right = routeRect.right;
            if (screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                marginRect.top = 0;
            } else {
                // Portrait keeps 40 pixels at the top, landscape none.
                marginRect.top = 40;
            }
            // Bottom margin is about a fifth of the screen height; on a 1920-pixel screen 1920 *
            // 0.19999999 is 383.99998, truncated to 383.
            marginRect.bottom = (int)(GLRenderUtil.SCREEN_HEIGHT*0.19999999f);
        }
    }

    private void updateZoomVisibility() {
        MapBaseView baseView = getBaseView();
        if (baseView != null) {
            // Compact or landscape layouts hide the zoom control and drop the raised offset;
            // otherwise it is shown and raised again.
            if (compactLayout || screenMode == Configuration.ORIENTATION_LANDSCAPE) {
                baseView.hideZoom();
                baseView.restoreMoveUp();
            } else {
                baseView.showZoom();
                baseView.moveUp((int) mapActivity.getResources().getDimension(R.dimen.navi_zoom_margin));
            }
        }
    }

    /**
     * Created with the camera and attached in start, so each holds this instance for the camera's
     * lifetime.
     */
    private ZoomControl.ZoomListener zoomListener = new CarNavZoomListener(this);

    private NoOpGestureListener gestureListener = new CarNavGestureListener(this);

    private void handleTapTo2D() {
        if (mapActivity != null) {
            // Arms the auto-switch timer so that the camera can switch back on its own after three
            // seconds.
            handler.sendEmptyMessageDelayed(0, 3000);
            // Here the reset is not running and navMode is 1 or 3, so mode 3 goes to 2 and mode 1
            // goes to 0.
            final int mode = (!animator.isResetRunning() && (navMode == 3 || navMode == 2)) ? 2 : 0;
            animateToMode(mode);
        }
    }

    private void restartTimer() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Runs before each reset animation; unlike applyMode it notifies the listener even when
     * navMode is already 0.
     */
    private void resetToDefault() {
        navMode = 0;
        applyCenter(false);

        if (modeListener != null) {
            modeListener.onModeChanged(0);
        }

        if (navView != null) {
            navView.setCameraTracking(false);
        }
    }

    final void autoSwitchMode() {
        MapController mapController = getMapController();
        // Acts only from modes 0 and 2. A flat, north-up map goes to mode 1; otherwise the scale
        // is set to 17 and the camera goes to mode 3.
        if (mapController != null && (navMode == 0 || navMode == 2)) {
            // 倾斜角和旋转角都为0
            if (mapController.getSkewAngle() == 0 && mapController.getRotateAngle() == 0) {
                animateToMode(1);
            } else {
                mapController.setScaleLevelDirect(17);
                animateToMode(3);
            }
        }
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    /**
     * Owns the three running animations (reset, mode switch and follow move) and a single deferred
     * task that is guarded by lock.
     */
    class AnimationController {
        PropertyAnimator resetAnim;
        PropertyAnimator moveAnim;
        PropertyAnimator mainAnim;

        FlagTask pendingTask;

        /**
         * Zero-length array used only as the monitor for pendingTask.
         */
        byte[] lock = new byte[0];

        private boolean followRotate = true;

        /**
         * False until the first move after stopAll; that first move is forced to one step, so the
         * camera jumps instead of sweeping.
         */
        private boolean rotationPending = false;

        /**
         * Last look-at point, updated in place so its identity never changes.
         */
        private GeoPoint lastPoint = new GeoPoint();

        Handler uiHandler = new Handler(Looper.getMainLooper());

        private AnimationController() {
        }

        /**
         * Also clears rotationPending, so the next move after a stop is a single step again.
         */
        public void stopAll() {
            MapAnimationUtil.resetAnimatorFrame();

            synchronized (lock) {
                pendingTask = null;
            }
            if (resetAnim != null) {
                resetAnim.cancel();
            }
            if (mainAnim != null) {
                mainAnim.cancel();
            }
            if (moveAnim != null) {
                moveAnim.cancel();
            }
            rotationPending = false;
        }

        /**
         * Synchronized together with getFollowRotate; cancelling the move makes the next move be
         * rebuilt with the new flag.
         */
        public synchronized void setFollowRotate(boolean followRotate) {
            this.followRotate = followRotate;
            if (moveAnim != null) {
                moveAnim.cancel();
            }
        }

        private synchronized boolean getFollowRotate() {
            return followRotate;
        }

        public boolean isResetRunning() {
            return resetAnim != null && resetAnim.isRunning();
        }

        /**
         * Does nothing when the route has no bounds. Otherwise it resets to mode 0 first, then
         * plays the enlarge animation and then the fit to bounds, or whichever of the two exists.
         */
        public void startReset() {
            Rect routeBounds = RouteNavData.getInstance().getRouteBounds();
            if (routeBounds == null) {
                return;
            }

            resetToDefault();

            AnimatorSet enlargeAnim = MapAnimationUtil.animateReset();
            // Passes a copy of the bounds with routeRect as padding; routeRect is null until
            // setScreenMode has run.
            AnimatorSet resetToBound = MapAnimationUtil.animateToBound(new Rect(routeBounds), routeRect);

            if (enlargeAnim != null && resetToBound != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(enlargeAnim, resetToBound);
                this.resetAnim = animatorSet;
            } else if (enlargeAnim != null || resetToBound != null) {
                if (enlargeAnim == null) {
                    resetAnim = resetToBound;
                } else {
                    resetAnim = enlargeAnim;
                }
            } else {
                return;
            }

            if (resetAnim != null) {
                CarNavAnimationEndListener endListener = new CarNavAnimationEndListener(this);
                resetAnim.setListener(endListener);
                resetAnim.start();
            }
        }

        public boolean isMainRunning() {
            return mainAnim != null && mainAnim.isRunning();
        }

        /**
         * 切换视角模式，动画进行中时延后执行
         */
        public void switchMode(final int toMode) {

            // Ignored during a reset or when the target mode is already current.
            if (isResetRunning() || navMode == toMode) {
                return;
            }

            // When a switch or move is animating, the switch is deferred (see the else branch).
            if (!isMainRunning() && !isMoveRunning()) {
                MapController mapController = getMapController();

                if (mapController != null) {
                    // Targets 0 and 2: 0 to 2 animates to 3D and 2 to 0 animates to 2D, while
                    // coming from 1 or 3 applies the mode at once without animation.
                    if (toMode == 0 || toMode == 2) {
                        if (navMode == 0 && toMode == 2) {
                            mainAnim = MapAnimationUtil.animateTo3D();
                        } else if (navMode == 2 && toMode == 0) {
                            mainAnim = MapAnimationUtil.animateTo2D();
                        } else {
                            applyMode(toMode);
                            return;
                        }
                    } else if (navView != null) {
                        // Targets 1 and 3: tracking is turned off while the camera flies in eight
                        // frames to the overlay's current point at the current scale; mode 1
                        // flattens the map and mode 3 tilts it and turns it to the heading.
                        navView.setCameraTracking(false);
                        final boolean is3dFollow = (toMode == 3);
                        mainAnim = buildAnimation(navView.getCurrentPoint(), mapController.getScale(),
                                360 - navView.getCurrentHeading(), !is3dFollow, 8);
                    }

                    if (mainAnim != null) {
                        CarNavAnimationEndShowListener endShowListener = new CarNavAnimationEndShowListener(this, toMode);
                        mainAnim.setListener(endShowListener);
                        mainAnim.start();
                    }
                }

            } else {
                synchronized (lock) {
                    // Only one deferred task is kept, so a later request replaces an earlier one;
                    // the running move is finished early to make room.
                    pendingTask = new CarNavDeferredShowTask(this, true, toMode);
                }
                if (isMoveRunning()) {
                    moveAnim.finish();
                }
            }
        }

        public boolean isMoveRunning() {
            return moveAnim != null && moveAnim.isRunning();
        }

        /**
         * animate center/rotation/tilt settings and zoom level together
         */
        public void animateMove(final GeoPoint target, final float heading, final GeoPoint lookAt) {

            if (target == null) {
                return;
            }
            MapController mapController = getMapController();
            // Moves apply only in modes 1 and 3. They are blocked during a reset, during a mode
            // switch, or while a pending task has its cancelled flag set.
            if (mapController == null || navMode != 3 && navMode != 1
                    || isResetRunning() || isMainRunning() || (pendingTask != null && pendingTask.cancelled)) {
                return;
            }

            if (isMoveRunning()) {
                synchronized (lock) {
                    // The newest move replaces any queued one, and the running move is finished
                    // early instead of being stacked.
                    pendingTask = new CarNavDeferredMoveTask(this, false, target, heading, lookAt);
                }

                moveAnim.finish();
            } else {
                // A new look-at point turns follow-rotation back on and is copied into lastPoint.
                if (lookAt != null && !lookAt.equals(lastPoint)) {
                    setFollowRotate(true);

                    lastPoint.setLatitudeE6(lookAt.getLatitudeE6());
                    lastPoint.setLongitudeE6(lookAt.getLongitudeE6());
                }

                // Non-null only in mode 3 while follow-rotation is on.
                final GeoPoint followPoint = (navMode == 3 && getFollowRotate()) ? lastPoint
                        : null;

                int turnSteps = stepsFor(MapActivity.tencentMap.getRotateAngle(), 360 - heading);
                // Zoom is fitted to show the target and look-at point inside marginRect for the
                // heading after conversion.
                float zoom = MapProjector.computeFitZoom(mapController, target, 360 - heading, lookAt, marginRect);

                int moveSteps = stepsForMove(mapController.getScale(), MapActivity.tencentMap.getCenter(), zoom,
                        target, followPoint);

                // The frame count is the larger of the turn and the move counts, with at least one
                // frame.
                int steps = Math.max(turnSteps, moveSteps);

                if (steps == 0) {
                    steps = 1;
                }

                if (!rotationPending) {
                    rotationPending = true;
                    steps = 1;
                }

                // Mode 1 passes rotate = true, which keeps the map flat and north-up; mode 3 tilts
                // the map and follows the heading.
                moveAnim = buildAnimation(target, zoom, 360 - heading, (navMode == 1), steps);

                if (moveAnim != null) {
                    CarNavAnimationResetListener resetListener = new CarNavAnimationResetListener(this);
                    moveAnim.setListener(resetListener);
                    // Sets the animator clock to 50 ms frames once the move has been built.
                    AnimatorClock.setFrameInterval(50);

                    moveAnim.start();
                }
            }
        }

        final void applyMode(int mode) {
            if (navMode != mode) {
                // Modes 2 and 3 are centred, modes 1 and 3 track the camera, and modes 0 and 1
                // show the camera status.
                applyCenter(mode == 2 || mode == 3);
                if (navView != null) {
                    navView.setCameraTracking((mode == 3) || (mode == 1));
                    navView.setCameraVisible((mode == 0) || (mode == 1));
                }

                // Set after the centring and overlay changes, so the listener sees a completed
                // switch; it is skipped entirely when the mode is unchanged.
                navMode = mode;

                if (modeListener != null) {
                    modeListener.onModeChanged(navMode);
                }
            }
        }

        /**
         * 组合倾斜、旋转、移动和缩放动画
         */
        private AnimatorSet buildAnimation(final GeoPoint target, final double zoom, final float heading,
                final boolean rotate, final int factor) {

            // Returns null only when there is no map controller; otherwise it plays together the
            // skew, rotate, move and scale animators that are needed, each skipped when its change
            // is zero.
            MapController mapController = getMapController();
            if (mapController == null) {
                return null;
            }
            AnimatorSet animatorSet = null;
            final ArrayList animators = new ArrayList();

            // With rotate, the tilt goes back to 0; without it, the tilt goes to 45.
            double skewDelta = (rotate ? -mapController.getSkewAngle() : (45 - mapController.getSkewAngle()));

            if (skewDelta != 0) {
                animators.add(MapAnimationUtil.skew(skewDelta));
            }

            double rotateDelta = rotate ? -mapController.getRotateAngle() : heading - mapController.getRotateAngle();

            // Taking the shortest distance makes the map turn the short way round.
            rotateDelta = MathUtil.calShortestAngleDistance(rotateDelta);

            if (rotateDelta != 0) {
                animators.add(MapAnimationUtil.rotate(rotateDelta));
            }

            final GeoPoint curCenter = mapController.getCenter();
            if (target != null && !target.equals(curCenter)) {
                animators.add(MapAnimationUtil.move2Center(target));
            }

            double targetZoom = mapController.getScale();
            // Scale is animated only while follow-rotation is on, so after the user zooms, follow
            // moves leave the scale alone.
            if (zoom != targetZoom && followRotate) {
                animators.add(MapAnimationUtil.scaleTo(zoom));
            }

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            // Duration is factor frames at the current clock interval; for example 8 frames at 50
            // ms last 400 ms.
            animatorSet.setDuration(factor * AnimatorClock.getFrameInterval());
            animatorSet.setInterpolator((new LinearInterpolator()));
            return animatorSet;
        }

        /**
         * One frame per 5 degrees, rounded up; a shortest turn of 30 degrees gives 6 frames and
         * one of 32 degrees gives 7.
         */
        private int stepsFor(float current, float target) {
            return (int) Math.ceil(Math.abs(MathUtil.calShortestAngleDistance(current - target)) / 5);
        }

        /**
         * One frame per 15 units of projected distance, rounded up; a shift of 100 gives 7 frames.
         * When the scale changes by more than a factor of 2, the shift is first multiplied by 1.2,
         * so the same shift gives 8 frames.
         */
        private int stepsForMove(float scale, GeoPoint center, float zoom, GeoPoint target, GeoPoint screen) {
            MapController mapController = getMapController();
            double shift = new MapProjector(mapController).distanceAtScale(zoom, center, target);
            boolean longAnimation = scale / zoom > 2 || zoom / scale > 2;
            int steps = (int) Math.ceil((longAnimation ? shift * 1.2 : shift) / 15);
            return steps;
        }

        /**
         * Base deferred task carrying the cancelled flag that animateMove checks; its own run does
         * nothing.
         */
        class FlagTask implements Runnable {

            public boolean cancelled;

            public FlagTask(boolean cancelled) {
                this.cancelled = cancelled;
            }

            @Override
            public void run() {
            }
        }
    }
}
