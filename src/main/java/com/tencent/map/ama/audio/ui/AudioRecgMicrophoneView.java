/*
 * Microphone control for voice input. It combines a center circle that doubles as a spinning
 * loading indicator, a volume ring sized by the input level, a pulsing wave shown while recording,
 * and a countdown label that replaces the microphone icon. Volume updates arrive through
 * populateVolume, are throttled to one every 50 ms, and go to VolumeAnimHandler, which moves the
 * ring size to the target in four steps on the main looper. reset cancels pending steps and
 * returns the ring, countdown and wave to their idle state.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

/**
 * 语音的MicrophoneView
 *
 */
public class AudioRecgMicrophoneView extends FrameLayout {
    private ImageView microphoneIcon;
    private AudioRecgRingView volumeRing;
    
    private long lastUpdateTime = 0;
    
    // 中心按钮背景图片，及音量环最小的大小
    ImageView circleView;
    /**
     * Ring levels are passed to setRingSize, with baseLevel as the first argument and the
     * handler's current level as the second.
     */
    int baseLevel = 0;

    // 音量环的最小半径和最大半径
    int minLevel = 10;
    int maxLevel = 0;
    
    private TextView countdownText;
    private boolean countingDown = false;
    ImageView waveView;

    /**
     * Bound to the main looper, so ring updates run on the UI thread whichever thread calls
     * populateVolume.
     */
    private VolumeAnimHandler volumeHandler = new VolumeAnimHandler(Looper.getMainLooper());

    /**
     * 音量波动的Handler，分4步过渡到目标音量
     *
     */
    private class VolumeAnimHandler extends Handler {
        private float stepSize;
        private int stepCount;
        private int currentLevel;

        public VolumeAnimHandler(Looper loop) {
            super(loop);
            currentLevel = 0;
            stepCount = 0;
            stepSize = 0;
        }
        
        public void setTargetVolume(int v) {
            // Removing pending steps first means a new target restarts the animation from the
            // ring's current level instead of queuing behind the old one.
            removeMessages(0);
            stepCount = 0;

            int newLevel;
            if (v > 0) {
                // Maps a level in 0..15 linearly onto 0..maxLevel; with maxLevel 150, a level of 6
                // gives 60. Any result below minLevel is raised to minLevel, so the target never
                // drops below 10.
                newLevel = maxLevel * v / 15;
            } else {
                newLevel = 0;
            }

            if (newLevel < minLevel) {
                newLevel = minLevel;
            }

            if (newLevel != currentLevel) {
                // The gap is split into four equal steps: going from 20 to 60 gives a step of 10,
                // so the ring reads 30, 40, 50, 60. No animation starts when the level is
                // unchanged.
                stepSize = (newLevel - currentLevel) * 1.0f / 4;
                sendEmptyMessage(0);// 开始动画
            }
        }

        @Override
        public void handleMessage(Message msg) {
            stepCount++;
            // The compound assignment narrows the float sum back to int at each step.
            currentLevel += stepSize;
            volumeRing.setRingSize(baseLevel, currentLevel);

            // The first step runs at once and three more follow 20 ms apart, so a transition takes
            // about 60 ms. A new target arriving after the 50 ms throttle can therefore cut off
            // the last step.
            if(stepCount < 4) {
                sendEmptyMessageDelayed(0, 20);//下一次动画
            }
        }
    }


    public AudioRecgMicrophoneView(Context ctxt, AttributeSet attrs) {
        // The view and its inflation use the global application context, not the context passed
        // in.
        super(MapApplication.getContext(), attrs);

        View v = LayoutInflater.from(MapApplication.getContext()).inflate(R.layout.audio_recg_microphone_view, null);
        addView(v);
        circleView = (ImageView) findViewById(R.id.circle);
        microphoneIcon = (ImageView) findViewById(R.id.microphone);
        countdownText = (TextView) this.findViewById(R.id.countdown);
        volumeRing = (AudioRecgRingView) findViewById(R.id.volume_view);
        waveView = (ImageView) findViewById(R.id.wave);
        setupLayoutListener();
    }

