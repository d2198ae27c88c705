/*
 * Keeps the single current FestivalInfo and a version number, filled from JSON text. The text
 * comes from three places: a stored copy under the storage root, a bundled asset as fallback, or a
 * newer config pushed by ConfigFileChecker. All three paths go through parseFestival, which
 * accepts only a higher version, then saves the raw text and notifies the listener. init must run
 * load before requesting config, so the request carries the version already held.
 */
package com.tencent.map.ama.me;

import android.content.Context;

import com.tencent.map.app.MapInitHelper;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.ConfigFileChecker;
import com.tencent.map.common.Observer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 
 * 管理节日运营
 *
 *
 */
public class FestivalOperationManager implements Observer {
	private FestivalInfo festivalInfo = null;
	private static final String FESTIVAL_FILENAME = "festival_operation.json";
	private static final String FESTIVAL_CONFIG_NAME = "festival_operation";
	private static FestivalOperationManager instance = null;
	/**
	 * -1 lets the first valid JSON of any version of 0 or more be accepted.
	 */
	private int version = -1;
	private MapInitHelper.InitCallback listener;



	public FestivalInfo getFestivalInfo() {
		return festivalInfo;
	}

	private FestivalOperationManager() {
		festivalInfo = new FestivalInfo("",false,false);
	}
	
	public static FestivalOperationManager getInstance(){
		if(instance == null){
			instance = new FestivalOperationManager();
		}
		return instance;
	}

	public void init(Context context) {
		load(context);
		// Passes the version just loaded, so the checker can compare it against the server copy;
		// results arrive later in onResult.
		ConfigFileChecker.getInstance().requestConfig(FESTIVAL_CONFIG_NAME, version, this);
	}

	public void load(Context context) {
		String content = Settings.getInstance().getFileString(
				QStorageManager.getInstance().getMemRootDir(FESTIVAL_CONFIG_NAME)
						.getAbsolutePath());
		// An empty or missing stored copy falls back to the asset bundled with the app.
		if (StringUtil.isEmpty(content)) {
			// 加载库内资源
			loadFromAssets(context);
		} else {
			parseFestival(content);
		}
	}
	/**
	 * Requires keys version, info, isQuestionnaire and isNormal; a missing key or invalid JSON
	 * throws, is caught and leaves the current info and version unchanged.
	 */
	private void parseFestival(String content){
		try {
			JSONObject json = new JSONObject(content);
			int tempVersion = json.getInt("version");
			if (tempVersion > version) {
				// Built before version is updated, so a failing getBoolean cannot leave a new
				// version paired with old info.
				FestivalInfo tempInfo = new FestivalInfo(json.getString("info"),json.getBoolean("isQuestionnaire"),json.getBoolean("isNormal"));
				version = tempVersion;
				festivalInfo = null;
                festivalInfo = tempInfo;
                // 保存
				save(content);
				// notify
				if( listener != null )
					listener.onComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void save(String content){
		// 保存
		Settings.getInstance().saveFile(
				QStorageManager.getInstance().getMemRootDir(FESTIVAL_CONFIG_NAME)
						.getAbsolutePath(), content);
	}
	

	private void loadFromAssets(Context context) {
		InputStream is = null;
		try {
			is = context.getAssets().open(FESTIVAL_FILENAME);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// Reads the asset in 1 KB chunks until end of stream; the bytes are decoded with the
			// platform default charset.
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			String content = new String(bos.toByteArray());
			if (!StringUtil.isEmpty(content)) {
				parseFestival(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onResult(int type, Object data) {
		ConfigFileChecker.ConfigInfo info = (ConfigFileChecker.ConfigInfo) data;
		// Only a type 0 result for this config name with status 1 and non-null bytes is parsed;
		// the bytes are decoded as UTF-8.
		if (type == 0 && info != null
				&& FESTIVAL_CONFIG_NAME.equals(info.name)
				&& info.status == 1
				&& info.data != null) {
			try {
				parseFestival(new String(info.data, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
