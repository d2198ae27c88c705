/*
 * Dispatches LocationManager events on the given looper: message 2 follows a Wi-Fi list update, 1
 * a cell change, 3 a GPS check and 4 a periodic tick. Cell and Wi-Fi handling share
 * mIsCellChanged. When Wi-Fi is on, a cell change only asks for a fresh scan, and locating waits
 * for the next message 2, which then uses mode 0 instead of 1.
 */
package com.tencent.map.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationManagerHandler extends Handler {
	final LocationManager mManager;

	LocationManagerHandler(LocationManager manager, Looper looper) {
		super(looper);
		mManager = manager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				mManager.mLatestWifiListTime = System.currentTimeMillis();
				// A result is published only when both the cell and Wi-Fi flags are set and
				// getTunnelLocation returns true, and this happens before the new locate starts.
				if (mManager.mIsCellFireNewLocate && mManager.mIsWifiFireNewLocate && mManager.getTunnelLocation()) {// we’ve got new tunnel data now
					mManager.setLocationStatus(0);
					// new location result fire
					mManager.onGetNetResult();
				}
				if (mManager.mIsCellChanged) {// cell changed again
					LocationWatchDog.getInstance().log("cell changed to update wifi finish");
					mManager.startNetLoacion(mManager.mIsForceUpdating, 0);
					// The forced-update flag is reset right after use, so it applies to one locate
					// only.
					mManager.mIsForceUpdating = false;
					mManager.mIsCellChanged = false;
				} else {
					LocationWatchDog.getInstance().log("mgr handler:wifi changed");
					mManager.startNetLoacion(mManager.mIsForceUpdating, 1);
					mManager.mIsForceUpdating = false;
				}
				if (mManager.mIsWifiFireNewLocate) {// wifi
					mManager.mIsWifiFireNewLocate = false;
				}
				break;
			case 1:
				if (mManager.mIsCellFireNewLocate && mManager.mIsWifiFireNewLocate && mManager.getTunnelLocation()) {// we’ve got new tunnel data
																													// and result now
					mManager.setLocationStatus(0);
					// new location result fire
					mManager.onGetNetResult();
					if (mManager.mIsCellFireNewLocate) {// cell
						mManager.mIsCellFireNewLocate = false;
					}
					// With Wi-Fi on and its flag still set, the result just published stands and
					// this cell event starts no new locate.
					if (mManager.mWifiProvider.isAvailable() && mManager.mIsWifiFireNewLocate) {
						break;
					}
				}
				mManager.mIsCellChanged = true;
				if (!mManager.mWifiProvider.isAvailable()) {
					mManager.startNetLoacion(mManager.mIsForceUpdating, 0);
					mManager.mIsForceUpdating = false;
					mManager.mIsCellChanged = false;
				} else {// get fresh wifi list now,then start locate
					mManager.mWifiProvider.forceUpdata();
				}
				if (mManager.mIsCellFireNewLocate) {// cell
					mManager.mIsCellFireNewLocate = false;
				}
				break;
			case 3:
				// A non-zero latitude counts as a stored fix; without one, a fresh locate is
				// forced.
				if (mManager.mGpsProvider.isAvailable() && (mManager.mLatestLocResult.latitude != 0)) {
					mManager.mIsLocated = true;
					mManager.distributeLocationResult();
				} else {
					mManager.forceUpdataLoaction();
				}
				break;
			case 4:
				// scheduleLocation runs first, then a locate is forced if the last one is too old.
				// After a fix the limit is 180000 ms in micro-flow mode and 50000 ms otherwise;
				// before any fix it is 5000 ms. Math.abs also treats a clock set backwards as
				// elapsed time.
				mManager.scheduleLocation(true);
				LocationWatchDog.getInstance().log("------schedule location------");
				if (mManager.mMicroFlowMode) {
					if (Math.abs(System.currentTimeMillis() - mManager.mLastLocTime) > (mManager.mIsLocated ? 180000L
							: 5000L)) {
						mManager.forceUpdataLoaction();
					}
				} else {
					if (Math.abs(System.currentTimeMillis() - mManager.mLastLocTime) > (mManager.mIsLocated ? 50000L
							: 5000L)) {
						mManager.forceUpdataLoaction();
					}
				}
				break;
		}
	}
}
