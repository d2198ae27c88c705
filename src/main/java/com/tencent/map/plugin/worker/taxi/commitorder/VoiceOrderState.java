/*
 * Confirmation page of a voice taxi order. It shows a bubble at the current location and lets the
 * user pick a fee from up to four stops on a seek bar. On commit it either hands the order to
 * state 259 when no phone number is saved, or disables the controls and submits through
 * SubmitVoiceOrderTask on a new thread. Fee data arrives in the intent or via loadFees and message
 * 303, and updateFees must set stepWidth before ConfirmFeeSeekBarListener snaps the bar. The
 * package-private fields are the state shared with those helper classes.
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
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 语音叫车确认页
 */
public class VoiceOrderState extends TaxiViewState {

	/**
	 * From the "voicefile" extra. When it is null or empty, nothing plays and SubmitVoiceOrderTask
	 * refuses to submit.
	 */
	String voiceFile;
	Button commitButton;

	/**
	 * Non-null only while a clip is loaded. playVoice creates it; the completion listener and
	 * offStateView release it and null the field.
	 */
	MediaPlayer player;
	private Button personButton;
	private Button backButton;

	private TextView titleText;

    TextView fee0Text;
	TextView fee5Text;
	TextView fee10Text;
    TextView fee20Text;

    private RelativeLayout feeLayout;
    ImageView fee0Icon;
	private ImageView fee5Icon;
	private ImageView fee10Icon;
    ImageView fee20Icon;

    private LinearLayout textRow0;
	private LinearLayout textRow1;
	private LinearLayout textRow2;

    private LinearLayout feeRow0;
	private LinearLayout feeRow1;
	private LinearLayout feeRow2;

    /**
     * Number of intervals between fee stops, one less than the number of fees. It stays 3 until a
     * fee list of two or more entries arrives.
     */
    int feeCount=3;
    /**
     * Seek bar units between neighbouring stops, set by updateFees as 120 / feeCount.
     */
    int stepWidth;
    /**
     * Last position the user dragged to, read by ConfirmFeeSeekBarListener when the drag ends.
     */
    int progress=0;
    /**
     * Fee per stop. It is null until a fees extra arrives, and loadFees is used while it stays
     * null.
     */
    List<Long> fees=null;



    SeekBar feeBar;

    /**
     * Fee sent with the order or passed on to state 259. It starts at 0, the first stop.
     */
    int price;

    /**
     * Null until showVoiceBubble builds the bubble, which makes updateBubbleText a no-op before
     * then.
     */
    private TextView bubbleTitle = null;

	public VoiceOrderState(MapActivity mainActivity, ViewGroup appFrame, TaxiStateManager stateManager) {
		super(mainActivity, stateManager);
	}

	@Override
	public View initView() {
		contentView = PluginRes.getIns().getInflater(1,R.layout.taxi_nav_voice_order);
		personButton = (Button) contentView.findViewById(R.id.taxi_person);
		personButton.setVisibility(View.INVISIBLE);
		backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) contentView.findViewById(R.id.taxi_title);
		commitButton = (Button) contentView.findViewById(R.id.taxi_commit);
		titleText.setText(PluginRes.getIns().getString(1,R.string.taxi_conform_taxi));
		commitButton.setOnClickListener(this);

		fee0Text = (TextView)contentView.findViewById(R.id.taxi_text_fee_0);
		// The first stop starts selected, with its label bold and a price of 0.
		fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		fee5Text = (TextView)contentView.findViewById(R.id.taxi_text_fee_5);
		fee10Text = (TextView)contentView.findViewById(R.id.taxi_text_fee_10);
		fee20Text = (TextView)contentView.findViewById(R.id.taxi_text_fee_20);
		price = 0;

		fee0Icon = (ImageView)contentView.findViewById(R.id.taxi_fee_0);
		fee5Icon = (ImageView)contentView.findViewById(R.id.taxi_fee_5);
		fee10Icon = (ImageView)contentView.findViewById(R.id.taxi_fee_10);
		fee20Icon = (ImageView)contentView.findViewById(R.id.taxi_fee_20);

		textRow0 = (LinearLayout)contentView.findViewById(R.id.taxi_text_linear0);
		textRow1 = (LinearLayout)contentView.findViewById(R.id.taxi_text_linear1);
		textRow2 = (LinearLayout)contentView.findViewById(R.id.taxi_text_linear2);

		feeRow0 = (LinearLayout)contentView.findViewById(R.id.taxi_fee_linear0);
		feeRow1 = (LinearLayout)contentView.findViewById(R.id.taxi_fee_linear1);
		feeRow2 = (LinearLayout)contentView.findViewById(R.id.taxi_fee_linear2);

		feeLayout = (RelativeLayout)contentView.findViewById(R.id.taxi_fee_layout);
		// Applies the default three-interval layout (stepWidth 40) and keeps the labels' layout
		// text. It can run before feeBar is looked up because updateFees never touches the bar.
		updateFees(null);

		feeBar = (SeekBar)contentView.findViewById(R.id.taxi_feebar);
		feeBar.setOnSeekBarChangeListener(new ConfirmFeeSeekBarListener(this));