    //在显示的时候计算布局
    @Override
    public void setVisibility(int visibility) {
        // Registers a global-layout listener each time the view becomes visible, as well as at
        // construction.
        if(visibility == View.VISIBLE) {
            setupLayoutListener();
        }
        super.setVisibility(visibility);
    }

    /**
     * 刷新音量
     */
    public void populateVolume(int volume) {
        // A new volume reading ends any loading spinner, since hideProgress restores the normal
        // circle and makes the ring visible.
        hideProgress();
        //show the volume view
        if(volumeRing.getVisibility() != View.VISIBLE) {
            setupLayoutListener();
            volumeRing.setVisibility(View.VISIBLE);
        }
        // 两次刷新间隔至少50毫秒
        long current = System.currentTimeMillis();
        if(current - lastUpdateTime >= 50) {
            lastUpdateTime = current;
            // Values are clamped into 0..15 before scaling, so -3 becomes 0 and 20 becomes 15.
            int level = Math.min(Math.max(volume, 0), 15);
            volumeHandler.setTargetVolume(level);            
        }
    }




    /**
     * 显示Progress
     */
    public void showProgress() {
        //1 隐藏音量
        volumeRing.setVisibility(View.GONE);
        //2 显示旋转圈
        circleView.setImageDrawable(MapApplication.getContext().getResources().getDrawable(R.drawable.audio_state_loading));
        // The linear interpolator makes the spinner turn at constant speed instead of easing.
        Animation anim = AnimationUtils.loadAnimation(MapApplication.getContext(), R.anim.rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim.setInterpolator(interpolator);
        circleView.startAnimation(anim);
    }

    /**
     * 隐藏Progress
     */
    public void hideProgress() {
        //1显示音量
        volumeRing.setVisibility(View.VISIBLE);
        //2显示正常的图像
        circleView.clearAnimation();
        circleView.setImageDrawable(MapApplication.getContext().getResources().getDrawable(R.drawable.audio_state_normal));
    }

    /**
     * 显示录音中的进度
     */
    public void showRecordingProgress() {
        waveView.setVisibility(View.VISIBLE);
        Animation anim= AnimationUtils.loadAnimation(MapApplication.getContext(), R.anim.fade_zoom_in);
        waveView.startAnimation(anim);
    }



    /**
     * 隐藏录音中的进度
     */
    public void hideRecordingProgress() {
        waveView.clearAnimation();
        // INVISIBLE keeps the wave's layout space, unlike the GONE used for the other views.
        waveView.setVisibility(INVISIBLE);
    }

    /**
     * 置有效或失效
     */
    public void setViewEnabled(boolean flag) {
        microphoneIcon.setEnabled(flag);
    }

    public boolean isShowingCountdown() {
        return countingDown;
    }

    /**
     * 设置倒计时图标等
     */
    public void setCountDownVisible(boolean isVoiceAllowable) {
        // While counting down, the countdown text replaces the microphone icon; otherwise the icon
        // returns and the text is gone.
        countingDown = isVoiceAllowable;

        if(countingDown) {
            countdownText.setVisibility(View.VISIBLE);
            microphoneIcon.setVisibility(View.GONE);
        } else {
            countdownText.setVisibility(View.GONE);
            microphoneIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setTime(int time) {
        countdownText.setText("" + time);
    }
    
    public void reset() {
        volumeHandler.removeMessages(0);
        // Setting currentLevel to 0 directly makes the next volume animate up from an empty ring.
        volumeHandler.currentLevel = 0;
        volumeRing.setVisibility(INVISIBLE);
        volumeRing.setRingSize(baseLevel, 0);
        countingDown = false;
        setCountDownVisible(countingDown);
        hideRecordingProgress();
    }

    private void setupLayoutListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MicrophoneLayoutListener(this));
    }
}
