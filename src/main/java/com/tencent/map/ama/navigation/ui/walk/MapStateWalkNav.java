/*
 * Runs the walking-navigation screen as a map state. It inflates a signpost pager and a progress
 * footer, starts the route presenter, and turns the presenter's callbacks (matched location, GPS
 * validity, recompute result, arrival) into view updates, dialogs and camera moves. mState
 * switches between following the live position (STATE_NAVI) and browsing segments by hand
 * (STATE_PREVIEW). In preview the presenter is paused, and location updates move only the camera,
 * not the signpost or footer. inflateContentView must run before populate, and exitNavigation
 * tears down the presenter, camera, queued handler messages and log writer before handing control
 * to the back state.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.simulate.LocationSimulator;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

public class MapStateWalkNav extends MapState
        implements View.OnClickListener, WalkNavSignpost.PageSwitchListener {
    /**
     * Holds STATE_NAVI or STATE_PREVIEW; the initial 0 equals STATE_NAVI.
     */
    public int mState;

    /**
     * Segment the signpost currently shows; refreshSegment sets it, and it is reset to 0 at
     * populate and after a successful recompute.
     */
    int segmentIndex;

    private boolean backClicked;

    View contentView;
    WalkNavSignpost signpost;
    WalkNavProgressView progressView;

    /**
     * Given to the presenter when it is created; exitNavigation clears its queued messages.
     */
    private WalkNavHandler stateCallback;
    private WalkNavPresenter routeController;
    private WalkCameraController mapController;

    /**
     * Created on first showDialog; maps a dialog id to the dialog last shown for it.
     */
    private SparseArray dialogs;

    public MapStateWalkNav(MapActivity act, MapState backState, Intent backIntent) {
        super(act, backState, backIntent);
        mState = 0;
        stateCallback = new WalkNavHandler(this);
        segmentIndex = 0;
        backClicked = false;
    }

    @Override
    public View inflateContentView(int bundleFlag) {
        // populate reads signpost and progressView, so this inflation has to happen first.
        contentView = mMapActivity.inflate(R.layout.map_state_walk_nav);
        signpost = (WalkNavSignpost) contentView.findViewById(R.id.signpost);
        signpost.setPageSwitchListener(this);
        progressView = (WalkNavProgressView) contentView.findViewById(R.id.progress);

        contentView.findViewById(R.id.back).setOnClickListener(this);
        contentView.findViewById(R.id.resume).setOnClickListener(this);

        // Opened with the same 1 that every logNavigation call here uses; exitNavigation closes
        // it.
        NavLog.getInstance().openLogWriter(1);
        return contentView;
    }

    @Override
    public void populate() {
        // The route is bound from segment 0 before the presenter starts, so the first location
        // update is compared against index 0.
        refreshSignpostAndProgress();
        enterNavigationLayout();

        getMapController().enable();
        getMapController().setScaleLevel(19);
        MapLocationController.getInstance(mMapActivity).setLocateMode(1);

        resetSegmentIndex();
        getRouteController().start();
    }

    @Override
    public void onResume() {
        // The GPS prompt is skipped while LocationSimulator.debugMode is set; otherwise it is
        // re-shown on every resume while GPS is off.
        if (!LocationSimulator.debugMode) {
            if (!SystemUtil.isGpsOpen()) {
                showDialog(DIALOG_GPS_ID);
            }
        }

        // Asks the system UI package to switch the status bar theme to black; onExit sends the
        // same action with white.
        Intent intent = new Intent();
        intent.setPackage("com.android.systemui");
        intent.setAction("qrom.systemui.statusbar.theme");
        intent.putExtra("color", "black");
        mMapActivity.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                backClicked = true;
                onBackKey();
                break;
            case R.id.resume:
                exitPreviewMode();
                break;
            default:
                break;
        }
    }

    /**
     * Back in preview returns to live navigation instead of leaving; from STATE_NAVI it exits
     * straight away, with no confirmation dialog.
     */
    @Override
    public void onBackKey() {
        if (backClicked) {
            backClicked = false;
        }
        if (mState == STATE_PREVIEW) {
            exitPreviewMode();
        } else {
            exitNavigation();
        }
    }

    /**
     * Called through the signpost's PageSwitchListener; only a manual page change enters preview,
     * passing autoDismiss as true.
     */
    @Override
    public void onSegmentChanged(int index, boolean byManual) {
        NavLog.getInstance().logNavigation(
                "onSegmentChanged(): index = " + index + "    manually = " + byManual, 1);

        refreshSegment(index);
        if (byManual) {
            enterPreviewMode(true);
        }
    }

    @Override
    public boolean isModelState() {
        return true;
    }

    /**
     * Returns 0 until the content view has been inflated.
     */
    @Override
    public int getHeaderHeight() {
        return signpost != null ? signpost.getHeight() : 0;
    }

    @Override
    public int getFooterHeight() {
        return progressView != null ? progressView.getHeight() : 0;
    }

    public boolean isNavigating() {
        return mState == STATE_NAVI;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public MapActivity getActivity() {
        return mMapActivity;
    }

    /**
     * The extra_info line is shared with the recompute hint, so a valid-GPS report hides whichever
     * text is currently shown there.
     */
    public void refreshGpsHint(boolean gpsValid) {
        NavLog.getInstance().logNavigation("refreshGpsHint(): valid = " + gpsValid, 1);

        if (gpsValid) {
            hideExtraInfo();
        } else {
            showExtraInfo();
            ((TextView) contentView.findViewById(R.id.extra_info)).setText(R.string.navi_getting_gps);
        }
    }

    /**
     * Leaves preview first, so the signpost follows the new route once recomputing ends.
     */
    public void showRecomputing() {
        if (mState == STATE_PREVIEW) {
            exitPreviewMode();
        }
        showExtraInfo();
        ((TextView) contentView.findViewById(R.id.extra_info)).setText(R.string.nav_recomputing);
        showDialog(DIALOG_RECOMPUTE);
    }

    /**
     * On success it rebinds the route at segment 0 and resets the index, so the next
     * refreshLocationInfo scrolls to the matched segment. On failure it closes the GPS prompt,
     * shows a network toast and exits navigation.
     */
    public void refreshRecomputeHint(boolean success) {
        NavLog.getInstance().logNavigation("refreshRecomputeHint(): success = " + success + "    mState = " + mState, 1);

        if (mState == STATE_PREVIEW) {
            exitPreviewMode();
        }
        dismissDialog(DIALOG_RECOMPUTE);
        if (success) {
            hideExtraInfo();
            refreshSignpostAndProgress();
            getMapController().showRouteOverlay();
            resetSegmentIndex();
        } else {
            dismissDialog(DIALOG_GPS_ID);
            Toast.makeText(mMapActivity, R.string.navi_net_error, Toast.LENGTH_SHORT).show();
            exitNavigation();
        }
    }

    /**
     * The camera always receives the matched location. The signpost and footer update only outside
     * preview, for example: segmentIndex 2 with a matched segmentIndex of 3 calls
     * switchToSegment(3), then writes leftSegmentDistance to that page.
     */
    public void refreshLocationInfo() {
        MatchedLocation verifiedInfo = getRouteController().getVerifiedPointInfo();
        if (verifiedInfo != null) {
            getMapController().onRouteUpdated(verifiedInfo);

            NavLog.getInstance().logNavigation("refreshLocationInfo(): mIndex = " + segmentIndex +
                    "    info.segmentIndex = " + verifiedInfo.segmentIndex + "    mState = " + mState, 1);

            if (mState != STATE_PREVIEW) {
                if (segmentIndex != verifiedInfo.segmentIndex) {
                    switchToSegment(verifiedInfo.segmentIndex);
                }
                signpost.updateDistance(verifiedInfo.leftSegmentDistance);
                updateProgressView(verifiedInfo.leftDistance);
            }
        }
    }

    public void showStartFarAlert() {
        showDialog(DIALOG_START_FAR);
    }

    @Override
    public void onExit() {
        super.onExit();
        Intent intent = new Intent();
        intent.setPackage("com.android.systemui");
        intent.setAction("qrom.systemui.statusbar.theme");
        intent.putExtra("color", "white");
        mMapActivity.sendBroadcast(intent);
    }

    /**
     * Preview is left first so the state is STATE_NAVI, then the signpost moves to the index equal
     * to the segment count and the counting-down arrival dialog opens.
     */
    public void notifyDestArrived() {
        NavLog.getInstance().logNavigation("notifyDestArrived(): mState = " + mState, 1);
        if (mState == STATE_PREVIEW) {
            exitPreviewMode();
        }
        switchToSegment(RouteNavData.getInstance().getSegmentCount());
        showDialog(DIALOG_ARRIVED);
    }

    // 弹出对话框
    public void showDialog(int id) {
        if (dialogs == null) {
            dialogs = new SparseArray();
        }

        // Any showing dialog under the same id is dismissed first, so repeated calls such as two
        // GPS prompts do not stack.
        dismissDialog(id);
        Dialog dialog = null;

        switch (id) {
            case DIALOG_GPS_ID:
                dialog = createGpsDialog();
                break;
            case DIALOG_VOICE_EXIT:
                dialog = createExitConfirmDialog();
                break;
            case DIALOG_ARRIVED:
                dialog = createArriveDialog();
                break;
            case DIALOG_LEGEL_ID:
                dialog = createLegalDialog();
                break;
            case DIALOG_START_FAR:
                dialog = createFarStartDialog();
                break;
            case DIALOG_RECOMPUTE:
                dialog = createRecomputeDialog();
                break;
            // An unknown id creates nothing, and nothing is stored.
            default:
                break;
        }
        if (dialog != null) {
            dialog.show();
            dialogs.put(id, dialog);
        }
    }

    /**
     * Does nothing before any dialog was shown; an entry is dismissed and removed only while its
     * dialog is still showing.
     */
    public void dismissDialog(int dialogId) {
        if (dialogs == null) {
            return;
        }
        Dialog dlg = (Dialog) dialogs.get(dialogId);
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
            dialogs.remove(dialogId);
        }
    }

    /**
     * Does nothing when already in preview; otherwise it pauses the presenter and posts a
     * ResumeRunnable carrying autoDismiss to the UI thread.
     */
    public void enterPreviewMode(boolean autoDismiss) {
        if (mState != STATE_PREVIEW) {
            NavLog.getInstance().logNavigation("enterPreviewMode(): overview = " + autoDismiss, 1);

            mState = STATE_PREVIEW;
            getRouteController().pause();

            mMapActivity.runOnUiThread(new ResumeRunnable(this, autoDismiss));
        }
    }

    /**
     * mState is set before refreshLocationInfo runs, so that call updates signpost and progress
     * and jumps back to the matched segment. The GPS hint is re-shown if GPS is still invalid.
     */
    public void exitPreviewMode() {
        if (mState != STATE_NAVI) {
            NavLog.getInstance().logNavigation("exitPreviewMode()", 1);
            mState = STATE_NAVI;

            getRouteController().resume();
            // Restores the navigation chrome: the resume button is hidden, the back button and
            // footer are shown, and preview styling is turned off on every signpost page.
            contentView.findViewById(R.id.resume).setVisibility(View.GONE);
            contentView.findViewById(R.id.back).setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            signpost.setPreviewEnabled(false);
            mMapActivity.baseView.findViewById(R.id.status_bar).
                    setBackgroundColor(mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));

            if (!getRouteController().isGpsValid()) {
                refreshGpsHint(false);
            }

            // Follow mode is turned on again before refreshLocationInfo moves the camera to the
            // matched point.
            getMapController().setFollowMode(true);
            refreshLocationInfo();
        }
    }

    /**
     * Synchronized on the state object, so concurrent exit calls run one after another. The
     * presenter is destroyed before its handler's queue is cleared, and the page listener is
     * detached so later page changes are not reported here.
     */
    final synchronized void exitNavigation() {
        UserActionStat.statSimpleEvent("nav_wk_button_exit");
        NavLog.getInstance().logNavigation("exit()", 1);

        getRouteController().destroy();
        stateCallback.clearPendingMessages();
        getMapController().disable();
        restoreLayout();
        signpost.setPageSwitchListener(null);
        dismissDialog(DIALOG_RECOMPUTE);
        NavLog.getInstance().closeLogWriter(1);

        // With no back state to return to, navigation falls back to an empty map state.
        if (mBackState == null) {
            mBackState = new MapStateEmpty(mMapActivity);
        }
        mMapActivity.setState(mBackState);
        // The back intent, if any, is started only after the activity has switched states.
        if (mBackIntent != null) {
            mMapActivity.startActivity(mBackIntent);
        }
    }

    /**
     * Starts the footer at 0 percent with the full route distance and route time.
     */
    private void refreshSignpostAndProgress() {
        signpost.bindRoute(RouteNavData.getInstance().getRoute(), 0, false);
        progressView.updateProgress(0,
                RouteNavData.getInstance().getFullDistance(),
                RouteNavData.getInstance().getRouteTime());
    }

    private void enterNavigationLayout() {
        mMapActivity.baseView.findViewById(R.id.status_bar).
                setBackgroundColor(mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));
        mMapActivity.baseView.hideLocate();
    }

    private void restoreLayout() {
        mMapActivity.baseView.restoreMoveUp();
        mMapActivity.baseView.showLocate();
    }

    /**
     * RouteNavData derives both the percent and the remaining time from the remaining distance.
     */
    private void updateProgressView(int leftDistance) {
        progressView.updateProgress(
                RouteNavData.getInstance().getProgressPercent(leftDistance),
                leftDistance,
                RouteNavData.getInstance().getTimeProgress(leftDistance)
        );
    }

    /**
     * Scrolls the signpost and records the index. Use it for location-driven changes; page-change
     * callbacks call refreshSegment directly.
     */
    private void switchToSegment(int index) {
        NavLog.getInstance().logNavigation("change2Segment(): index = " + index, 1);
        signpost.scrollToSegment(index);
        refreshSegment(index);
    }

    /**
     * On the last segment the camera jumps to the destination point if one exists. Otherwise the
     * camera moves only in preview, to index + 1: for example, segment 2 calls
     * onSegmentSelected(3, true).
     */
    private void refreshSegment(int index) {
        NavLog.getInstance().logNavigation("refreshSegment(): index = " + index, 1);

        segmentIndex = index;
        if (RouteNavData.getInstance().isLastSegment(segmentIndex)) {
            Poi dest = RouteNavData.getInstance().getDestination();
            if (dest != null) {
                getMapController().onPointSelected(dest.point);
            }
        } else {
            if (mState == STATE_PREVIEW) {
                getMapController().onSegmentSelected(index + 1, true);
            }
        }
    }


    private void resetSegmentIndex() {
        segmentIndex = 0;
    }

    private void showExtraInfo() {
        contentView.findViewById(R.id.extra_info).setVisibility(View.VISIBLE);
    }

    final void hideExtraInfo() {
        contentView.findViewById(R.id.extra_info).setVisibility(View.GONE);
    }

    private ConfirmDialog createGpsDialog() {
        ConfirmDialog gpsDialog = new ConfirmDialog(mMapActivity);
        gpsDialog.setTitle(R.string.wrong_get_gps);
        gpsDialog.setMsg(R.string.open_gps);
        gpsDialog.setListener(new GpsSettingListener(this));
        return gpsDialog;
    }

    private ConfirmDialog createExitConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mMapActivity);
        confirmDialog.setTitle(R.string.confirm);
        confirmDialog.setMsg(R.string.confirm_exist_navi);
        confirmDialog.setListener(new ExitDialogListener(this));
        return confirmDialog;
    }

    /**
     * The positive button reads confirm plus a 5-second label, and a timer of 5000 ms ticking
     * every 1000 ms drives it. Any earlier countdown is cancelled first, so only one timer runs at
     * a time.
     */
    private ConfirmDialog createArriveDialog() {
        // 退出导航确认框
        ConfirmDialog confirmDialog = new ConfirmDialog(mMapActivity);
        confirmDialog.setTitle(R.string.arrive_to);
        confirmDialog.setMsg(R.string.confirm_exist_navi);
        confirmDialog.hideNegtiveButton();
        confirmDialog.setListener(new RetryDialogListener(this));
        // 添加按钮倒计时
        confirmDialog.setPositiveButton(mMapActivity.getString(R.string.confirm) +
                mMapActivity.getString(R.string.second, 5));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownDialogTimer(this, 5000L, 1000L, confirmDialog).start();
        return confirmDialog;
    }

    private ConfirmDialog createLegalDialog() {
        ConfirmDialog legalDialog = new ConfirmDialog(mMapActivity);
        legalDialog.setTitle(R.string.legal_term);
        legalDialog.setMsg(R.string.law);
        legalDialog.setListener(new CancelExitListener(this));
        return legalDialog;
    }

    private ConfirmDialog createFarStartDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mMapActivity);
        confirmDialog.setTitle(R.string.confirm);
        confirmDialog.setMsg(R.string.alert_start_far_msg);
        confirmDialog.hideNegtiveButton();
        confirmDialog.setListener(new SureExitListener(this));
        return confirmDialog;
    }

    /**
     * The negative button is wired to a listener that receives both this state and the dialog.
     */
    private CustomerProgressDialog createRecomputeDialog() {
        CustomerProgressDialog progressDialog = new CustomerProgressDialog(mMapActivity);
        progressDialog.setTitle(R.string.get_route_computing);
        progressDialog.getNegativeButton().setOnClickListener(
                new CancelProgressClickListener(this, progressDialog));
        return progressDialog;
    }

    /**
     * Created on first use with stateCallback, so presenter events arrive through that handler;
     * later calls reuse the same instance.
     */
    final WalkNavPresenter getRouteController() {
        if (routeController == null) {
            routeController = new WalkNavPresenter(stateCallback);
        }
        return routeController;
    }

    /**
     * Created on first use and reused afterwards.
     */
    final WalkCameraController getMapController() {
        if (mapController == null) {
            mapController = new WalkCameraController(this);
        }
        return mapController;
    }

    /**
     * Keys into dialogs; showDialog builds a dialog only for these ids.
     */
    private static final int DIALOG_GPS_ID = 0;
    private static final int DIALOG_VOICE_EXIT = 1;
    private static final int DIALOG_ARRIVED = 2;
    private static final int DIALOG_LEGEL_ID = 3;
    private static final int DIALOG_START_FAR = 4;
    private static final int DIALOG_RECOMPUTE = 10;

    public static final int STATE_NAVI = 0;
    public static final int STATE_PREVIEW = 1;

    /**
     * Kept so that a new arrival dialog can cancel the previous countdown.
     */
    CountDownTimer countDownTimer;

}
