/*
 * Background worker that speaks TtsText items through the native Tts engine, optionally playing a
 * beep with AudioTrack first. read and readIfNotScheduled replace the pending item under mTextLock
 * and wake run. run takes the item, plays the beep, creates the engine if needed and calls
 * JniSpeak. cancel empties the queue, stops the engine and clears mTextToBeRead; mIsCanceled lets
 * run drop an item that was cancelled during the beep or engine creation. release ends the loop,
 * after which run destroys the engine.
 */
package com.iflytek.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.core.DaemonThread;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.qrom.map.R;

import java.io.InputStream;
import java.util.ArrayList;

public class TtsThread extends DaemonThread implements AudioTrack.OnPlaybackPositionUpdateListener {

	private TtsText mTextToBeRead;
	
	/**
	 * Holds at most one item, because every add follows a clear.
	 */
	private ArrayList mTextList = new ArrayList();

	private boolean mAlive;
	private boolean mIsCanceled;

	/**
	 * An empty array used only as the monitor shared by callers and run.
	 */
	private byte[] mTextLock = new byte[0];

	public TtsThread() {
		init();
	}

	public void init() {
		mAlive = true;
		// The constructor starts the thread, so calling init a second time would throw
		// IllegalThreadStateException.
		this.start();
	}


	public void read(TtsText text) {
		synchronized (mTextLock) {
			mTextList.clear();
			mTextList.add(text);
			mTextLock.notify();
		}
	}
	
	public void readIfNotScheduled(TtsText text) {
		synchronized(mTextLock) {
			// TtsText does not override equals, so this compares identity. The same object already
			// pending or being spoken is ignored, while a different object with equal text
			// replaces the pending one.
			if(!mTextList.contains(text) && ( mTextToBeRead == null || !mTextToBeRead.equals(text))) {
				mTextList.clear();
				mTextList.add(text);
				mTextLock.notify();
			}
		}
	}

	public void cancel() {
		mIsCanceled = true;
		synchronized (mTextLock) {
			mTextList.clear();
			mTextLock.notify();
		}
		Tts.JniStop();
		// Clearing this makes run skip JniSpeak if the cancel lands before run copies it into
		// text.
		mTextToBeRead = null;
	}

	public void release() {
		synchronized (mTextLock) {
			// Setting the flag under the lock and notifying wakes a waiting run so it sees the
			// loop condition is now false.
			mAlive = false;
			mTextList.clear();
			mTextLock.notify();
		}
		Tts.JniStop();
	}

	public void run() {
		while (mAlive) {
			mTextToBeRead = null;
			synchronized (mTextLock) {
				if (!mTextList.isEmpty()) {
					mIsCanceled = false;
					mTextToBeRead = (TtsText) (mTextList.remove(0));
				} else {
					try {
						// After waking, mTextToBeRead is still null, so continue rechecks mAlive
						// and then the list.
						mTextLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (mTextToBeRead == null) {
					continue;
				}
			}

			// Snapshot of the flag. If it was false here but cancel sets it during the beep or
			// engine creation, the comparisons below skip the item.
			boolean bCanceledFlag = mIsCanceled;
			if (mTextToBeRead != null && mTextToBeRead.isBeep) {
				playBeep();
				// 播放哒哒声音期间被cancel，跳过当前文字
				if (!bCanceledFlag && mIsCanceled) {
					continue;
				}
			}
			
			if (!Tts.JniIsCreated()) {
				initTts();
				// 初始化tts期间被cancel，跳过当前文字
				if (!bCanceledFlag && mIsCanceled) {
					continue;
				}
			}

			// mTextToBeRead被设置为null，表示被cancel
			TtsText text = mTextToBeRead;
			if (text != null) {
				Tts.JniSpeak(text.text); 
			}
		}

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		releaseTts();
	}

	private static final int SAMPLE_RATE = 11025;
	private static byte[] mInstanceLock = new byte[0];
	private AudioTrack mAudio;
	private byte[] mAudioData;
	private int mAudioLength = 0;
	private byte[] mPlayerLock = new byte[0];
	private boolean mIsPlayingDida;

	private void initTts() {
		LogUtil.i("Tts.JniCreate");
		// The static lock serializes engine creation and destruction across all TtsThread
		// instances.
		synchronized (TtsThread.mInstanceLock) {
			AudioData.init();
			Tts.JniCreate(TtsHelper.getTTSFilePath());

			Tts.JniSetParam(256, 1);
			Tts.JniSetParam(1280, 3);
			Tts.JniSetParam(1282, 4000);
		}
	}

	private void releaseTts() {
		synchronized (TtsThread.mInstanceLock) {
			Tts.JniStop();
			Tts.JniDestory();
			AudioData.release();
		}
		LogUtil.i("Tts.JniDestory");
	}

	private void playBeep() {
		// The clip is loaded once and reused for later beeps.
		if (mAudioData == null || mAudioData.length == 0) {
			initBeep();
		}

		mAudio = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, mAudioLength, AudioTrack.MODE_STREAM);

		if (mAudio != null) {
			try {
				mAudio.write(mAudioData, 0, mAudioLength);
				// Mono 16-bit audio uses 2 bytes per frame, so half the byte count is the final
				// frame. Example: 22050 bytes gives frame 11025, one second at 11025 Hz.
				mAudio.setNotificationMarkerPosition(mAudioLength >> 1);
				mAudio.setPlaybackPositionUpdateListener(this);
				synchronized (mPlayerLock) {
					mIsPlayingDida = true;
				}
				mAudio.play();
			} catch (Exception e) {
				e.printStackTrace();
				synchronized (mPlayerLock) {
					mIsPlayingDida = false;
				}
				mAudio.release();
			}

			// Blocks until onMarkerReached clears the flag and notifies. The flag check avoids
			// waiting when the catch block has already cleared it.
			synchronized (mPlayerLock) {
				if (mIsPlayingDida) {
					try {
						mPlayerLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	private void initBeep() {
		InputStream is = null;
		try {
			is = MapApplication.getContext().getResources().openRawResource(R.raw.nav_start);
			mAudioLength = is.available();
			mAudioData = new byte[mAudioLength];
			is.read(mAudioData);
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Wakes the thread blocked in playBeep, then releases the finished track.
	 */
	public void onMarkerReached(AudioTrack track) {
		synchronized (mPlayerLock) {
			mIsPlayingDida = false;
			mPlayerLock.notify();
		}
		if (track != null) {
			try {
				track.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onPeriodicNotification(AudioTrack track) {
	}

}
