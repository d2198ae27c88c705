/*
 * Shows the screen that waits for a driver after an order is placed. initStateView reads the order
 * details from the intent, centres the map on the start point and starts a one-second Timer whose
 * CountdownTask counts down, polls for a reply and times the order out. remainingSeconds is shared
 * with the helper classes, and zero there means no order is being waited on. A reply found by
 * pollOrderStatus vibrates or plays a sound, stops the timer and moves to the driver state
 * directly or through an alert, while the cancel button confirms through a dialog whose callback
 * reports the cancellation in the background.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiApi;
import com.tencent.map.plugin.worker.taxi.TaxiMapState;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;
import com.tencent.qrom.map.R;

import java.util.List;
import java.util.Timer;

public class WaitingStateView extends TaxiViewState implements MediaPlayer.OnCompletionListener {
	private Button cancelButton;
	private Button backButton;
	/**
	 * Daemon timer whose single thread runs CountdownTask; it is cancelled when the wait ends.
	 */
	Timer timer;
	/**
	 * Seconds left in the countdown; zero means no active wait and turns off cancelling and reply
	 * handling. Written from the timer thread, background threads and the UI thread.
	 */
	int remainingSeconds = 0;
	/**
	 * Cars counted as notified; grows by one per tick and is shown capped at carNumber.
	 */
	int notifiedCarCount = 0;
	TextView carNumberView;
	TextView waitTimeView;
	private TextView titleView;
	String orderId;
	int carNumber;
	/**
	 * Car count from a push, or -1 when none; reset to -1 in offStateView.
	 */
	private int pushedCarNumber = -1;
	/**
	 * Wait length in seconds from the intent; 0 selects the 105-second default.
	 */
	private int waitTime;
	private MediaPlayer mediaPlayer;
	/**
	 * Monitor pairing the wait in playNotifySound with the notify in onCompletion; playing records
	 * whether the sound is still running, so a completion that comes first is not missed.
	 */
	private byte[] playLock = new byte[0];
	private boolean playing;
	/**
	 * Only ever set to false here, when a new order id arrives; when true, a reply comes without
	 * sound or vibration.
	 */
	private boolean muted;
	Dialog cancelDialog;
	Intent timeoutIntent;
	String appointmentTime;
	long appointmentTimeLong;
	List fees;
	String from;
	String to;
	/**
	 * Commit status from the intent: 1 skips centring and the nearby-taxi load, 3 makes a
	 * successful cancel return to the map instead of idle.
	 */
	int commitStatus;
	POI fromPoi;
	POI toPoi;
	String voiceFile;
	int price;

	public WaitingStateView(MapActivity context, ViewGroup parent, TaxiStateManager manager) {
		super(context, manager);
	}

	@Override
	public View initView() {
		contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_nav_waitting);
		cancelButton = (Button) contentView.findViewById(R.id.taxi_person);
		cancelButton.setText(PluginRes.getIns().getString(1, R.string.taxi_title_cancel));
		cancelButton.setOnClickListener(this);
		backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
		backButton.setOnClickListener(this);
		carNumberView = (TextView) contentView.findViewById(R.id.taxi_waiting_carnum);
		carNumberView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView = (TextView) contentView.findViewById(R.id.taxi_title);
		titleView.setText(PluginRes.getIns().getString(1, R.string.taxi_calling_title));
		waitTimeView = (TextView) contentView.findViewById(R.id.taxi_waiting_time);
		waitTimeView.setTypeface(Typeface.DEFAULT_BOLD);
		contentView.findViewById(R.id.taxi_order_buttom).setOnTouchListener(new WaitingTouchConsumeListener(this));
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taxi_btn_back:
			getTaxiStateManager().back2MapWithoutClear();
			break;
		case R.id.taxi_person:
			// Cancelling is offered only while the countdown runs.
			if (remainingSeconds == 0)
				break;
			cancelDialog = PluginUtil.showAlertDialog(mapActivity,
					PluginRes.getIns().getString(1, R.string.taxi_enter_name),
					PluginRes.getIns().getString(1, R.string.taxi_cancel_dialog), new CancelCallBack(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackKey() {
		// While the cancel dialog is open the back key does nothing here.
		if (cancelDialog != null && cancelDialog.isShowing()) {
			return;
		}
		getTaxiStateManager().back2MapWithoutClear();
	}

	final void pollOrderStatus() {
		SCGetReplyRsp carInfo = TaxiApi.getInstance().getReply(TaxiAccountHelper.getSavedPhone(), orderId);
		// Called on the timer thread every fifth second; acts only when the call succeeds, the
		// order state is non-zero and the countdown has not ended.
		if (carInfo.iErrNo == 0 && carInfo.iOrderState != 0 && remainingSeconds != 0) {
			if (!muted) {
				AudioManager am = (AudioManager) mapActivity.getSystemService(Context.AUDIO_SERVICE);
				// In vibrate or silent ringer mode it vibrates for 100 ms; otherwise it plays the
				// sound, which blocks this thread until the sound ends.
				if (AudioManager.RINGER_MODE_VIBRATE == am.getRingerMode() || am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					Vibrator vibrator = (Vibrator) mapActivity.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(100L);
				} else {
					playNotifySound();
				}
			}
			// Stopping the timer and zeroing the counter before the state change keeps later ticks
			// and the cancel button from acting on an answered order.
			timer.cancel();
			remainingSeconds = 0;
			// When the map is not in the taxi state the user confirms through an alert and
			// OrderReplyCallBack makes the switch; otherwise the view switches to state 260 at
			// once.
			if (!(mapActivity.getState() instanceof TaxiMapState)) {
				getTaxiStateManager().getTaxiWorkerState().showAlert(
						PluginRes.getIns().getString(1, R.string.taxi_enter_name),
						PluginRes.getIns().getString(1, R.string.taxi_waiting_conform),
						new OrderReplyCallBack(this, carInfo));
			} else {
				getTaxiStateManager().dismissProgress();
				if (cancelDialog != null) {
					cancelDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.putExtra("frompoi", fromPoi);
				intent.putExtra("carinfo", carInfo);
				intent.putExtra("appointmenttime", appointmentTime);
				intent.putExtra("appointmenttimelong", appointmentTimeLong);
				getTaxiStateManager().changeState(260, intent);
			}
		}
	}

	@Override
	public void initStateView(Intent intent) {
		getTaxiStateManager().getTaxiWorkerState().onViewChanged();

		// Only extras present in the intent overwrite fields, so values from an earlier order stay
		// when an extra is missing.
		if (intent.hasExtra("voicefile"))
			voiceFile = intent.getStringExtra("voicefile");
		if (intent.hasExtra("orderid")) {
			this.orderId = intent.getStringExtra("orderid");
			// A new order id turns sound and vibration back on for replies.
			muted = false;
		}
		if (intent.hasExtra("carnumber")) {
			carNumber = intent.getIntExtra("carnumber", 0);
		}
		if (intent.hasExtra("carnumberpush")) {
			pushedCarNumber = intent.getIntExtra("carnumberpush", -1);
		}
		if (intent.hasExtra("waittime")) {
			waitTime = (int) intent.getLongExtra("waittime", 0);
		}
		if (intent.hasExtra("appointmenttime")) {
			appointmentTime = intent.getStringExtra("appointmenttime");
		}
		if (intent.hasExtra("appointmenttimelong")) {
			appointmentTimeLong = intent.getLongExtra("appointmenttimelong", 0);
		}
		if (intent.hasExtra("fees")) {
			fees = ((List) intent.getSerializableExtra("fees"));
		}
		if (intent.hasExtra("from"))
			from = intent.getStringExtra("from");
		if (intent.hasExtra("to"))
			to = intent.getStringExtra("to");
		if (intent.hasExtra("frompoi"))
			fromPoi = (POI) intent.getSerializableExtra("frompoi");
		if (intent.hasExtra("topoi"))
			toPoi = (POI) intent.getSerializableExtra("topoi");
		if (intent.hasExtra("price"))
			price = intent.getIntExtra("price", 0);
		if (intent.hasExtra("commitstatus")) {
			commitStatus = intent.getIntExtra("commitstatus", 0);
		}
		PluginUtil.hideButtionInMap(mapActivity, -1);
		// NearByRunnable reads fromPoi's coordinates, hence the null check.
		if (commitStatus != 1 && fromPoi != null) {
			// Coordinates go in as degrees multiplied by 1E6 and truncated, so latitude 22.5
			// becomes 22500000.
			PluginUtil.moveToCenter(new GeoPoint((int) (fromPoi.fLatitude * 1E06), (int) (fromPoi.fLongitude * 1E06)));
			new Thread(new NearByRunnable(this)).start();
		}
		// A running countdown is kept when the view is shown again, so returning to this screen
		// does not restart the timer.
		if (remainingSeconds == 0) {
			// A cancelled Timer cannot schedule again, so each new wait gets a fresh one.
			timer = new Timer(true);
			// Without a given wait time the countdown runs for 105 seconds
			remainingSeconds = waitTime != 0 ? waitTime : 105;
			notifiedCarCount = 0;
			// A pushed count becomes the starting count only when it is set and not above
			// carNumber; with carNumber 10, a push of 4 starts at 4 and a push of 12 starts at 0.
			if (pushedCarNumber <= carNumber && pushedCarNumber != -1)
				notifiedCarCount = pushedCarNumber;
			c_schedule();
		}
	}

	private void c_schedule() {
		// First tick runs at once, then every 1000 ms.
		timer.schedule(new CountdownTask(this), 0, 1000);
	}

	@Override
	public void offStateView() {
		// Clears waitTime and the pushed count so the next order starts from its own values; the
		// timer keeps running.
		waitTime = 0;
		pushedCarNumber = -1;
		PluginUtil.showButtionInMap(mapActivity);
	}

	public int getBottomHeight() {
		// Returns the panel's measured height, which is zero before layout has measured it.
		return contentView.findViewById(R.id.taxi_order_buttom).getMeasuredHeight();
	}

	// Plays the notification sound and blocks until it has finished
	private void playNotifySound() {
		// While a player already exists no sound is played.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(MapApplication.getContext(), R.raw.taxi_vo2_001);
			if (mediaPlayer != null) {
				mediaPlayer.setOnCompletionListener(this);
				// playing is set before start so a completion that fires before the wait clears it
				// and the wait is skipped.
				synchronized (playLock) {
					playing = true;
				}
				mediaPlayer.start();
				synchronized (playLock) {
					if (playing)
						try {
							// Waits on playLock until onCompletion notifies; an interrupt ends the
							// wait early.
							playLock.wait();
						} catch (InterruptedException e) {
						}
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clears the flag and wakes the waiting thread, then releases the player so the next reply
		// creates a new one.
		synchronized (playLock) {
			playing = false;
			playLock.notify();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public int getTitleBarHeight() {
		return contentView.findViewById(R.id.relativeLayout1).getMeasuredHeight();
	}

	final void showCancelProgress() {
		// Progress bar shown while the cancellation is sent; clicking it only hides it.
		PluginUtil.showProcessBar(mapActivity,
				PluginRes.getIns().getString(1, R.string.plugin_all_refresh), new DismissProgressListener(this));
	}

	final void dismissCancelProgress() {
		PluginUtil.dismissProcessBar();
	}
}
