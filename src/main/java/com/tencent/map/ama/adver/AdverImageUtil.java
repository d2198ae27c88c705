/*
 * Network and disk helpers for the advert card: they fetch a text body, and they fetch or read
 * bitmaps cached in a folder under the storage root. A cached file's name is the lowercase hex MD5
 * of its URL plus ".png", so getCachedBitmap and loadCachedBitmap find the same file for the same
 * URL. getCachedBitmap falls back to the network and stores what it downloads, while
 * loadCachedBitmap reads only the disk.
 */
package com.tencent.map.ama.adver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.net.NetUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdverImageUtil {
	/**
	 * Returns the response body decoded as UTF-8 and logs it. Returns null when the request yields
	 * no data or throws.
	 */
	public static String fetchText(String url) {
		String text = null;
		try {
			byte[] data = NetUtil.doGet(url).data;
			if (data != null) {
				text = new String(data, "utf-8");
				LogUtil.logStreet(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static Bitmap getCachedBitmap(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		String fileName = md5(url) + ".png";
		Bitmap bitmap = decodeCachedFile(fileName, options);
		if (bitmap == null) {
			try {
				byte[] data = NetUtil.doGet(url).data;
				if (data != null) {
					// The download is decoded in memory and written to the cache as PNG, so the
					// next call for this URL is served from disk.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG);
				}
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * Never touches the network; an empty URL or a file not yet cached gives null.
	 */
	public static Bitmap loadCachedBitmap(String url) {
		Bitmap bitmap = null;
		if (StringUtil.isEmpty(url)) {
			return bitmap;
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			String fileName = md5(url) + ".png";
			bitmap = decodeCachedFile(fileName, options);
			return bitmap;
		}
	}

	private static Bitmap decodeCachedFile(String fileName, BitmapFactory.Options options) {
		String filePath = getCacheDir() + fileName;
		Bitmap bitmap = null;
		try {
			// decodeFile yields null for a missing or undecodable file, and a swallowed
			// OutOfMemoryError also leaves null.
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError err) {
		}
		return bitmap;
	}

	private static String getCacheDir() {
		File rootDir = QStorageManager.getInstance().getStorageRootDir(2);
		// With no storage root the directory is null.
		if (rootDir == null) {
			return null;
		}
		return rootDir.getAbsolutePath() + "/Atlas/adver/";
	}

	private static String md5(String str) {
		byte[] digest = null;
		String strDes = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return strDes;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return strDes;
		}
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Each byte is masked to 0..255 and padded to two hex digits. For example, 0x0a
			// becomes "0a" rather than "a", so the 16-byte digest gives 32 characters.
			if ((b & 0xff) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(b & 0xff));
		}
		strDes = sb.toString();
		return strDes;
	}

	public static void saveBitmap(Bitmap bitmap, String destName, Bitmap.CompressFormat format) {
		String dirPath = getCacheDir();
		if (dirPath != null) {
			File dirFile = new File(dirPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File filePath = new File(dirFile, destName);
			// An existing file is never overwritten, so the first copy saved under a name stays.
			if (!filePath.exists()) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(filePath);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return;
				}
				try {
					bitmap.compress(format, 100, fos);
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	public static boolean isSmallScreen() {
		DisplayMetrics dm = MapApplication.getInstance().getResources().getDisplayMetrics();
		// Compares the raw pixel height, not dp, against 600.
		return (dm.heightPixels < 600);
	}

}
