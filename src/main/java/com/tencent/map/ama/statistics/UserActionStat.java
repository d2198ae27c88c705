/*
 * Counts user actions in memory, saves them to cache files when the app exits, and uploads those
 * files to a stats server on the next start; it also sends single click records as JSON.
 * statSimpleEvent adds to the counts in userData. persistData writes them as one "key=value|..."
 * line into a new file named with a date and timestamp. startUpload fills the device fields and
 * then runs CacheUploadTask, which posts each cached file and deletes it once the post succeeds.
 * The server's open flag sets accumulateOpen, which is stored in Settings and decides whether
 * persistData writes anything.
 */
package com.tencent.map.ama.statistics;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.protocol.mapstatprotocol.CSUserActionStatReq;
import com.tencent.map.ama.protocol.mapstatprotocol.CityInfo;
import com.tencent.map.ama.protocol.mapstatprotocol.SCUserActionStatRsp;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.splash.SplashManager;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LogStatisticsParam;
import com.tencent.net.NetResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserActionStat {

	/**
	 * persistData prunes once more than 15 files exist. Deletion starts at index 14, so with 20
	 * files indices 14 to 19 go, leaving 14; the file written next makes 15.
	 */
	private static final int MAX_FILE_COUNT = 15;

	/**
	 * When false, persistData saves nothing. initDeviceInfo reloads it from Settings, and each
	 * parsed server response overwrites it.
	 */
	private boolean accumulateOpen = true;

	/**
	 * Maps an event name to its Integer count; statSimpleEvent writes it and persistData
	 * serialises it.
	 */
	private Map userData = new HashMap();

	public String deviceId;

	public String protocolVersion;

	public String imei;

	public String model;

	public String sdkLevel;

	public String qq;

	public String osVersion;

	public String device;

	public String brand;

	public String fingerprint;

	public String appVersion;

	public String city;

	public String center;

	public String screenSize;

	public long splashVersion;

	public String uniqueId;

	/**
	 * Set false while CacheUploadTask is sending and by persistData, and set true when the task
	 * has finished sending.
	 */
	boolean uploading = true;

	private HashMap cache = new HashMap();

	/**
	 * singleton
	 */
	private UserActionStat() {

	}

	/**
	 * Created eagerly by the static block; the static stat methods record their counts in this
	 * instance's userData.
	 */
	public static UserActionStat INSTANCE = null;
	static {
		INSTANCE = new UserActionStat();
	}

	/**
	 * initDeviceInfo must run first, because buildFileData and the request builders read the
	 * fields it sets. The upload starts after a 3000 ms delay.
	 */
	public void startUpload() {

		// init somthing first
		initDeviceInfo();
		new CacheUploadTask(this).executeDelayed((long) 3000);
	}

	/**
	 * rawData is null when no cached file exists; the request then still carries city, display,
	 * splash version and visit log. Returns true only if a response arrives and parses; any
	 * exception, including a server error code raised by parseResponse, gives false.
	 */
	private boolean sendConfData(byte[] rawData) {
		boolean result = false;
		StatDeviceInfo.INSTANCE.init();
		// Fetches the id again only if it is still empty.
		if ((uniqueId == null) || (uniqueId.equalsIgnoreCase(""))) {
			uniqueId = DeviceInfo.getQimei();
		}
		String visitLog = StatDeviceInfo.INSTANCE.toStatString();
		try {
			// compress the raw data
			byte[] compressed = null;

			if (rawData != null) {
				compressed = ZipUtil.deflate(rawData);
			}

			// An unknown city gives a null CityData, so all three city fields are sent as empty
			// strings.
			CityData cityData = OfflineDataManager.getInstance().getCityData(city);

			CSUserActionStatReq req = new CSUserActionStatReq();
			CityInfo cityInfo = new CityInfo();
			cityInfo.strCityName = cityData == null ? "" : cityData.name;
			cityInfo.strAreaId = cityData == null ? "" : cityData.area;
			cityInfo.strCityId = cityData == null ? "" : Integer.toString(cityData.id);

			req.iSys = 1;
			req.strVer = protocolVersion;

			// If deflate yields null, the data is sent uncompressed and iZipped tells the server
			// which form it got.
			if (compressed != null) {
				req.iZipped = 1;
				req.vConfData = compressed;
			} else {
				req.iZipped = 0;
				req.vConfData = rawData;
			}
			req.stCity = cityInfo;
			req.strModel = brand;
			req.strDisplay = screenSize;
			req.strSplashVer = splashVersion;
			req.strVisitLog = visitLog;

			// create http body
			Package aPack = buildPackage(req);
			byte[] httpbody = aPack.toByteArray("UTF-8");
			NetResponse rsp = NetUtil.doPost("http://stat.example:8080", httpbody);
			result = false;

			// Any response counts as success, but a parse failure below falls into the catch and
			// turns the result back to false.
			if (rsp != null) {
				result = true;
				aPack = parseResponse(rsp.data);
				SCUserActionStatRsp actionRsp = new SCUserActionStatRsp();
				JceInputStream is = new JceInputStream(aPack.getBusiBuff());
				is.setServerEncoding("UTF-8");
				actionRsp.readFrom(is);
				if (actionRsp.iOpenFlag == 1) {
					accumulateOpen = true;
				} else {
					accumulateOpen = false;
				}
				Settings.getInstance().put("IS_OPEN_ACCUMULATE", accumulateOpen);

				// Splash data is passed on only when the server flags that it has one.
				if (actionRsp.iHasSplash == 1) {
					SplashManager.getInstance().setData(actionRsp.mSplashData, actionRsp.strNewSplashVer);
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Sends only the data, version and system fields, with no city, display, splash or visit log.
	 * It has no try/catch, so a parse or server error reaches the caller; CacheUploadTask then
	 * keeps the file.
	 */
	private boolean sendRawData(byte[] rawData) {
		// compress the raw data
		byte[] compressed = ZipUtil.deflate(rawData);
		boolean result = false;

		CSUserActionStatReq req = new CSUserActionStatReq();

		if (compressed != null) {
			req.iZipped = 1;
			req.vConfData = compressed;
		} else {
			req.iZipped = 0;
			req.vConfData = rawData;
		}

		req.iSys = 1;
		req.strVer = protocolVersion;

		// create http body
		Package aPack = buildPackage(req);
		byte[] httpbody = aPack.toByteArray("UTF-8");
		NetResponse rsp = NetUtil.doPost("http://stat.example:8080", httpbody);
		result = false;

		SCUserActionStatRsp actionRsp;
		if (rsp != null) {
			result = true;
			aPack = parseResponse(rsp.data);
			actionRsp = new SCUserActionStatRsp();
			JceInputStream is = new JceInputStream(aPack.getBusiBuff());
			is.setServerEncoding("UTF-8");
			actionRsp.readFrom(is);
			if (actionRsp.iOpenFlag == 1) {
				accumulateOpen = true;
			} else {
				accumulateOpen = false;
			}

			Settings.getInstance().put("IS_OPEN_ACCUMULATE", accumulateOpen);
		}
		return result;
	}

	/**
	 * Builds ten "|"-terminated header fields followed by the stored file text. Any null field is
	 * written as the text "null", and getBytes uses the platform default charset.
	 */
	private byte[] buildFileData(File aFile) {

		StringBuilder sb = new StringBuilder();

		if ((uniqueId == null) || (uniqueId.equalsIgnoreCase(""))) {
			uniqueId = DeviceInfo.getQimei();
		}
		// For names written by persistData this is the leading date. A name without "_" makes
		// indexOf return -1, and substring then throws.
		String index = aFile.getName().substring(0, aFile.getName().indexOf("_"));
		sb.append(index).append("|");
		sb.append(protocolVersion + "." + DeviceInfo.getAppVersionCode()).append("|");
		sb.append(imei).append("|");
		sb.append(deviceId).append("|");
		sb.append(osVersion).append("|");
		sb.append(model).append("|");
		sb.append(qq).append("|");
		sb.append(city).append("|");
		sb.append(center).append("|");
		sb.append(uniqueId).append("|");

		sb.append(Settings.getInstance().getFileString(aFile.getAbsolutePath()));

		byte[] fileData = sb.toString().getBytes();
		return fileData;
	}

	/**
	 * Exit hooks run first, even when nothing is saved. The counts are not cleared after writing,
	 * so a later call writes them again into another file.
	 */
	public void persistData() {
		StatisticsHelper.onAppExit();
		SplashManager.getInstance().release();
		if (accumulateOpen == false) {
			return;
		}
		if (userData.size() == 0) {
			return;
		}
		uploading = false;
		try {
			// 清理旧文件
			ArrayList list = listCachedFiles();
			if (list.size() > MAX_FILE_COUNT) {
				// 文件名以日期和时间戳开头，按名称倒序即最新的在前
				Collections.sort(list, Collections.reverseOrder());
				for (int i = MAX_FILE_COUNT - 1; i < list.size(); i++) {
					((File) list.get(i)).delete();
				}
			}

			File f = QStorageManager.getInstance().getMemRootDir(
					SystemUtil.getStringDateFormat("yyyyMMdd") + "_" + System.currentTimeMillis() + "_uo.dat");

			// 写入文件数据
			StringBuilder sb = new StringBuilder();
			for (String key : (Set<String>) userData.keySet()) {
				Object value = userData.get(key);
				sb.append(key);
				sb.append("=");
				sb.append(value);
				sb.append("|");// 以|号作为分隔符
			}
			// Drops the trailing "|". The size check above makes sure the builder is not empty
			// here.
			sb.deleteCharAt(sb.length() - 1);
			// Any failure is swallowed and the counts for this session are not saved.
			Settings.getInstance().saveFile(f.getAbsolutePath(), sb.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Returns every regular file whose name contains "uo.dat" in the memory root directory, in the
	 * order listFiles gives them. A null listing gives an empty list.
	 */
	final ArrayList listCachedFiles() {
		ArrayList list = new ArrayList();
		File dir = QStorageManager.getInstance().getMemRootDir("");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && f.getName().contains("uo.dat")) {
					list.add(f);
				}
			}
		}
		return list;
	}

	private void initDeviceInfo() {
		// interface Info
		deviceId = DeviceInfo.getImsi();
		protocolVersion = DeviceInfo.getAppVersionName();

		// device info
		imei = DeviceInfo.getDeviceId();
		model = Build.MODEL;
		sdkLevel = Build.VERSION.SDK;
		osVersion = "Android" + Build.VERSION.RELEASE;
		device = Build.DEVICE;
		brand = Build.BRAND;
		fingerprint = Build.FINGERPRINT;
		appVersion = "Android " + MapApplication.getVersionName();
		city = Settings.getInstance().getString("CITY");
		qq = AccountJceManager.getInstance().getSavedQQ();
		// With no saved account the uin and the file field become "0".
		if (qq.length() < 1) {
			qq = "0";
		}
		// Stored as integers and joined as "lon,lat".
		center = Settings.getInstance().getInt("CENTER_LON") + "," + Settings.getInstance().getInt("CENTER_LAT");

		WindowManager windowManager = (WindowManager) MapApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Height comes first, for example "1920*1080" on a portrait 1080x1920 screen.
		screenSize = dm.heightPixels + "*" + dm.widthPixels;

		splashVersion = Settings.getInstance().getLong("SPLASH_VERSION");
		// Overrides the default true with the value saved after the last server response.
		accumulateOpen = Settings.getInstance().getBoolean("IS_OPEN_ACCUMULATE");
		uniqueId = DeviceInfo.getQimei();
	}

	/**
	 * Forwards only the three location results, compared ignoring case; every other name is
	 * ignored.
	 */
	public static void statLocation(String statName) {
		if (statName == null)
			return;
		// 需要统计到的定位值:失败,成功,网络定位失败
		if (statName.equalsIgnoreCase("A_LOCATION_FAILED") || statName.equalsIgnoreCase("A_LOCATION_FAILED_NET")
				|| statName.equalsIgnoreCase("A_LOCATION_SUCCESS")) {
			StatisticsHelper.trackLocationEvent(statName);
		}
	}

	/**
	 * Only this method adds to the persisted counts; calling it three times for one event stores
	 * 3.
	 */
	public static void statSimpleEvent(String aEvent) {
		if (aEvent != null) {
			StatisticsHelper.trackEvent(aEvent, null);
			Integer count = (Integer) INSTANCE.userData.get(aEvent);
			INSTANCE.userData.put(aEvent, count == null ? 1 : count + 1);
		}
	}

	public static void statEvent(String aEvent, String aAttr) {
		if (aEvent != null) {
			StatisticsHelper.trackEvent(aEvent, aAttr);
		}
	}

	/**
	 * Wraps the encoded request as command 9 with sub-command "CMD_USER_ACTION". The uin is taken
	 * from qq, so initDeviceInfo must have run, and the header carries the current time.
	 */
	private Package buildPackage(JceStruct req) {
		Package p = new Package();
		p.shVer = 0;
		p.setECmd(9);
		p.setStrSubCmd("CMD_USER_ACTION");
		p.iSeqNo = 0;
		p.setCEncodeType((byte) 0);
		p.sAppId = "0";
		p.uin = this.qq;

		// 2. prepare the head
		Header myheader = new Header();
		myheader.setLCurrTime(System.currentTimeMillis());
		p.setHead(myheader.toByteArray());

		// 3. prepare the business body
		p.busiBuff = req.toByteArray("UTF-8");

		return p;
	}

	/**
	 * Decodes the outer package and then its header. A non-zero error code throws with the
	 * server's description, which every caller treats as failure.
	 */
	private Package parseResponse(byte[] rspData) {
		Package rs = new Package();
		JceInputStream is = new JceInputStream(rspData);
		is.setServerEncoding("UTF-8");
		rs.readFrom(is);

		byte[] headBody = rs.head;
		JceInputStream headIs = new JceInputStream(headBody);
		Header header = new Header();
		header.readFrom(headIs);
		if (header.getStResult().getIErrCode() != 0) {
			throw new RuntimeException(header.getStResult().getStrErrDesc());
		}
		return rs;
	}

	/**
	 * 统计poi的选中情况
	 * @param click 点击类型
	 * @param poi 选中的poi对象
	 * @param position 点的位置
	 */
	public static void statPoiClick(String click, Poi poi,int position){
		statPoiClickWithKeyword(click, poi, position, "");
	}
	
	/**
	 * Records a click only on Wi-Fi and only for a non-local POI. The keyword of the current
	 * search is preferred, and the argument is used only when that keyword is empty.
	 */
	public static void statPoiClickWithKeyword(String click, Poi poi,int position,String keyword){
		if(!NetUtil.isWifi()||poi == null){
			return;
		}
		if(poi.isLocal){
			return;
		}
		String wd="";
		String rank_type="";
		PoiSearchData data = PoiResultHolder.instance.getCurrent();
		if(data!=null&&data.request!=null){
			wd = data.request.keyword;
			if(data.request.sort!=null){
				rank_type = data.request.sort.desc;
			}
		}
		if(StringUtil.isEmpty(wd)&&!StringUtil.isEmpty(keyword)){
			wd = keyword;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("click", click);
			json.put("wd", wd);
			json.put("click_md", poi.uid);
			json.put("click_position", position);
			json.put("bound_info", rectToServerBound(MapActivity.tencentMap.getCurScreenBound()));
			GeoPoint point = SystemUtil.getCurrentLocation1E6();
			String locString = "";
			if(point!=null){
				// Converts microdegrees to degrees, for example 116397000 becomes 116.397.
				locString = point.getLongitudeE6()/1E6 +","+ point.getLatitudeE6()/1E6;
			}
			json.put("user_position", locString);
			// Distance and rank type are added only for round-search class clicks.
			if(click.equals("round_search_class_click")){
				json.put("result_2_user", poi.dis);
				json.put("rank_type", rank_type);
			}
			addCommonFields(json);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendStatJson(json.toString());
	}

	/**
	 * Records a suggestion click only on Wi-Fi and when the history entry is not null.
	 */
	public static void statSearchClick(String click, String wd,SearchHistoryInfo info,int position){
		if(!NetUtil.isWifi()||info == null){
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("click", click);
			json.put("wd", wd);
			json.put("poi", info.name);
			json.put("sug_num", position);
			json.put("sid", info.uid);
			addCommonFields(json);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendStatJson(json.toString());
	}

	private static void addCommonFields(JSONObject json){
		try {
			json.put("city", MapActivity.tencentMap.getCurCity());
			json.put("imei", DeviceInfo.getDeviceId());
			json.put("version", MapApplication.getVersionName());
		} catch (Exception e) {
			// Rethrown unchecked so that the callers' catch drops the whole event.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Sends the record as a one-element list through service 19 with no callback.
	 */
	private static void sendStatJson(String json){
		if(StringUtil.isEmpty(json))
			return;
		ArrayList list = new ArrayList();
		list.add(json);
		LogStatisticsParam param = new LogStatisticsParam(list);
		MapService.getService(19).searchNet(param, null);
	}

	/**
	 * Turns the top-left and bottom-right corners into server points, written as "x,y,x,y".
	 */
	private static String rectToServerBound(Rect r){
		//左上角经纬度
		Point leftTopRealPos = TransformUtil.geoPointToServerPoint(new GeoPoint(r.top,r.left));
		//右下角经纬度
		Point rightBottomRealPos = TransformUtil.geoPointToServerPoint(new GeoPoint(r.bottom,r.right));
		String ret = leftTopRealPos.x + "," +leftTopRealPos.y+"," + rightBottomRealPos.x + "," +rightBottomRealPos.y;
		return ret;
	}
	
	/**
	 * 上传数据类
	 *
	 */
	static class CacheUploadTask extends AsyncTaskBase<Void, Void, Void> {
		/**
		 * The stat instance whose fields and files the task uses.
		 */
		final UserActionStat owner;

		CacheUploadTask(UserActionStat owner) {
			this.owner = owner;
		}

		/**
		 * After a version change all old cache files are deleted without being uploaded. The first
		 * file goes through sendConfData, so the config reply is applied, and the rest go through
		 * sendRawData. A file is deleted only if its send succeeded; failed files stay for the
		 * next start. With no files a data-less config request is still sent.
		 */
		@Override
        protected Void doInBackground(Void... params) {
			owner.uploading = false;
			if (MapApplication.isNewAppVersion) {
				// 清理旧文件
				ArrayList list = owner.listCachedFiles();
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						((File) list.get(i)).delete();
					}
				}
			}

			boolean success = false;
			ArrayList list = owner.listCachedFiles();
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					success = false;
					try {
						if (i == 0) {
							// 取配置信息
							success = owner.sendConfData(owner.buildFileData(((File) list.get(i))));
						} else {
							success = owner.sendRawData(owner.buildFileData(((File) list.get(i))));
						}
					} catch (Exception e) {
					}
					if (success) {
						((File) list.get(i)).delete();
					}
				}
			} else {
				owner.sendConfData(null);
			}
			owner.uploading = true;

			try {
				// Waits 3000 ms before splash images are downloaded; an interrupt only cuts the
				// wait short.
				Thread.sleep(3000);
			} catch (InterruptedException e) {

			}
			SplashManager.getInstance().downloadImages();
			return null;
		}
	}
}
