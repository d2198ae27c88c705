/*
 * Shows the recording state of a voice dialog: a progress ring flanked by two frame animations.
 * startTimer schedules a periodic task with this view and its start time, then starts the
 * animations. stopTimer stops the animations, sends message 0 to the handler, cancels the timer
 * and resets the ring to zero.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.util.Timer;

public class CallTaxiSpeakView extends LinearLayout{

	CallTaxiSpeakDrawCircle drawCircle;
	int second = 0;
	private AnimationDrawable leftVoiceAnim;
	private AnimationDrawable rightVoiceAnim;
	private Timer timer;
	private Handler handler;
	private Context context;

	public CallTaxiSpeakView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	public CallTaxiSpeakView(Context context,int second) {
		super(context);
		this.context=context;
		this.second=second;
		initView();
	}
	
	public void setSecond(int second){
		this.second=second;
	}

	private void initView() {
		View v = PluginRes.getIns().getInflater(1, R.layout.taxi_call_taxi_speak_dialog, this);
		drawCircle = (CallTaxiSpeakDrawCircle) v.findViewById(R.id.taxi_draw_circle);
		leftVoiceAnim = (AnimationDrawable)((ImageView)v.findViewById(R.id.taxi_voice_left)).getDrawable();
		rightVoiceAnim = (AnimationDrawable)((ImageView)v.findViewById(R.id.taxi_voice_right)).getDrawable();
		// The Handler binds to the looper of the thread running the constructor and routes its
		// messages to a SpeakViewHandler holding this view.
		handler = new Handler(new SpeakViewHandler(this));
	}
	
	/**
	 * 开始计时
	 * timer定时器计时
	 */
	public void startTimer() {
		// A fresh Timer is made on each call because a cancelled Timer cannot schedule again; the
		// task first runs after 100 ms, then every 100 ms.
		timer = new Timer();
		long startTime = System.currentTimeMillis();
		timer.schedule(new SpeakProgressTask(this, startTime), 100, 100);
		// 频率波纹动画
		startAnimation();
	}
	
	/**
	 * 停止计时
	 * 消毁定时器，重置动画的进度
	 */
	public void stopTimer() {
		stopAnimation();
		handler.sendEmptyMessage(0);
		if (null != timer) {
			timer.cancel();
			if (drawCircle != null) {
				// The reset needs postInvalidate because setAngle does not redraw; postInvalidate
				// also works when called off the UI thread.
				drawCircle.setAngle(0f);
				drawCircle.postInvalidate();
			}
		}
	}

	/**
	 * 开始声音频率动画
	 */
	public void startAnimation() {
		leftVoiceAnim.start();
		rightVoiceAnim.start();	
	}

	/**
	 * 停止声音频率动画
	 */
	public void stopAnimation() {
		leftVoiceAnim.stop();
		rightVoiceAnim.stop();
	}

	/**
	 * 重置音频率动画
	 */
	public void resetAnimation() {
		leftVoiceAnim.selectDrawable(0);
		rightVoiceAnim.selectDrawable(0);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// The animations follow visibility, pausing while the view is hidden and resuming when it
		// is shown, independently of the timer.
		if (View.VISIBLE == visibility) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}
}
