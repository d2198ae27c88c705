/*
 * Refreshes the provider's neighbouring-cell list on its own thread, then logs the serving cell
 * with the neighbour count and passes the provider's current cell fields to the cell observer, if
 * one is set.
 */
package com.tencent.map.location;

import android.telephony.NeighboringCellInfo;

import java.util.List;

class CellNeighborUpdateThread extends Thread {
	final LocationCellProvider mProvider;

	CellNeighborUpdateThread(LocationCellProvider provider) {
		mProvider = provider;
	}

	public void run() {
		synchronized (mProvider.mUpdateNeighboringCellMutes) {
			// The list is cleared before the query, so a failed or null query leaves it empty
			// rather than holding old neighbours.
			mProvider.mNeighborCellList.clear();
			List<NeighboringCellInfo> cells = null;
			try {
				cells = mProvider.mTelephonyMgr.getNeighboringCellInfo();
			} catch (Exception e) {
			}
			if (cells != null) {
				mProvider.mNeighborCellList.addAll(cells);
			}
		}
		mProvider.mUpdateNeighboringCell = false;
		LocationWatchDog.getInstance().log("gsm update nb:"+mProvider.mMcc+","+
										mProvider.mMnc+","+mProvider.mLac+","+
										mProvider.mCid+","+mProvider.mRss+"--nb:"+mProvider.mNeighborCellList.size());
		if (mProvider.mCellObserver != null) {
			mProvider.mCellObserver.onCellDataChanged(mProvider.mMcc, mProvider.mMnc, mProvider.mLac, mProvider.mCid,
					mProvider.mRss, mProvider.mPhoneStandard,mProvider.mStationLat,mProvider.mStationLng);
		}
	}
}
