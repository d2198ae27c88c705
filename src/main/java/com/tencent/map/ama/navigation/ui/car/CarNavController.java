/*
 * Runs one car navigation session for a map state. startNavigation picks a route searcher, wires
 * the navigator, voice broadcaster, camera, screen-off receiver, traffic listener and route-event
 * poller, then calls restartNav. restartNav either starts the navigator on the stored route or
 * asks for a route, whose result comes back through CarRouteSearchCallback. navState moves between
 * stop, start and pause, while pendingRestart, voicePaused and the two overlay flags track side
 * state. stopNav undoes the wiring once and clears navigator, and most later calls check navigator
 * and then do nothing. The small package classes beside this one call back into its
 * package-private fields and methods.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.core.NavController;
import com.tencent.map.ama.navigation.core.NavPosition;
import com.tencent.map.ama.navigation.core.NavState;
import com.tencent.map.ama.navigation.guidance.NavManager;
import com.tencent.map.ama.navigation.data.OnRoutePoller;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.gps.NavLocationManager;
import com.tencent.map.ama.navigation.gps.SimulatedLocationSource;
import com.tencent.map.ama.navigation.log.TrackLogPlayer;
import com.tencent.map.ama.navigation.route.ObserverRouteSearcher;
import com.tencent.map.ama.navigation.route.PoiPairRouteSearcher;
import com.tencent.map.ama.navigation.route.RouteSearcher;
import com.tencent.map.ama.navigation.route.RouteStarter;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.navigation.voice.VoiceBroadcaster;
import com.tencent.map.ama.protocol.rttradio.OnRouteEvent;
import com.tencent.map.ama.protocol.rttradio.OnRouteRes;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.navigation.message.RouteHeader;
import com.tencent.map.navigation.message.LaneGuideInfo;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarNavController implements OnRoutePoller.OnRouteResultListener,
        CarNavCamera.OnModeChangeListener {

    /**
     * When true, onRouteUpdate skips the route and camera updates. onGpsStatusChange or
     * setUiRefreshPaused(false) clears it.
     */
    private boolean uiRefreshPaused;

    private CarNavCamera navHelper;
    private VoiceBroadcaster routeController;

    /**
     * Created once, then registered by each startNavigation and unregistered by stopNav.
     */
    private BroadcastReceiver screenOffReceiver;

    boolean isSimulate;
    /**
     * Set by markBackgroundPending. It is cleared by onAppForeground, or inside
     * checkGpsAndBackground once its GPS and voice conditions hold.
     */
    private boolean backgroundPending = false;

    /**
     * The top and bottom overlays exclude each other, and top wins: showTopOverlay hides the
     * bottom one, and showBottomOverlay does nothing while the top one is up.
     */
    private boolean topOverlayShown;
    private boolean bottomOverlayShown;

    CarNavMessageHandler navCallback; // 这里用导航回调来分发线程消息
    NavLocationManager pointsProducer; // 导航用点的源头

    /**
     * True while a delayed restart or a route request is outstanding. resumeNav clears it and
     * cancels restartTask so the restart does not run twice.
     */
    private boolean pendingRestart = false;
    /**
     * Flipped by toggleVoicePause. It drives the simulated source's fast mode and the skip button,
     * not the voice broadcaster.
     */
    private boolean voicePaused = false;

    private final static int NAV_STOP = 0; // 已停止
    private final static int NAV_START = 1; // 已开始
    private final static int NAV_PAUSE = 2; // 已暂停

    /**
     * Holds one of the three constants above. isNavIdle treats stop and pause alike.
     */
    private int navState = NAV_STOP;

    /**
     * Keeps the background notice to one announcement per startNavigation.
     */
    private boolean backgroundNoticeShown;

    /**
     * Makes stopNav run once and makes CarRouteSearchCallback ignore results that arrive after
     * stopping.
     */
    boolean navStopped = false;

    /**
     * stopNav sets this to null, so every later method that checks it becomes a no-op.
     */
    NavController navigator;

    private boolean firstUpdate = true;

    private RouteStarter routeSearcher;
    /**
     * Held weakly so this controller does not keep the map state alive. Each use fetches it again
     * and skips the UI call if it has been collected.
     */
    private WeakReference mapStateRef;

    /**
     * Only builds the collaborators; nothing runs until startNavigation is called.
     */
    public CarNavController(MapStateCarNav mapState) {
        mapStateRef = new WeakReference(mapState);
        navCallback = new CarNavMessageHandler(this);
        navigator = new NavManager();
        navHelper = new CarNavCamera(this);
        routeController = new VoiceBroadcaster();
    }

    public MapActivity getActivity() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState == null) {
            return null;
        }
        return mapState.getMapActivity();
    }

    public boolean isNavIdle() {
        return navState == NAV_STOP || navState == NAV_PAUSE;
    }

    /**
     * In debug playback mode with the track log open, the recorded route replaces the stored one
     * before a searcher is chosen.
     */
    public void startNavigation(boolean isSimulated, int mode) {
        //启动引导运行日志
        NavLog.getInstance().openLogWriter(2);
        //判断跟踪点路线回放
        if (TrackLogPlayer.debugMode && TrackLogPlayer.getInstance().open()) {
            Route route = TrackLogPlayer.getInstance().readRoute();
            RouteNavData.getInstance().setRoute(route);

        }

        this.isSimulate = isSimulated;
        // The searcher depends on two flags. Debug plus isSimulate uses the observer searcher.
        // isSimulate with real location uses RouteSearcher. Any other case builds a pair searcher
        // from the stored route's endpoints, and returns before any wiring if no route is stored.
        if (TrackLogPlayer.debugMode && this.isSimulate) {
            routeSearcher = new ObserverRouteSearcher();
        } else if (NavLocationManager.simulateLocation == false && this.isSimulate) {
            routeSearcher = new RouteSearcher();
        } else {
            Route route = RouteNavData.getInstance().getRoute();
            if (route == null) {
                return;
            }
            routeSearcher = new PoiPairRouteSearcher(route.from, route.to);
        }

        navigator.setRouteSearcher(routeSearcher);
        navigator.setNavCallback(navCallback);
        MapLocationController.getInstance(getActivity()).setLocateMode(1);

        // Listeners registered from here on are removed in stopNav.
        registerScreenOffReceiver();

        routeController.start(new CarNavPauseCallback(this));

        navHelper.start();
        navHelper.setModeListener(this);
        navHelper.setScreenMode(mode);
        navHelper.enterFollowMode();

        firstUpdate = true;
        backgroundNoticeShown = false;
        this.navStopped = false;

        OnRoutePoller.getInstance().addListener(this);

        MapActivity.tencentMap.addTrafficListener(trafficListener);

        // If TTS is not ready and the map state is still alive, the dialog is shown and restartNav
        // is skipped. If the map state is gone, navigation starts anyway.
        if (!routeController.isTtsReady()) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.showTtsErrorDialog();
                return;
            }
        }
        restartNav();
    }

    /**
     * 导航过程中的事件提示
     */
    public int getNavTipType(RouteHeader r) {
        // Returns 1 without speaking only when the point source is simulated, isSimulate is false
        // and the item name contains "限速". Otherwise the voice broadcaster speaks the item and its
        // result is returned.
        if (pointsProducer != null && pointsProducer.getSource() instanceof SimulatedLocationSource
                && isSimulate == false
                && StringUtil.isContains("限速", r.name)) {
            return 1;
        }
        return routeController.speakNavigationItem(r);
    }

    public void restartNav() {
        if (navigator == null) {
            return;
        }
        // In isSimulate mode the voice keeps the user's stored mute setting; otherwise it is
        // always unmuted.
        if (isSimulate) {
            routeController.setPaused(
                    Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED"));
        } else {
            routeController.setPaused(false);
        }
        if (isSimulate) {
            // The source type is 2 in debug playback, 1 when simulateLocation is set, otherwise 0.
            // For example, isSimulate with simulateLocation false and no debug gives type 0.
            int type;
            if (TrackLogPlayer.debugMode) {
                type = 2;
            } else if (NavLocationManager.simulateLocation) {
                type = 1;
            }else {
                type = 0;
            }
            pointsProducer = new NavLocationManager(type, 2);
            navHelper.setScaleLevel(17);
            // With a navigable stored route the navigator starts at once; without one, the route
            // has to be searched first.
            if (RouteNavData.getInstance().hasNavigableRoute()) {
                if (navigator != null) {
                    navigator.setPointsProducer(pointsProducer);
                    Route route = RouteNavData.getInstance().getRoute();
                    navigator.startNav(route);
                }
            } else {
                //获得路线
                requestRoute();
            }
        } else {
            // Outside isSimulate mode, start is delayed or a route is requested instead of
            // starting directly.
            resumeOrRequestRoute();
        }

    }

    private void requestRoute() {
        NavLog.getInstance().logNavigation("requestNav()", 2);
        // The result comes back to CarRouteSearchCallback, which stores the route and starts the
        // navigator itself.
        routeSearcher.searchTo(RouteNavData.getInstance().getDestination(), new CarRouteSearchCallback(this));
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.showRouteComputing();
        }
    }

    public void onRefreshUi() {
        navHelper.refreshView();
        if (navigator != null) {
            navigator.reRefreshUI();
        }
    }

    public void markBackgroundPending() {
        backgroundPending = true;
    }

    public void onAppForeground() {
        // The check runs while backgroundPending is still true, so a pending notice can be spoken
        // before the flag is cleared.
        checkGpsAndBackground();
        backgroundPending = false;
    }

    public void onStopNavRequest() {
        //关闭运行日志
        NavLog.getInstance().closeLogWriter(2);
        stopNav();
    }

    public void setNavCameraMode(int mode) {
        navHelper.setScreenMode(mode);
    }

    public void stopNav() {
        // This guard lets stopNav be called again, for example after onNavResult already stopped,
        // without repeating teardown.
        if (navStopped) {
            return;
        }
        navStopped = true;
        navState = NAV_STOP;
        if (navigator != null) {
            navigator.stopNav();
        }
        // Cancels a queued CarNavRestartRunnable and queued messages, so no delayed resumeNav or
        // callback runs after teardown.
        navCallback.removeCallbacks(restartTask);
        navCallback.removeAllMessages();
        navHelper.clearModeListener(this);
        navHelper.stop();
        MapActivity.tencentMap.removeTrafficListener(trafficListener);
        OnRoutePoller.getInstance().removeListener(this);

        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.goBack();
        }

        routeController.stop();

        unregisterScreenOffReceiver();
        // Cleared last, because the calls above still use it.
        navigator = null;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        navHelper.scheduleReset(voiceEnabled);
    }

    public boolean isNavRunning() {
        return navState == NAV_START;
    }

    public void resumeNav() {
        // Does nothing after stopNav. In isSimulate mode it only runs from the stopped state.
        if (navigator == null || (isSimulate && navState != NAV_STOP)) {
            return;
        }
        if (pendingRestart) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.showCrossingView();
            }

            // Cancels the 5-second restart so it cannot start navigation a second time.
            navCallback.removeCallbacks(restartTask);
            pendingRestart = false;
        }
        navHelper.enterFollowMode();
        // Always uses source type 1 here, whatever restartNav chose.
        pointsProducer = new NavLocationManager(1, 2);
        navigator.setPointsProducer(pointsProducer);
        Route route = RouteNavData.getInstance().getRoute();
        navigator.startNav(route);
        navState = NAV_START;
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.pauseSimulation();
        }
    }

    public void toggleNavState() {
        // Only runs outside isSimulate mode. State changes only when the current point source is
        // simulated.
        if (isSimulate || navigator == null) {
            return;
        }
        switch (navState) {
            case NAV_STOP:
            case NAV_PAUSE:
                UserActionStat.statSimpleEvent("nav_m_p");
                break;
            case NAV_START:
                UserActionStat.statSimpleEvent("nav_m_ps");
                break;
            default:
                break;
        }
        // Stopped resumes navigation. Start pauses the simulated source and moves to pause. Pause
        // unpauses the source and moves back to start.
        if (navState == NAV_STOP) {
            resumeNav();
        } else if (navState == NAV_START) {
            if (pointsProducer != null && pointsProducer.isSimulatedSource()) {
                SimulatedLocationSource source = (SimulatedLocationSource) pointsProducer.getSource();
                if (source == null) {
                    return;
                }
                source.pause();
                navState = NAV_PAUSE;
                MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
                if (mapState != null) {
                    mapState.resetNavViews();
                }
            }
        } else if (navState == NAV_PAUSE) {
            if (pointsProducer != null && pointsProducer.isSimulatedSource()) {
                SimulatedLocationSource source = (SimulatedLocationSource) pointsProducer.getSource();
                if (source == null) {
                    return;
                }
                source.unpause();
                navState = NAV_START;
                MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
                if (mapState != null) {
                    mapState.pauseSimulation();
                }
            }
        }
    }

    public void toggleVoicePause() {
        UserActionStat.statSimpleEvent("nav_m_q");

        // Ignored unless the point source is simulated. Each call flips fast mode and the skip
        // button together.
        if (pointsProducer != null && pointsProducer.isSimulatedSource()) {
            voicePaused = !voicePaused;

            SimulatedLocationSource source = (SimulatedLocationSource) pointsProducer.getSource();
            if (source != null) {
                source.setFastMode(voicePaused);
            }

            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.setSkipEnabled(voicePaused);
            }
        }
    }

    public void resetSimulation() {
        // Returns to stopped with pendingRestart set, so a later resumeNav cancels any queued
        // restart.
        navState = NAV_STOP;
        voicePaused = false;
        pendingRestart = true;
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.showOverview();
            mapState.resetNavViews();
        }
        navHelper.resetNav();

        // The simulated producer is stopped and dropped, so the next start builds a new one.
        if (pointsProducer != null && pointsProducer.isSimulatedSource()) {
            SimulatedLocationSource source = (SimulatedLocationSource) pointsProducer.getSource();
            if (source != null) {
                source.setFastMode(voicePaused);
                NavLog.getInstance().logNavigation("resetSimuState mProducer.stop()", 2);
                pointsProducer.stop();
                pointsProducer = null;
            }
        }
    }

    public void pauseNavUi() {
        navHelper.toggleSatellite();
    }

    public void resumeNavUi() {
        navHelper.setScaleLevel(17);
        navHelper.animateToMode(3);
    }

    /*************************************************************/
    // ----------------------// 处理语音事件--------------------//
    /*************************************************************/
    public void toggleVoiceBroadcast() {
        //代表静音
        boolean paused = Settings.getInstance().getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED");
        routeController.setPaused(paused);
        Toast.makeText(getActivity(), paused ? getStringRes(R.string.navi_voice_off)
                : getStringRes(R.string.navi_voice_on), Toast.LENGTH_SHORT).show();
    }

    public void showSearchOverToast() {
        routeController.speakText(getStringRes(R.string.navi_search_over_exist));
    }

    /*************************************************************/
    // -----------------------/处理锁屏和解锁操作-------------------//
    /*************************************************************/
    private void registerScreenOffReceiver() {
        if (screenOffReceiver == null) {
            screenOffReceiver = new CarScreenOffReceiver(this);
        }

        // Registered again on each startNavigation with the same receiver object.
        MapApplication.getContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void unregisterScreenOffReceiver() {
        // Errors are swallowed, for example Android's IllegalArgumentException when the receiver
        // is not registered.
        try {
            MapApplication.getContext().unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Posts the mode change to the UI thread. The change is dropped if the activity is gone.
     */
    @Override
    public void onModeChanged(int mode) {
        MapActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new CarNavStatusRunnable(this, mode));
        }
    }

    /**
     * Called on call interrupts and screen-off checks, and only acts outside isSimulate mode. From
     * stopped it cancels the pending restart; from start it pauses the point source; from pause it
     * does nothing.
     */
    public void checkNavPause() {
        if (isSimulate) {
            return;
        }
        if (navState == NAV_STOP) {
            navCallback.removeCallbacks(restartTask);
        } else if (navState == NAV_START) {
            SimulatedLocationSource source = (SimulatedLocationSource) pointsProducer.getSource();
            if (source != null) {
                source.pause();
                navState = NAV_PAUSE;
                MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
                if (mapState != null) {
                    mapState.resetNavViews();
                }
            }
        }
    }

    /**
     * With a navigable route, the summary is spoken and navigation starts after a delay. Without
     * one, pendingRestart is set and a route is requested.
     */
    private void resumeOrRequestRoute() {
        if (navigator != null) {
            if (RouteNavData.getInstance().hasNavigableRoute()) {
                routeController.speakText(RouteNavData.getInstance().getRouteSummary(getActivity()));
                waitForRouteRetry();
            } else {
                pendingRestart = true;
                requestRoute();
            }
        }
    }

    private Runnable restartTask = null;

    /**
     * Shows the overview for 5000 ms, then CarNavRestartRunnable resumes navigation unless it is
     * already running.
     */
    private void waitForRouteRetry() {
        pendingRestart = true;
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.showOverview();
        }//显示全览
        navHelper.resetNav();
        restartTask = new CarNavRestartRunnable(this);
        navCallback.postDelayed(restartTask, 5000);//五秒后启动导航
    }

    final void checkGpsAndBackground() {
        // All four conditions must hold. If any fails, backgroundPending stays set, so a later
        // call can try again.
        if (SystemUtil.isGpsExist() && SystemUtil.isGpsOpen() && backgroundPending && routeController.canSpeak()) {
            if (!backgroundNoticeShown) {
                // The notice is spoken only in isSimulate mode, but it is marked shown in both
                // modes.
                if (isSimulate) {
                    routeController.speakText(getStringRes(R.string.nav_switch_to_background));
                }
                backgroundNoticeShown = true;
            }
            backgroundPending = false;
        }
        // Always runs, whether or not a notice was handled.
        checkNavPause();
    }

    // 切换导航模式
    final void applyNavMode(int mode) {
        // Only acts in isSimulate mode. Modes 3 and 1 call onGoOn; any other mode calls
        // showBrowsed.
        if (isSimulate) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                if (mode == 3 || mode == 1) {
                    mapState.onGoOn();
                } else {
                    mapState.showBrowsed();
                }
            }
        }
    }

    public void setNavMapMode(boolean isLand) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null && isSimulate) {
            mapState.updateGpsState(isLand);
        }
    }

    public void setNavCameraModeWithFlag(boolean isLand, int mode) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null && isSimulate) {
            mapState.updateGpsStateWithMode(isLand, mode);
        }
    }

    public void onOffRoute() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.showOffRoute(true);
        }
    }

    public void setNavProgress(int value) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setTurnDistance(value);
        }
    }

    public void setNavPointIndex(int value) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setRemainTime(value);
        }
    }

    public void setNavDistance(int value) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setProgress(value);
        }
    }

    public void onNavResult(boolean succ) {
        // A failure with no navigable route ends the session. A failure with a route already
        // stored falls through and keeps it.
        if (!succ) {
            if (!RouteNavData.getInstance().hasNavigableRoute()) {
                stopNav();
                Toast.makeText(getActivity(), R.string.navi_net_error, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            navHelper.showNavView();
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.showOffRoute(false);
            }
        }

        // Outside isSimulate mode, both success and failure-with-route mark navigation as started.
        if (!isSimulate) {
            navState = NAV_START;
            MapStateCarNav m = (MapStateCarNav) mapStateRef.get();
            if (m != null) {
                m.showCrossingView();
                m.pauseSimulation();
            }
        }
    }

    private void onNavFinished() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.hideOffRoute();
        }
    }

    public void showTopOverlay(Drawable drawable) {
        // The flag is set even when drawable is null, so showBottomOverlay is refused until
        // hideTopOverlay runs.
        if (bottomOverlayShown) {
            hideBottomOverlay();
        }
        topOverlayShown = true;

        if (drawable != null) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.showEnlargePic(drawable, true);
            }
            navHelper.setCompactLayout(true);
        }
    }

    public void hideTopOverlay() {
        // Restores the view only if the overlay was actually shown; the flag is reset either way.
        if (topOverlayShown) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.restoreNavView();
            }
            navHelper.setCompactLayout(false);
        }
        topOverlayShown = false;
    }

    public void onGpsStatusChange() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        // In isSimulate mode, refreshes resume and the HUD closes only once GPS exists and is on.
        // Otherwise each change starts the countdown.
        if (isSimulate) {
            if (SystemUtil.isGpsExist() && SystemUtil.isGpsOpen()) {
                uiRefreshPaused = false;
                if (mapState != null) {
                    mapState.dismissHud();
                }
            }
        } else {
            if (mapState != null) {
                mapState.startCountdown();
            }
        }
    }

    public void onLocationUpdate(GeoPoint location) {
        if (navHelper != null) {
            navHelper.setRouteTarget(location);
        }
    }

    public boolean isVoicePaused() {
        return voicePaused;
    }

    public boolean isTopOverlayShown() {
        return topOverlayShown;
    }

    public boolean isBottomOverlayShown() {
        return bottomOverlayShown;
    }

    public void stopLocationTracking() {
        if (navHelper != null) {
            navHelper.refreshNavView();
        }
    }

    public void onMapEvent(LaneGuideInfo object) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.showLaneInfo(object);
        }
    }

    public void onNavRefresh() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.resetLanes();
        }
    }

    /**
     * location must be non-null because its fields are read. position may be null, in which case
     * the camera gets no look-at point.
     */
    public void onRouteUpdate(final MatchedLocation location,
                              final NavPosition position) {
        if (!uiRefreshPaused) {
            navHelper.setStatusVisible(true);
            navHelper.updateRoute(location, position);
        }
        if (firstUpdate == true) {
            firstUpdate = false;
        }
        if (uiRefreshPaused == false) {
            // Looks up the route point at position.pointIndex as the camera target.
            GeoPoint lookAt = position == null ? null : RouteNavData.getInstance()
                    .getRoutePoint(position.pointIndex);
            navHelper.animateTo(location.attached, location.direction, lookAt);
        }
        // A valid matched location hides the off-route notice.
        if (location.valid) {
            onNavFinished();
        }
    }

    public void showNavInfo(NavState state) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setSpeedTipVisible(true);
            mapState.showNaviInfoIcon(state);
        }
    }

    public void hideNavInfo() {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setSpeedTipVisible(false);
        }
    }

    public void showNavMessage(String msg) {
        MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
        if (mapState != null) {
            mapState.setRoadName(msg);
        }
    }

    public void startRouteSearch() {
        navHelper.disableFollow();
    }

    public void stopRouteSearch() {
        navHelper.enableFollow();
    }

    public void showBottomOverlay(Drawable drawable) {
        // Ignored while the top overlay is shown.
        if (topOverlayShown) {
            return;
        }

        bottomOverlayShown = true;

        if (drawable != null) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.showEnlargePic(drawable, false);
            }
            navHelper.setCompactLayout(true);
        }
    }

    public void hideBottomOverlay() {
        if (bottomOverlayShown) {
            MapStateCarNav mapState = (MapStateCarNav) mapStateRef.get();
            if (mapState != null) {
                mapState.restoreNavView();
            }
            navHelper.setCompactLayout(false);
        }
        bottomOverlayShown = false;
    }

    private String getStringRes(int id) {
        return MapApplication.getContext().getString(id);
    }

    private MapEventListener trafficListener = new CarTrafficListener(this);

    @Override
    public void onRouteResult(String uid, OnRouteRes response) {
        if (response != null) {
            ArrayList<OnRouteEvent> list = response.getEvents();
            if (list != null && !list.isEmpty() && navigator != null) {
                navigator.updateTraffic(list);
            }
        }
    }

    public boolean isUiRefreshPaused() {
        return uiRefreshPaused;
    }

    public void setUiRefreshPaused(boolean uiRefreshPaused) {
        this.uiRefreshPaused = uiRefreshPaused;
        // Unpausing asks the navigator to push its UI state again, so the view catches up with
        // updates skipped while paused.
        if (navigator != null && !this.uiRefreshPaused) {
            navigator.reRefreshUI();
        }
    }
}
