/*
 * Confirms a taxi order: the screen shows start and destination addresses, an optional time row, a
 * route history list and a fee row driven by a seek bar, then either submits the order or hands
 * the draft to another state. initStateView reads the incoming Intent and sets commitStatus, which
 * decides which rows show and where fees come from. resetState clears the address and time fields
 * before the Intent's own values refill them. Submit, fee and history work runs on new threads,
 * and numbered handler messages are processed in handleMessageImpl on the view's side. Clicks on
 * the address and time fields open other states or a DateTimeDialog instead of allowing typing.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.DateTimeDialog;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryForInput;
import com.tencent.qrom.map.R;

import java.io.Serializable;
import java.util.List;

public class CommitOrderView extends TaxiViewState {
    private Button backButton;

    /**
     * Its enabled state is recomputed on every initStateView call, and it is made unclickable
     * while a submit thread runs.
     */
    Button commitButton;

    private TextView titleView;

    private Button personButton;

    ListView historyList;

    LinearLayout historyLayout;

    private ImageView commentShadow;

    TextView fromLocationView;

    ImageView dateArrow;

    TextView destinationView, dateTimeText;

    private LinearLayout dateLayout;

    private TextView clearHistoryView;

    private RelativeLayout feeLayout;

    TextView fee0TextView, fee5TextView, fee10TextView, fee20TextView;

    ImageView fee0Icon, fee20Icon;

    private ImageView fee5Icon, fee10Icon;

    private LinearLayout feeText0Layout, feeText1Layout, feeText2Layout, feeIcon0Layout, feeIcon1Layout, feeIcon2Layout;

    private SeekBar feeSeekBar;

    private DateTimeDialog dateTimeDialog;

    /**
     * Order mode from the 'commitstatus' extra; this class acts on 1, 2 and 3: 1 hides the time
     * row and clears any appointment time, 2 and 3 show it, and 3 also fills it with the
     * current-time text and flags the DateTimeDialog.
     */
    int commitStatus;

    String fromAddress, toAddress, appointmentTime;

    POI fromPoi, toPoi;

    /**
     * 0 means no time chosen; with commitStatus 2 that keeps the commit button disabled.
     */
    long appointmentTimeLong;

    /**
     * Reset to 0 in initView and overwritten only by a 'price' extra; forwarded to state 259 when
     * no phone is saved.
     */
    int price;

    /**
     * Starts at 3 so the showFees(null) call in initView lays out the four-label row before any
     * list has arrived.
     */
    int feeCount = 3;

    /**
     * 120 divided by feeCount: 40 for three steps, 60 for two, 120 for one.
     */
    int feeSpacing;

    int feeSelection = 0;

    /**
     * Null until a 'fees' extra arrives; forwarded as a Serializable extra to state 259.
     */
    List fees = null;

    public CommitOrderView(MapActivity activity, ViewGroup root, TaxiStateManager stateManager) {
        super(activity, stateManager);
    }

    @Override
    public View initView() {
        contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_commit_order);

        backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) contentView.findViewById(R.id.taxi_title);
        titleView.setText(PluginRes.getIns().getString(1, R.string.taxi_conform_taxi));

        contentView.findViewById(R.id.taxi_shadow).setVisibility(View.GONE);
        commentShadow = (ImageView) contentView.findViewById(R.id.taxi_comment_shadow);
        commentShadow.setVisibility(View.INVISIBLE);

        personButton = (Button) contentView.findViewById(R.id.taxi_person);
        personButton.setVisibility(View.INVISIBLE);

        fromLocationView = (TextView) contentView.findViewById(R.id.taxi_location);
        // Address fields are not focusable and take clicks, so tapping opens state 263 instead of
        // a keyboard.
        fromLocationView.setFocusable(false);
        fromLocationView.setOnClickListener(this);
        fromLocationView.addTextChangedListener(new InputTextWatcher(this));

        dateArrow = (ImageView) contentView.findViewById(R.id.taxi_date_time_arrow);

        dateTimeText = (TextView) contentView.findViewById(R.id.date_time_tv);
        dateTimeText.setOnClickListener(this);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.taxi_date_linear);

        destinationView = (TextView) contentView.findViewById(R.id.taxi_destination);
        destinationView.setOnClickListener(this);
        destinationView.setFocusable(false);
        destinationView.addTextChangedListener(new DestinationTextWatcher(this));

        fee0TextView = (TextView) contentView.findViewById(R.id.taxi_text_fee_0);
        fee0TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        fee5TextView = (TextView) contentView.findViewById(R.id.taxi_text_fee_5);
        fee10TextView = (TextView) contentView.findViewById(R.id.taxi_text_fee_10);
        fee20TextView = (TextView) contentView.findViewById(R.id.taxi_text_fee_20);

        price = 0;
        fee0Icon = (ImageView) contentView.findViewById(R.id.taxi_fee_0);
        fee5Icon = (ImageView) contentView.findViewById(R.id.taxi_fee_5);
        fee10Icon = (ImageView) contentView.findViewById(R.id.taxi_fee_10);
        fee20Icon = (ImageView) contentView.findViewById(R.id.taxi_fee_20);

        feeText0Layout = (LinearLayout) contentView.findViewById(R.id.taxi_text_linear0);
        feeText1Layout = (LinearLayout) contentView.findViewById(R.id.taxi_text_linear1);
        feeText2Layout = (LinearLayout) contentView.findViewById(R.id.taxi_text_linear2);
        feeIcon0Layout = (LinearLayout) contentView.findViewById(R.id.taxi_fee_linear0);
        feeIcon1Layout = (LinearLayout) contentView.findViewById(R.id.taxi_fee_linear1);
        feeIcon2Layout = (LinearLayout) contentView.findViewById(R.id.taxi_fee_linear2);

        feeLayout = (RelativeLayout) contentView.findViewById(R.id.taxi_fee_layout);

        commitButton = (Button) contentView.findViewById(R.id.taxi_commit);
        commitButton.setOnClickListener(this);
        clearHistoryView = (TextView) contentView.findViewById(R.id.taxi_clear_history);
        clearHistoryView.setOnClickListener(this);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.taxi_hothis_linear);
        historyList = (ListView) contentView.findViewById(R.id.taxi_list_history);
        historyList.setOnItemClickListener(new RouteHistoryClickListener(this));
        // feeCount is still 3 here, so this draws the three-step row without touching the label
        // texts.
        showFees(null);

        feeSeekBar = (SeekBar) contentView.findViewById(R.id.taxi_feebar);
        feeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taxi_commit:
                PluginUtil.accumulateUserData("dis_taxi_key");

                // No saved phone: the whole draft (price, both addresses and POIs, time and fee
                // list) goes into an Intent for state 259.
                if (TaxiAccountHelper.getSavedPhone() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("price", price);
                    intent.putExtra("from", fromLocationView.getText().toString());
                    intent.putExtra("to", destinationView.getText().toString());
                    intent.putExtra("frompoi", fromPoi);
                    intent.putExtra("topoi", toPoi);
                    intent.putExtra("appointmenttime", appointmentTime);
                    intent.putExtra("appointmenttimelong", appointmentTimeLong);
                    intent.putExtra("fees", (Serializable) fees);
                    getTaxiStateManager().changeState(259, intent);
                } else {
                    // Blocks further taps so a second submit thread is not started while this one
                    // runs.
                    commitButton.setClickable(false);

                    getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_toast_order_comform));
                    new Thread(new SubmitOrderTask3(this)).start();
                }
                break;
            case R.id.taxi_btn_back:
                // Clears the draft so the next entry starts empty; pending means going straight to
                // the map and state view 1, otherwise one state back, and pending is cleared
                // either way.
                resetState();
                if (getTaxiStateManager().isPending()) {
                    getTaxiStateManager().back2Map();
                    getTaxiStateManager().changeStateView(1);
                } else {
                    getTaxiStateManager().backState(null);
                }
                getTaxiStateManager().setPending(false);
                break;
            case R.id.date_time_tv:
                dateArrow.setBackgroundResource(R.drawable.taxi_time_arrow_up);
                // The dialog gets the state manager's server time and a flag that is true only for
                // commitStatus 3; TimeSelectListener receives the chosen time.
                dateTimeDialog = new DateTimeDialog(mapActivity, getTaxiStateManager().getServerTime(),
                        commitStatus == 3);
                dateTimeDialog.setListener(new TimeSelectListener(this));
                dateTimeDialog.show();
                break;
            // Both address clicks open state 263 with the current text, POI and commitStatus; only
            // which keys are set ('from'/'frompoi' or 'to'/'topoi') tells which end is being
            // edited.
            case R.id.taxi_location: {
                Intent intent = new Intent();
                intent.putExtra("from", fromLocationView.getText().toString());
                intent.putExtra("frompoi", fromPoi);
                intent.putExtra("commitstatus", commitStatus);
                getTaxiStateManager().changeState(263, intent);
            }
                break;
            case R.id.taxi_destination: {
                Intent intent = new Intent();
                intent.putExtra("to", destinationView.getText().toString());
                intent.putExtra("topoi", toPoi);
                intent.putExtra("commitstatus", commitStatus);
                getTaxiStateManager().changeState(263, intent);
            }
                break;
            case R.id.taxi_clear_history:
                // Posted rather than handled inline; message 302 shows the delete-confirmation
                // alert in handleMessageImpl.
                handler.sendEmptyMessage(302);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackKey() {
        // Same exit path as the back button in onClick.
        resetState();
        if (getTaxiStateManager().isPending()) {
            getTaxiStateManager().back2Map();
            getTaxiStateManager().changeStateView(1);
        } else {
            getTaxiStateManager().backState(null);
        }
        getTaxiStateManager().setPending(false);
    }

    @Override
    public void initStateView(Intent intent) {
        // Fees and price are read first so the commitstatus branch below can draw fees from this
        // Intent instead of starting a lookup.
        if (intent.hasExtra("fees")) {
            fees = (List) intent.getSerializableExtra("fees");
        }

        if (intent.hasExtra("price")) {
            price = intent.getIntExtra("price", price);
        }

        if (intent.hasExtra("commitstatus")) {

            commitStatus = intent.getIntExtra("commitstatus", 0);
            // Runs before the from/to extras are read below, so a new mode drops the old draft but
            // this Intent's own addresses still fill in.
            resetState();

            // Mode 1 also drops any appointment time and starts a history reload on a new thread.
            if (commitStatus == 1) {
                historyLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                appointmentTimeLong = 0;
                appointmentTime = null;

                reloadHistory();
            } else if (commitStatus == 2) {
                historyLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
            } else if (commitStatus == 3) {
                historyLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                dateTimeText.setText(PluginRes.getIns().getString(1, R.string.taxi_time_current));
            }

            // No fee list yet: look up fees at the device location; with no location available, no
            // lookup starts and the row keeps its current content.
            if (fees == null) {
                requestCurrentLocationFees();
            } else {
                showFees(fees);
            }
        }

        if (intent.hasExtra("from")) {
            fromAddress = intent.getStringExtra("from");
        }
        if (intent.hasExtra("to")) {
            toAddress = intent.getStringExtra("to");
        }
        if (intent.hasExtra("frompoi")) {
            POI poi = (POI) intent.getSerializableExtra("frompoi");

            // In modes 2 and 3 a new start POI triggers a fee lookup at its coordinates; the check
            // runs before fromPoi is overwritten and compares references, not contents.
            if ((commitStatus == 2) || (commitStatus == 3)) {
                if (fromPoi != poi) {
                    requestFeesAt(poi.getFLatitude(), poi.getFLongitude());
                } else {
                    showFees(fees);
                }
            }

            fromPoi = poi;
            // The POI name replaces any 'from' string read above.
            fromAddress = fromPoi.sName;
        }

        if (intent.hasExtra("topoi")) {
            toPoi = (POI) intent.getSerializableExtra("topoi");
            toAddress = toPoi.sName;
        }

        // A null or empty address clears the field text.
        if ((toAddress != null) && (toAddress.length() != 0)) {
            destinationView.setText(toAddress);
        } else {
            destinationView.setText(null);
        }

        // With no start address, fall back to the state manager's selected POI, which also
        // supplies fromPoi; if neither exists, the field keeps whatever text it had, since
        // resetState does not clear it.
        if ((fromAddress != null) && (fromAddress.length() != 0)) {
            fromLocationView.setText(fromAddress);
        } else if (getTaxiStateManager().getSelectedPoi() != null) {
            fromLocationView.setText(getTaxiStateManager().getSelectedPoi().name);
            fromPoi = PluginUtil.convertPOI(getTaxiStateManager().getSelectedPoi());
        }

        // An appointment order (status 2) needs a chosen time before it can be committed
        if ((destinationView.getText().toString().length() == 0)
                || (fromLocationView.getText().toString().length() == 0)
                || (appointmentTimeLong == 0 && commitStatus == 2)) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }

        // Back to step 0, matching the bold first label drawn by showFees.
        feeSeekBar.setProgress(0);

        // Hides map buttons while this view is up; offStateView shows them again.
        PluginUtil.hideButtionInMap(mapActivity, -1);
        getTaxiStateManager().getTaxiWorkerState().onViewChanged();
    }

    /**
     * Clears draft addresses, POIs and time, but not fees, price, commitStatus or the address
     * TextViews.
     */
    private void resetState() {
        fromAddress = null;
        toAddress = null;
        fromPoi = null;
        toPoi = null;
        appointmentTime = null;
        appointmentTimeLong = 0;
        dateTimeText.setText("");
    }

    @Override
    public void offStateView() {
        // The dialog exists only after the time row has been tapped at least once.
        if (dateTimeDialog != null) {
            dateTimeDialog.dismiss();
        }

        PluginUtil.showButtionInMap(mapActivity);
    }

    /**
     * Sets every label back to normal weight so showFees can bold just one.
     */
    final void resetFeeStyles() {
        fee0TextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee5TextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee10TextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee20TextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Only the two end icons are forced visible; the middle ones depend on feeCount in showFees.
     */
    final void showFeeIcons() {
        fee0Icon.setVisibility(View.VISIBLE);
        fee20Icon.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the fee labels. Null keeps the current count and label texts, and an empty or
     * single-entry list hides the whole row. Only counts 1 to 3 have a layout; any other count
     * only resets the styles.
     */
    public void showFees(List fees) {

        if (fees != null) {
            if (fees.size() <= 1) {
                feeLayout.setVisibility(View.INVISIBLE);
                return;
            } else {
                // feeCount is one less than the size of the fees field, e.g. four entries give 3
                // steps and spacing 120/3 = 40; a one-entry list never reaches here because of the
                // return above.
                feeCount = this.fees.size() - 1;
            }
        }

        feeLayout.setVisibility(View.VISIBLE);
        feeSpacing = 120 / feeCount;

        resetFeeStyles();
        showFeeIcons();
        // Step 0 is marked as current: its label bold and its icon hidden.
        fee0TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fee0Icon.setVisibility(View.INVISIBLE);

        // Three steps use all four labels and hide the third text/icon layouts while keeping their
        // space; two steps remove the fee10 label, icon and those layouts with GONE; one step
        // keeps the middle labels' space but makes them invisible.
        if (feeCount == 3) {
            fee5Icon.setVisibility(View.VISIBLE);
            fee10Icon.setVisibility(View.VISIBLE);
            fee5TextView.setVisibility(View.VISIBLE);
            fee10TextView.setVisibility(View.VISIBLE);
            feeText2Layout.setVisibility(View.INVISIBLE);
            feeIcon2Layout.setVisibility(View.INVISIBLE);
            if (fees != null) {
                // Each label shows its list entry followed by the taxi_fee_yuan string.
                fee0TextView.setText(fees.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                fee5TextView.setText(fees.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                fee10TextView.setText(fees.get(2) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                fee20TextView.setText(fees.get(3) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        } else if (feeCount == 2) {
            fee5Icon.setVisibility(View.VISIBLE);
            fee5TextView.setVisibility(View.VISIBLE);
            fee10TextView.setVisibility(View.GONE);
            fee10Icon.setVisibility(View.GONE);
            feeText2Layout.setVisibility(View.GONE);
            feeIcon2Layout.setVisibility(View.GONE);
            if (fees != null) {
                fee0TextView.setText(fees.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                fee5TextView.setText(fees.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                // With two steps the third entry goes on fee20TextView, the right-end label.
                fee20TextView.setText(fees.get(2) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        } else if (feeCount == 1) {
            fee5Icon.setVisibility(View.INVISIBLE);
            fee10Icon.setVisibility(View.INVISIBLE);
            fee5TextView.setVisibility(View.INVISIBLE);
            fee10TextView.setVisibility(View.INVISIBLE);
            if (fees != null) {
                fee0TextView.setText(fees.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                fee20TextView.setText(fees.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        }
    }

    public void requestFeesAt(float lat, float lon) {
        // Each call starts a new thread; nothing here cancels an earlier lookup still running.
        Thread thread = new Thread(new CheckValidCityTask(this, lat, lon));
        thread.start();
    }

    public void requestCurrentLocationFees() {
        LocationObserver.LocationResult currentLoc = PluginUtil.getCurrentLocation();
        if (currentLoc != null) {
            // Location doubles are narrowed to float for the task.
            float lat = (float) currentLoc.latitude;
            float lon = (float) currentLoc.longitude;

            Thread thread = new Thread(new CheckValidCityAltTask(this, lat, lon));
            thread.start();
        }
    }

    public void loadHistory() {
        // Starts CheckUserTask on a new thread with this view.
        new Thread(new CheckUserTask(this)).start();
    }

    public void reloadHistory() {

        new Thread(new HistoryRunnable(this)).start();
    }

    @Override
    public boolean handleMessageImpl(Message msg) {

        // Every case then falls through to the superclass handler, whose return value is passed
        // back.
        switch (msg.what) {
            case 301: {
                // msg.obj must be the history List; a new adapter is built for each message
                // instead of updating the old one.
                List list = (List) msg.obj;
                CommitOrderView.HistoryAdapter adapter = new CommitOrderView.HistoryAdapter(mapActivity,
                        R.layout.taxi_commit_listitem, list);
                historyList.setAdapter(adapter);
                historyLayout.setVisibility(View.VISIBLE);
            }
                break;
            case 302:
                getTaxiStateManager()
                        .getTaxiWorkerState()
                        .showAlert(PluginRes.getIns().getString(1, R.string.taxi_enter_name),
                                PluginRes.getIns().getString(1, R.string.taxi_del_history_conform),
                                new VisibilityCallBack(this));
                break;
            case 303: {
                // Redraws the fee row from the fees field.
                showFees(fees);
            }
                break;
            default:
                break;
        }
        return super.handleMessageImpl(msg);
    }

    /**
     * Keeps its own reference to the list and context and reads count and items from that list
     * directly.
     */
    public class HistoryAdapter extends ArrayAdapter {
        private List items;

        private int layoutResId;

        private Context context;

        public HistoryAdapter(Context context, int layoutResourceId, List objects) {
            super(context, layoutResourceId, objects);
            this.setContext(context);
            layoutResId = layoutResourceId;
            items = objects;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return this.context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates through PluginRes only when there is no recycled view.
            if (null == view) {
                view = PluginRes.getIns().getInflater(1, layoutResId, parent, false);
            }

            // Reuses the holder stored in the view's tag if there is one; otherwise builds one
            // bound to the item at this position.
            HistoryItemHolder holder = (HistoryItemHolder) view.getTag();
            if (null == holder) {
                holder = new HistoryItemHolder();
                holder.fromText = (TextView) view.findViewById(R.id.taxi_item_from);
                holder.toText = (TextView) view.findViewById(R.id.taxi_item_to);
                holder.historyItem = (HistoryForInput) getItem(position);
            }
            holder.bindRoute();

            return view;
        }
    }

    private class HistoryItemHolder {
        HistoryForInput historyItem;

        TextView fromText;

        TextView toText;

        /**
         * Fills the two rows with the route start and end strings of the stored history item.
         */
        public void bindRoute() {

            fromText.setText(historyItem.getStrRouteStart());
            toText.setText(historyItem.getStrRouteEnd());
        }
    }

}
