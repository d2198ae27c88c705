/*
 * Shows one location-sharing session on the map. onNewIntent takes the session id from the intent.
 * populate looks up the session and leaves at once if it isn't known; otherwise it observes
 * SessionManager, adds a LocationShareOverlay once and points polling at the session. onResult
 * dismisses the waiting dialog on a close result and toggles the ended view on updates of this
 * session. onBackKey stops observing and removes the overlay. updateDistance stores the distance
 * as text and schedules ShareStateTask on the UI thread.
 */
package com.tencent.map.ama.locationshare.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

/**
 * Map screen of one location-sharing session: both positions on the map (LocationShareOverlay),
 * the distance between them as a digit counter, and the way out that ends the sharing.
 */
public class MapStateLocationShare extends MapState implements Observer {

    /**
     * Ten drawables in digit order, index 0 through 9.
     */
    static int[] digitResources = {R.drawable.loc_share_digit_0, R.drawable.loc_share_digit_1,
            R.drawable.loc_share_digit_2, R.drawable.loc_share_digit_3, R.drawable.loc_share_digit_4,
            R.drawable.loc_share_digit_5, R.drawable.loc_share_digit_6, R.drawable.loc_share_digit_7,
            R.drawable.loc_share_digit_8, R.drawable.loc_share_digit_9};

    ConfirmDialog exitDialog;
    CustomerProgressDialog waitingDialog;
    NumberCounterLayout counterLayout;
    /** Metres between the two people, shown by counterLayout. */
    String counterText = "0";

    private String sessionId;
    private LocationShareOverlay overlay;
    private TextView titleView;
    private View endedView;

    public MapStateLocationShare(MapActivity activity, MapState backState, Intent backIntent) {
        super(activity, backState, backIntent);
    }

    @Override
    protected View inflateContentView(int layoutId) {
        View content = mMapActivity.inflate(R.layout.map_state_location_share);
        ((ImageView) content.findViewById(R.id.back)).setOnClickListener(new BackButtonClickListener(this));
        titleView = (TextView) content.findViewById(R.id.title);
        content.findViewById(R.id.right).setOnClickListener(new ExitClickListener(this));
        content.findViewById(R.id.loc_share_target).setOnClickListener(new OverlayClickListener(this));
        counterLayout = (NumberCounterLayout) content.findViewById(R.id.loc_share_counter);
        counterLayout.setAdapter(new NumberCounterAdapter(this));
        View wifiTip = content.findViewById(R.id.loc_share_wifi_tip);
        wifiTip.setOnClickListener(new WifiSettingClickListener(this, wifiTip));
        WifiManager wifi = (WifiManager) mMapActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The tip shows only when the Wi-Fi service exists and Wi-Fi is off. This is checked once,
        // when the view is inflated.
        wifiTip.setVisibility(wifi != null && !wifi.isWifiEnabled() ? View.VISIBLE : View.GONE);
        endedView = content.findViewById(R.id.loc_share_ended);
        content.findViewById(R.id.loc_share_ended_ok).setOnClickListener(new BackKeyClickListener(this));

        exitDialog = new ConfirmDialog(mMapActivity);
        exitDialog.setTitle(R.string.location_share_stop);
        exitDialog.setMsg(R.string.location_share_stop_msg);
        exitDialog.getPositiveButton().setOnClickListener(new ShareClickListener(this));
        exitDialog.getNegativeButton().setOnClickListener(new DismissClickListener(this));
        waitingDialog = new CustomerProgressDialog(mMapActivity);
        waitingDialog.setTitle(R.string.location_share_stopping);
        waitingDialog.setOnDismissListener(new BackKeyDismissListener(this));
        return content;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent without the extra keeps the current session id.
        if (intent.hasExtra(MapActivity.EXTRA_LOCATION_SHARE_SESSION_ID)) {
            sessionId = intent.getStringExtra(MapActivity.EXTRA_LOCATION_SHARE_SESSION_ID);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void populate() {
        LocationSession session = getSession();
        // A null id, or a session SessionManager no longer knows, leaves the state immediately.
        if (session == null) {
            onBackKey();
            return;
        }
        titleView.setText(session.getDisplayName());
        // Status -2 marks an ended session.
        endedView.setVisibility(session.getStatus() == -2 ? View.VISIBLE : View.GONE);
        SessionManager.getInstance().registerObserver(this);
        // The overlay is added only while none exists; onBackKey clears it, so a later populate
        // makes a fresh one.
        if (overlay == null) {
            overlay = new LocationShareOverlay(mMapActivity, this);
            mMapActivity.mapView.addOverlay(overlay);
            overlay.populate();
        }
        // Runs on every populate, pointing polling at this session.
        SessionManager.getInstance().setTargetAndPoll(sessionId, mMapActivity);
    }

    LocationSession getSession() {
        return sessionId == null ? null : SessionManager.getInstance().findSession(sessionId);
    }

    void updateDistance(int distance) {
        counterText = String.valueOf(distance);
        // The caller may be off the UI thread, so the counter update is posted there.
        mMapActivity.runOnUiThread(new ShareStateTask(this));
    }

    @Override
    public void onResult(int status, Object extra) {
        if (status == 3 || status == -3) {
            // The session was closed (or closing failed): leave through the waiting dialog.
            mMapActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                }
            });
        } else if (status == 1 && extra instanceof LocationSession
                && ((LocationSession) extra).getSessionId().equals(sessionId)) {
            // Only updates for this state's session reach here. The status is read on the calling
            // thread, and only the view change is posted.
            final boolean ended = ((LocationSession) extra).getStatus() == -2;
            mMapActivity.runOnUiThread(new Runnable() {
                public void run() {
                    endedView.setVisibility(ended ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onBackKey() {
        // Stops results first, then releases and removes the overlay and clears the field before
        // leaving.
        SessionManager.getInstance().unregisterObserver(this);
        if (overlay != null) {
            overlay.releaseData();
            mMapActivity.mapView.removeOverlay(overlay);
            overlay = null;
        }
        super.onBackKey();
    }
}
