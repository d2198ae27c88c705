/*
 * Gathers cell, Wi-Fi and GPS readings from three provider objects through their observer
 * callbacks, builds a JSON request from them and posts it on a worker thread to a network location
 * service. The reply is parsed into one shared LocationObserver.LocationResult, which is pushed to
 * registered observers. A single instance comes from getInstance, and startNetworkLocation must
 * run before network locating, because it creates the schedule handler, derives the access token
 * and starts the cell and Wi-Fi providers. Provider callbacks store their latest readings in
 * fields and post messages to a main-looper handler; startNetLoacion reads those fields, tries
 * LocationCache first, then builds and batches requests. Network failures fall back to
 * LocationTunnel matches, and while GPS is available GPS data takes the place of network
 * coordinates. The volatile flags isPosting and isUsingPostContent hold back new requests while
 * one is being built or sent.
 */
package com.tencent.map.location;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.tencent.map.ama.locationx.CoordinateEncryptor;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.net.NetUtil;
import com.tencent.net.NetResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LocationManager implements LocationCellProvider.CellDataObserver, LocationGPSProvider.GpsDataObserver,
		LocationNLPProvider.NLPDataObserver, LocationWifiProvider.WifiDataObserver {
	// 每3s进行一次判断
	private final static long MIN_LOC_TIME = 3000L;
	/**
	 * Delays passed to scheduleLocation: MAX_CHECK_TIME_1 (6 s) before the first successful
	 * network result, and MAX_CHECK_TIME_2 (90 s) once mIsLocated is true.
	 */
	private final static long MAX_CHECK_TIME_1 = 6000;
	private final static long MAX_CHECK_TIME_2 = 90000L;
	private final static long MAX_LOC_TIME_1 = 5000L;
	private final static long MAX_LOC_TIME_2 = 50000L;
	private final static long MAX_LOC_TIME_3 = 180000L;
	private final static String LOCATION_LBS_URL_0 = "http://lbs-test.example/lbsi?c=1";
	private final static String LOCATION_LBS_URL_1 = "http://lbs.example/lbsi?c=1";
	private final static String VERSION = "0.4.7";
	/**
	 * Serving-cell and neighbor signal thresholds in dBm, used by getStationsWithJsonFormatPlus to
	 * decide whether a stronger neighbor cell should lead the cells array.
	 */
	private final static int MIN_DBM_CELL = -90;
	private final static int MAX_DBM_CELL = -55;
	private static LocationManager mInstance;
	/**
	 * Sent as "source", "address" and "bearing" in every request; mBearing != 0 also makes
	 * parseLocateResult read "bearing" from the reply.
	 */
	private int mSourceID = 101;
	/**
	 * 1 runs GPS coordinates through CoordinateEncryptor before they are stored in the result; 0
	 * adds "&mars=0" to the request URL instead.
	 */
	private int mCoorMode = 1;
	private int mReverseAddress = 2;
	private int mBearing = 1;
	private Method getLac;
	boolean mMicroFlowMode = false;
	private boolean mIsMockGpsEnable = false;

	private String mLocationURL;
	/**
	 * 0 selects LOCATION_LBS_URL_0, and any other value selects LOCATION_LBS_URL_1.
	 */
	private int mURLIndex = 1;
	/**
	 * Starts at -1, meaning no status yet; setLocationStatus only leaves -1 for status 0 or 2.
	 */
	private int mLocationStatus = -1;
	private double mLatestGpsLatitude;
	private double mLatestGpsLongitude;
	private double mLatestGpsAltitude;
	private double mLatestGpsAccuracy;
	private double mLatestGpsDirection;
	private double mLatestGpsSpeed;
	private int mLatestStationLat;
	private int mLatestStationLng;
	/**
	 * Refreshed from the cell provider each time a request is built, and read by both
	 * station-formatting methods.
	 */
	private List mLatestNeighborCellList = new LinkedList();// <NeighboringCellInfo>
	private String mLatestNeighborCellList2Str = "";
	/**
	 * Replaced as a whole by onWifiDataChanged, never edited in place, so a reader sees either the
	 * old list or the new one.
	 */
	private volatile List mLatestWifiList = new LinkedList();// <ScanResult>
	long mLatestWifiListTime = System.currentTimeMillis();
	/**
	 * One shared object that is overwritten in place by GPS, network, cache and tunnel results and
	 * handed to every observer.
	 */
	LocationObserver.LocationResult mLatestLocResult = new LocationObserver.LocationResult();
	/**
	 * Zero-length arrays used only as monitor objects for synchronized blocks.
	 */
	private byte mMakeJsonLock[] = new byte[0];
	private int mLatestViewStar;
	private int mLatestUsedStar;
	private long mLatestGpsTime;
	private int mLatestMcc;
	private int mLatestMnc;
	private int mLatestLac;
	private int mLatestCid;
	private int mLatestRssi;
	private int mPhoneStandard = 0;
	private String mAccessToken;
	private String mIMEI = "";
	private String mIMSI = "";
	private String mMac = "";
	private String mPhoneNum = "";
	private String mQQNum = "";

	private LocationCellProvider mCellProvider = null;
	LocationWifiProvider mWifiProvider = null;
	LocationGPSProvider mGpsProvider = null;

	private Context mContext = null;

	private byte[] mLocObserverListLock = new byte[0];
	private List mLocationObserverList = new LinkedList();// <LocationObserver>
	private byte[] mPWSObserverListLock = new byte[0];
	private List mPhoneWirelessStatusObserverList = new LinkedList();// <PhoneWirelessStatusObserver>
	/**
	 * When true, startNetLoacion may run without waiting for MIN_LOC_TIME since the last request;
	 * startNetworkLocation sets both to true.
	 */
	boolean mIsCellFireNewLocate = true;
	boolean mIsWifiFireNewLocate = true;
	private byte[] mUseTunnelLock = new byte[0];

	private static int MAX_BIND_NUM = 10;
	long mLastLocTime = 0;
	private boolean mIsLastLocationNetErr = false;

	boolean mIsLocated = false;
	boolean mIsCellChanged = false;
	/**
	 * Pending request bodies; with GPS available they are batched until MAX_BIND_NUM entries,
	 * otherwise each one is sent right away.
	 */
	private List mPostBindArr = new LinkedList();// <String>
	private String mSinglePostContert;

	/**
	 * Locale.US keeps the decimal separator a dot, so the formatted text can go back through
	 * Double.parseDouble and into JSON.
	 */
	DecimalFormat mDf2 = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
	DecimalFormat mDf6 = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));

	private LocationPostThread mPostThread;
	/**
	 * isPosting is true from thread start until a response arrives or the retry gives up;
	 * isUsingPostContent is true while a request body is being built or deflated. startNetLoacion
	 * returns early while either one is set.
	 */
	private volatile boolean isPosting;
	private String mPostContent;
	/**
	 * Adds "&obs=1" to the URL and is passed to LocationUtil.deflate and inflate along with the
	 * body.
	 */
	private boolean mIsObscure = true;
	private volatile boolean isUsingPostContent;

	private Handler mScheduleHandler = null;
	private Runnable mScheduleTask;
	boolean mIsTasking = false;

	/**
	 * Message codes posted to handler by the provider callbacks.
	 */
	public final int HANDLE_CELL_CHANGED = 1;
	public final int HANDLE_WIFI_CHANGED = 2;
	public final int HANDLE_GPS_CHANGED = 3;
	public final int HANDLE_SCHEDULOCATION = 4;
	/**
	 * Built on the main looper, so provider callbacks from other threads hand their work to the
	 * main thread.
	 */
	Handler handler = new LocationManagerHandler(this, Looper.getMainLooper());
	/**
	 * Becomes true after the first GPS reading is handled, which turns off the distance check in
	 * onGpsDataChanged.
	 */
	private boolean gpsDrafted = false;

	private LocationManager() {
		mScheduleTask = new LocationScheduleTask(this);
		mPostThread = null;
		isPosting = false;
		isUsingPostContent = false;
		mCellProvider = new LocationCellProvider();
		mWifiProvider = new LocationWifiProvider();
		mGpsProvider = new LocationGPSProvider();
		mAccessToken = "";
	}

	/**
	 * Lazily creates the single instance; synchronized so that two threads calling it at the same
	 * time cannot create two managers.
	 */
	public static synchronized LocationManager getInstance() {
		if (mInstance == null) {
			mInstance = new LocationManager();
		}
		return mInstance;
	}

	/**
	 * Returns false for a null context, otherwise true if either the cell or the Wi-Fi provider
	 * started. Only the first non-null context is kept for later calls.
	 */
	public boolean startNetworkLocation(Context context) {
		boolean flag = true;

		if (context == null) {
			flag = false;
		} else {
			if (mContext == null) {
				mContext = context;
			}

			// get IMEI, IMSI, Phone Number
			try {
				// Any exception, such as a SecurityException when a permission is missing, leaves
				// all three identifiers empty instead of failing the start.
				TelephonyManager telephonymanager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonymanager != null) {
					mIMEI = telephonymanager.getDeviceId();
					mIMSI = telephonymanager.getSubscriberId();
					mPhoneNum = telephonymanager.getLine1Number();
				}
			} catch (Exception e) {
				mIMEI = "";
				mIMSI = "";
				mPhoneNum = "";
			}
			try {
				WifiManager wifimanager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = null;
				if (wifimanager != null) {
					info = wifimanager.getConnectionInfo();
				}

				if (info != null) {
					mMac = info.getMacAddress();
				}
			} catch (Exception exception1) {
				mMac = "";
			}

			// Identifiers that contain anything other than letters, digits, plus or minus are
			// blanked, which also keeps quotes out of the hand-built JSON attribute object.
			Pattern pattern = Pattern.compile("[0-9a-zA-Z+-]*");

			// IMEI
			mIMEI = mIMEI == null ? "" : mIMEI;
			if (!pattern.matcher(mIMEI).matches()) {
				mIMEI = "";
			}

			// IMSI
			mIMSI = mIMSI == null ? "" : mIMSI;
			if (!pattern.matcher(mIMSI).matches()) {
				mIMSI = "";
			}

			// Phone Number
			mPhoneNum = mPhoneNum == null ? "" : mPhoneNum;
			if (!pattern.matcher(mPhoneNum).matches()) {
				mPhoneNum = "";
			}

			// mac, remove "[^(0-9A-Za-z)]", and upcase
			mMac = mMac == null ? "" : mMac;
			// Inside a character class the parentheses are literal, so colons and other separators
			// are removed; for example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
			mMac = mMac.replaceAll("[^(0-9A-Za-z)]", "");
			mMac = mMac.toUpperCase(Locale.ENGLISH);

			// 生成access_token字段
			StringBuilder gene_at = new StringBuilder();
			// The token is the MD5 of IMEI, IMSI and MAC joined by underscores plus a fixed
			// suffix, with a fixed placeholder for any empty part, so the same device yields the
			// same token on every start.
			String tmp_imei = mIMEI == null ? "" : mIMEI;
			String tmp_imsi = mIMSI == null ? "" : mIMSI;
			String tmp_mac = mMac == null ? "" : mMac;

			if (tmp_imei.length() == 0)
				gene_at.append("0123456789ABCDEF"); // default
			else
				gene_at.append(tmp_imei);
			gene_at.append("_");
			if (tmp_imsi.length() == 0)
				gene_at.append("0123456789ABCDEF"); // default
			else
				gene_at.append(tmp_imsi);
			gene_at.append("_");
			if (tmp_mac.length() == 0)
				gene_at.append("0123456789ABCDEF"); // default
			else
				gene_at.append(tmp_mac);
			gene_at.append("_SampleGeoLocation");

			mAccessToken = LocationUtil.getMD5(gene_at.toString());

			// Drops any batch left over from an earlier session before the providers can trigger
			// new requests.
			mPostBindArr.clear();
			boolean isCp = mCellProvider.startLocationProvider(context, this);
			boolean isWp = mWifiProvider.startLocationProvider(context, this);
			mIsLocated = false;
			mIsCellFireNewLocate = true;
			mIsWifiFireNewLocate = true;

			synchronized (mUseTunnelLock) {
				LocationTunnel.getInstance().initDB(mContext);
			}
			// Must be created before scheduleLocation(true), which calls mScheduleHandler without
			// a null check.
			mScheduleHandler = new Handler(Looper.getMainLooper());
			// Cleared so that scheduleLocation(true) is not skipped by a flag left over from an
			// earlier start.
			mIsTasking = false;
			this.scheduleLocation(true);
			flag = isCp || isWp;
		}
		return flag;
	}

	/**
	 * Starts only the GPS provider; it does not need startNetworkLocation to have run, and it also
	 * keeps only the first non-null context.
	 */
	public boolean startGPSLocation(Context context) {
		if (mContext == null) {
			mContext = context;
		}
		return mGpsProvider.startLocationProvider(context, this);
	}

	public void stopAllLocation() {
		mCellProvider.stopLocationProvider();
		mWifiProvider.stopLocationProvider();
		mGpsProvider.stopLocationProvider();
		// Removes any pending schedule task, and clearing mIsTasking lets a later start post a new
		// one.
		this.scheduleLocation(false);
		mIsTasking = false;
	}

	/**
	 * A duplicate observer is ignored and reports true. A successful add pushes the current result
	 * at once to every registered observer, not only the new one.
	 */
	public boolean addLocationOberver(LocationObserver locationobserver) {
		synchronized (mLocObserverListLock) {
			boolean flag = true;
			if (!mLocationObserverList.contains(locationobserver)) {
				if (mLocationObserverList.add(locationobserver)) {
					this.distributeLocationResult();
				} else {
					flag = false;
				}
			}

			return flag;
		}
	}

	/**
	 * Returns false when the observer was not registered.
	 */
	public boolean removeLocationObserver(LocationObserver locationobserver) {
		synchronized (mLocObserverListLock) {
			boolean flag = false;
			if (mLocationObserverList.contains(locationobserver)) {
				flag = mLocationObserverList.remove(locationobserver);
			}
			return flag;
		}
	}

	public void removeAllLocationObserver() {
		synchronized (mLocObserverListLock) {
			mLocationObserverList.clear();
		}
	}

	/**
	 * Same rules as addLocationOberver: duplicates count as success, and a new entry triggers an
	 * immediate status broadcast to all wireless-status observers.
	 */
	public boolean addPhoneWirelessStatusOberver(
			PhoneWirelessStatusObserver phonewirelessstatusobserver) {
		synchronized (mPWSObserverListLock) {
			boolean flag = true;
			if (!mPhoneWirelessStatusObserverList
					.contains(phonewirelessstatusobserver)) {
				if (mPhoneWirelessStatusObserverList
						.add(phonewirelessstatusobserver)) {
					distributeWirelseeStatus();
				} else {
					flag = false;
				}
			}
			return flag;
		}
	}

	public boolean removePhoneWirelessStatusObserver(
			PhoneWirelessStatusObserver phonewirelessstatusobserver) {
		synchronized (mPWSObserverListLock) {
			boolean flag = false;
			if (mPhoneWirelessStatusObserverList
					.contains(phonewirelessstatusobserver)) {
				flag = mPhoneWirelessStatusObserverList
						.remove(phonewirelessstatusobserver);
			}
			return flag;
		}
	}

	public void removePhoneWirelessStatusObserver() {
		synchronized (mPWSObserverListLock) {
			mPhoneWirelessStatusObserverList.clear();
		}
	}

	/**
	 * The cell provider is asked first and the Wi-Fi provider only if the cell provider declines;
	 * if neither accepts, mIsForceUpdating goes back to false.
	 */
	public void forceUpdataLoaction() {
		mIsForceUpdating = true;
		boolean flag = mCellProvider.forceUpdata();
		if (!flag) {
			flag = mWifiProvider.forceUpdata();
		}
		if (!flag) {
			mIsForceUpdating = false;
		}
	}

	/**
	 * After a failed network attempt this starts a forced update, but it still returns the current
	 * shared result right away, not the result of that update.
	 */
	public LocationObserver.LocationResult getLatestLocation() {
		if (mIsLastLocationNetErr) {
			forceUpdataLoaction();
		}
		return mLatestLocResult;
	}

	/**
	 * Out-of-range values reset the type to 0 and return false. Only type 2 makes
	 * parseLocateResult read name, addr and svid from the reply.
	 */
	public boolean setReverseAddressType(int reverseaddress) {

		if (reverseaddress < 0 || reverseaddress > 2) {
			mReverseAddress = 0;
			return false;
		} else {
			mReverseAddress = reverseaddress;
			return true;
		}

	}

	public void setAdsorptionStatus(int adsorp) {

	}

	public void setUserQQNum(String qq) {
		mQQNum = qq;
	}

	/**
	 * The year, the month plus one and the day of month are joined without zero padding; either of
	 * two values computed from that number turns on LocationWatchDog debugging. Any parse failure
	 * is swallowed and nothing changes.
	 */
	public void setNetLocationURL(int setting) { // enables debug logging when given the code derived from today's date
		String nowStr;
		nowStr = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
		nowStr += Integer.toString(Calendar.getInstance().get(Calendar.MONTH)
				+ 1);
		nowStr += Integer.toString(Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH));
		int dayDigit = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 10;

		try {
			// debug
			if (dayDigit + Integer.parseInt(nowStr) / 17 == setting
					|| Integer.parseInt(nowStr) * 100 + 12 == setting) {
				LocationWatchDog.getInstance().setDebug(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * When true and GPS is available, startNetLoacion sends nothing; the flag is also passed to
	 * the cache lookup.
	 */
	public void setMicroFlowMode(boolean microflowmode) {
		mMicroFlowMode = microflowmode;
	}

	/**
	 * Turning mock GPS off clears every stored GPS field so old readings are not sent in the next
	 * request. While it is on, startNetLoacion does nothing.
	 */
	public void setMockGpsEnable(boolean mockgpsenable) {
		mIsMockGpsEnable = mockgpsenable;
		mGpsProvider.setMockGpsEnable(mIsMockGpsEnable);
		if (!mIsMockGpsEnable) {
			mLatestGpsLatitude = 0;
			mLatestGpsLongitude = 0;
			mLatestGpsAltitude = 0;
			mLatestGpsAccuracy = 0;
			mLatestGpsDirection = 0;
			mLatestGpsSpeed = 0;
			mLatestViewStar = 0;
			mLatestUsedStar = 0;
			mLatestGpsTime = 0;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onCellDataChanged(int mcc, int mnc, int lac, int cid,
			int rssi, int phoneStandard, int stationLat, int stationLng) {
		// Readings that LocationUtil.cellFilter rejects are dropped without touching any stored
		// cell field.
		if (!LocationUtil.cellFilter(mcc, mnc, lac, cid, phoneStandard)) {
			return;
		}
		mPhoneStandard = phoneStandard;
		mLatestMcc = mcc < 0 ? 0 : mcc;
		mLatestMnc = mnc;
		// The previous LAC and cell ID are kept unless both new values are usable (lac >= 0 and
		// cid > 0), so a partial update does not erase the last known cell.
		if (lac >= 0 && cid > 0) {
			mLatestLac = lac;
			mLatestCid = cid;
		}
		mLatestRssi = rssi;
		mLatestStationLat = stationLat;
		mLatestStationLng = stationLng;

		// The work itself happens on the main looper via handler; this callback only stores
		// fields.
		Message msg = new Message();
		msg.what = HANDLE_CELL_CHANGED;
		handler.sendMessage(msg);
	}

	@SuppressWarnings({"rawtypes", "unchecked" })
	@Override
	public void onWifiDataChanged(List list) {
		// Copies into a new list so later changes to the caller's list do not affect the stored
		// one; null becomes an empty list.
		List newList = new LinkedList();
		if (list != null) {
			newList.addAll(list);
		}
		mLatestWifiList = newList;
		Message msg = new Message();
		msg.what = HANDLE_WIFI_CHANGED;
		handler.sendMessage(msg);
	}

	@Override
	public void onNLPDataChanged(double latitude, double longitude,
			double altitude, double accuracy, double direction, double speed, long time) {

	}

	@Override
	public void onGpsDataChanged(double latitude, double longitude,
			double altitude, double accuracy, double direction, double speed,
			int viewStar, int usedStar, long time) {
		// The first GPS reading is compared with an existing network result; if it is more than
		// 100000 m away it is dropped. gpsDrafted becomes true either way, so this check happens
		// only once.
		if (mGpsProvider.isAvailable()) {
			if (mLatestLocResult.status != -1 && 
					mLatestLocResult.latitude != 0 && 
					mLatestLocResult.longitude != 0 && 
					this.gpsDrafted == false) {
				
				float[] position = new float[10];
				Location.distanceBetween(
						mLatestLocResult.latitude,
						mLatestLocResult.longitude, 
						latitude, 
						longitude, 
						position);
				if(position[0] > 100000){
					this.gpsDrafted = true;
					return;
				}
			}
			
			this.gpsDrafted = true;
			
			// A non-zero stored coordinate is averaged with the new one, for example 30.0 and 30.2
			// give 30.1. The result object, however, receives the new unaveraged coordinate.
			if(mLatestGpsLatitude != 0){
				mLatestGpsLatitude = (mLatestGpsLatitude + latitude)/2;
			}else{
				mLatestGpsLatitude = latitude;
			}
			if(mLatestGpsLongitude != 0){
				mLatestGpsLongitude = (mLatestGpsLongitude + longitude)/2;
			}else{
				mLatestGpsLongitude = longitude;
			}
			
			mLatestGpsAltitude = altitude;
			mLatestGpsAccuracy = accuracy;
			// Brings the bearing into [0, 360): -30 becomes (360 - 30) % 360 = 330, -360 becomes
			// 0, and 450 becomes 90.
			if(direction<0){
				mLatestGpsDirection = (360.0-Math.abs(direction)%360.0)%360.0;
			}else if(direction>=360.0){
				mLatestGpsDirection = direction%360.0;
			}else{
				mLatestGpsDirection = direction;
			}
			
			mLatestGpsSpeed = speed;
			mLatestViewStar = viewStar;
			mLatestUsedStar = usedStar;
			mLatestGpsTime = time;
			
			// With mCoorMode 1 the result gets the encrypted coordinates, while the mLatestGps
			// fields keep raw values for the request JSON.
			if(mCoorMode == 1){
				double dLng[] = new double[1];
				double dLat[] = new double[1];
				
				CoordinateEncryptor.encrypt(longitude, latitude, dLng, dLat);
				
				mLatestLocResult.latitude = dLat[0];
				mLatestLocResult.longitude = dLng[0];
			}else{
				mLatestLocResult.latitude = latitude;
				mLatestLocResult.longitude = longitude;
			}
			
			
			mLatestLocResult.altitude = altitude;
			mLatestLocResult.accuracy = accuracy;
			mLatestLocResult.accuracyRevised = LocationUtil.adjGPSAccuracy(accuracy);
			mLatestLocResult.direction = mLatestGpsDirection;
			mLatestLocResult.speed = speed;
			mLatestLocResult.viewStar = viewStar;
			mLatestLocResult.usedStar = usedStar;
			
			// Status 2 is the one value setLocationStatus accepts while GPS is available.
			this.setLocationStatus(2);
			
			Message msg = new Message();
			msg.what = HANDLE_GPS_CHANGED;
			handler.sendMessage(msg);
		} else if (mLatestGpsLatitude == 0 || mLatestGpsLongitude == 0) {

		} else {
			mLatestGpsLatitude = 0;
			mLatestGpsLongitude = 0;
			mLatestGpsAltitude = 0;
			mLatestGpsAccuracy = 0;
			mLatestGpsDirection = 0;
			mLatestGpsSpeed = 0;
			mLatestViewStar = 0;
			mLatestUsedStar = 0;
			mLatestGpsTime = 0;
			Message msg = new Message();
			msg.what = HANDLE_GPS_CHANGED;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onGpsStarNumChanged(int viewStar, int usedStar) {
		mLatestViewStar = viewStar;
		mLatestUsedStar = usedStar;
	}

	/**
	 * While mIsTasking is true, further add requests are ignored, so at most one schedule task is
	 * queued through this path. The delay is 6000 ms before the first network result and 90000 ms
	 * after it.
	 */
	final void scheduleLocation(boolean isAdd) {
		if (isAdd) {
			if (!mIsTasking) {
				mIsTasking = true;
				mScheduleHandler.removeCallbacks(mScheduleTask);
				mScheduleHandler.postDelayed(mScheduleTask, mIsLocated ? MAX_CHECK_TIME_2
						: MAX_CHECK_TIME_1);
			}
		} else if (mScheduleHandler != null) {
			mScheduleHandler.removeCallbacks(mScheduleTask);
		}
	}

	boolean mIsForceUpdating = true;

	/**
	 * Runs when mock GPS is off and the call is forced, neednetwork is 0, a provider flagged new
	 * data, or at least MIN_LOC_TIME has passed. For example, a call 2 s after the last request
	 * with every flag false and neednetwork 1 does nothing.
	 */
	final void startNetLoacion(boolean isForceUpdata, int neednetwork) {
		if (!mIsMockGpsEnable
				&& (isForceUpdata || neednetwork == 0 || mIsCellFireNewLocate
						|| mIsWifiFireNewLocate || Math.abs(System
						.currentTimeMillis() - mLastLocTime) >= MIN_LOC_TIME)) {
			if (!isForceUpdata) {
				// A cache hit is parsed with netOr 1, which skips LocationForcast, and the result
				// is delivered without any network request.
				String strCache = LocationCache.getInstance().getHistoryLocation(
						mLatestMcc, 
						mLatestMnc, 
						mLatestLac,
						mLatestCid, 
						mLatestWifiList, 
						mMicroFlowMode);
				if (strCache != null) {
					if (parseLocateResult(new StringBuffer(strCache), 1)) {

						setLocationStatus(0);
						mLatestLocResult.accuracyRevised = reviseAccuracy(
								mLatestLocResult.accuracy,
								mLatestLocResult.usedMac, mLatestRssi);
						onGetNetResult();
						LocationWatchDog.getInstance().log(
								"cache location result");
						return;
					}
				}
			}

			if (mMicroFlowMode && mGpsProvider.isAvailable()
					|| isPosting || isUsingPostContent)
				return;

			// Set before the body is built so that a concurrent call returns early instead of
			// building a second request.
			isUsingPostContent = true;
			
			// begin: make json
			synchronized (mMakeJsonLock) {
				mSinglePostContert = "{";
				mSinglePostContert += "\"version\":\"0.4.7\"";
				mSinglePostContert += ",\"address\":" + mReverseAddress;
				mSinglePostContert += ",\"bearing\":" + mBearing;
				mSinglePostContert += ",\"source\":" + mSourceID;
				mSinglePostContert += ",\"access_token\":\"" + mAccessToken
						+ "\"";
				mSinglePostContert += ",\"attribute\":"
						+ getAttributeWithJsonFormat();

				// latitude longitude altitude accuracy speed
				mSinglePostContert += ",\"location\":"
						+ getGPSWithJsomFormat();
				mSinglePostContert += ",\"cells\":"
						+ getStationsWithJsonFormatPlus();
				mSinglePostContert += ",\"wifis\":"
						+ getWifiItemWithJsonFormat();
				mSinglePostContert += "}";

			}
			// end: make json

			if (!isReglarJson(mSinglePostContert)) {
				isUsingPostContent = false;
				return;
			}
			// save last cell info
			mLastLocTime = System.currentTimeMillis();
			LocationCache.getInstance().addHistoryEnrv(
					mLatestMcc,
					mLatestMnc,
					mLatestLac,
					mLatestCid,
					mLatestWifiList
			);

			try {
				mPostBindArr.add(mSinglePostContert);
				// With GPS available, bodies are only sent once 10 have built up, joined as one
				// JSON array. Without GPS, the body just added makes size at least 1, so it is
				// sent right away as a one-element array.
				if (mGpsProvider.isAvailable()) {
					if (mPostBindArr.size() < MAX_BIND_NUM) {
						isUsingPostContent = false;
						return;
					} else {
						// 在线的情况下，绑定足够的定位信息，上报一次
						mPostContent = "[";
						for (int i = 0; i < mPostBindArr.size(); i++) {
							if (i != 0) {
								mPostContent += ",";
							}
							mPostContent += (String) mPostBindArr.get(i);
						}
						mPostContent += "]";
						mPostBindArr.clear();
					}
				} else {
					if (mPostBindArr.size() <= 0) {
						isUsingPostContent = false;
						return;
					} else {
						// 离线的情况下，绑定网络数据后上报一次
						mPostContent = "[";
						for (int i = 0; i < mPostBindArr.size(); i++) {
							if (i != 0) {
								mPostContent += ",";
							}
							mPostContent += (String) mPostBindArr.get(i);
						}
						mPostContent += "]";
						mPostBindArr.clear();
					}
				}
			} catch (Exception e) {
				isUsingPostContent = false;
				return;
			}

			if (mPostThread != null) {
				mPostThread = null;
			}
			try {
				// isPosting is set before start so the next startNetLoacion call returns early. If
				// the thread cannot start, both flags are cleared.
				mPostThread = new LocationPostThread(mPostContent);
				isPosting = true;
				isUsingPostContent = false;
				mPostThread.start();
			} catch (Throwable e) {
				isPosting = false;
				isUsingPostContent = false;
				return;
			}
		}
	}

	/**
	 * Returns "{}" unless GPS is available and both stored coordinates are non-zero and at least
	 * 1e-10 in magnitude. Coordinates go through a six-decimal format and back to double, so 39.9
	 * is written as 39.9 rather than 39.900000.
	 */
	private String getGPSWithJsomFormat() {
		String item = "{}";
		if (mLatestGpsLatitude == 0 || mLatestGpsLongitude == 0
				|| !mGpsProvider.isAvailable()) {
			return item;
		}
		if (Math.abs(mLatestGpsLatitude * 1E10) < 1
				|| Math.abs(mLatestGpsLongitude * 1E10) < 1) {
			return item;
		}
		StringBuilder stringbuffer = new StringBuilder();

		stringbuffer.append("{");
		stringbuffer.append("\"latitude\":");

		try {
			stringbuffer.append(Double.parseDouble(mDf6.format(mLatestGpsLatitude)));
			stringbuffer.append(",\"longitude\":");
			stringbuffer.append(Double.parseDouble(mDf6.format(mLatestGpsLongitude)));
			stringbuffer.append(",\"additional\":");
			// One quoted string holding altitude, accuracy, direction and speed to two decimals,
			// then view stars, used stars and GPS time, separated by commas.
			String additional = "\""
					+ Double.parseDouble(mDf2.format(mLatestGpsAltitude)) + ","
					+ Double.parseDouble(mDf2.format(mLatestGpsAccuracy)) + ","
					+ Double.parseDouble(mDf2.format(mLatestGpsDirection)) + ","
					+ Double.parseDouble(mDf2.format(mLatestGpsSpeed)) + ","
					+ mLatestViewStar + "," + mLatestUsedStar + ","
					+ mLatestGpsTime + "\"";
			stringbuffer.append(additional).append("}");
		} catch (Exception e) {
			return item;
		}
		item = stringbuffer.toString();
		return item;
	}

	/**
	 * Returns "[]" when MCC or MNC is negative. Otherwise the serving cell comes first if it
	 * passes cellFilter, followed by each neighbor that passes; needSplitter puts commas only
	 * between entries.
	 */
	private String getStationsWithJsonFormat() {
		String item = "[]";
		if (mLatestMcc < 0 || mLatestMnc < 0) {
			return item;
		}
		StringBuilder stringbuffer = new StringBuilder();
		stringbuffer.append("[");
		boolean needSplitter = false;

		// base cell inf, whether or not to write
		if (LocationUtil.cellFilter(mLatestMcc, mLatestMnc, mLatestLac,
				mLatestCid, mPhoneStandard)) {
			stringbuffer.append("{");
			stringbuffer.append("\"mcc\":");
			stringbuffer.append(mLatestMcc);
			stringbuffer.append(",\"mnc\":");
			stringbuffer.append(mLatestMnc);
			stringbuffer.append(",\"lac\":");
			stringbuffer.append(mLatestLac);
			stringbuffer.append(",\"cellid\":");
			stringbuffer.append(mLatestCid);
			stringbuffer.append(",\"rss\":");
			stringbuffer.append(mLatestRssi);

			// Cdma
			if (mPhoneStandard == 2) {
				if (mLatestStationLat != Integer.MAX_VALUE
						&& mLatestStationLng != Integer.MAX_VALUE) {
					stringbuffer.append(",\"stationLat\":");
					stringbuffer.append(String.format(Locale.US, "%.6f",
							(float) mLatestStationLat / 14400.f));
					stringbuffer.append(",\"stationLng\":");
					stringbuffer.append(String.format(Locale.US, "%.6f",
							(float) mLatestStationLng / 14400.f));
				}
			}

			stringbuffer.append("}");
			needSplitter = true;
		}

		try {
			// Neighbor LAC is read through the reflected getLac. Any exception, including one from
			// the reflection lookup, ends the loop, and the array is closed with what was written
			// so far.
			for (int i = 0; i < mLatestNeighborCellList.size(); i++) {
				if (getLac == null) {
					getLac = reflectNeighboringCellInfoGetLac();
				}
				if (LocationUtil.cellFilter(
						mLatestMcc,
						mLatestMnc,
						Integer.parseInt(getLac.invoke(
								mLatestNeighborCellList.get(i)).toString()),
						((NeighboringCellInfo) mLatestNeighborCellList.get(i))
								.getCid(), mPhoneStandard)) {
					if (needSplitter) {
						stringbuffer.append(",");
					}
					stringbuffer.append("{");
					stringbuffer.append("\"mcc\":");
					stringbuffer.append(mLatestMcc);
					stringbuffer.append(",\"mnc\":");
					stringbuffer.append(mLatestMnc);
					stringbuffer.append(",\"lac\":");
					stringbuffer.append(getLac.invoke(mLatestNeighborCellList
							.get(i)));
					stringbuffer.append(",\"cellid\":");
					stringbuffer
							.append(((NeighboringCellInfo) mLatestNeighborCellList
									.get(i)).getCid());
					stringbuffer.append(",\"rss\":");
					// Neighbor strength is converted with asu2dbm, while the serving cell's rss is
					// written as stored.
					stringbuffer.append(asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
							.get(i)).getRssi()));
					stringbuffer.append("}");
					needSplitter = true;
				}
			}
		} catch (Exception e) {
		}
		item = stringbuffer.append("]").toString();
		return item;
	}

	/**
	 * Looks up getLac once; callers keep it in getLac so later calls skip the lookup. Lookup
	 * failures come out unchecked through sneakyThrow and are caught by the callers' catch blocks.
	 */
	private Method reflectNeighboringCellInfoGetLac() {
		try {
			Class NeighboringCellInfo = Class
					.forName("android.telephony.NeighboringCellInfo");
			return NeighboringCellInfo.getMethod("getLac",
					new Class[] {});
		} catch (NoSuchMethodException e) {
			throw sneakyThrow(e);
		} catch (ClassNotFoundException e) {
			throw sneakyThrow(e);
		}
		
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast to T is erased at run time, so the original throwable comes out unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) throwable;
	}

	/**
	 * Refreshes the neighbor list from the cell provider, then uses getStationsWithJsonFormat
	 * unless the serving cell is weaker than -90 dBm and at least one neighbor exists.
	 */
	private String getStationsWithJsonFormatPlus() {
		String item = "[]";
		if (mLatestMcc < 0 || mLatestMnc < 0) {
			return item;
		}
		mLatestNeighborCellList.clear();
		List neighborCellList = mCellProvider.getNeighborCellList();
		if (neighborCellList != null) {
			mLatestNeighborCellList.addAll(neighborCellList);
		}
		if (mLatestNeighborCellList2Str != null
				&& mLatestNeighborCellList2Str.equals(mLatestNeighborCellList
						.toString())) {
			// no change
			mLatestNeighborCellList2Str = mLatestNeighborCellList.toString();
		} else {
			// cells changed
			mLatestNeighborCellList2Str = mLatestNeighborCellList.toString();
		}
		if (mLatestRssi >= MIN_DBM_CELL || mLatestNeighborCellList.size() <= 0) {
			return getStationsWithJsonFormat();
		} else {
			int bestNeighborCellIndex = -1;
			if (mLatestNeighborCellList.size() > 0) {
				int minIndex = 0;
				// minIndex moves to i only when both cells are below -55 dBm and i is stronger.
				// For example, ASU 10, 15 and 30 give -93, -83 and -53 dBm: index 1 beats 0, and
				// index 2 is above -55 so it is skipped, leaving 1.
				for (int i = 0; i < mLatestNeighborCellList.size(); i++) {
					// select a neighbor cell whose rssi is bigger.
					if (asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
							.get(i)).getRssi()) < MAX_DBM_CELL
							&& asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
									.get(minIndex)).getRssi()) < MAX_DBM_CELL
							&& asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
									.get(i)).getRssi()) > asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
									.get(minIndex)).getRssi())) {
						minIndex = i;
					}
				}
				bestNeighborCellIndex = minIndex;
			}

			// The neighbor leads only if mLatestRssi is below that neighbor's getRssi() value as
			// returned and the neighbor's converted strength is at least -90 dBm; otherwise the
			// plain ordering is used.
			if (bestNeighborCellIndex != -1
					&& (mLatestNeighborCellList.size() <= bestNeighborCellIndex || mLatestRssi < ((NeighboringCellInfo) mLatestNeighborCellList
							.get(bestNeighborCellIndex)).getRssi())
					&& (mLatestNeighborCellList.size() <= bestNeighborCellIndex || asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
							.get(bestNeighborCellIndex)).getRssi()) >= MIN_DBM_CELL)) {

				// where cell signal is weak, use neighbor cell instead
				StringBuilder stringbuffer = new StringBuilder();
				boolean needSplitter = false;
				stringbuffer.append("[");
				try {
					if (getLac == null) {
						getLac = reflectNeighboringCellInfoGetLac();
					}

					// write the best neighbor cell first.
					if (LocationUtil.cellFilter(
							mLatestMcc,
							mLatestMnc,
							Integer.parseInt(getLac.invoke(
									mLatestNeighborCellList.get(bestNeighborCellIndex))
									.toString()),
							((NeighboringCellInfo) mLatestNeighborCellList
									.get(bestNeighborCellIndex)).getCid(), mPhoneStandard)) {
						stringbuffer.append("{");
						stringbuffer.append("\"mcc\":");
						stringbuffer.append(mLatestMcc);
						stringbuffer.append(",\"mnc\":");
						stringbuffer.append(mLatestMnc);
						stringbuffer.append(",\"lac\":");
						stringbuffer.append(getLac.invoke(mLatestNeighborCellList
								.get(bestNeighborCellIndex)));
						stringbuffer.append(",\"cellid\":");
						stringbuffer
								.append(((NeighboringCellInfo) mLatestNeighborCellList
										.get(bestNeighborCellIndex)).getCid());
						stringbuffer.append(",\"rss\":");
						stringbuffer
								.append(asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
										.get(bestNeighborCellIndex)).getRssi()));
						stringbuffer.append("}");
						needSplitter = true;
					}

					// write the current cellinfo second.
					if (LocationUtil.cellFilter(mLatestMcc, mLatestMnc,
							mLatestLac, mLatestCid, mPhoneStandard)) {
						if (needSplitter) {
							stringbuffer.append(",");
						}
						stringbuffer.append("{");
						stringbuffer.append("\"mcc\":");
						stringbuffer.append(mLatestMcc);
						stringbuffer.append(",\"mnc\":");
						stringbuffer.append(mLatestMnc);
						stringbuffer.append(",\"lac\":");
						stringbuffer.append(mLatestLac);
						stringbuffer.append(",\"cellid\":");
						stringbuffer.append(mLatestCid);
						stringbuffer.append(",\"rss\":");
						stringbuffer.append(mLatestRssi);
						stringbuffer.append("}");
						needSplitter = true;
					}

					// write others
					for (int i = 0; i < mLatestNeighborCellList.size(); i++) {
						if (getLac == null) {
							getLac = reflectNeighboringCellInfoGetLac();
						}
						// Every neighbor except the best one, which has already been written
						// first.
						if (i != bestNeighborCellIndex
								&& LocationUtil.cellFilter(
										mLatestMcc,
										mLatestMnc,
										Integer.parseInt(getLac.invoke(
												mLatestNeighborCellList.get(i))
												.toString()),
										((NeighboringCellInfo) mLatestNeighborCellList
												.get(i)).getCid(),
										mPhoneStandard)) {
							if (needSplitter) {
								stringbuffer.append(",");
							}
							stringbuffer.append("{");
							stringbuffer.append("\"mcc\":");
							stringbuffer.append(mLatestMcc);
							stringbuffer.append(",\"mnc\":");
							stringbuffer.append(mLatestMnc);
							stringbuffer.append(",\"lac\":");
							stringbuffer.append(getLac
									.invoke(mLatestNeighborCellList.get(i)));
							stringbuffer.append(",\"cellid\":");
							stringbuffer
									.append(((NeighboringCellInfo) mLatestNeighborCellList
											.get(i)).getCid());
							stringbuffer.append(",\"rss\":");
							stringbuffer.append(asu2dbm(((NeighboringCellInfo) mLatestNeighborCellList
									.get(i)).getRssi()));
							stringbuffer.append("}");
							needSplitter = true;
						}
					}
				} catch (Exception e) {
				}
				item = stringbuffer.append("]").toString();
				return item;
			} else {
				return getStationsWithJsonFormat();
			}
		}
	}

	/**
	 * Returns "[]" when the list is null, empty, or mLatestWifiListTime is 60000 ms old or older.
	 * The first scan result is always written; the rest must pass LocationUtil.wifiFilter, which
	 * is also given the list size.
	 */
	private String getWifiItemWithJsonFormat() {
		StringBuilder appendstringbuilder = new StringBuilder();
		appendstringbuilder.append("[");
		if (mLatestWifiList == null || mLatestWifiList.size() <= 0
				|| System.currentTimeMillis() - mLatestWifiListTime >= 60000L) {
			return appendstringbuilder.append("]").toString();
		}
		if (mLatestWifiList.size() > 0) {
			ScanResult result = (ScanResult) mLatestWifiList.get(0);
			appendstringbuilder.append("{\"mac\":\"").append(result.BSSID)
					.append("\",");
			appendstringbuilder.append("\"rssi\":").append(result.level)
					.append("}");
		}

		for (int i = 1; i < mLatestWifiList.size(); i++) {
			ScanResult _wifi = (ScanResult) mLatestWifiList.get(i);
			if (LocationUtil.wifiFilter(_wifi, mLatestWifiList.size())) {
				appendstringbuilder.append(",");
				appendstringbuilder.append("{\"mac\":\"").append(_wifi.BSSID)
						.append("\",");
				appendstringbuilder.append("\"rssi\":").append(_wifi.level)
						.append("}");
			}
		}

		return appendstringbuilder.append("]").toString();
	}

	/**
	 * Values are joined into JSON text without escaping; mQQNum is inserted exactly as given to
	 * setUserQQNum.
	 */
	private String getAttributeWithJsonFormat() {

		String attr = "{";
		attr += "\"imei\":\"" + mIMEI + "\",";
		attr += "\"imsi\":\"" + mIMSI + "\",";
		attr += "\"phonenum\":\"" + mPhoneNum + "\",";
		attr += "\"qq\":\"" + mQQNum + "\"";
		attr += "}";
		return attr;
	}

	/**
	 * Linear ASU to dBm conversion: ASU 20 gives 20 * 2 - 113 = -73.
	 */
	private int asu2dbm(int asu) {
		return asu * 2 - 113;
	}

	/**
	 * Two or more matched Wi-Fi MACs map to fixed values from 110 down to 40. Otherwise accuracy
	 * is scaled and floored to tens: usedMac 0 with rssi -70 and accuracy 200 gives (int)(9.0)*10
	 * = 90; accuracy 55 gives (int)(6.4)*10 = 60; 500 gives 420; 1000 gives 800.
	 */
	private double reviseAccuracy(double accuracy, int usedMac, int rssi) {
		double accuracyRevised;
		accuracyRevised = (int) accuracy;
	    if (usedMac >= 6)
	    {
	        accuracyRevised = 40;
	    }
	    else if (usedMac == 5)
	    {
	        accuracyRevised = 60;
	    }
	    else if (usedMac == 4)
	    {
	        accuracyRevised = 70;
	    }
	    else if (usedMac == 3)
	    {
	        accuracyRevised = 90;
	    }
	    else if (usedMac == 2)
	    {
	        accuracyRevised = 110;
	    }
	    else{
	        // usedMac < 2
	        if (rssi >= -72 && usedMac == 0)
	        {
	            accuracyRevised = (int)(accuracy * 0.45 / 10)*10;
	        }
	        else  if (accuracy <= 100.f)
	        {
	            accuracyRevised = (int)((accuracy - 1.0) / 10.0 + 1.0) * 10;
	        }
	        else if (accuracy > 100.f && accuracy <= 800.f)
	        {
	            accuracyRevised = (int)(accuracy * 0.85 / 10) * 10 ;
	        }
	        else
	        {
	            accuracyRevised = (int)(accuracy * 0.8 / 10) * 10;
	        }
	    }
		return accuracyRevised;
	}

	/**
	 * Returns true only when LocationTunnel matches the current cell and Wi-Fi environment and GPS
	 * is unavailable; only then is the shared result replaced. A stored accuracy below 30 is
	 * reported as 800.
	 */
	final boolean getTunnelLocation() 
	{
		boolean encrypt = false;
		LocationTunnel.MatchResult tunMRet = new LocationTunnel.MatchResult();
		synchronized (mUseTunnelLock) {
			encrypt = LocationTunnel.getInstance().getTunnel(mLatestMcc,
					mLatestMnc, mLatestLac, mLatestCid, mLatestWifiList,
					tunMRet);
		}
		if (encrypt && !mGpsProvider.isAvailable())
		{
			mLatestLocResult.clearResult();
			mLatestLocResult.latitude = tunMRet.latitude;
			mLatestLocResult.longitude = tunMRet.longitude;
			mLatestLocResult.altitude = 0;
			mLatestLocResult.accuracy = (tunMRet.accuracy < 30) ? 800
					: tunMRet.accuracy;
			mLatestLocResult.accuracyRevised = tunMRet.accuracy_revised;
			mLatestLocResult.locName = tunMRet.name;
			mLatestLocResult.locAddr = tunMRet.addr;
			String tmpStr = "";
			List wifiList = mLatestWifiList;
			for (int i = 0; wifiList != null && i < wifiList.size(); i++)
			{
				tmpStr += (((ScanResult) wifiList.get(i)).BSSID + ",");
			}
			LocationWatchDog.getInstance().logWatchData("cache:" + mLatestMcc + ","
					+ mLatestMnc + "," + mLatestLac + "," + mLatestCid + ","
					+ tmpStr);
			return true;
		}
		return false;
	}

	/**
	 * A charset that cannot be decoded counts as a network failure (status 1). A "{}" reply is
	 * counted as a failed location. Only a reply longer than 10 characters that parses is added to
	 * LocationCache and gives status 0; both paths notify observers.
	 */
	private void processLocationResult(byte abyte0[], String charset) {
		StringBuffer stringbuffer = new StringBuffer();
		try {
			stringbuffer.append(new String(abyte0, charset));
			LocationWatchDog.getInstance().logWatchData(stringbuffer.toString());
		} catch (UnsupportedEncodingException e) {
			UserActionStat.statLocation("A_LOCATION_FAILED_NET");
			setLocationStatus(1);
			onGetNetResult();
			LocationWatchDog.getInstance().logWatchData(e.toString());
			return;
		}
		if (stringbuffer.toString().equals("{}"))
			UserActionStat.statLocation("A_LOCATION_FAILED");
		else
			UserActionStat.statLocation("A_LOCATION_SUCCESS");
		if (stringbuffer.length() > 10
				&& parseLocateResult(stringbuffer, 0)) {
			LocationCache.getInstance().addHistoryResult(stringbuffer.toString());
			setLocationStatus(0);
			onGetNetResult();
		} else {
			setLocationStatus(1);
			onGetNetResult();
		}
	}

	/**
	 * netOr 0 marks a network reply, which is passed through LocationForcast; netOr 1 marks a
	 * cache entry, which is used as stored. Any missing key or parse error returns false, even if
	 * the shared result has already been cleared or partly filled.
	 */
	public boolean parseLocateResult(StringBuffer stringbuffer, int netOr) {
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(stringbuffer.toString());
			JSONObject obj = jsonObject.getJSONObject("location");
			// location for cell
			if (!mGpsProvider.isAvailable()) {
				mLatestLocResult.clearResult();
				mLatestLocResult.latitude = obj.getDouble("latitude");
				mLatestLocResult.longitude = obj.getDouble("longitude");
				mLatestLocResult.altitude = obj.getDouble("altitude");
				mLatestLocResult.accuracy = (int) obj.getDouble("accuracy");

				LocationUserEnvDetect.getInstance().isMoving(mLatestLocResult.latitude,mLatestLocResult.longitude);

				if (mBearing != 0) {
					try {
						String tBear = jsonObject.getString("bearing");
						// usedMac is the second comma-separated field of "bearing"; a missing or
						// malformed value leaves it as clearResult set it.
						String tBearArr[] = tBear.split(",");
						mLatestLocResult.usedMac = Integer
								.parseInt(tBearArr[1]);
					} catch (Exception e) {
					}
				}
				
				if (netOr == 0){
					LocationForcast.LocationNode node = LocationForcast.getInstance().getRegularLocation(mLatestLocResult.latitude, mLatestLocResult.longitude, mLatestLocResult.usedMac);
					mLatestLocResult.latitude = node.mLatitude;
					mLatestLocResult.longitude = node.mLongitude;
				}
					
				double accurcayReivised = reviseAccuracy(
						mLatestLocResult.accuracy, mLatestLocResult.usedMac,
						mLatestRssi);
				mLatestLocResult.accuracyRevised = accurcayReivised;
				// 命中mac大于2 或 基站信号高于-75
				if (mLatestLocResult.usedMac >= 2 || mLatestRssi >= -75) {
					mLatestLocResult.accuracy = mLatestLocResult.accuracyRevised;
				}

			}

			if (mReverseAddress == 2) {
				mLatestLocResult.locName = obj.getString("name");
				mLatestLocResult.locAddr = obj.getString("addr");
				mLatestLocResult.locSvid = obj.getString("svid");

			}
			mLatestLocResult.viewStar = mLatestViewStar;
			mLatestLocResult.usedStar = mLatestUsedStar;
			// usedStar is raised to at least 2 for network results.
			mLatestLocResult.usedStar = mLatestLocResult.usedStar < 2 ? 2
					: mLatestLocResult.usedStar;

			// Each accepted result is stored in LocationTunnel so getTunnelLocation can answer
			// later when the network fails.
			synchronized (mUseTunnelLock) {
				LocationTunnel.getInstance().addTunnel(mLatestMcc, mLatestMnc,
						mLatestLac, mLatestCid, mLatestWifiList,
						mLatestLocResult.latitude, mLatestLocResult.longitude,
						mLatestLocResult.accuracy,
						mLatestLocResult.accuracyRevised,
						mLatestLocResult.locName, mLatestLocResult.locAddr);
			}
			flag = true;

		} catch (Exception e) {
		}
		return flag;
	}

	private boolean isReglarJson(String strJson) {
		try {
			JSONObject jsonobject = new JSONObject(strJson);
			boolean flag = strJson.contains("latitude");
			int cellsLen = jsonobject.getJSONArray("cells").length();
			int wifisLen = jsonobject.getJSONArray("wifis").length();
			if (flag || cellsLen > 0 || wifisLen > 0) {
				return true;
			}
		} catch (Exception exception) {
		}
		return false;
	}

	/**
	 * Status 2 is always accepted. Other values are accepted only while GPS is unavailable and,
	 * starting from -1, only 0 moves away from -1; so an early failure (1) or 4 before any success
	 * is ignored.
	 */
	final void setLocationStatus(int status) {
		if ((!mGpsProvider.isAvailable() || status == 2)
				&& (mLocationStatus != -1 || status == 0 || status == 2)) {
			mLocationStatus = status;
			mLatestLocResult.status = mLocationStatus;
		} 
	}

	final void onGetNetResult() {
		// Network, cache and tunnel results reach observers only while GPS is unavailable.
		if (!mGpsProvider.isAvailable()) {
			distributeLocationResult();
		}
	}

	/**
	 * Every observer gets the same mutable mLatestLocResult, on whichever thread called this: the
	 * post thread, the main thread or the caller of addLocationOberver.
	 */
	final void distributeLocationResult() {
		synchronized (mLocObserverListLock) {
			if (mLocationObserverList != null) {
				for (int i = 0; i < mLocationObserverList.size(); i++) {
					((LocationObserver) mLocationObserverList.get(i))
							.onGetLocation(mLatestLocResult);
				}

			}
		}
	}

	@Override
	public void onWifiStatusChanged(int status) {
		LocationElemDetect.getInstance().setWifiStatus(status);
		distributeWirelseeStatus();
	}

	@Override
	public void onGpsStatusChanged(int status) {
		LocationElemDetect.getInstance().setGpsStatus(status);
		distributeWirelseeStatus();
	}

	@Override
	public void onGpsVaildChanged(int vaild) {
		LocationElemDetect.getInstance().setGpsValid(vaild);
		distributeWirelseeStatus();
	}

	/**
	 * Reads the three statuses from LocationElemDetect again for each observer while holding the
	 * list lock.
	 */
	private void distributeWirelseeStatus() {
		synchronized (mPWSObserverListLock) {
			if (mPhoneWirelessStatusObserverList != null) {
				for (int i = 0; i < mPhoneWirelessStatusObserverList.size(); i++) {
					int wf = LocationElemDetect.getInstance().getWifiStatus();
					int gps = LocationElemDetect.getInstance().getGpsStatus();
					int gpsV = LocationElemDetect.getInstance().getGpsVaild();
					((PhoneWirelessStatusObserver) mPhoneWirelessStatusObserverList
							.get(i)).onPhoneWirelessStatusChanged(wf, gps, gpsV);
				}
			}
		}
	}

	/**
	 * Sends one request body and feeds the reply into processLocationResult; on failure it retries
	 * once, then falls back to the offline tunnel.
	 */
	private class LocationPostThread extends Thread {
		private String postContent = "";

		public LocationPostThread(String post) {
			super();
			postContent = post;
		}

		public void run() {
			try {
				// The URL is rebuilt from the constant on every run, so the query parameters are
				// not appended twice.
				mLocationURL = mURLIndex == 0 ? LOCATION_LBS_URL_0
						: LOCATION_LBS_URL_1;
				if (mCoorMode == 0) {
					mLocationURL += "&mars=0";
				}

				if (mIsObscure) {
					mLocationURL += "&obs=1";
				}
				// Sending is skipped if another body is being built at that moment; deflating
				// happens under the same flag.
				if (!isUsingPostContent) {
					isUsingPostContent = true;
					// record POST-content for debug
					LocationWatchDog.getInstance().logWatchData(postContent);
					byte abyte0[] = LocationUtil.deflate(postContent.getBytes(),
							mIsObscure);
					isUsingPostContent = false;
					isPosting = true;
					UserActionStat.statLocation("A_LOCATION_TOTAL_NUM");
					NetResponse nResp = NetUtil.doPost(mLocationURL,
							"Example Geo Client", abyte0);
					isPosting = false;
					mIsLastLocationNetErr = false;
					byte abyte1[] = LocationUtil.inflate(((nResp).data));
					processLocationResult(abyte1, (nResp).charset);
					// After the first success, scheduleLocation uses the 90 s delay.
					mIsLocated = true;
				}
			} catch (Exception e) {
				LocationWatchDog.getInstance().logWatchData(e.toString());
				// for weak net
				if (!isUsingPostContent) {
					isUsingPostContent = true;
					byte abyte0[] = LocationUtil.deflate(postContent.getBytes(),
							mIsObscure);
					isUsingPostContent = false;

					int retryTimes = 0;
					// ++retryTimes <= 1 allows one retry at most, two seconds after the failure,
					// and only for deflated bodies under 20000 bytes.
					while (++retryTimes <= 1 && abyte0.length < 20000) {
						try {
							sleep(2000);
							LocationWatchDog.getInstance().logWatchData(
									"retrying " + retryTimes);
							NetResponse nResp = NetUtil.doPost(mLocationURL,
									"Example Geo Client", abyte0);
							isPosting = false;
							mIsLastLocationNetErr = false;
							byte abyte1[] = LocationUtil.inflate(((nResp).data));
							processLocationResult(abyte1, (nResp).charset);
							mIsLocated = true;
							return;
						} catch (Exception ex) {
							continue;
						}
					}
					// mIsLastLocationNetErr makes the next getLatestLocation call force an update.
					mIsLastLocationNetErr = true;
					isPosting = false;

					UserActionStat.statLocation("A_LOCATION_FAILED_NET");
					// off-line tunnel location
					if (!mGpsProvider.isAvailable()) {
						if (getTunnelLocation()) {
							setLocationStatus(0);
							onGetNetResult();
						} else {
							// With no tunnel match, status 4 is reported only when bit 4 of the
							// current location element mask is set.
							if ((LocationElemDetect.getInstance()
									.getCurrentLocationElem(mContext) & 4) == 4) {
								setLocationStatus(4);
								onGetNetResult();
							}
						}
					}
				}
			}
		}
	}

}
