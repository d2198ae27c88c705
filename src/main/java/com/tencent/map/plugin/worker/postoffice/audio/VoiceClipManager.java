/*
 * Records and plays voice clips, stored one per message index as audio<index>.amr in the host
 * state manager's audio directory. play builds one MediaPlayer, which PlaybackCompletionListener
 * or stop releases. startRecording configures a MediaRecorder, which stopRecording or
 * RecorderErrorListener releases. Playback and recording methods synchronize on this manager, and
 * failures surface as toasts.
 */
package com.tencent.map.plugin.worker.postoffice.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.tencent.map.plugin.worker.postoffice.view.PostOfficeSendState;

import java.io.File;
import java.io.FileInputStream;

public class VoiceClipManager {
	
	MediaPlayer player;
	private MediaRecorder recorder;
	int playingIndex = -1;
	final PostOfficeSendState host;
	public VoiceClipManager(PostOfficeSendState state) {
		this.host = state;
	}

	/**
	 * Only creates and starts a player when none exists; otherwise just playingIndex changes. A
	 * missing file or any exception releases the new player, leaving player null.
	 */
	public synchronized void play(int msgIndex, final Runnable completeCallback) {
		try {
			playingIndex = msgIndex;
			if (player == null) {
				player = new MediaPlayer();
				File file = getAudioFile(msgIndex);
				if (file == null || !file.exists()) {
					host.getStateManager().showToast("文件不存在");
					player.release();
					player = null;
				} else {
					// A descriptor source may be closed once setDataSource returns, so the finally
					// closes the stream even if that call throws.
					FileInputStream fis = new FileInputStream(file);
					try {
						player.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
					player.prepare();
					player.setOnCompletionListener(new PlaybackCompletionListener(this, completeCallback));
					player.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
		}
	}
	public int getPlayingIndex() {
		return playingIndex;
	}
	public synchronized boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}		
	}
	public synchronized void stop() {
		try {
			playingIndex = -1;
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
		}
	}
	public synchronized int getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}
	public synchronized int getDuration() {
		return player != null ? player.getDuration() : 0;
	}
	
	public synchronized void startRecording(int msgIndex) {
		if (recorder == null) {
			recorder = new MediaRecorder();
		}
		File file = getAudioFile(msgIndex);
		if (file == null) {
			host.getStateManager().showToast("创建文件失败");
			return;
		}
		// MediaRecorder needs the source before the output format, and the format before the
		// encoder and output file, all before prepare; another order throws IllegalStateException.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioEncodingBitRate(64 * 1024);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getPath());
        recorder.setOnErrorListener(new RecorderErrorListener(this));
        try {
			recorder.prepare();
		} catch (Exception e) {
			host.getStateManager().showToast("录音准备失败");
			return;
		}
		recorder.start();
	}
	public synchronized void stopRecording() {
		if (recorder != null) {
			// stop throws when nothing valid was recorded; it is swallowed so reset and release
			// still run and the recorder is always cleared.
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			try {
				recorder.reset();
				recorder.release();
				recorder = null;
			} catch (Exception e) {
				recorder = null;
			}
		}
	}
	public synchronized int getRecordVolume() {
		if (recorder != null) {
			// Scales the peak amplitude down by 600 and converts it to decibels: a peak of 6000
			// gives 10 and then 20, while any peak below 1200 yields 0.
			int maxVolume = recorder.getMaxAmplitude() / 600;
            int volume = 0;
            if (maxVolume > 1) {
                volume = (int) (20 * Math.log10(maxVolume));
            }
            return volume;
        }
        return 0;
	}
	
	/**
	 * Creates a missing directory and returns the file whether or not it exists; null only without
	 * an audio directory. Index 3 maps to audio3.amr.
	 */
	public File getAudioFile(int msgIndex) {
		File dir = host.getStateManager().getAudioDir();
		if (dir != null) {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, "audio" + msgIndex + ".amr");
			return file;
		} else {
			return null;
		}
	}
	public String getAudioPath(int msgIndex) {
		File file = getAudioFile(msgIndex);
		if (file != null && file.exists()) {
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}
	public boolean hasAudioFile(int msgIndex) {
		File file = getAudioFile(msgIndex);
		if (file != null && file.exists()) {
			return true;
		} else {
			return false;
		}
	}
	public void deleteAudio(int msgIndex) {
		File file = getAudioFile(msgIndex);
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	public void clearAudioFiles() {
		File dir = host.getStateManager().getAudioDir();
		if (dir != null) {
			File files[] = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		}
	}
	
	

}
