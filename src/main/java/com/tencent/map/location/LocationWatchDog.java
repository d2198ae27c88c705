/*
 * Appends debug lines to a log file on external storage. Each line is timestamped, compressed,
 * byte-swapped and length-prefixed, then written on a background thread. The private constructor
 * prepares the directory and file once, and only when storage is mounted with at least 5 MB free.
 * logWatchData starts one WriteThread at a time, guarded by the static mIsWriting, and drops lines
 * that arrive while a write is running. log and setDebug gate Logcat output with a static flag.
 */
package com.tencent.map.location;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocationWatchDog {
	
	/**
	 * Set only by startWatchDog; false makes logWatchData skip file writes.
	 */
	private boolean   mInitedWatchDog 	   = false;
	private static final long MAX_FILE_SIZE = 50 * 1024 * 1024; // 日志文件的大小，50M
	private static WriteThread mWriteThread = null;
	/**
	 * Static and shared by every write; set before the thread starts and cleared at the end of
	 * run.
	 */
	private static boolean     mIsWriting = false;
	private static boolean     mIsDebug   = false;	
		
	private static LocationWatchDog mInstance = null; // 单例
	
	private File   sdCardPath = null;
	private String pathName   = ""; 
    private String fileName   = ""; 
	
    private File   path = null;
    private File   file = null;
    
    private LocationWatchDog() {	
    	startWatchDog();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and run startWatchDog once.
     */
    public static synchronized LocationWatchDog getInstance() {
        if (mInstance == null) 
            mInstance = new LocationWatchDog();
        return mInstance;
    }
    
    
	private boolean startWatchDog() {
		boolean bReturn = false;
		String status = Environment.getExternalStorageState();
		if(status == null || !status.equals(Environment.MEDIA_MOUNTED)) {
			mInitedWatchDog = false;
			return bReturn;
		}
		
		// Requires 5 MB free before creating or touching the log file.
		if (!isHasSpace(5 * 1024 * 1024)) { // 空间小于5M，则放弃日志记录 
			mInitedWatchDog = false;
			return bReturn;
		}
		
		try {
			sdCardPath = Environment.getExternalStorageDirectory();
			pathName   = sdCardPath.getPath() + "/SOSOMap/WatchDog/";
			fileName   = "WatchDog.log";
			
			path       = new File(pathName);
			file       = new File(pathName + fileName);
			
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}

			// The size limit is checked only here, once per instance, so a file over 50 MB is
			// emptied at startup but may grow past the limit while running.
			if (file.length() > MAX_FILE_SIZE) {
				file.delete();
				file.createNewFile();
			}
		} catch (Exception e) {
			mInitedWatchDog = false;
			return bReturn;
		}
		mInitedWatchDog = true;
		bReturn = true;
		return bReturn;
	}
	
	public void logWatchData(String watchdata) {
		log(watchdata);

		// Lines arriving while a write is in progress are dropped from the file, though log may
		// still print them.
		if (!mInitedWatchDog || mIsWriting) {
			return;
		}
		
		if (mWriteThread != null) {
			mWriteThread = null;
		}
		
		try {
			mWriteThread = new WriteThread(watchdata);
			mIsWriting = true;
			mWriteThread.start();
		} catch (Throwable e) {
			mIsWriting = false;
		}
	}
	
	public class WriteThread extends Thread {
		private String mLog        = "";
		/**
		 * When true, each line is GBK-encoded and passed through encryptBytes; otherwise raw
		 * default-charset bytes are written.
		 */
		private boolean mIsEnc    = true;
		public WriteThread(String log) {
			mLog = log;
		}
		
		@Override
		public void run() {
			mIsWriting = true;
			
			FileOutputStream outputStream = null;
			try {
				// Opens in append mode; each line becomes its own length-prefixed block in the
				// file.
				outputStream = new FileOutputStream(file, true);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String dateString = formatter.format(new Date(System.currentTimeMillis()));
				String line = dateString + " " + mLog + "\r\n";
				if (!mIsEnc) {
					outputStream.write(line.getBytes());
				} else {
					outputStream.write(encryptBytes(line.getBytes("GBK")));
				}
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {

			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
					}
				}
			}
			// Runs even after a failed write, because the catch swallows the error.
			mIsWriting = false;
		}		
	}
	
	private byte[] swapBytes(byte[] pbyOriginalData) {

		// Works on a copy, so the input array is left untouched.
		int iDataLength = pbyOriginalData.length;
		byte[] pbyEncryptedData = new byte[iDataLength];


		for (int i = 0; i < iDataLength; i++) {
			pbyEncryptedData[i] = pbyOriginalData[i];
		}

		// Block size is 7 plus the length mod 5 (7 to 11). Each adjacent pair of blocks that ends
		// before the last byte is swapped, and both blocks are XORed with the low byte of the
		// pair's start offset. For example, length 45 gives size 7 and pairs at offsets 0, 14 and
		// 28 with keys 0, 14 and 28; bytes 42-44 are left as they are.
		int iExchangeSize = 7 + (iDataLength % 5);
		int iExchangeDoubleSize = iExchangeSize << 1;
		for (int iCount = 0; iCount + iExchangeDoubleSize < pbyEncryptedData.length; iCount = iCount
				+ iExchangeDoubleSize) {
			Integer temp = iCount;
			byte key = temp.byteValue();
			for (int ii = 0; ii < iExchangeSize; ii++) {
				byte btemp = pbyEncryptedData[iCount + ii];
				pbyEncryptedData[iCount + ii] = (byte) (pbyEncryptedData[iExchangeSize
						+ iCount + ii] ^ key);
				pbyEncryptedData[iExchangeSize + iCount + ii] = (byte) (btemp ^ key);
			}
		}

		return pbyEncryptedData;
	}
	
	private byte[] encryptBytes(byte[] pbyOriginalData) {
		byte[] pbyEncryptedData = null;
		// 1. compress data
		pbyEncryptedData = LocationUtil.deflate(pbyOriginalData, false);
		// 2. swap bytes
		pbyEncryptedData = swapBytes(pbyEncryptedData);

		byte[] pbyData = new byte[4 + pbyEncryptedData.length];
		// Header stores the length with bits 8-15 first, then 24-31, 16-23 and 0-7; for example,
		// length 300 (0x012C) gives 01 00 00 2C.
		int iCompressSize = pbyEncryptedData.length;
		pbyData[0] = Integer.valueOf(iCompressSize >> 8).byteValue();
		pbyData[1] = Integer.valueOf(iCompressSize >> 24).byteValue();
		pbyData[2] = Integer.valueOf(iCompressSize >> 16).byteValue();
		pbyData[3] = Integer.valueOf(iCompressSize).byteValue();

		System.arraycopy(pbyEncryptedData, 0, pbyData, 4, iCompressSize);

		return pbyData;
	}
	
	private boolean isHasSpace(long nFreeBytes) {
		boolean bRet = false;
		
		try {
			// Free space is available blocks times block size; any exception counts as not enough
			// space.
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());
			long size = statfs.getBlockSize();
			long nSysFreeCount = statfs.getAvailableBlocks();
			long nTotalFree = nSysFreeCount * size;
			if (nTotalFree >= nFreeBytes) {
				bRet = true;
			}
		} catch (Exception e) {
			
		}
		
		return bRet;
	}
	
	public void log(String tag) {
		// mIsDebug is static, so setDebug on the instance affects every log call.
		if (mIsDebug) {
			Log.e("GeoLocation", tag);
		}
	}
	
	public void setDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}
}
