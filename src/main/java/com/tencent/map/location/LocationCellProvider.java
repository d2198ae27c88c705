/*
 * Tracks the phone's serving cell and sends its identifiers and signal level to one observer.
 * startLocationProvider works out GSM or CDMA from the type of the current cell location, reads
 * the country code from the operator string, registers the matching listener, then reads the first
 * cell and reports it. forceUpdata repeats that read on demand. Both listeners write into shared
 * fields, where -1 marks an unknown id. For GSM, neighbour cells are refreshed by starting a
 * CellNeighborUpdateThread, and getNeighborCellList hands back a copy taken under
 * mUpdateNeighboringCellMutes.
 */
package com.tencent.map.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class LocationCellProvider {

	/**
	 * Every report carries the full current state, not only what changed. The same callback is
	 * used for the first report, for forced reports, for CDMA cell changes and for CDMA signal
	 * changes.
	 */
	public interface CellDataObserver {
		public void onCellDataChanged(int mcc, int mnc, int lac, int cellid, int asu, 
										int phoneType, int stationLat, int stationLng);
	}


	/**
	 * Written under mStartMutex in start and stop. isStarted, isAvailable and forceUpdata read it
	 * without that lock.
	 */
	private boolean mIsCellProviderStarted = false;
	private byte[] mStartMutex = new byte[0];
	
	private Context mContext = null;
	CellDataObserver mCellObserver = null;
	TelephonyManager mTelephonyMgr = null;
	private PhoneStateListener mPhoneStatusListener = null;

	/**
	 * Chosen once in startLocationProvider, and it stays GSM or CDMA from then on. It selects the
	 * listener, the way the cell is read and whether neighbour cells are kept.
	 */
	int mPhoneStandard = TelephonyManager.PHONE_TYPE_NONE;
	/**
	 * mMcc is set only in startLocationProvider. For CDMA it becomes 0 when the operator string
	 * cannot be parsed. mMnc, mLac and mCid use -1 for unknown.
	 */
	int mMcc = -1;
	int mMnc = -1;
	int mLac = -1;
	int mCid = -1;
	/**
	 * For GSM this holds dBm computed from ASU. For CDMA it holds getCdmaDbm as it is.
	 */
	int mRss = 0;
	/**
	 * Integer.MAX_VALUE means no station coordinates. Only the CDMA paths ever change these two
	 * fields.
	 */
	int mStationLat = Integer.MAX_VALUE;
	int mStationLng = Integer.MAX_VALUE;
	
	/**
	 * A signal change is acted on only when the new reading differs from the stored one by more
	 * than this gap. GSM compares ASU units and CDMA compares dBm.
	 */
	private static final int SIGNAL_GAP_GSM = 3;
	private static final int SIGNAL_GAP_CDMA = 6;
	/**
	 * Starts at 0, so the first CDMA reading, for example -80 dBm, differs by 80, which is more
	 * than 6, and is always reported.
	 */
	private int mOldAsuOrDbm = 0;


	/**
	 * Looked up by reflection the first time a CDMA cell is read, then reused on every later read.
	 */
	private Method getBaseStationId;
	private Method getSystemId;
	private Method getNetworkId;
	private Method getBaseStationLatitude;
	private Method getBaseStationLongitude;
	
	/**
	 * Filled by the neighbour update thread. Readers get a copy taken under
	 * mUpdateNeighboringCellMutes.
	 */
	List mNeighborCellList = new LinkedList();
	/**
	 * perpareNeighborCellList starts no new thread while this is true.
	 */
	boolean mUpdateNeighboringCell = false;
	byte[] mUpdateNeighboringCellMutes = new byte[0];
		
	/**
	 * Returns true if the provider was already started or starts now. It returns false when the
	 * context is null, the telephony service is missing, the GSM country code cannot be parsed or
	 * registration throws. The first cell read and the report to the observer happen outside the
	 * lock.
	 */
	public boolean startLocationProvider(Context context, CellDataObserver cellObserver) {
		synchronized (mStartMutex) {
			if (mIsCellProviderStarted) {
				return true;
			}
			
			if (null == context) {
				return false;
			}
			
			mContext = context;
			mCellObserver = cellObserver;

			
			try {
				mTelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
				return false;
			}
			if (null == mTelephonyMgr) {
				return false;
			}
			
			
			// The type of the current cell location decides the standard. Any exception makes it
			// GSM, so PHONE_TYPE_NONE never remains after this step.
			try {
				if( mTelephonyMgr.getCellLocation() instanceof CdmaCellLocation ){
					mPhoneStandard = TelephonyManager.PHONE_TYPE_CDMA;
				}
				else
					mPhoneStandard = TelephonyManager.PHONE_TYPE_GSM;
			} catch (Exception e) {
				mPhoneStandard = TelephonyManager.PHONE_TYPE_GSM;
			}
			
			if (mPhoneStandard == TelephonyManager.PHONE_TYPE_GSM) {
				mPhoneStatusListener = new GsmPhoneStateListener();
			} else if (mPhoneStandard == TelephonyManager.PHONE_TYPE_CDMA) {
				mPhoneStatusListener = new CdmaPhoneStateListener();
			}
			
			String opString = mTelephonyMgr.getNetworkOperator();
	        LocationWatchDog.getInstance().logWatchData("phone type:"+mPhoneStandard+","
	        		+ "opString:"+(opString== null?"null":opString));
			// The first three digits are the country code. For "46000" that is 460, and the later
			// substring(3) gives an MNC of 0. GSM cannot start without a valid country code, while
			// CDMA falls back to 0.
			if (null != opString && opString.length() >= 3) {
				try {
					mMcc = Integer.valueOf(opString.substring(0, 3));
				} catch (Exception e) {
					if (mPhoneStandard == TelephonyManager.PHONE_TYPE_CDMA) {
						mMcc = 0;
					} else {
						return false;
					}
				}
			} else {
				if (mPhoneStandard == TelephonyManager.PHONE_TYPE_CDMA) {
					mMcc = 0;
				} else {
					return false;
				}
			}
			
			// Set before listen and cleared again if registration throws, so a later call can try
			// again.
			mIsCellProviderStarted = true;
			try {
				mTelephonyMgr.listen(mPhoneStatusListener, PhoneStateListener.LISTEN_CELL_LOCATION 
																| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			} catch (Exception e) {
				mIsCellProviderStarted = false;
				return false;
			}
		}
		
		//init stationdata
		if (mPhoneStandard == TelephonyManager.PHONE_TYPE_GSM) {
			// If the call or the cast fails, the location stays null and the fields keep their
			// earlier values.
			GsmCellLocation gsmCellLocation = null;
			try {
				gsmCellLocation = (GsmCellLocation)mTelephonyMgr.getCellLocation();
			} catch (Exception e) {
			}
			
			if(null != gsmCellLocation){
				try {  
					String opString = mTelephonyMgr.getNetworkOperator();
					// The MNC needs more than three characters. An operator string of just "460"
					// gives -1.
					if(opString != null && opString.length() > 3) {
						mMnc = Integer.valueOf(opString.substring(3));
					} else {
						mMnc = -1;
					}
					
					mLac = gsmCellLocation.getLac();
					mCid = gsmCellLocation.getCid();
				}
				catch (Exception e) {
					mMnc = -1;
					mLac = -1;
					mCid = -1;
				}
				
			}
		} else if (mPhoneStandard == TelephonyManager.PHONE_TYPE_CDMA) {
			CdmaCellLocation cdmaCellLocation = null;
			try {
				cdmaCellLocation = (CdmaCellLocation)mTelephonyMgr.getCellLocation();
			} catch (Exception e) {
			}
			
			if(null != cdmaCellLocation){
				try {
					// Only getBaseStationId is checked, so the three id lookups are made together.
					// The coordinate lookups sit in their own try block, so a failure there resets
					// only the coordinates.
					if (null == getBaseStationId) {
						getBaseStationId = reflectCdmaCellLocationGetBaseStationId();
						getSystemId = reflectCdmaCellLocationGetSystemId();
						getNetworkId = reflectCdmaCellLocationGetNetworkId();
					}					
					mMnc = (Integer)getSystemId.invoke(cdmaCellLocation);
					mLac = (Integer)getNetworkId.invoke(cdmaCellLocation);
					mCid = (Integer)getBaseStationId.invoke(cdmaCellLocation);
					
				} catch (Exception e) {
					mMnc = -1;
					mLac = -1;
					mCid = -1;
				}
				
				try {
					if (null == getBaseStationLatitude) {
						getBaseStationLatitude = reflectCdmaCellLocationGetBaseStationLatitude();
					}
					
					if (null == getBaseStationLongitude) {
						getBaseStationLongitude = reflectCdmaCellLocationGetBaseStationLongitude();
					}
					
					mStationLat = (Integer)getBaseStationLatitude.invoke(cdmaCellLocation);
					mStationLng = (Integer)getBaseStationLongitude.invoke(cdmaCellLocation);
				} catch (Exception e) {
					mStationLng = Integer.MAX_VALUE;
					mStationLat = Integer.MAX_VALUE;
				}
			}
		}

		// Neighbour refresh is started before the first report. It does nothing for CDMA or while
		// an update is already pending.
		perpareNeighborCellList();
		if (null != mCellObserver) {
			mCellObserver.onCellDataChanged(mMcc, mMnc, mLac, mCid, mRss, mPhoneStandard, mStationLat, mStationLng);
		}
		LocationWatchDog.getInstance().logWatchData("init cell:"+ mMcc + "," + mMnc + "," + mLac + "," + mCid);
		return true;
	}
	
	/**
	 * Unregisters the listener only. The cell fields and the observer keep their last values, and
	 * start may be called again.
	 */
	public void stopLocationProvider() {
		synchronized (mStartMutex) {
			if (mIsCellProviderStarted) {
				mTelephonyMgr.listen(mPhoneStatusListener, PhoneStateListener.LISTEN_NONE);
				mIsCellProviderStarted = false;
			}
		}
	}
	
	public boolean isStarted() {
		return mIsCellProviderStarted;
	}
	
	public boolean isAvailable() {
		return mIsCellProviderStarted;
	}
	
	/**
	 * Re-reads the serving cell and always notifies the observer while started, even when nothing
	 * changed. The country code is not re-read and neighbour cells are not refreshed. Returns
	 * false without doing anything when the provider is not started.
	 */
	public boolean forceUpdata() {
		boolean bretValue = false;
		if (mIsCellProviderStarted) {
			//init stationdata
			if (mPhoneStandard == TelephonyManager.PHONE_TYPE_GSM) {
				GsmCellLocation gsmCellLocation = null;
				try {
					gsmCellLocation = (GsmCellLocation)mTelephonyMgr.getCellLocation();
				} catch (Exception e) {
				}
				
				if(null != gsmCellLocation){
					try {  
						String opString = mTelephonyMgr.getNetworkOperator();
						if(opString != null && opString.length() > 3) {
							mMnc = Integer.valueOf(opString.substring(3));
						} else {
							mMnc = -1;
						}
						
						mLac = gsmCellLocation.getLac();
						mCid = gsmCellLocation.getCid();
					}
					catch (Exception e) {
						mMnc = -1;
						mLac = -1;
						mCid = -1;
					}
				}
			} else if (mPhoneStandard == TelephonyManager.PHONE_TYPE_CDMA) {
				CdmaCellLocation cdmaCellLocation = null;
				try {
					cdmaCellLocation = (CdmaCellLocation)mTelephonyMgr.getCellLocation();
				} catch (Exception e) {
				}
				
				if(null != cdmaCellLocation){
					try {
						if (null == getBaseStationId) {
							getBaseStationId = reflectCdmaCellLocationGetBaseStationId();
							getSystemId = reflectCdmaCellLocationGetSystemId();
							getNetworkId = reflectCdmaCellLocationGetNetworkId();
						}					
						mMnc = (Integer)getSystemId.invoke(cdmaCellLocation);
						mLac = (Integer)getNetworkId.invoke(cdmaCellLocation);
						mCid = (Integer)getBaseStationId.invoke(cdmaCellLocation);
						
					} catch (Exception e) {
						mMnc = -1;
						mLac = -1;
						mCid = -1;
					}
					
					try {
						if (null == getBaseStationLatitude) {
							getBaseStationLatitude = reflectCdmaCellLocationGetBaseStationLatitude();
						}
						
						if (null == getBaseStationLongitude) {
							getBaseStationLongitude = reflectCdmaCellLocationGetBaseStationLongitude();
						}
						
						mStationLat = (Integer)getBaseStationLatitude.invoke(cdmaCellLocation);
						mStationLng = (Integer)getBaseStationLongitude.invoke(cdmaCellLocation);
					} catch (Exception e) {
						mStationLng = Integer.MAX_VALUE;
						mStationLat = Integer.MAX_VALUE;
					}
			
				}
			}
			
			LocationWatchDog.getInstance().logWatchData("force update cell:"+ mMcc + "," + mMnc + "," + mLac + "," + mCid);
			if (null != mCellObserver) {
				mCellObserver.onCellDataChanged(mMcc, mMnc, mLac, mCid, mRss, mPhoneStandard, mStationLat, mStationLng);
			}
			bretValue =  true;
		}
		return bretValue;
	}
	
	private class CdmaPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCellLocationChanged(CellLocation location) {
			// A null location counts as a failure: the ids become -1, but the observer is still
			// called.
			boolean bSuccess = (null != location);//否则认为失败了，数据写为-1
			if(bSuccess){
				CdmaCellLocation cdmaCellLocation = null;
				try {
					cdmaCellLocation = (CdmaCellLocation)location;
					if (null == getSystemId) {
						getSystemId = reflectCdmaCellLocationGetSystemId();
					}
					if (null == getNetworkId) {
						getNetworkId = reflectCdmaCellLocationGetNetworkId();
					}
					if (null == getBaseStationId) {
						getBaseStationId = reflectCdmaCellLocationGetBaseStationId();
					}					
					
					mMnc = (Integer)getSystemId.invoke(cdmaCellLocation);
					mLac = (Integer)getNetworkId.invoke(cdmaCellLocation);
					mCid = (Integer)getBaseStationId.invoke(cdmaCellLocation);
					
					// When all three ids are zero or less, the location is replaced by a fresh one
					// from TelephonyManager. Otherwise the same location is simply read a second
					// time below.
					if (mMnc <= 0 && mLac <= 0 && mCid <= 0) {
						cdmaCellLocation = (CdmaCellLocation)mTelephonyMgr.getCellLocation();
						bSuccess = true;
					}
					else
						bSuccess = true;
				}
				catch (Exception e) {
					bSuccess = false;
				}
				
				// A null replacement location or an exception sets the ids to -1 and skips the
				// coordinates, which then keep their earlier values.
				if (null == cdmaCellLocation || !bSuccess) {
					bSuccess = false;
					mMnc = -1;
					mLac = -1;
					mCid = -1;
				}

				if (bSuccess) {
					try {
						if (null == getSystemId) {
							getSystemId = reflectCdmaCellLocationGetSystemId();
						}
						if (null == getNetworkId) {
							getNetworkId = reflectCdmaCellLocationGetNetworkId();
						}
						if (null == getBaseStationId) {
							getBaseStationId = reflectCdmaCellLocationGetBaseStationId();
						}					
						
						mMnc = (Integer)getSystemId.invoke(cdmaCellLocation);
						mLac = (Integer)getNetworkId.invoke(cdmaCellLocation);
						mCid = (Integer)getBaseStationId.invoke(cdmaCellLocation);
					} catch (Exception e) {
						mMnc = -1;
						mLac = -1;
						mCid = -1;
					}
					
					try {
						if (null == getBaseStationLatitude) {
							getBaseStationLatitude = reflectCdmaCellLocationGetBaseStationLatitude();
						}
						
						if (null == getBaseStationLongitude) {
							getBaseStationLongitude = reflectCdmaCellLocationGetBaseStationLongitude();
						}
						
						mStationLat = (Integer)getBaseStationLatitude.invoke(cdmaCellLocation);
						mStationLng = (Integer)getBaseStationLongitude.invoke(cdmaCellLocation);
					} catch (Exception e) {
						mStationLng = Integer.MAX_VALUE;
						mStationLat = Integer.MAX_VALUE;
					}
				}
			}
			else{
				mMnc = -1;
				mLac = -1;
				mCid = -1;
			}
			
			if (null != mCellObserver) {
				LocationWatchDog.getInstance().log("cdma:"+ mMcc + "," + mMnc + "," + mLac + "," + mCid);
				mCellObserver.onCellDataChanged(mMcc, mMnc, mLac, mCid, mRss, mPhoneStandard, mStationLat, mStationLng);
			}
		}
		
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			int iAsuDelta;
			
			// If the stored value is -80 and -87 arrives, the difference is 7, which is more than
			// 6, so it is stored and reported. If -85 arrives instead, the difference is 5 and
			// mRss is left unchanged.
			iAsuDelta = Math.abs(signalStrength.getCdmaDbm() - mOldAsuOrDbm);
			
			if (iAsuDelta > SIGNAL_GAP_CDMA) {
				mOldAsuOrDbm = signalStrength.getCdmaDbm();
				//最新的
				mRss = signalStrength.getCdmaDbm();
				
				if (null != mCellObserver) {
					mCellObserver.onCellDataChanged(mMcc, mMnc, mLac, mCid, mRss, mPhoneStandard, mStationLat, mStationLng);
				}
			}
		}
	}
	
	private class GsmPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCellLocationChanged(CellLocation location) {
			boolean bSuccess = (null != location);//否则认为失败了，数据写为-1
			if(bSuccess){
				GsmCellLocation gsmCellLocation = null;
				try {  
					gsmCellLocation = (GsmCellLocation)location;
					// The cell is re-queried only when both LAC and CID are zero or less.
					if(gsmCellLocation.getLac() <= 0 && gsmCellLocation.getCid() <= 0){
						gsmCellLocation = (GsmCellLocation)mTelephonyMgr.getCellLocation();
					}
					bSuccess = true;
				}
				catch (Exception e) {
					bSuccess = false;
				}

				if (null == gsmCellLocation || !bSuccess) {
					bSuccess = false;
					mMnc = -1;
					mLac = -1;
					mCid = -1;
				}
				if (bSuccess) {
					String opString = mTelephonyMgr.getNetworkOperator();
					
					try {  
						if(opString != null && opString.length() > 3) {
							mMnc = Integer.valueOf(opString.substring(3));
						} else {
							mMnc = -1;
						}
						
						mLac = gsmCellLocation.getLac();
						mCid = gsmCellLocation.getCid();
					}
					catch (Exception e) {
						mMnc = -1;
						mLac = -1;
						mCid = -1;
					}
				}
			}
			else
			{
				mMnc = -1;
				mLac = -1;
				mCid = -1;
			}
			// This path never calls the observer. GSM ids reach it only through
			// startLocationProvider or forceUpdata.
			perpareNeighborCellList();
		}
		
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			int iAsuDelta;
			// mRss is updated on every callback. For example, ASU 20 gives 20*2-113 = -73 dBm. The
			// gap check works in ASU: a stored 20 and a new 24 differ by 4, which is more than 3.
			mRss = signalStrength.getGsmSignalStrength() * 2 - 113;
			iAsuDelta = Math.abs(signalStrength.getGsmSignalStrength() - mOldAsuOrDbm);
			if (iAsuDelta > SIGNAL_GAP_GSM) {
				try {
					mOldAsuOrDbm = signalStrength.getGsmSignalStrength();
					// The ids change only when LAC is positive and not 0xffff and CID is positive,
					// otherwise the old ones stay. Exceptions are swallowed after mOldAsuOrDbm has
					// already been updated.
					GsmCellLocation gsmCellLocation = (GsmCellLocation)mTelephonyMgr.getCellLocation();
					//最新的
					if(null != gsmCellLocation && gsmCellLocation.getLac() > 0 && gsmCellLocation.getLac() != 0xffff && gsmCellLocation.getCid() > 0){
						mLac = gsmCellLocation.getLac();
						mCid = gsmCellLocation.getCid();
					}
					
					perpareNeighborCellList();
				} catch (Exception e) {
				}
			}

		}		
	}
	
	/**
	 * Each reflect method looks up a CdmaCellLocation method by name. sneakyThrow rethrows any
	 * failure unchanged, so a missing class or method reaches the callers' catch (Exception)
	 * blocks.
	 */
	private Method reflectCdmaCellLocationGetBaseStationId() {
		try {
			return Class.forName("android.telephony.cdma.CdmaCellLocation")
					.getMethod("getBaseStationId");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	private Method reflectCdmaCellLocationGetSystemId() {
		try {
			return Class.forName("android.telephony.cdma.CdmaCellLocation")
					.getMethod("getSystemId");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	private Method reflectCdmaCellLocationGetNetworkId() {
		try {
			return Class.forName("android.telephony.cdma.CdmaCellLocation")
					.getMethod("getNetworkId");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	private Method reflectCdmaCellLocationGetBaseStationLatitude() {
		try {
			return Class.forName("android.telephony.cdma.CdmaCellLocation")
					.getMethod("getBaseStationLatitude");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	private Method reflectCdmaCellLocationGetBaseStationLongitude() {
		try {
			return Class.forName("android.telephony.cdma.CdmaCellLocation")
					.getMethod("getBaseStationLongitude");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}	
	
	/**
	 * Only runs for GSM, and only when no neighbour update is pending.
	 */
	private void perpareNeighborCellList() {
		if ((mPhoneStandard == TelephonyManager.PHONE_TYPE_GSM) && (false == mUpdateNeighboringCell)) {
			if (null != mTelephonyMgr) {
				mUpdateNeighboringCell = true;
				new CellNeighborUpdateThread(this).start();
			}
		}
	}

	/**
	 * Returns a new copy that callers may change freely. It is null for CDMA and empty until the
	 * update thread adds entries.
	 */
	public List getNeighborCellList()
	{
		if(mPhoneStandard == TelephonyManager.PHONE_TYPE_GSM)
		{
			List ret = null;
			synchronized (mUpdateNeighboringCellMutes) {
				ret = new LinkedList();
				ret.addAll(mNeighborCellList);
			}
			return ret;
		}
		else
			return null;
	}

	// Rethrows the original throwable unchanged, checked or not.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
