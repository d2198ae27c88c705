/*
 * Prepares a voice data file on storage for speech synthesis and passes read and cancel requests
 * to a background TtsThread that is created on first use. The singleton's constructor checks
 * whether the file at getTTSFilePath exists and has an MD5 digest equal to the bytes of a bundled
 * digest resource. If not, it copies the bundled voice resource to that path. The result is kept
 * in mInitOk, and every later call does nothing unless it is true. release stops the worker and
 * clears the singleton, so the next getInstance repeats the whole check.
 */
package com.iflytek.tts;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

public class TtsHelper {

	private static final String FILE_NAME = "tts_voice";
	
	private static TtsHelper sInstance;
	private boolean mInitOk = false;
	private TtsThread ttsThread;

	private TtsHelper() {
		mInitOk = checkTTSFile(MapApplication.getContext());
	}
	
	public boolean isInitOk() {
		return mInitOk;
	}

	public boolean checkTTSFile(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		String ttsFilePath = TtsHelper.getTTSFilePath();
		File ttsFile;
		try {
			ttsFile = new File(ttsFilePath);
			// A digest match skips the copy entirely.
			if (isFileValid(context, ttsFile)) {
				return true;
			}
			is = context.getResources().openRawResource(R.raw.tts_voice);
			int len = 0;
			// This creates or truncates the file, so a file with a wrong digest is overwritten.
			// The parent directory is not created here; if it is absent, opening the stream throws
			// and the method returns false.
			fos = new FileOutputStream(ttsFile);
			byte[] buf = new byte[10240];
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			// Success is reported without checking the digest of the new copy; the finally block
			// still closes both streams.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static TtsHelper getInstance() {
		if (sInstance == null) {
			// The constructor performs the file check and copy, so the first call may do disk I/O.
			sInstance = new TtsHelper();
		}
		return sInstance;
	}
	
	public void read(TtsText textToBeRead) {
		if (mInitOk) {
			if (ttsThread == null) {
				ttsThread = new TtsThread();
			}
			ttsThread.read(textToBeRead);
		}
	}
	
	public void readIfNotScheduled(TtsText textToBeRead) {
		if(mInitOk) {
			if(ttsThread == null) {
				ttsThread = new TtsThread();
			}
			ttsThread.readIfNotScheduled(textToBeRead);
		}
	}
	
	public void cancel() {
		if (mInitOk && ttsThread != null) {
			ttsThread.cancel();
		}
	}
	
	public void release() {
		if (mInitOk) {
			if (ttsThread != null) {
				ttsThread.release();
			}
			// With mInitOk false, this helper ignores further calls, and clearing sInstance makes
			// getInstance build a new helper and, later, a new thread.
			ttsThread = null;
			mInitOk = false;
			sInstance = null;
		}
	}
	
	//从QStorageManager获取
	public static String getSDPath() {
	    return QStorageManager.getInstance().getStorageRootDir(3).getAbsolutePath();
	}
	
	public static String getTTSFilePath() {
		// Example: a storage root of /x gives /x/SOSOMap/tts_voice.
		return getSDPath() + "/SOSOMap/" + FILE_NAME;
	}
	
	/*
	 * 检测文件合法性，通过比对md5值判断文件是否完整
	 */
	private boolean isFileValid(Context context, File file) {
		FileInputStream fis = null;
		boolean bRet = false;
		if (file != null && file.exists()) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(file);
				int len = 0;
				byte[] buf = new byte[10240];
				while ((len = fis.read(buf)) > 0) {
					digest.update(buf, 0, len);
				}
				// 得到md5码
				byte[] bteMD5File = digest.digest();
				// 得到原值
				byte[] bteOri = getMD5Bytes(context);
				// The digest is 16 raw bytes, so the resource must hold those raw bytes rather
				// than hex text for Arrays.equals to match. A null from getMD5Bytes simply
				// compares unequal.
				if (Arrays.equals(bteMD5File, bteOri)) {
					bRet = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return bRet;
	}
	
	/*
	 * 从raw文件中读取md5的字节流
	 */
	private byte[] getMD5Bytes(Context context) {
		InputStream is = context.getResources().openRawResource(R.raw.tts_voice_md5);
		byte[] retbuf = null;
		if (is !=  null) {
			try {
				// The buffer is sized by available() and filled with a single read call.
				retbuf = new byte[is.available()];
				is.read(retbuf);
			} catch (IOException e) {
				e.printStackTrace();
				retbuf = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return retbuf;
	}
	
}
