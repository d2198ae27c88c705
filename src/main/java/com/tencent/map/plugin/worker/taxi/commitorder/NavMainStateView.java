/*
 * Main taxi-hailing screen shown over the map. It wires the title bar, the order buttons and the
 * hold-to-talk voice button, and follows the user's location. initStateView registers the location
 * observer, reverse-geocodes the current position, starts the city check and, when needed, queries
 * the saved account's enter state. offStateView removes the observer, the bubble and any
 * recording. Worker threads and listener classes in this package share its package-private fields
 * and report back through handler messages, which handleMessageImpl turns into view changes.
 * Recording pairs a MediaRecorder with a one-second countdown timer, started by startRecording and
 * torn down through stopRecording.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.util.PositionParser;
import com.tencent.map.plugin.worker.taxi.CallTaxiDialogView;
import com.tencent.map.plugin.worker.taxi.CallTaxiSpeakView;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;

public class NavMainStateView extends TaxiViewState {

    private Button personButton;

    RelativeLayout recordingLayout, // 录音view
            cityValidLayout; // 城市不存在view

    private ImageButton closeButton;

    Button voiceButton;

    private TextView titleView;

    private Button orderButton;

    private Button backButton;

    /**
     * Set by VoiceTouchListener before startRecording runs; cleared when startup fails or after
     * stopRecording releases the recorder, and it keeps a second press from starting again.
     */
    boolean recording = false;
    
    /**
     * Set only after MediaRecorder.start succeeds; RecordCountdownTask checks it before submitting
     * the file on timeout.
     */
    boolean recordStarted = false;

    /**
     * Output file of the current recording, recreated by prepareRecordFile for each attempt and
     * read by the submit paths for the voicefile extra.
     */
    File voiceFile;

    /**
     * Non-null while a recording is set up or running; startRecording refuses to start when it is
     * already set.
     */
    private MediaRecorder recorder;

    CallTaxiSpeakView speakView;

    CallTaxiDialogView dialogView;
    
    /**
     * Bubble view inflated once in initView and reused by location updates and reverse-geocode
     * results.
     */
    View bubbleView;
    
    private ImageView redPoint;
    
    /**
     * Point where a bubble was last shown; NavLocationObserver compares against it to skip redraws
     * when the position has not moved.
     */
    GeoPoint bubblePoint;
    
    LocationObserver.LocationResult currentLocation;
    
    Timer countdownTimer;
    
    /**
     * Seconds left before the recording times out: reset to 10 on each start, decremented by
     * RecordCountdownTask, and read by VoiceTouchListener to judge whether a press was too short.
     */
    int countdown;
    
    /**
     * 等待提示
     */
    private Dialog processDialog;
    /** 呼叫打车 */
    private ImageButton imeButton = null;

    /**
     * Label from the latest reverse-geocode; onTap shows it directly when it has at least four
     * characters and otherwise geocodes again.
     */
    String locationText = null;
    
    /**
     * When non-null, passed as the Serializable fees extra to every order and voice state this
     * view opens.
     */
    List fees = null;

    /**
     * Shared reverse-geocode callback, used by initStateView and NavLocationObserver, that fills
     * locationText and the bubble.
     */
    PositionParser.Callback parseCallback = new ParseResultCallback(this);

    /**
     * 地理位置变化后回调监听
     */
    private LocationObserver locationObserver = new NavLocationObserver(this);
    
    public View.OnTouchListener voiceTouchListener;

    public NavMainStateView (MapActivity mapActivity, ViewGroup container, TaxiStateManager stateManager) {
        super(mapActivity, stateManager);
    }

    @Override
    public View initView() {

        // Every findViewById below depends on this inflated contentView.
        contentView = PluginRes.getIns().getInflater(
                1, R.layout.taxi_nav_main);

        voiceTouchListener = new VoiceTouchListener(this);

        personButton = (Button) contentView.findViewById(R.id.taxi_person);
        personButton.setOnClickListener(this);
        recordingLayout = (RelativeLayout) contentView.findViewById(R.id.recordinglayout);
        cityValidLayout = (RelativeLayout) contentView.findViewById(R.id.cityvalidelayout);
        closeButton = (ImageButton) contentView.findViewById(R.id.taxi_notifyCloseBtn);
        closeButton.setOnClickListener(new CloseClickListener(this));
        voiceButton = (Button) contentView.findViewById(R.id.taxi_voice);
        voiceButton.setOnTouchListener(voiceTouchListener);
        orderButton = (Button) contentView.findViewById(R.id.taxi_order);
        orderButton.setOnClickListener(this);
        backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);
        backButton.setText(PluginRes.getIns().getString(
                1, R.string.taxi_discovery));
        titleView = (TextView) contentView.findViewById(R.id.taxi_title);
        // 呼叫打车view
        imeButton = (ImageButton) contentView.findViewById(R.id.taxi_ime);
        imeButton.setOnClickListener(this);

        redPoint = (ImageView) contentView.findViewById(R.id.taxi_redpoint);
        
        speakView = new CallTaxiSpeakView(mapActivity, 10);
        dialogView = new CallTaxiDialogView(mapActivity);

        contentView.findViewById(R.id.taxi_nav_buttom).setOnTouchListener(
                new ConsumeTouchListener(this));

        // Inflated separately from contentView and shown only as a map bubble through
        // PluginUtil.showBubble.
        bubbleView = PluginRes.getIns().getInflater(
                1, R.layout.taxi_popup_bubble);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Both order buttons go to state 258 and differ only in the commitstatus extra, 1 for the
        // ime button and 2 for the order button; the ime path also counts a usage statistic.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.taxi_ime:
                PluginUtil.accumulateUserData("dis_taxi_key_o");
                intent = new Intent();
                intent.putExtra("commitstatus", 1);
                if (fees != null) {
                    intent.putExtra("fees", (Serializable) fees);
                }
                getTaxiStateManager().changeState(258, intent);
                break;
            case R.id.taxi_order:
                intent = new Intent();
                intent.putExtra("commitstatus", 2);
                if (fees != null) {
                    intent.putExtra("fees", (Serializable) fees);
                }
                getTaxiStateManager().changeState(258, intent);
                break;
            case R.id.taxi_btn_back:
                getTaxiStateManager().back2Map();
                break;
            case R.id.taxi_person:
                // A saved phone selects state 262, otherwise state 259; an empty but non-null
                // phone still takes the 262 branch.
                if (TaxiAccountHelper.getSavedPhone() != null) {
                    getTaxiStateManager().changeState(262, null);
                } else {
                    getTaxiStateManager().changeState(259, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackKey() {
        getTaxiStateManager().back2Map();
    }

    final synchronized void startRecording() {
        // Synchronized with stopRecording so the timer thread and the error callback cannot tear
        // the recorder down partway through setup. The caller sets recording to true first; each
        // failure path resets it or calls stopRecording.
        PluginUtil.accumulateUserData("dis_taxi_voice_o");

        // A storage directory that cannot be created stops the attempt before any recorder exists.
        if (!prepareRecordFile()) {
            recording = false;
            getTaxiStateManager()
                    .showToast(PluginRes.getIns().getString(1,
                            R.string.taxi_record_err));
        } else {
            try {
                /**
                 * 创建MediaRecorder
                 */
                if (recorder == null) {
                    // MediaRecorder requires this order: source, format, encoder, output file,
                    // then prepare and start. Breaking it throws IllegalStateException, which the
                    // catch below turns into a toast.
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(voiceFile.getPath());
                    // 错误监听
                    recorder.setOnErrorListener(new RecorderErrorListener(this));
                    recorder.prepare();
                    recorder.start();
                    recordStarted = true;
                    // 开启录音超时
                    countdown = 10;
                    // A daemon timer, so its thread does not keep the process alive.
                    countdownTimer = new Timer(true);
                    countdownTimer.schedule(new RecordCountdownTask(this), 0, 1000);
                    // Message 7002 makes handleMessageImpl show the recording layout and speaking
                    // view on the handler's thread.
                    handler.sendEmptyMessage(7002);
                } else {
                    // A recorder still present means an earlier one was not released, so this
                    // start is refused.
                    recording = false;
                    getTaxiStateManager().showToast(
                            PluginRes.getIns().getString(1,
                                    R.string.taxi_record_err));
                }
            } catch (Exception e) {// 异常处理
                // Cleans up a half-configured recorder; stopRecording ignores a failing stop on a
                // recorder that never started.
                stopRecording();
                e.printStackTrace();
                getTaxiStateManager()
                        .showToast(PluginRes.getIns().getString(1,
                                R.string.taxi_record_err));
            }
        }
    }

    /**
     * 停止录音
     */
    final synchronized void stopRecording() {
        // stop throws when the recorder never started or captured no data, so that failure is
        // ignored and release still runs.
        try {
            recorder.stop();
        } catch (Exception e) {
        }
        // If reset or release throws, recorder is still cleared so the next startRecording can
        // create a fresh one.
        try {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
        }
        // Cancelling the timer halts further ticks; countdown keeps the value it reached, which
        // VoiceTouchListener reads right after this call.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (speakView != null) {
            speakView.stopTimer();
        }
    }

    /**
     * 录音文件创建
     */
    private boolean prepareRecordFile() {
        // Returns true once the directory exists or has been created. Older files in it are
        // deleted first, so only the newest recording remains, and the new name carries the
        // current time in milliseconds, as in taxi_<millis>.amr.
        boolean ok = false;
        // This relative path is joined under Environment.getDataDirectory(), giving the data
        // directory followed by /data/<package>/files/taxi_audio.
        String directoryPath = "/data/" + MapApplication.getContext().getPackageName()
                + "/files/taxi_audio";
        File dir = new File(Environment.getDataDirectory(), directoryPath);
        if (dir.exists() || dir.mkdirs()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
            voiceFile = new File(dir.getPath(), "taxi_" + System.currentTimeMillis() + ".amr");
            ok = true;
        }
        return ok;
    }

    @Override
    public void initStateView(Intent intent) {
        // Notifies the worker state first; it is notified again below once a usable position is
        // found.
        getTaxiStateManager().getTaxiWorkerState().onViewChanged();
        cityValidLayout.setVisibility(View.GONE);
        // The booking count saved from message 7004 restores the red dot before the enter-state
        // query refreshes it.
        if (PluginUtil.getFromSettings("TAXI_BOOK_NUMBER") > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
        // Hides the soft keyboard for the focused view, if there is one.
        if (stateManager.getImm() != null && mapActivity.getCurrentFocus() != null) {
            stateManager.getImm().hideSoftInputFromWindow(
                    mapActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 注册监听
        PluginUtil.addLocationObserver(locationObserver);

        // Statuses 3, -1 and 4 count as no usable position; any other status on a non-null result
        // counts as usable.
        currentLocation = PluginUtil.getCurrentLocation();
        if (currentLocation != null && currentLocation.status != 3 && currentLocation.status != -1
                && currentLocation.status != 4) {
            // Degrees are scaled to microdegrees and truncated toward zero, so 22.5 becomes
            // 22500000.
            GeoPoint geoPoint = new GeoPoint((int) (currentLocation.latitude * 1e6),
                    (int) (currentLocation.longitude * 1e6));
            PositionParser.parser(mapActivity, geoPoint, parseCallback);

            getTaxiStateManager().getTaxiWorkerState().onViewChanged();
            // 查询和检测城市是否开通打车
            uploadCurrentLocation();
            // 刷新进入状态
            if (!getTaxiStateManager().isReady()
                    && TaxiAccountHelper.getSavedPhone() != null
                    && TaxiAccountHelper.getSavedPhone().length() > 0) {
                queryEnterState();
            }
        } else {
            getTaxiStateManager().showToast(
                    PluginRes.getIns().getString(1,
                            R.string.taxi_voice_warning));
        }
    }

    /**
     * 显示等待提示
     */
    private void showProcessBar() {
        // Reuses the dialog once created: a hidden one is shown again, a showing one is left
        // alone, and the first call creates it with both cancel listeners.
        if (processDialog == null || !processDialog.isShowing()) {
            if (processDialog != null) {
                processDialog.show();
            } else {
                processDialog = PluginUtil.showProcessBar(mapActivity, PluginRes.getIns().getString(
                        1, R.string.plugin_all_refresh),
                        new CancelProgressClickListener(this));
                processDialog.setOnCancelListener(new BackOnCancelListener(this));
            }
        }
    }

    /**
     * 关闭进度条
     */
    final void dismissProcessBar() {
        PluginUtil.dismissProcessBar();
    }

    @Override
    public void offStateView() {
        // Undoes initStateView: removes the bubble and the location observer, resets the recording
        // UI, and stops an active recording so the recorder and timer are released. It relies on
        // initView having created the views it touches.
        PluginUtil.removeBubble();
        // 移除监听
        PluginUtil.removeLocationObserver(locationObserver);
        if (recordingLayout != null)
            recordingLayout.setVisibility(View.GONE);
        speakView.stopTimer();
        voiceButton.setText(PluginRes.getIns().getString(1,
                R.string.taxi_voice_calltaxi));
        if (recording) {
            stopRecording();
        }
        cityValidLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onTap(float x, float y) {
        // Only a tap on the location icon shows a bubble, and only when none is showing; a tap
        // elsewhere removes it. With a label under four characters, a fresh reverse-geocode
        // through PoiResultCallback is made instead. The tap is always passed on to the
        // superclass.
        GeoPoint gp = PluginUtil.isTapLocationIcon(mapActivity, x, y);
        if (gp != null) {
            if (!PluginUtil.isBubbleShowing()) {
                if (locationText != null && locationText.length() >= 4) {
                    View popupBubble = PluginRes.getIns().getInflater(
                            1, R.layout.taxi_popup_bubble);
                    ((TextView) popupBubble.findViewById(R.id.titleTV)).setText(locationText);
                    ((ImageView) popupBubble.findViewById(R.id.right_icon))
                            .setVisibility(View.GONE);
                    PluginUtil.showBubble(popupBubble, gp, null);
                    bubblePoint = gp;
                } else {
                    PositionParser.parser(mapActivity, gp, new PoiResultCallback(this));
                }
            }
        } else {
            PluginUtil.removeBubble();
        }
        return super.onTap(x, y);
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        // Applies view changes requested from other threads: 7001 restores the idle title,
        // background and button text; 7002 shows the recording layout with the speaking view; 7003
        // shows cityValidLayout; 7004 updates the red dot and saves arg1 as TAXI_BOOK_NUMBER.
        // Every message then goes to the superclass.
        switch (msg.what) {
            case 7001:
                titleView.setText(PluginRes.getIns().getString(1,
                        R.string.taxi_enter_name));
                contentView.setBackgroundColor(PluginRes.getIns().getColor(
                        1,
                        R.color.taxi_voice_hide_bg));
                recordingLayout.setVisibility(View.GONE);
                speakView.stopTimer();
                voiceButton.setText(PluginRes.getIns().getString(1,
                        R.string.taxi_voice_calltaxi));
                break;
            case 7002:
                titleView.setText(PluginRes.getIns().getString(1,
                        R.string.taxi_calling));
                contentView.setBackgroundColor(PluginRes.getIns().getColor(
                        1,
                        R.color.taxi_voice_show_bg));
                recordingLayout.setVisibility(View.VISIBLE);
                // Removes the dialog view that VoiceTouchListener may have swapped in, so only
                // speakView is shown.
                recordingLayout.removeAllViews();
                recordingLayout.addView(speakView);
                speakView.startTimer();
                voiceButton.setText(PluginRes.getIns().getString(1,
                        R.string.taxi_cancel_record));
                break;
            case 7003:
                cityValidLayout.setVisibility(View.VISIBLE);
                break;
            case 7004:
                // arg1 is the booking count from EnterStateTask; zero or a negative value hides
                // the dot.
                if (msg.arg1 > 0) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
                PluginUtil.putToSettings("TAXI_BOOK_NUMBER", msg.arg1);
                break;
            default:
                break;
        }
        return super.handleMessageImpl(msg);
    }

    /**
     * 上传当前位置，验证当前城市
     */
    public void uploadCurrentLocation() {
        // Reads the position again rather than using currentLocation, and does nothing when none
        // is available; the city check runs on a new thread.
        LocationObserver.LocationResult locationResult = PluginUtil.getCurrentLocation();
        if (locationResult != null) {
            new Thread(new CityCheckTask(this, locationResult)).start();
        }
    }

    /**
     * 查询当前状态
     */
    public void queryEnterState() {
        // The progress bar is shown before the thread starts, and EnterStateTask dismisses it when
        // it finishes.
        showProcessBar();
        new Thread(new EnterStateTask(this)).start();
    }

    /**
     * 获取底部高度
     */
    public int getBottomHeight() {
        // getMeasuredHeight returns 0 until the layout has been measured, so callers need the view
        // laid out first; getTopHeight below works the same way.
        return contentView.findViewById(R.id.taxi_nav_buttom).getMeasuredHeight();
    }

    public int getTopHeight() {
        return contentView.findViewById(R.id.relativeLayout1).getMeasuredHeight();
    }

}
