/*
 * Shows the screen for re-sending an order with an extra fee. It lets the user pick a fee tier on
 * a seek bar and replay the recorded voice message from a map bubble. initView builds the views
 * once, and initStateView then loads order data from the intent. Fee tiers come either from the
 * intent or from a PriceQueryTask run on a new thread, which posts message 303 so that
 * handleMessageImpl redraws the bar. FeeSeekBarListener writes the chosen price back, and the
 * commit button starts a SubmitOrderTask thread. offStateView releases the player and resets the
 * controls.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

import java.io.FileInputStream;
import java.util.List;

public class VoiceOrderView extends TaxiViewState {
    /**
     * Set to 1 when an appointment time is present, otherwise 0.
     */
    private int appointmentFlag;
    String appointmentTime;
    long appointmentTimeLong;
    private Button backButton;
    private TextView bubbleTitle = null;
    Button commitButton;
    private Button personButton;
    private TextView titleText;
    TextView fee0Text;
    TextView fee5Text;
    TextView fee10Text;
    TextView fee20Text;
    ImageView fee0Icon;
    private ImageView fee5Icon;
    private ImageView fee10Icon;
    ImageView fee20Icon;
    private LinearLayout fee0TextLayout;
    private LinearLayout fee5TextLayout;
    private LinearLayout fee10TextLayout;
    private LinearLayout fee0Layout;
    private LinearLayout fee5Layout;
    private LinearLayout fee10Layout;
    /**
     * Index of the last fee tier, which is the tier count minus one. It stays 3 until a fee list
     * resets it.
     */
    int feeCount = 3;
    private RelativeLayout feeLayout;
    /**
     * Progress distance between tiers, 120 / feeCount; for example 40 when feeCount is 3.
     */
    int feeStep;
    SeekBar feeSeekBar;
    /**
     * Price tiers, read as Long values by the seek bar listener. It may be written from
     * PriceQueryTask's thread.
     */
    List fees = null;
    String fromName;
    POI fromPoi;
    /**
     * Non-null only while a voice message is loaded or playing, and cleared on completion, on
     * error and when leaving the state.
     */
    MediaPlayer player;
    /**
     * Fee sent with the re-submitted order, set from the selected tier.
     */
    int price;
    /**
     * Last progress value dragged by the user, used to choose the tier on release.
     */
    int seekProgress = 0;
    private boolean stateFlag = true;
    String toName;
    POI toPoi;
    String voiceFile;
    String orderId;

    public VoiceOrderView(MapActivity mapActivity, ViewGroup container, TaxiStateManager controller) {
        super(mapActivity, controller);
    }

    @Override
    public View initView() {
        // Every view must be looked up before showFees runs, because showFees touches the fee
        // labels, icons and layouts.
        this.contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_nav_voice_order);
        this.personButton = (Button) this.contentView.findViewById(R.id.taxi_person);
        this.personButton.setText(PluginRes.getIns().getString(1, R.string.taxi_title_resend_cancel));
        this.personButton.setOnClickListener(this);
        this.backButton = (Button) this.contentView.findViewById(R.id.taxi_btn_back);
        this.backButton.setVisibility(View.INVISIBLE);
        this.titleText = (TextView) this.contentView.findViewById(R.id.taxi_title);
        this.titleText.setText(PluginRes.getIns().getString(1, R.string.taxi_finish_reorder_title));
        this.commitButton = (Button) this.contentView.findViewById(R.id.taxi_commit);
        this.commitButton.setOnClickListener(this);
        this.commitButton.setText(PluginRes.getIns().getString(1, R.string.taxi_finish_reorder));
        this.fee0Text = (TextView) this.contentView.findViewById(R.id.taxi_text_fee_0);
        this.fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.fee5Text = (TextView) this.contentView.findViewById(R.id.taxi_text_fee_5);
        this.fee10Text = (TextView) this.contentView.findViewById(R.id.taxi_text_fee_10);
        this.fee20Text = (TextView) this.contentView.findViewById(R.id.taxi_text_fee_20);
        this.price = 0;
        this.fee0Icon = (ImageView) this.contentView.findViewById(R.id.taxi_fee_0);
        this.fee5Icon = (ImageView) this.contentView.findViewById(R.id.taxi_fee_5);
        this.fee10Icon = (ImageView) this.contentView.findViewById(R.id.taxi_fee_10);
        this.fee20Icon = (ImageView) this.contentView.findViewById(R.id.taxi_fee_20);
        this.fee0TextLayout = (LinearLayout) this.contentView.findViewById(R.id.taxi_text_linear0);
        this.fee5TextLayout = (LinearLayout) this.contentView.findViewById(R.id.taxi_text_linear1);
        this.fee10TextLayout = (LinearLayout) this.contentView.findViewById(R.id.taxi_text_linear2);
        this.fee0Layout = (LinearLayout) this.contentView.findViewById(R.id.taxi_fee_linear0);
        this.fee5Layout = (LinearLayout) this.contentView.findViewById(R.id.taxi_fee_linear1);
        this.fee10Layout = (LinearLayout) this.contentView.findViewById(R.id.taxi_fee_linear2);
        this.feeLayout = (RelativeLayout) this.contentView.findViewById(R.id.taxi_fee_layout);
        // With no list, feeCount stays 3 and feeStep becomes 40, and the labels keep their layout
        // text.
        showFees(null);
        this.feeSeekBar = (SeekBar) this.contentView.findViewById(R.id.taxi_feebar);
        this.feeSeekBar.setOnSeekBarChangeListener(new FeeSeekBarListener(this));
        return this.contentView;
    }

    @Override
    public void onBackKey() {
        this.voiceFile = null;
        getTaxiStateManager().back2Idle();
    }

    /**
     * The commit branch disables the commit button and the seek bar so the order can't be sent
     * twice or its fee changed while the request is running.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taxi_commit:
                this.commitButton.setClickable(false);
                this.feeSeekBar.setClickable(false);
                getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_toast_order_comform));
                new Thread(new SubmitOrderTask(this)).start();
                return;
            case R.id.taxi_person:
                // Clearing voiceFile before going idle stops the message from being replayed on
                // this screen until an intent supplies a new one.
                this.voiceFile = null;
                getTaxiStateManager().back2Idle();
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing while a player exists, so clicks during playback don't start a second copy. The
     * method is synchronized so two callers can't both create a player.
     */
    final synchronized void playVoice() {
        if (this.voiceFile != null) {
            if (this.voiceFile.length() != 0) {
                try {
                    if (this.player == null) {
                        this.player = new MediaPlayer();
                        FileInputStream fis = new FileInputStream(this.voiceFile);
                        try {
                            // MediaPlayer lets the caller close the descriptor once setDataSource
                            // returns, so the stream can be closed before prepare.
                            this.player.setDataSource(fis.getFD());
                        } finally {
                            fis.close();
                        }
                        this.player.prepare();
                        this.player.start();
                        this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure releases and clears the player, so the next replay starts from
                    // scratch.
                    if (this.player != null) {
                        this.player.release();
                        this.player = null;
                    }
                }
            }
        }
    }

    private void showVoiceBubble(View.OnClickListener voiceclickListener) {
        // The bubble is anchored at the current location. With no fix, only a warning toast is
        // shown and bubbleTitle stays as it was.
        GeoPoint pt = PluginUtil.getCurrentLocation1E6();
        if (pt == null) {
            getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_voice_warning));
            return;
        }
        View bubbleView = PluginRes.getIns().getInflater(1, R.layout.taxi_popup_bubble);
        this.bubbleTitle = (TextView) bubbleView.findViewById(R.id.titleTV);
        this.bubbleTitle.setText(PluginRes.getIns().getString(1, R.string.taxi_voice_restart));
        bubbleView.findViewById(R.id.right_icon).setBackgroundResource(R.drawable.taxi_popup_voice3);
        // Clicks go through BubbleClickListener, which runs the replay and then shows the loading
        // title.
        bubbleView.setOnClickListener(new BubbleClickListener(this, voiceclickListener));
        PluginUtil.showBubble(bubbleView, pt, null);
    }

    /**
     * Called when playback completes to put back the replay title. It does nothing if no bubble
     * was ever shown.
     */
    final void refreshVoiceBubble() {
        if (this.bubbleTitle != null) {
            this.bubbleTitle.setText(PluginRes.getIns().getString(1, R.string.taxi_voice_restart));
            PluginUtil.refreshBubble();
        }
    }

    @Override
    public void initStateView(Intent intent) {
        // Each extra overwrites its field only when present, so absent extras keep the values set
        // earlier.
        getTaxiStateManager().getTaxiWorkerState().onViewChanged();
        if (intent.hasExtra("voicefile")) {
            this.voiceFile = intent.getStringExtra("voicefile");
        }
        if (intent.hasExtra("appointmenttime")) {
            this.appointmentTime = intent.getStringExtra("appointmenttime");
        }
        if (intent.hasExtra("appointmenttimelong")) {
            this.appointmentTimeLong = intent.getLongExtra("appointmenttimelong", 0);
        }
        this.appointmentFlag = this.appointmentTimeLong == 0 ? 0 : 1;
        if (intent.hasExtra("from")) {
            this.fromName = intent.getStringExtra("from");
        }
        if (intent.hasExtra("to")) {
            this.toName = intent.getStringExtra("to");
        }
        if (intent.hasExtra("frompoi")) {
            this.fromPoi = (POI) intent.getSerializableExtra("frompoi");
        }
        if (intent.hasExtra("topoi")) {
            this.toPoi = (POI) intent.getSerializableExtra("topoi");
        }
        if (intent.hasExtra("price")) {
            this.price = intent.getIntExtra("price", this.price);
        }
        if (intent.hasExtra("orderid")) {
            this.orderId = intent.getStringExtra("orderid");
        }
        if (intent.hasExtra("fees")) {
            this.fees = (List) intent.getSerializableExtra("fees");
        }
        // Fees from the intent are shown at once. Otherwise they are fetched for the start POI, or
        // for the current location when there is no start POI.
        if (this.fees != null) {
            showFees(this.fees);
        } else if (this.fromPoi == null) {
            LocationObserver.LocationResult locationResult = PluginUtil.getCurrentLocation();
            if (locationResult != null) {
                queryPrice((float) locationResult.latitude, (float) locationResult.longitude);
            } else {
                // With no location this returns early, which also skips the voice bubble, the
                // hiding of map buttons and the second onViewChanged.
                return;
            }
        } else {
            queryPrice(this.fromPoi.fLatitude, this.fromPoi.fLongitude);
        }
        if (this.voiceFile != null) {
            showVoiceBubble(new ReplayClickListener(this));
        }
        PluginUtil.hideButtionInMap(this.mapActivity, -1);
        getTaxiStateManager().getTaxiWorkerState().onViewChanged();
    }

    @Override
    public void offStateView() {
        // Restores map buttons, removes the bubble and stops playback, so nothing from this screen
        // survives the state change.
        PluginUtil.showButtionInMap(this.mapActivity);
        PluginUtil.removeBubble();
        if (this.player != null) {
            try {
                this.player.stop();
                this.player.release();
                this.player = null;
            } catch (Exception e) {
                e.printStackTrace();
                this.player = null;
            }
        }
        // Makes the controls clickable again in case a submit left them disabled, and puts the bar
        // back on tier 0.
        this.commitButton.setClickable(true);
        this.feeSeekBar.setClickable(true);
        this.feeSeekBar.setProgress(0);
    }

    final void resetFeeTypefaces() {
        this.fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.fee5Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.fee10Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Shows both end icons. A caller then hides the icon of the chosen end tier.
     */
    final void showFeeIcons() {
        this.fee0Icon.setVisibility(View.VISIBLE);
        this.fee20Icon.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or single-tier list hides the whole fee bar. feeCount is read from this.fees, so l is expected to
     * be this.fees. Layouts exist only for feeCount 1 to 3, and the labels use l.get(0) to
     * l.get(feeCount).
     */
    public void showFees(List l) {
        if (l != null) {
            if (l.size() <= 1) {
                this.feeLayout.setVisibility(View.GONE);
                return;
            }
            // Example: a list of four prices gives feeCount 3 and feeStep 40, while two prices
            // give feeCount 1 and feeStep 120.
            this.feeCount = this.fees.size() - 1;
        }
        this.feeLayout.setVisibility(View.VISIBLE);
        // Tier 0 is selected by default: its label is bold and its icon hidden.
        this.feeStep = 120 / this.feeCount;
        resetFeeTypefaces();
        showFeeIcons();
        this.fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.fee0Icon.setVisibility(View.INVISIBLE);
        if (this.feeCount == 3) {
            this.fee5Icon.setVisibility(View.VISIBLE);
            this.fee10Icon.setVisibility(View.VISIBLE);
            this.fee5Text.setVisibility(View.VISIBLE);
            this.fee10Text.setVisibility(View.VISIBLE);
            this.fee10TextLayout.setVisibility(View.INVISIBLE);
            this.fee10Layout.setVisibility(View.INVISIBLE);
            if (l != null) {
                this.fee0Text.setText(l.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee5Text.setText(l.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee10Text.setText(l.get(2) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee20Text.setText(l.get(3) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        } else if (this.feeCount == 2) {
            this.fee5Icon.setVisibility(View.VISIBLE);
            this.fee5Text.setVisibility(View.VISIBLE);
            this.fee10Text.setVisibility(View.GONE);
            this.fee10Icon.setVisibility(View.GONE);
            this.fee10TextLayout.setVisibility(View.GONE);
            this.fee10Layout.setVisibility(View.GONE);
            if (l != null) {
                this.fee0Text.setText(l.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee5Text.setText(l.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee20Text.setText(l.get(2) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        } else if (this.feeCount == 1) {
            this.fee5Icon.setVisibility(View.INVISIBLE);
            this.fee10Icon.setVisibility(View.INVISIBLE);
            this.fee5Text.setVisibility(View.INVISIBLE);
            this.fee10Text.setVisibility(View.INVISIBLE);
            if (l != null) {
                this.fee0Text.setText(l.get(0) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
                this.fee20Text.setText(l.get(1) + PluginRes.getIns().getString(1, R.string.taxi_fee_yuan));
            }
        }
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        switch (msg.what) {
            // Posted by PriceQueryTask once fees are stored, so the fee bar is redrawn here on the
            // handler rather than on the worker thread.
            case 303:
                showFees(this.fees);
                break;
        }
        return super.handleMessageImpl(msg);
    }

    public void queryPrice(float latitude, float longitude) {
        // The network call runs on a new thread, and its result comes back through message 303.
        new Thread(new PriceQueryTask(this, latitude, longitude)).start();
    }

    /**
     * Measured height, which is 0 until the view has been measured.
     */
    public int getOrderButtomHeight() {
        return this.contentView.findViewById(R.id.taxi_order_buttom).getMeasuredHeight();
    }

    public int getRelativeLayoutHeight() {
        return this.contentView.findViewById(R.id.relativeLayout1).getMeasuredHeight();
    }
}
