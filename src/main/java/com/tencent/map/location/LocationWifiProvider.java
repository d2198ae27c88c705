/*
 * Tracks nearby Wi-Fi access points by scanning in pairs. A scan that arrives after the delay
 * replaces the stored list and at once starts a second scan. That second scan's results are merged
 * in, averaging levels for access points seen in both, and the list is then handed to the
 * observer. Scans run as WifiScanTask on a main-looper handler, and mIsTasking allows only one
 * pending at a time. After each report, LocationUserEnvDetect picks the delay before the next pair
 * from the list.
 */
package com.tencent.map.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationWifiProvider {
	private boolean mIsWifiProviderStarted = false;
	/**
	 * Lock object used only by start and stop.
	 */
	private byte[] mStartMutex = new byte[0];
	Context mContext = null;
	private WifiDataObserver mWifiObserver = null;
	private WifiStateReceiver mWifiListener = null;
	private IntentFilter mIntentfilter = null;
	WifiManager mWifiManager = null;
	private List mWifiList = null;
	/**
	 * Guards mWifiList and the merge step in the receiver.
	 */
	private byte[] mWifiLock = new byte[0];
	private long mScanDelay = 0;
	/**
	 * False when the next result should be merged into mRegulerWifiList and reported; true when it
	 * should replace that list and trigger an immediate follow-up scan.
	 */
	private boolean mReScan = false;
	private Handler mScanHandler = null;
	/**
	 * True while a scan task is posted and not yet run; WifiScanTask and a zero-delay schedule
	 * clear it.
	 */
	boolean mIsTasking = false;
	/**
	 * The observer always receives this same list object, so it also sees later changes made to
	 * it.
	 */
	private List mRegulerWifiList = new ArrayList();
	private Runnable mScanTask = new WifiScanTask(this);

	public interface WifiDataObserver {
		public static final int WIFI_OFF = 0;
		public static final int WIFI_ON = 1;

		public void onWifiDataChanged(List wifiList);

		public void onWifiStatusChanged(int wifiStatus);
	}

	/**
	 * Returns true at once if already started. Returns false for a null context or if registering
	 * the receiver throws, and the provider stays stopped. Otherwise the first scan is posted with
	 * no delay.
	 */
	public boolean startLocationProvider(Context context,
			WifiDataObserver observer) {
		synchronized (mStartMutex) {
			if (mIsWifiProviderStarted) {
				return true;
			}
			if (context == null) {
				return false;
			}
			mContext = context;
			mWifiObserver = observer;
			try {
				mWifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);
				mWifiListener = new WifiStateReceiver();
				mIntentfilter = new IntentFilter();
				mIntentfilter
						.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
				mIntentfilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				mIntentfilter
						.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
				mContext.registerReceiver(mWifiListener, mIntentfilter);
			} catch (Exception e) {
				return false;
			}
			mRegulerWifiList.clear();
			// Scan tasks run on the main thread through this handler.
			mScanHandler = new Handler(Looper.getMainLooper());
			mIsTasking = false;
			mReScan = false;
			scheduleScan(0L);
			mIsWifiProviderStarted = true;
			return true;
		}
	}

	/**
	 * Unregisters the receiver and cancels any pending scan; does nothing when not started.
	 */
	public void stopLocationProvider() {
		synchronized (mStartMutex) {
			if (mIsWifiProviderStarted) {
				mContext.unregisterReceiver(mWifiListener);
				mScanHandler.removeCallbacks(mScanTask);
				mIsTasking = false;
				mIsWifiProviderStarted = false;
			}
		}
	}

	public boolean isStarted() {
		return mIsWifiProviderStarted;
	}

	public boolean isAvailable() {
		return mWifiManager.isWifiEnabled();
	}

	/**
	 * Discards the stored list and scans at once, so the next result is reported on its own rather
	 * than merged; returns false when not started.
	 */
	public boolean forceUpdata() {
		if (mIsWifiProviderStarted) {
			mReScan = false;
			mRegulerWifiList.clear();
			scheduleScan(0L);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A zero delay cancels any pending scan and posts a new one immediately. A non-zero delay is
	 * ignored while a scan is pending, so the earlier schedule wins.
	 */
	private void scheduleScan(long delay) {
		if (delay == 0L) {
			mScanHandler.removeCallbacks(mScanTask);
			mIsTasking = false;
		}
		if (!mIsTasking) {
			mIsTasking = true;
			mScanHandler.removeCallbacks(mScanTask);
			mScanHandler.postDelayed(mScanTask, delay);
		}
	}

	/**
	 * Replace mode copies the new list. In merge mode, a new access point whose BSSID is already
	 * stored gets the integer mean of the old and new levels, and the old entry is removed before
	 * the new one is appended. For example, -60 and -71 give -131/2 = -65, since Java truncates
	 * toward zero. Stored entries missing from the new scan stay in the list.
	 */
	private void addWifiList(boolean reScan, List wifiList) {
		if (wifiList == null) {
			return;
		}
		if (reScan) {
			mRegulerWifiList.clear();
			for (int i = 0; i < wifiList.size(); i++) {
				mRegulerWifiList.add((ScanResult) wifiList.get(i));
			}
		} else {
			for (int i = 0; i < wifiList.size(); i++) {
				for (int j = 0; j < mRegulerWifiList.size(); j++) {
					if (((ScanResult) mRegulerWifiList.get(j)).BSSID
							.equals(((ScanResult) wifiList.get(i)).BSSID)) {
						int average = (((ScanResult) mRegulerWifiList.get(j)).level + ((ScanResult) wifiList
								.get(i)).level) / 2;// 求均值
						((ScanResult) wifiList.get(i)).level = average;
						mRegulerWifiList.remove(j);
						break;
					}
				}
				mRegulerWifiList.add((ScanResult) wifiList.get(i));
			}
		}
	}

	private class WifiStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}
			// Wi-Fi state broadcasts also reread scan results, so switching Wi-Fi refreshes the
			// list too.
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
					|| intent.getAction().equals(
							WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				synchronized (mWifiLock) {
					if (mWifiList != null) {
						mWifiList.clear();
					}
					mWifiList = null;
					try {
						mWifiList = mWifiManager.getScanResults();
					} catch (Exception e) {
						mWifiList = null;
					}
					if (mReScan) {// merge the second scan, then scan again right away
						addWifiList(mReScan, mWifiList);
						mReScan = false;
						scheduleScan(0L);
						return;
					} else {
						addWifiList(mReScan, mWifiList);
						// The next result will replace the list and start the second scan of a
						// pair.
						mReScan = true;
						if (mWifiObserver != null) {
							mWifiObserver.onWifiDataChanged(mRegulerWifiList);
						}
						mScanDelay = LocationUserEnvDetect.getInstance().getScanDelay(mRegulerWifiList);
						scheduleScan(mScanDelay);
					}
				}
			}
			if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// Only the enabled state reports on and starts a new pair. Any other state,
				// including enabling and disabling, reports off and passes a null list.
				if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					if (mWifiObserver != null) {
						mWifiObserver
								.onWifiStatusChanged(WifiDataObserver.WIFI_ON);
					}
					forceUpdata();
				} else {
					if (mWifiObserver != null) {
						mWifiObserver
								.onWifiStatusChanged(WifiDataObserver.WIFI_OFF);
					}
					if (mWifiObserver != null) {
						mWifiObserver.onWifiDataChanged(null);
					}
				}
			}
		}
	};

}
