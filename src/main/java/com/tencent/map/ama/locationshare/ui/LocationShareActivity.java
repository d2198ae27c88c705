/*
 * Lists the location-sharing sessions kept by SessionManager and turns taps and intents into
 * SessionManager calls or background tasks. The activity initializes and observes SessionManager
 * in initNavigationViews and stops observing in onDestroy. Results arrive through onResult, which
 * moves to the UI thread; handleResult then updates the session list, sorts it, refreshes the
 * adapter and usually dismisses the progress dialog. handleIntent decides between accepting an SMS
 * link and opening a session on the map, and always re-fetches the list. Inviting, deleting and
 * stopping show the progress dialog first and rely on a later result to hide it.
 */
package com.tencent.map.ama.locationshare.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.locationshare.contact.ui.PickContactsActivity;
import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionFileStore;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

/**
 * The location-sharing list: every session with its state, inviting a contact (picked or typed),
 * resending, stopping and deleting sessions, and accepting an invite that arrived as an SMS link.
 * A connected session opens on the map (MapStateLocationShare).
 */
public class LocationShareActivity extends BaseActivity implements Observer,
        AdapterView.OnItemClickListener {

    /**
     * Extra keys that handleIntent reads and then removes from the intent, so handling the same
     * intent again doesn't repeat the accept or the map jump.
     */
    static final String EXTRA_URL = "EXTRA_URL";
    static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    /**
     * Matched in onActivityResult to recognise the contact pick.
     */
    private static final int REQUEST_PICK_CONTACT = 1;

    /** Shared by every instance: once hidden, the notification bar stays hidden. */
    static boolean showNotificationBar = true;

    View rootView;
    /** The row whose buttons are shown, -1 for none. */
    int expandedPosition = -1;
    /**
     * Start of an accept. Status 6 in handleResult logs the milliseconds elapsed since this value.
     */
    long acceptStartTime;
    private CustomerProgressDialog progressDialog;
    private TargetListAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, LocationShareActivity.class);
    }

    /** Accepts the invite behind an SMS link. */
    public static Intent createIntent(Context context, String url) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /** Opens the given session on the map. */
    public static Intent createSessionIntent(Context context, String sessionId) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        return intent;
    }

    @Override
    protected void initContentViews() {
        NavBar bar = NavBar.create(this, R.string.location_share_name, true, R.string.location_share_invite);
        bar.getBackButton().setOnClickListener(new CloseClickListener(this));
        bar.getRightButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(PickContactsActivity.createIntent(LocationShareActivity.this),
                        REQUEST_PICK_CONTACT);
            }
        });
        navBar = bar.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        rootView = inflate(R.layout.location_share_list);
        navShadow = rootView;
        // Reads the static flag, so a bar hidden in one instance stays hidden in later ones.
        rootView.findViewById(R.id.notification_bar).setVisibility(showNotificationBar ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.loc_share_hide_notification).setOnClickListener(new HideNotificationClickListener(this));
        rootView.findViewById(R.id.loc_share_refresh).setOnClickListener(new RefreshClickListener(this));
        ListView list = (ListView) rootView.findViewById(R.id.list);
        // The empty view shows while the adapter has no rows.
        list.setEmptyView(rootView.findViewById(R.id.loc_share_empty));
        adapter = new TargetListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        progressDialog = new CustomerProgressDialog(this);
        progressDialog.setTitle(R.string.offline_mode_loading);
        progressDialog.getNegativeButton().setOnClickListener(new DismissDialogListener(this, progressDialog));
        // The manager is initialized with this activity before observing; onDestroy removes the
        // observer.
        SessionManager.getInstance().init(this);
        SessionManager.getInstance().registerObserver(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        // A link wins over a session id when both extras are present.
        if (url != null) {
            intent.removeExtra(EXTRA_URL);
            new ContactScanTask(this, url).execute(url);
        } else if (sessionId != null) {
            intent.removeExtra(EXTRA_SESSION_ID);
            openOnMap(sessionId);
        }
        // Runs for every intent, so the list is fetched even when neither extra is present.
        refresh();
    }

    @Override
    protected void onDestroy() {
        SessionManager.getInstance().unregisterObserver(this);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id maps to the same progress dialog.
        return progressDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data starts an invite, and a missing or empty phone
        // number is ignored.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("EXTRA_PHONE_NUMBER");
            if (phone != null && phone.length() > 0) {
                // Shown before the request; handleResult dismisses it when the result comes back.
                progressDialog.show();
                SessionManager.getInstance().requestShare(this, phone, data.getStringExtra("EXTRA_NAME"));
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes SessionManager's list directly, so rows must follow that list's order.
        // handleResult sorts the list before each notify.
        LocationSession session = (LocationSession) SessionManager.getInstance().getSessions().get(position);
        // Status 1 (sharing) opens the map. For any other status, tapping the expanded row
        // collapses it to -1, and tapping another row moves the expansion there.
        if (session.getDisplayStatus() == 1) {
            openOnMap(session.getSessionId());
        } else {
            expandedPosition = expandedPosition == position ? -1 : position;
            adapter.notifyDataSetChanged();
        }
    }

    private void openOnMap(String sessionId) {
        Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_LOCATION_SHARE, this);
        intent.putExtra(MapActivity.EXTRA_LOCATION_SHARE_SESSION_ID, sessionId);
        startActivity(intent);
    }

    void logTiming(String message) {
        LogUtil.i(message);
    }

    /**
     * Checks isShowing, so any result can call it whether or not the dialog is up.
     */
    void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void refresh() {
        // The fetched list arrives later through onResult.
        SessionManager.getInstance().fetchSessions(this);
    }

    void deleteSession(LocationSession target) {
        progressDialog.show();
        SessionManager.getInstance().deleteSession(this, target.getSessionId());
    }

    void stopSharing(LocationSession target) {
        progressDialog.show();
        SessionManager.getInstance().disconnectSession(this, target.getSessionId());
    }

    void resendInvite(LocationSession target) {
        // Shows no progress dialog; UpdateTargetTask does the resend in the background.
        new UpdateTargetTask(this).execute(target.getSessionId());
    }

    /** Waiting: resend or withdraw; sharing: stop; ended: delete. */
    void bindButtons(View container, LocationSession session) {
        View resend = container.findViewById(R.id.ls_resend);
        View stop = container.findViewById(R.id.ls_stop);
        View delete = container.findViewById(R.id.ls_delete);
        // Status 2 shows resend and stop, status 3 shows only delete, and any other status shows
        // only stop. Resend and delete listeners are attached even while their buttons are hidden.
        int status = session.getDisplayStatus();
        resend.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        stop.setVisibility(status == 3 ? View.GONE : View.VISIBLE);
        delete.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        resend.setOnClickListener(new ResendClickListener(this, session));
        // The stop button withdraws the invite while waiting and ends the sharing otherwise.
        if (status == 2) {
            stop.setOnClickListener(new RemoveTargetClickListener(this, session));
        } else {
            stop.setOnClickListener(new StopSharingClickListener(this, session));
        }
        delete.setOnClickListener(new DeleteItemClickListener(this, session));
    }

    void bindItemView(int position, LocationSession session, View view) {
        ((TextView) view.findViewById(R.id.ls_name)).setText(session.getDisplayName());
        int statusText;
        // 1 reads as sharing and 2 as waiting; every other status, including 3, reads as closed.
        switch (session.getDisplayStatus()) {
        case 1:
            statusText = R.string.location_share_status_sharing;
            break;
        case 2:
            statusText = R.string.location_share_status_waiting;
            break;
        default:
            statusText = R.string.location_share_status_closed;
            break;
        }
        ((TextView) view.findViewById(R.id.ls_status)).setText(statusText);
        TextView distance = (TextView) view.findViewById(R.id.ls_distance);
        // Distance text appears only when the session has a location; getDistance fills the
        // placeholder of location_share_accuracy.
        distance.setText(session.getLocation() == null ? "" : getString(R.string.location_share_accuracy, session.getDistance()));
    }

    /** SessionManager results; they may arrive on a network thread. */
    public void onResult(final int status, final Object extra) {
        // Results may come from a network thread, but the adapter and dialog must be touched on
        // the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                handleResult(status, extra);
            }
        });
    }

    private void handleResult(int status, Object extra) {
        switch (status) {
        // 4: extra is the id of a deleted session. The session is removed from the list and the
        // expansion reset, so expandedPosition can't point at a shifted row.
        case 4:
            LocationSession deleted = SessionManager.getInstance().findSession((String) extra);
            if (deleted != null) {
                SessionManager.getInstance().getSessions().remove(deleted);
            }
            expandedPosition = -1;
            break;
        // 6: an invite was accepted. extra is the resulting session, which opens on the map.
        case 6:
            logTiming("accept took " + (System.currentTimeMillis() - acceptStartTime) + "ms");
            openOnMap(((LocationSession) extra).getSessionId());
            break;
        case 7:
            // 7: extra is saved session data, handed to DeleteLocationTask.
            new DeleteLocationTask(this).execute((SessionFileStore.SavedData) extra);
            break;
        default:
            // Negative statuses are failures and show a toast. Other statuses only lead to the
            // refresh below.
            if (status < 0) {
                Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Only status 1 with a non-null extra leaves the dialog up. Every other result, including
        // status 1 with a null extra, dismisses it.
        if (status != 1 || extra == null) {
            dismissProgressDialog();
        }
        // Sorted before notifying, so row positions match the order onItemClick indexes.
        SessionManager.getInstance().sortSessions();
        adapter.notifyDataSetChanged();
    }
}
