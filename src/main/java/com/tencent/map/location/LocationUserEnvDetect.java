/*
 * Decides whether the device is indoors or outdoors and whether it is moving. It uses
 * accelerometer and light readings together with GPS satellite counts, and separately uses Wi-Fi
 * signal strength and position changes. startUED begins a timer cycle in which onTimeUp turns the
 * accelerometer and light sensors on for 8 seconds and then off for 10 seconds, waking or stopping
 * GPS along the way. Sensor callbacks update mAccelStat and mLightStat and post to a main-looper
 * handler only when a state changes; onUEDChanged then merges these states with GPS figures into
 * mIODoorStat and shows a Toast. Independently, isMoving stores mIsMoving, which isIndoorEnv reads
 * when getScanDelay chooses the next Wi-Fi scan interval.
 */
package com.tencent.map.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class LocationUserEnvDetect implements SensorEventListener {

	private static LocationUserEnvDetect mInstance = null; // 单例

	private Context mContext = null; // 上下文

	// **************** sensor ***********************
	private SensorManager mSensorManager = null;
	/**
	 * Registration results per sensor; stopAllSensor unregisters only when one is true, which also
	 * guarantees a start method has already assigned mSensorManager.
	 */
	private boolean mRegisteredAcmtSensor = false;
	private boolean mRegisteredPressureSensor = false;
	private boolean mRegisteredLightSensor = false;
	private Sensor mAccelerometer = null;
	private Sensor mPresure = null;
	private Sensor mLighter = null;

    /**
     * Replaced on every scheduleSensorWork call, so only the most recently scheduled sensor task
     * stays pending.
     */
    private Timer mSensorTimer = new Timer(); // 感知定时器
	private LocationGPSProvider mGPSProvider;
	
	// TMP ***************************
	private double mLastPressureAltitude = 0.0;
	
	// *********** user env **********
	private int     mGPSViewStarNum     = -1; // 可见卫星数
	/**
	 * -1 and -1024 mean no GPS reading yet; onUEDChanged counts a -1 satellite number as too few
	 * satellites.
	 */
	private int     mGPSUsedStarNum     = -1; // 可用卫星数
	private float   mGPSMaxPnr          = -1024; // 最大信噪比
	private int     mIODoorStat         = 0; // 0: 未知, -1: 室内, 1: 室外
	/**
	 * True during the on phase of the timer cycle; getSensorDelay reads it after onTimeUp has
	 * flipped it.
	 */
	private boolean mIsStartSensor      = false;
	private boolean mIsInDoor           = false;
	private final int HANDLE_UED_ACCELEROMETER = 100;
	private final int HANDLE_UED_PRESURE       = 101;
	private final int HANDLE_UED_LIGHT         = 102;
	private final int HANDLE_TIMEUP            = 200;
	/**
	 * Weight of the newest accelerometer sample in the running average: each sample moves the
	 * average one tenth of the way toward itself.
	 */
	private final float FILTERING_VALAUE = 0.1f;
	/**
	 * Per-axis running averages, starting at 0; subtracting them from raw samples leaves only fast
	 * changes.
	 */
	private float mLowX;
	private float mLowY;
	private float mLowZ;

	private float mLightRate = 0.0f;      // 来自光线传感器数值
	/**
	 * -1 is the light verdict onUEDChanged counts toward indoors, 1 the opposite, 0 before the
	 * first reading.
	 */
	private int   mLightStat = 0;         // 来自光线传感器的状态
	/**
	 * 0 still, 1 moving; changes only when a 20-sample accelerometer window closes.
	 */
	private int   mAccelStat = 0;         // 是否发生了移动

	/**
	 * Runs on the main looper, so onUEDChanged and its Toast execute on the UI thread whichever
	 * thread delivered the sensor event; accelerometer and light messages both lead to the same
	 * recomputation.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == HANDLE_UED_ACCELEROMETER) {
				onUEDChanged();
			} else if (msg.what == HANDLE_UED_LIGHT) {
				onUEDChanged();
			}  else if (msg.what == HANDLE_TIMEUP) {
				onTimeUp();
			}
		}
	};

	/**
	 * Creates one shared instance on first call; the public constructor still permits other
	 * instances, each with its own state.
	 */
	public static LocationUserEnvDetect getInstance() {
		if (mInstance == null) {
			mInstance = new LocationUserEnvDetect();
		}
		return mInstance;
	}

	public LocationUserEnvDetect() { }

	/**
	 * A null context returns false and schedules nothing; otherwise the application context is
	 * kept and the first cycle step runs with zero delay.
	 */
	public boolean startUED(Context context, LocationGPSProvider gpsProvider) {
		if (context == null)
			return false;
		mContext        = context.getApplicationContext();
		mGPSProvider    = gpsProvider;
		scheduleSensorWork(0);
		return true;
	}

	/**
	 * Called after onTimeUp flips mIsStartSensor: after starting, 8 seconds pass before the stop
	 * step; after stopping, 10 seconds pass before the next start.
	 */
	private long getSensorDelay() {
		return mIsStartSensor ? 8 : 10;
	}

	final boolean onTimeUp() {         // 开关感知器
		// Alternates on each call: the on phase registers the accelerometer and light sensors and
		// starts GPS if it is off; the off phase unregisters every sensor.
		if (!mIsStartSensor) {
			startAcmtSensor(mContext); // 感知状态
			startLightSensor(mContext); // 感知环境
			if (mGPSProvider != null && !mGPSProvider.isStarted()) {
				mGPSProvider.startGPS(); // 唤醒GPS
			}
			mIsStartSensor = true;
		} else {
			stopAllSensor();
			// GPS is stopped only when the latest onUEDChanged verdict was indoors; mIODoorStat is
			// still 0 before any sensor change, so GPS keeps running until then.
			if (mIODoorStat == -1 && mGPSProvider != null) {
				mGPSProvider.stopGPS(); // 判断为室内，关闭GPS
			}
			mIsStartSensor = false;
		}
		scheduleSensorWork(getSensorDelay()); // 执行下一次扫描
		return true;
	}

	/**
	 * Cancelling the old Timer discards its pending task; the new task fires after delay seconds,
	 * since delay is multiplied by 1000 for milliseconds.
	 */
	private void scheduleSensorWork(long delay) {
        UserEnvTimerTask userEnvTimerTask = new UserEnvTimerTask(this);
	    if (mSensorTimer != null) {
			mSensorTimer.cancel();
			mSensorTimer = null;
		}
	    mSensorTimer = new Timer();
	    if (mSensorTimer != null)
	    	mSensorTimer.schedule(userEnvTimerTask, delay * 1000);
	}

	/**
	 * 当加速度计、光线传感器发生变化时的处理函数
	 */
	final void onUEDChanged() {
		String strText = "";		
		// Satellite figures refresh only while GPS runs; otherwise the last values, or the initial
		// -1, are used.
		if (mGPSProvider != null && mGPSProvider.isStarted()) {
			mGPSViewStarNum = mGPSProvider.getGPSViewSatellitesNum();
			mGPSUsedStarNum = mGPSProvider.getGPSUsedSatellitesNum();
			mGPSMaxPnr      = mGPSProvider.getGPSMaxPnr();			
		}
		
		// Indoors needs light state -1 and a weak satellite view. For example, light -1 with 6
		// visible and 1 used gives indoors, while light 1 or 0 gives outdoors whatever GPS
		// reports.
		if (mLightStat == -1 && (mGPSViewStarNum <= 4 || mGPSUsedStarNum <= 1)) {
			strText += "室内";
			mIODoorStat = -1;
		} else {
			strText += "室外";
			mIODoorStat = 1;
		}
		if (mAccelStat == 0) {
			strText += ",静止";
		} else {
			strText += ",移动";
		}	
		strText += ",l:" + mLightRate + ",vs:" + mGPSViewStarNum + ",us:" + mGPSUsedStarNum + ",snr:" + mGPSMaxPnr;	
		// mContext must have been set by startUED before any change message arrives, since the
		// Toast uses it.
		Toast.makeText(mContext, strText, Toast.LENGTH_SHORT).show();
	}

	// ************************** sensor相关 ************************

	public boolean startAcmtSensor(Context context) {
	    // Fetches the sensor service into the shared mSensorManager and registers this listener at
	    // normal rate; the flag holds registerListener's result, and any exception leaves it
	    // false.
	    if (context == null) {
            mRegisteredAcmtSensor = false;
            return mRegisteredAcmtSensor;
        }
		try {
			mSensorManager =
			        (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			// 加速计
			mAccelerometer = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mRegisteredAcmtSensor = mSensorManager.registerListener(this,
					mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			mRegisteredAcmtSensor = false;
		}
		return mRegisteredAcmtSensor;
	}

	public boolean startPressureSensor(Context context) {
	    // Same pattern as startAcmtSensor; its events go to the pressure branch of
	    // onSensorChanged.
	    if (context == null) {
            mRegisteredPressureSensor = false;
            return mRegisteredPressureSensor;
        }
		try {
			mSensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			// some devices doesn't have a pressure sensor.
			mPresure = mSensorManager
					.getDefaultSensor(Sensor.TYPE_PRESSURE);
			mRegisteredPressureSensor = mSensorManager.registerListener(this,
					mPresure, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			mRegisteredPressureSensor = false;
		}
		return mRegisteredPressureSensor;
	}

	public boolean startLightSensor(Context context) {
	    // Same pattern as startAcmtSensor; its events go to the light branch of onSensorChanged.
	    if (context == null) {
            mRegisteredLightSensor = false;
            return mRegisteredLightSensor;
        }
		try {
			mSensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			// some devices doesn't have a light sensor.
			mLighter = mSensorManager
					.getDefaultSensor(Sensor.TYPE_LIGHT);
			mRegisteredLightSensor = mSensorManager.registerListener(this,
					mLighter, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			mRegisteredLightSensor = false;
		}
		return mRegisteredLightSensor;
	}

	public void stopAllSensor() {
		// One unregisterListener(this) call removes all three registrations at once.
		if (mRegisteredAcmtSensor || mRegisteredPressureSensor || mRegisteredLightSensor) {
			mSensorManager.unregisterListener(this);
			mRegisteredAcmtSensor = false;
			mRegisteredPressureSensor = false;
			mRegisteredLightSensor = false;
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { } // 这部分内容是空的

	/**
	 * Sample counter within the current 20-sample window.
	 */
	private int mTmpcount = 0;
	/**
	 * Largest high-pass product seen in the window; cleared whenever a window closes.
	 */
	private float mMaxAccelerometerHipassProduct = 0.0f;
	/**
	 * Number of times that peak was raised in the window; the first sample with a product above 0
	 * already counts once.
	 */
	private int   mBigThanProductGap = 0;

	@Override
	public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) { // get the rate
		    float x = event.values[0];
		    float y = event.values[1];
		    float z = event.values[2];
		    // 低通滤波，求出高频分量
		    mLowX    = x * FILTERING_VALAUE + mLowX   * (1.0f - FILTERING_VALAUE);
            mLowY    = y * FILTERING_VALAUE + mLowY   * (1.0f - FILTERING_VALAUE);
            mLowZ    = z * FILTERING_VALAUE + mLowZ   * (1.0f - FILTERING_VALAUE);
		    // High-pass part is the raw value minus the running average. For example, with mLowX
		    // at 0 a first x of 10 sets mLowX to 1 and F_x to 9; a steady x draws mLowX toward it
		    // and F_x toward 0.
		    float F_x = x - mLowX;
		    float F_y = y - mLowY;
		    float F_z = z - mLowZ;
		    // Temp Debuging
		    Log.e("x,y,z", String.format("%.3f", F_x) + "," + String.format("%.3f", F_y) + "," + String.format("%.3f", F_z) 
		            + "," + String.format("%.3f", x) + "," + String.format("%.3f", y) + "," + String.format("%.3f", z));
		    // Large only when all three axes change at once; for example, 1.2 on each axis gives
		    // 1.728, above the 1.0 threshold.
		    float yProduct = Math.abs(F_x) * Math.abs(F_y) * Math.abs(F_z);
		    
		    if (yProduct > mMaxAccelerometerHipassProduct) {
		        mMaxAccelerometerHipassProduct = yProduct;
                mBigThanProductGap++;
		    }
		    mTmpcount++;
		    // Decides every 20 samples: moving when the peak product is above 1.0 and the peak
		    // rose at least twice. The peak and the rise count restart every 20 samples; the
		    // handler is told only when the state changes.
		    if (mTmpcount % 20 == 0) {
		        // Only the last sample of each window is written to the watchdog file, so there is
		        // one line per 20 samples.
		        LocationWatchDog.getInstance().logWatchData(String.format("%.3f", F_x) + "," + String.format("%.3f", F_y) + "," + String.format("%.3f", F_z) + "," + String.format("%.3f", x) + "," + String.format("%.3f", y) + "," + String.format("%.3f", z));
		        mTmpcount = 0;
		        boolean roseTwice = mBigThanProductGap >= 2;
		        mBigThanProductGap = 0;
    		    if (mMaxAccelerometerHipassProduct > 1.0f && roseTwice) {
    		        if (mAccelStat == 1) {
    		            // State unchanged: the peak is still cleared, but no message is posted.
    		            mMaxAccelerometerHipassProduct = 0.0f;
    		            return;
    		        }
    		        mAccelStat = 1;
    		    } else {
    		        if (mAccelStat == 0) {
    		            mMaxAccelerometerHipassProduct = 0.0f;
    		            return;
                    }
    		        mAccelStat = 0;
    		    }
    		    mMaxAccelerometerHipassProduct = 0.0f;
    		    // Reached only on a state transition, so onUEDChanged runs once per change rather
    		    // than once per window.
    		    Message msg = new Message();
    	        msg.what = HANDLE_UED_ACCELEROMETER;
    	        handler.sendMessage(msg);
		    }
		} else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) { // get the height
			double standPress      = 1013.25;
			// About 9 metres per hectopascal below 1013.25; for example, 1003.25 hPa gives
			// (1013.25 - 1003.25) * 9 = 90.
			double altitude        = (standPress - (double) event.values[0]) * 9;
			mLastPressureAltitude = altitude;
			Log.e("pressure", event.values[0]+String.format("%.2f", altitude));
			Toast.makeText(mContext, String.format("%.2f", altitude), Toast.LENGTH_SHORT)
					.show();
		} else if (event.sensor.getType() == Sensor.TYPE_LIGHT) { // get light
			Date date  = new Date(System.currentTimeMillis());
			// Hour 0-23 in the default time zone.
			int NowHour = date.getHours();
			
			mLightRate = event.values[0];
			// Hours 9 to 16 count as daytime: above 420 lux gives 1, otherwise -1. At other hours
			// it is reversed: above 120 gives -1 and darker gives 1. For example, 300 lux gives -1
			// at 14:00 and also at 21:00, while 50 lux at 21:00 gives 1.
			if (NowHour > 8 && NowHour < 17) {
				if (event.values[0] > 420) {
					// Returning on an unchanged state means the handler hears only of transitions.
					if (mLightStat == 1) {
						return;
					} else {
						mLightStat = 1;
					}
				} else {
					if (mLightStat == -1) {
						return;
					} else {
						mLightStat = -1;
					}					
				}
			} else {
				if (event.values[0] > 120) {
					if (mLightStat == -1) {
						return;
					} else {
						mLightStat = -1;
					}					
				} else {
					if (mLightStat == 1) {
						return;
					} else {
						mLightStat = 1;
					}					
				}
			}
			
			Message msg = new Message();
			msg.what = HANDLE_UED_LIGHT;
			handler.sendMessage(msg);
		}
	}

	// ************************ wifi相关 ********************

	private int getMaxRssiMacIdx(List<ScanResult> macList) {
        // Starting at -100 means an empty list, or one where no level exceeds -100, returns index
        // 0.
        int max = -100;
        int  macidx = 0;
        for (int i = 0; i < macList.size(); i++) {
            if (macList.get(i).level > max) {
                macidx  = i;
                max = macList.get(i).level;
            }
        }
        return macidx;
    }
    
    private int getBigLevelMacNum(List<ScanResult> macList, int rssiThreshold, boolean bFilterMobile) {
        // A null list counts zero; with bFilterMobile, access points whose lowercased SSID
        // contains any of the four listed operator names are skipped however strong they are.
        int bigrssiMacNum = 0;
        
        if (macList != null) {
            for (int i = 0; i < macList.size(); i++) {
                if (bFilterMobile) {
                    if (   macList.get(i).level > rssiThreshold 
                        && !macList.get(i).SSID.toLowerCase(Locale.getDefault()).contains("cmcc") //过滤掉运营商的wifi 
                        && !macList.get(i).SSID.toLowerCase(Locale.getDefault()).contains("chinaunicom") 
                        && !macList.get(i).SSID.toLowerCase(Locale.getDefault()).contains("chinanet") 
                        && !macList.get(i).SSID.toLowerCase(Locale.getDefault()).contains("chinacomm")) {
                        bigrssiMacNum++;
                    }
                } else {
                    if (macList.get(i).level > rssiThreshold) {
                        bigrssiMacNum++;
                    }                    
                }
            }
        }
        
        return bigrssiMacNum;
    }
    
    private boolean isIndoorEnv(List<ScanResult> macList) {
        boolean isindoor = false;
        
        // A null or empty scan list gives outdoors without reaching the motion check.
        if (macList != null && macList.size() > 0) {
            int bigrssinum = getBigLevelMacNum(macList, -68, true);
            int size       = macList.size();
            // With integer division: 20 results with 4 strong give indoors through the first test;
            // 9 results with 3 strong also do, since 3 >= 9 / 3; 20 results with 2 strong do not,
            // since 2 < 6.
            if (bigrssinum >= 1) {
                // 强信号数 >= 4 或 >= 1/3 为室内；否则为室外
                if (bigrssinum >= 4 || bigrssinum >= size / 3) {
                    isindoor = true;
                }
            }
            
            // mIsMoving comes from the last isMoving call and starts true, so before any location
            // fix only Wi-Fi decides.
            if (!mIsMoving) { // 未移动，则仍为室内
                isindoor = true;
            }
        }
        
        return isindoor;
    }
    
    /**
     * 根据环境返回当前下次扫描的时间
     */
    public long getScanDelay(List<ScanResult> macList) {
        // Also stores the verdict in mIsInDoor; the indoor delay is ten times the outdoor one.
        mIsInDoor = isIndoorEnv(macList);
        
        if (mIsInDoor) {
            return 40000;
        }
        return 4000;
    }
    
    private double  mLatitude;
    private double  mLongitude;
    /**
     * 0 means no earlier check, which makes the next isMoving call report moving.
     */
    private long    mLastChectTime = 0l;
    private float   DIST_GAP       = 300;
    /**
     * 100 seconds in milliseconds, compared with System.currentTimeMillis differences.
     */
    private long    TIME_GAP       = 100 * 1000;
    public  boolean mIsMoving = true;
    
    /**
     * 根据本次定位结果判断本次扫描周期手机是否移动
     * 判断标准：在TIME_GAP时间(即本次检查时间与上次检查时间差)内，位置变化在DIST_GAP(米)以上
     */
    public boolean isMoving(double latitude, double longitude) {
        // After the first call, the device counts as moving when it is more than 300 m from the
        // previous fix and less than 100 s have passed since the previous check. For example, 500
        // m after 60 s is moving; 500 m after 120 s is not, and neither is 200 m after 10 s.
        if (mLastChectTime == 0L) {
            mIsMoving = true;
        } else {
            float[] diffdist = new float[5];
            // distanceBetween writes the distance in metres to element 0, the only element read
            // here.
            Location.distanceBetween(mLatitude, mLongitude, latitude, longitude, diffdist);
            
            if (diffdist[0] > DIST_GAP && (System.currentTimeMillis() - mLastChectTime) < TIME_GAP) {
                mIsMoving = true;
            } else {
                mIsMoving = false;
            }
        }

        // The reference point and time move to this fix on every call, so each check compares
        // consecutive fixes only.
        mLastChectTime = System.currentTimeMillis();
        mLatitude      = latitude;
        mLongitude     = longitude;
        LocationWatchDog.getInstance().log("########is moving########:" + mIsMoving);
        return mIsMoving;
    }
}
