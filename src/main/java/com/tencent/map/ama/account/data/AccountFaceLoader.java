/*
 * Loads an account's avatar bitmap, first from a cached file in the app directory and otherwise by
 * downloading the face URL. The bitmap is stored on the account, and a status code is reported to
 * observers. loadFace checks the cache, deletes a cache file that will not decode, and falls back
 * to the network; the download callback decodes the bytes, writes the cache and reports. Every
 * path ends in notifyResult: 0 on success, 1 when the account, identity, directory or URL is
 * missing, 2 on a failed request or an undecodable image, and 3 on an empty reply.
 */
package com.tencent.map.ama.account.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.MD5;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observable;
import com.tencent.map.common.net.NetUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像加载类
 */
public class AccountFaceLoader extends Observable {
	/**
	 * 账户信息
	 */
	private Account account;

	public AccountFaceLoader(Account account) {
		this.account = account;
	}

	/**
	 * 加载头像
	 */
	public void loadFace() {
		// An account needs a QQ number or an openid, because one of them names the cache file.
		if (account == null || (StringUtil.isEmpty(account.qq) && StringUtil.isEmpty(account.openid))) {
			notifyResult(1);
			return;
		}

		//本地存储路径
        File localDir = QStorageManager.getInstance().getAppDir();
        if(localDir == null) {
            notifyResult(1);
            return;
        }

		// The cache name is the MD5 of faceUrl followed by the QQ number, or by the openid when QQ
		// is empty; for faceUrl "u" and QQ "123" the file is MD5("u123") + ".dat". A null faceUrl
		// contributes the text "null".
		String fileMd5 = MD5.toMD5(account.faceUrl + (StringUtil.isEmpty(account.qq) ? account.openid : account.qq));
		File localFile = new File(localDir, fileMd5 + ".dat");
		if (localFile.exists()) {
			Bitmap face = BitmapFactory.decodeFile(localFile.getAbsolutePath());
			if (face != null) {
				account.faceBitmap = face;
				notifyResult(0);
				return;
			}
			// A cache file that fails to decode is removed, so the download below can replace it.
			localFile.delete();
		}
		if (account.faceUrl == null) {
			notifyResult(1);
			return;
		}
		// 从网络加载
		(new FaceDownloadCallback()).sendGetRequest(account.faceUrl, "QQ Map Mobile", true);
	}

	/**
	 * 保存头像到文件
	 */
	private void saveFaceToFile(Bitmap face) {
		// Only accounts with a QQ number get a cache file written here; openid-only accounts take
		// the download path each time.
		if (account == null || StringUtil.isEmpty(account.qq)) {
			return;
		}
		File localFile = new File(QStorageManager.getInstance().getAppDir(), MD5.toMD5(account.faceUrl + account.qq) + ".dat");
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(localFile);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The bitmap is encoded to PNG in memory and the bytes are written in one call; errors
			// are only logged, and the stream is closed in finally.
			face.compress(Bitmap.CompressFormat.PNG, 100, output);
			fs.write(output.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 通知结果
	 * 
	 * @param errno
	 *            错误码
	 */
	private void notifyResult(int errno) {
		// Passes the status to observers with no payload, then calls clear.
		onResult(errno, null);
		clear();
	}

	/**
	 * 头像下载回调
	 */
	private class FaceDownloadCallback extends NetUser {
		@Override
		public void onResult(int errno, Object errmsg) {
			if (errno == 0) {
				NetResultData data = ((NetResultData) errmsg);
				if (data != null && data.data != null) {
					// The cache file is written before the bitmap is set on the account and
					// observers are notified.
					Bitmap face = BitmapFactory.decodeByteArray(data.data, 0, data.data.length);
					if (face != null) {
						saveFaceToFile(face);
						account.faceBitmap = face;
						notifyResult(0);
					} else {
						notifyResult(2);
					}
				} else {
					notifyResult(3);
				}
			} else {
				notifyResult(2);
			}
		}
	}

}