		// Swallows touches on the bottom panel so they do not reach views beneath it.
		contentView.findViewById(R.id.taxi_order_buttom).setOnTouchListener(new TouchConsumeListener(this));
		return contentView;
	}

	@Override
	public void onBackKey() {
		getTaxiStateManager().backState(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.taxi_btn_back:

			getTaxiStateManager().backState(null);
			break;

		case R.id.taxi_commit:
			PluginUtil.accumulateUserData("dis_taxi_voice");
			// With no saved phone number, the order goes to state 259 instead, carrying the price,
			// clip, pickup address and fees.
			if (TaxiAccountHelper.getSavedPhone() == null) {
				Intent intent = new Intent();
				intent.putExtra("price", price);
				intent.putExtra("voicefile", voiceFile);
				// The pickup address falls back to an empty string when no POI is selected or the
				// POI has no address.
				if (getTaxiStateManager().getSelectedPoi() == null) {
					intent.putExtra("from", "");
				} else if (getTaxiStateManager().getSelectedPoi().addr == null) {
					intent.putExtra("from", "");
				} else
					intent.putExtra("from", getTaxiStateManager().getSelectedPoi().addr);
                intent.putExtra("fees",(Serializable)this.fees);
				getTaxiStateManager().changeState(259, intent);
			} else {
                // Disabled so the order cannot be sent twice while the request runs.
                // SubmitVoiceOrderTask on failure and offStateView turn them back on.
                commitButton.setClickable(false);
                feeBar.setClickable(false);
				getTaxiStateManager().showToast(PluginRes.getIns().getString(1,R.string.taxi_toast_order_comform));
				new Thread(new SubmitVoiceOrderTask(this)).start();
			}
			break;
		}
	}

	/**
	 * Synchronized so two callers cannot both see a null player and create two. With no clip, or
	 * with a player already present, it does nothing, so a playing clip is not restarted. The
	 * stream is closed in finally once setDataSource returns or throws, and prepare runs
	 * synchronously before start. On any failure the half-built player is released and nulled so a
	 * later call can try again.
	 */
	final synchronized void playVoice() {
		if (voiceFile == null || voiceFile.length() == 0) {
		} else {
			try {
				if (player == null) {
					player = new MediaPlayer();
					FileInputStream fis = new FileInputStream(voiceFile);
					try {
						player.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
					player.prepare();
					player.start();
					player.setOnCompletionListener(new ConfirmPlaybackCompletionListener(this));
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (player != null) {
					player.release();
					player = null;
				}
			}
		}
	}

	private void showVoiceBubble() {
		GeoPoint gp = PluginUtil.getCurrentLocation1E6();
		// Without a location fix there is nothing to anchor the bubble, so only a warning toast is
		// shown and bubbleTitle keeps its previous value.
		if (gp == null) {
			getTaxiStateManager().showToast(PluginRes.getIns().getString(1,R.string.taxi_voice_warning));
			return;
		} else {
			View view;
			view = PluginRes.getIns().getInflater(1,R.layout.taxi_popup_bubble);
			bubbleTitle = (TextView) view.findViewById(R.id.titleTV);
			bubbleTitle.setText(PluginRes.getIns().getString(1,R.string.taxi_voice_restart));
			ImageView mHintIcon = (ImageView) view.findViewById(R.id.right_icon);
			mHintIcon.setBackgroundDrawable(PluginRes.getIns().getDrawable(1,R.drawable.taxi_popup_voice3));
			view.setOnClickListener(new LoadingClickListener(this));
			PluginUtil.showBubble(view, gp, null);
		}
	}

	final void updateBubbleText() {
		// Does nothing until showVoiceBubble has built the bubble.
		if (bubbleTitle != null) {
			bubbleTitle.setText(PluginRes.getIns().getString(1,R.string.taxi_voice_restart));
			PluginUtil.refreshBubble();
		}
	}

	@Override
	public void initStateView(Intent intent) {
		getTaxiStateManager().getTaxiWorkerState().onViewChanged();
		// Each extra overwrites its field only when present, so voiceFile, price and fees
		// otherwise keep their values from an earlier visit.
		if (intent.hasExtra("voicefile")) {
			voiceFile = intent.getStringExtra("voicefile");
		}
		if (intent.hasExtra("price")) {
			price = intent.getIntExtra("price", price);
		}
        if (intent.hasExtra("fees")) {
            fees = (List<Long>)intent.getSerializableExtra("fees");
        }
        // With no fee list yet, loading runs in the background and the current fee layout stays in
        // place; message 303 later re-applies whatever fees holds.
        if (fees==null) {
            loadFees();
        } else {
            updateFees(fees);
        }


		showVoiceBubble();

		PluginUtil.hideButtionInMap(mapActivity,-1);
		getTaxiStateManager().getTaxiWorkerState().onViewChanged();
	}

	@Override
	public void offStateView() {
		PluginUtil.showButtionInMap(mapActivity);
		PluginUtil.removeBubble();
		// The field is nulled even when stop or release throws, so playVoice can start over.
		if (player != null) {
			try {
				player.stop();
				player.release();
				player = null;
			} catch (Exception e) {
				e.printStackTrace();
				player = null;
			}
		}
        // Re-enables the controls and puts the bar back on the first stop.
        commitButton.setClickable(true);
        feeBar.setClickable(true);
        feeBar.setProgress(0);
	}

    /**
     * Un-bolds all four labels; callers bold the selected one afterwards.
     */
    final void resetFeeTypefaces() {
        fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee5Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee10Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        fee20Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    /**
     * Shows only the two end icons; the middle icons' visibility is set by updateFees alone.
     */
    final void showFeeIcons() {
        fee0Icon.setVisibility(View.VISIBLE);
        fee20Icon.setVisibility(View.VISIBLE);
    }

    /**
     * Null keeps feeCount and the current labels. An empty or one-entry list hides the fee area. Four fees fill
     * all four labels. Three fees hide the fee10 slot and show the third fee in the fee20 slot.
     * Two fees use only the end labels.
     */
    public void updateFees(List<Long> ls) {
        if (ls!=null) {
            if (ls.size()>1) {
                // feeCount is one less than the size of the fees field, so four fees give 3.
                feeCount =fees.size()-1;
            } else {
                feeLayout.setVisibility(View.GONE);
                return;
            }
        }

        feeLayout.setVisibility(View.VISIBLE);
        // A feeCount of 3 gives 40 units per step, 2 gives 60 and 1 gives 120; in each case the
        // last stop lands at 120.
        stepWidth = 120/feeCount;

        resetFeeTypefaces();
        showFeeIcons();

        // The first stop is shown as selected, with a bold label and a hidden icon.
        fee0Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fee0Icon.setVisibility(View.INVISIBLE);
        // Three intervals use all four slots; the third row is made INVISIBLE, so its space is
        // kept.
        if (feeCount==3) {
            fee5Icon.setVisibility(View.VISIBLE);
            fee10Icon.setVisibility(View.VISIBLE);
            fee5Text.setVisibility(View.VISIBLE);
            fee10Text.setVisibility(View.VISIBLE);

            textRow2.setVisibility(View.INVISIBLE);
            feeRow2.setVisibility(View.INVISIBLE);
            if (ls!=null) {

                // Each label is the fee value followed by the currency string, so 5 becomes "5"
                // plus that suffix.
                fee0Text.setText(""+ls.get(0)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee5Text.setText(""+ls.get(1)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee10Text.setText(""+ls.get(2)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee20Text.setText(""+ls.get(3)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
            }
        }
        else if (feeCount==2) {
            // Two intervals drop the fee10 slot and the third row with GONE, so the layout closes
            // up; the third fee goes in the fee20 slot.
            fee5Icon.setVisibility(View.VISIBLE);
            fee5Text.setVisibility(View.VISIBLE);
            fee10Text.setVisibility(View.GONE);
            fee10Icon.setVisibility(View.GONE);

            textRow2.setVisibility(View.GONE);
            feeRow2.setVisibility(View.GONE);
            if (ls!=null) {
                fee0Text.setText(""+ls.get(0)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee5Text.setText(""+ls.get(1)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee20Text.setText(""+ls.get(2)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
            }
        }
        else if (feeCount==1) {
            // One interval hides the middle slots with INVISIBLE so both end labels keep their
            // places.
            fee5Icon.setVisibility(View.INVISIBLE);
            fee10Icon.setVisibility(View.INVISIBLE);
            fee5Text.setVisibility(View.INVISIBLE);
            fee10Text.setVisibility(View.INVISIBLE);
            if (ls!=null) {
                fee0Text.setText(""+ls.get(0)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
                fee20Text.setText(""+ls.get(1)+ PluginRes.getIns().getString(1,R.string.taxi_fee_yuan));
            }
        }
    }

    public void loadFees() {
        LocationObserver.LocationResult location = PluginUtil.getCurrentLocation();
        // Without a location nothing is started and fees stays null. Otherwise the coordinates,
        // narrowed to float, go to CheckCityRunnable on a new thread.
        if (location != null) {
            float latitude = (float) location.latitude;
            float longitude = (float) location.longitude;
            Thread thread = new Thread(new CheckCityRunnable(this,latitude, longitude));
            thread.start();
        }
    }

	@Override
	public boolean handleMessageImpl(Message message) {
		switch (message.what) {
            // Message 303 re-applies the current fees field to the labels and layout; every
            // message, 303 included, is then passed to the superclass.
            case 303:
                List<Long> ls = this.fees;
                updateFees(ls);
				
				break;
		}
		return super.handleMessageImpl(message);
	}
	
	public int getOrderButtonHeight(){
		// Measured height of the order bottom panel; it reads 0 until the view has been measured.
		return contentView.findViewById(R.id.taxi_order_buttom).getMeasuredHeight();
	}

	public int getTopLayoutHeight(){
		// Measured height of the top layout; it reads 0 until the view has been measured.
		return contentView.findViewById(R.id.relativeLayout1).getMeasuredHeight();
	}
}
