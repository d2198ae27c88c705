/*
 * Ties location fixes, compass orientation and map movement to a locate mode (none, follow or
 * compass) for the map activity. Callbacks from the location, orientation and map controllers post
 * messages to a LocationHandler on the main looper, which handles fixes, animates the map and
 * switches modes. A marker jump of more than 5 px is split into at most 20 steps sent 50 ms apart,
 * and the step state is shared under mLock. One instance is kept per activity and reaches it
 * through a weak reference, returning early once it is gone. pushMode and popMode save a mode and
 * later restore it through handler messages.
 */
package com.tencent.map.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.basemap.CenterChangeListener;
import com.tencent.map.ama.basemap.DimensionalChangedListener;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.locationx.GLLocationOverlay;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.OrientationListener;
import com.tencent.map.common.OrientationManager;
import com.tencent.map.common.view.ConfirmCheckDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Manages location of user.
 */
public class MapLocationController implements DimensionalChangedListener, CenterChangeListener, Observer, OrientationListener, LocationObserver, PhoneWirelessStatusObserver {
	/**
	 * Handler message codes; RECENTER_COMPASS is package-visible so the animation-end tasks can
	 * post it.
	 */
	private static final int LOCATION_RESULT = 1;
	private static final int CLEAR_RECENTER_REQUEST = 2;
	static final int RECENTER_COMPASS = 3;
	private static final int UPDATE_LOCATION = 4;
	private static final int RESET_LOC_MODE = 5;
	private static final int FORCE_RECENTER_COMPASS = 6;
	private static final int REQUEST_RECENTER_COMPASS = 7;
	
	/**
	 * Values of mLocateMode; setLocateMode maps each to a locate-button icon and any other value
	 * to icon 0.
	 */
	private static final int LOCATE_MODE_NONE = 1;
	private static final int LOCATE_MODE_FOLLOW = 2;
	private static final int LOCATE_MODE_COMPASS = 3;
	
	/**
	 * Shared controller, replaced by getInstance whenever a different activity asks for it.
	 */
	private static MapLocationController sInstance;
	
	/**
	 * True in follow and compass modes; only setLocateMode changes it.
	 */
	boolean mFollowing = false;
	// 定位模式
	public int mLocateMode;
	// 是否第一次定位
	private boolean mFirstLocate = true;
	
	/**
	 * Gates the network-error toast: set false when it is shown, back to true by a valid fix or a
	 * "locating" toast.
	 */
	private boolean mShowNetError = true;
	
	public Handler mHandler;
	
	/**
	 * MapActivity reference.
	 */
	WeakReference mActivityRef;
	
	/**
	 * Recreated by each showGpsTip; the two tip listeners dismiss it through this field.
	 */
	ConfirmCheckDialog mGpsDialog;
	
	/**
	 * Set by restoreMode and cleared when follow mode is entered.
	 */
	private boolean mNeedRestoreMode;
	
	/**
	 * Limits the GPS tip to one showing per resume; onResume resets it.
	 */
	private boolean mGpsTipShown = false;
	
	/**
	 * Latest fix handled after the first locate; locateNow prefers it over the location API's
	 * latest fix.
	 */
	private LocationResult mLastResult;
	
	/**
	 * While true, register and unregister do nothing, so setPaused alone controls observer
	 * registration.
	 */
	private boolean mLocationPaused = false;
	
	/**
	 * Saved locate modes as boxed integers.
	 */
	private Stack mModeStack = new Stack(); 
	
	/**
	 * Fix being moved step by step; UPDATE_LOCATION advances its latitude and longitude.
	 */
	private LocationResult mSmoothResult;
	
	/**
	 * Latitude smooth moving step length.
	 */
	private double mStepLat;
	
	/**
	 * Longitude smooth moving step length.
	 */
	private double mStepLng;
	
	/**
	 * Total step count.
	 */
	private int mStepCount;
	
	/**
	 * Lets onResume offer the GPS tip only on the first resume.
	 */
	private boolean mFirstResume = true;
	
	/**
	 * Guards the smoothing state shared by handleLocation, cancelPendingUpdate and
	 * UPDATE_LOCATION.
	 */
	private byte[] mLock = new byte[0];
	
	/**
	 * Registers for map center and dimensional changes, then queues a reset to none mode so the
	 * first mode is set on the main looper.
	 */
	private MapLocationController(MapActivity activity) {
		mActivityRef = new WeakReference(activity);
		// 监听屏幕移动
		activity.mapView.getMapController().addCenterChangeListener(this);
		activity.mapView.getMapController().addDimensionalChangedListener(this);
		mHandler = new LocationHandler(this);
		mHandler.sendEmptyMessage(RESET_LOC_MODE);
		
		LocationAPI.getInstance().addWirelessObserver(this);
	}
	
	/**
	 * Builds a new controller when none exists or when the stored weak reference points to another
	 * activity or has been cleared.
	 */
	public static MapLocationController getInstance(MapActivity activity) {
	    if (sInstance == null) {
	        sInstance = new MapLocationController(activity);
	    } else if (sInstance != null && sInstance.mActivityRef.get() != activity) {
	        sInstance = new MapLocationController(activity);
	    }
	    return sInstance;
	}
	
	/**
	 * Registers location observer.
	 */
	public void register() {
		// Skipped while paused, since setPaused already removed the observers.
		if (!mLocationPaused) {
			LocationAPI.getInstance().addOberver(this);
			OrientationManager.getInstance().addListener(this);
		}
	}
	
	/**
	 * Unregisters location observer.
	 */
	public void unregister() {
		if (!mLocationPaused) {
			LocationAPI.getInstance().removeObserver(this);
			OrientationManager.getInstance().removeListener(this);
		}
	}
	
	/**
	 * Order matters: unregister runs before the flag is set and register after it is cleared,
	 * because both do nothing while paused.
	 */
	public void setPaused(boolean paused) {
		if (paused) {
			unregister();
			mLocationPaused = true;
		} else {
			mLocationPaused = false;
			register();
		}
	}
	
	@Override
	public void onGetLocation(LocationResult result) {
		// Hands the fix to the main thread; arg1 is 1 when updates were paused as it arrived.
		if (result != null) {
			mHandler.sendMessage(mHandler.obtainMessage(LOCATION_RESULT, mLocationPaused ? 1 : 0, 0, result));
		}
	}
	
	/**
	 * Until a first locate succeeds, each fix only triggers locateNow, which reads mLastResult or
	 * the API's latest fix rather than msg.obj; after that each fix is stored and moves the
	 * marker.
	 */
	private void handleLocation(Message msg) {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (mFirstLocate) {
			if (locateNow()) {
				mFirstLocate = false;
			}
		} else {
			LocationResult loc = (LocationResult) msg.obj;
			mLastResult = loc;
			boolean paused = msg.arg1 == 1;
			// Statuses 0, 1 and 2 are treated as usable fixes here and in updateOverlayLocation.
			if (loc.status == 2
					|| loc.status == 0
				|| (loc.status == 1)) {
				// Coordinates become microdegrees for GeoPoint, e.g. 39.9 becomes 39900000.
				if (TencentMap.isValidPosition(new GeoPoint((int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6)))) {
					GLLocationOverlay overlay = activity.baseView.getLocationOverlay();
					// No marker yet, so it is placed directly without smoothing.
					if (overlay.getItem(0) == null) {
						if (overlay.updateLocation(loc)) {
							applyCompassRotation();
						}
					} else {
						// Drops any queued step before planning a new path from the marker's
						// current position.
						mHandler.removeMessages(UPDATE_LOCATION);
						synchronized (mLock) {
							GeoPoint point = overlay.getItem(0).getPoint();
							GeoPoint newPoint = new GeoPoint((int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
							// 计算两个经纬度之间的距离
							double xy = activity.mapView.getMapController().getPixLen(point, newPoint);
							// 距离大于5像素时分步平滑移动，每步约5像素，最多20步
							if (xy <= 5.0) {
								overlay.updateLocation(loc);
							} else {
								double oldLat = point.getLatitudeE6() / 1E6;
								double oldLng = point.getLongitudeE6() / 1E6;
								// Rounds the distance over 5 px to the nearest step count, capped
								// at 20; e.g. 37 px gives (int)(7.4 + 0.5) = 7 steps, 300 px gives
								// 20.
								int stepCount = Math.min(
									(int) ((xy / 5.0) + 0.5),
									20);
								mStepLat = (loc.latitude - oldLat) / stepCount;
								mStepLng = (loc.longitude - oldLng) / stepCount;
								mStepCount = stepCount;
								// The incoming fix object is reused and rewound to the old
								// position; each UPDATE_LOCATION adds one step length until it
								// reaches the new fix.
								mSmoothResult = loc;
								mSmoothResult.latitude = oldLat;
								mSmoothResult.longitude = oldLng;
								mHandler.sendEmptyMessageDelayed(UPDATE_LOCATION, 50L);
							}
							// When the fix arrived while paused in compass mode, the rotation is
							// applied here too.
							if (paused && mLocateMode == LOCATE_MODE_COMPASS) {
								applyCompassRotation();
							}
						}
						
					}
				}
			}
			// 网络错误只提示一次
			if (loc.status == 4 && mShowNetError) {
			    Toast.makeText(activity, R.string.location_net_error, Toast.LENGTH_SHORT).show();
                // Stays false, so there are no further toasts, until updateOverlayLocation accepts a
                // valid fix.
                mShowNetError = false;
				// Also offers the GPS tip when a GPS provider exists but is off.
				if (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen()) {
					showGpsTip();
				}
			}
		}
	}
	
	/**
	 * Returns true only for a usable status with a valid position, after moving the marker and
	 * re-arming the network-error toast; status 4 may show that toast once, and every other case
	 * returns false.
	 */
	private boolean updateOverlayLocation(LocationResult loc) {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		// 定位成功的状态
		if (loc.status == 2
				|| loc.status == 0
				|| loc.status == 1) {
			GeoPoint center = new GeoPoint((int) (loc.latitude * 1E6),
				(int) (loc.longitude * 1E6));
			if (TencentMap.isValidPosition(center)) {
				if (activity.baseView.getLocationOverlay().updateLocation(loc)) {
					applyCompassRotation();
				}
				mShowNetError = true;
				return true;
			}
		} else if (loc.status == 4) {
			// 网络异常时检查定位手段的标志位
			int element = LocationAPI.getInstance().getLocationElements(activity.getApplicationContext());
			// Tests bit 2 of the elements, e.g. 5 (binary 101) passes and 3 (binary 011) does not.
			if ((element >> 2 & 1) == 1) {
				if (!mShowNetError) {
					return false;
				}
				mShowNetError = false;
				Toast.makeText(activity, R.string.location_net_error, Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}
	
	@Override
	public void onOrientationChanged(float azimuth, float pitch, float roll) {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.baseView.getLocationOverlay().onOrientationChanged(azimuth, pitch, roll);
		applyCompassRotation();
	}
	
	/**
	 * Applies rotation angle of compass.
	 */
	private void applyCompassRotation() {
		// Rotates only in compass mode and skips while the map controller reports an action in
		// progress.
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (mLocateMode != LOCATE_MODE_COMPASS) {
			return;
		}
		if (activity.mapView.getMapController().hasAction()) {
			return;
		}
		activity.mapView.getMapController().postRotateByAnim(getCompassAngle());
	}
	
	/**
	 * Sets a locate mode.
	 * @param mode the mode of NONE, FOLLOW or COMPASS
	 */
	public void setLocateMode(int mode) {
		// Follow and compass both set mFollowing; compass also swaps the button icon. Nothing
		// changes when the activity is gone.
		int buttonIcon = R.drawable.icon_map_location;
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		mLocateMode = mode;
		mFollowing = false;
		switch (mode) {
		case LOCATE_MODE_NONE:
			break;
		case LOCATE_MODE_FOLLOW:
			mFollowing = true;
			// Entering follow mode clears the flag that restoreMode set.
			if (mNeedRestoreMode) {
			    mNeedRestoreMode = false;
			}
			break;
		case LOCATE_MODE_COMPASS:
			mFollowing = true;
			buttonIcon = R.drawable.icon_map_compass;
			break;
		default:
			buttonIcon = 0;
			break;
		}
		activity.baseView.updateLocateButton(buttonIcon);
		
		// The screen stays on when the setting asks for it or during car or walk navigation,
		// checked again on every mode change.
		boolean keepScreenOn;
		keepScreenOn =
			Settings.getInstance().getBoolean("KEEP_SCREEN_ON") ||
			(activity.getState() instanceof MapStateCarNav) ||
			(activity.getState() instanceof MapStateWalkNav);
        activity.mapView.setKeepScreenOn(keepScreenOn);
	}
	
	/**
	 * Re-applies the current locate mode.
	 */
	public void onResume() {
		// Re-arms the GPS tip for this resume before any early return.
		mGpsTipShown = false;
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (mFirstResume) {
			mFirstResume = false;
			if (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen()) {
				showGpsTip();
			}
		}
		// Drift from the marker is only checked while a mode is active, and its result picks the
		// branch below.
		if (mLocateMode != LOCATE_MODE_NONE) {
			GLLocationOverlay locationOverlay = activity.baseView.getLocationOverlay();
			if (locationOverlay != null) {
				GeoPoint center = activity.mapView.getMapController().getCenter();
				GeoPoint point = locationOverlay.getItem(0).getPoint();
				double distance = activity.mapView.getMapController().getPixLen(center, point);
				// 地图中心点距离当前定位点超过10，重置模式
				if (distance > 10.0) {
					mLocateMode = LOCATE_MODE_NONE;
				}
			}
		}

		// None locates once; follow is promoted to compass with an animated 3D recenter; compass
		// posts a recenter request, which ends in follow.
		switch (mLocateMode) {
		case LOCATE_MODE_NONE:
		    // 置于当前定位
			locateNow();
			break;
		case LOCATE_MODE_FOLLOW:
			mHandler.sendMessage(mHandler.obtainMessage(FORCE_RECENTER_COMPASS, 1, 0));
			playRadiusAnim();
			break;
		case LOCATE_MODE_COMPASS:
			mHandler.sendEmptyMessage(REQUEST_RECENTER_COMPASS);
			playRadiusAnim();
			break;
		}
	}
	
	private void playRadiusAnim() {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.baseView.getLocationOverlay().playLocationRadiusAnim();
	}
	
	/**
	 * Move to current location.
	 */
	public void zoomToLocation() {
		moveToLocation(14);
	}
	
	/**
	 * Stops smoothing first so queued steps cannot move the marker during the animation, then
	 * raises the marker overlay and animates to it.
	 */
	public void moveToLocation(int targetScale) {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		cancelPendingUpdate();
		GLLocationOverlay overlay = activity.baseView.getLocationOverlay();
		activity.mapView.bringOverlayToTop(overlay);
		overlay.animateToLocation(targetScale, null);
	}
	
	/**
	 * Setting true sends the next fix through locateNow again, with the first-locate animation and
	 * activity callback.
	 */
	public void setFirstLocate(boolean firstLocateFlag) {
	    mFirstLocate = firstLocateFlag;
	}
	
	/**
	 * Try to move to current location.
	 * @return true if success
	 */
	private boolean locateNow() {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		// Prefers the last handled fix and falls back to the location API's latest one.
		LocationResult loc = mLastResult;
		if (loc == null) {
			loc = LocationAPI.getInstance().getLatestLocation();
		}
		if (updateOverlayLocation(loc)) {
			cancelPendingUpdate();
			GLLocationOverlay overlay = activity.baseView.getLocationOverlay();
			activity.mapView.bringOverlayToTop(overlay);
			// The first success uses the overlay's own animation and notifies the activity; later
			// ones animate the map controller to the marker; both end by posting RECENTER_COMPASS.
			if (mFirstLocate) {
				// 地图动画效果
				overlay.animateToLocation(new CenterAnimEndTask(this));
				// 第一次定位成功
				activity.onLocationSuccess();
			} else {
				// 地图动画效果
				activity.mapView.getMapController().animateToLocationEx(
						overlay.getItem(0).getPoint(),
						new LocateAnimEndTask(this));
			}
			return true;
		} else {
			// On status 4 with GPS present but off, the tip is offered; status 4 without a GPS
			// provider shows the network error; any other case shows "locating" and re-arms that
			// toast.
			if (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen() && loc.status == 4) {
				showGpsTip();
			} else if (loc.status == 4 && !SystemUtil.isGpsOpen()) {
				Toast.makeText(activity, R.string.location_net_error, Toast.LENGTH_SHORT).show();
			} else {
				// 地图正在定位
				Toast.makeText(activity, R.string.locating, Toast.LENGTH_SHORT).show();
				mShowNetError = true;
			}
			if (loc.status == 4) {
			}
			return false;
		}
	}
	
	private void showGpsTip() {
		// Shows the tip at most once per resume, never over a visible tip, and not while a
		// confirmed opt-out is before its due time.
		if (!mGpsTipShown) {
			if (mGpsDialog == null || !mGpsDialog.isShowing()) {
				if (Settings.getInstance().getBoolean("HAS_GPS_TIP_CONFIRMED")
						&& Settings.getInstance().getLong("DUE_TIME_GPS_TIP") > System.currentTimeMillis()) {
					return;
				}
				MapActivity activity = (MapActivity) mActivityRef.get();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				mGpsTipShown = true;
				// A fresh dialog each time; the listeners read it back through mGpsDialog.
				mGpsDialog = new ConfirmCheckDialog(activity);
				mGpsDialog.setTitle(R.string.gps_dialog_title);
				mGpsDialog.hideTitleView();
				mGpsDialog.setMessage(R.string.gps_dialog_msg);
				mGpsDialog.setSettingText(R.string.no_more_notify);
				mGpsDialog.getPositiveButton().setOnClickListener(new GpsTipConfirmListener(this));
				mGpsDialog.showNegtiveButton();
				mGpsDialog.getNegativeButton().setOnClickListener(new GpsTipCancelListener(this));
				mGpsDialog.show();				
			}
		}
	}
	
	@Override
	public void onResult(int action, Object result) {
		switch (action) {
		case 4:
			if (mLocateMode == LOCATE_MODE_COMPASS) {
				setLocateMode(LOCATE_MODE_FOLLOW);
			}
			break;
		case 7:
			if (mLocateMode == LOCATE_MODE_COMPASS) {
				restoreMode();
			}
			break;
		}
	}
	
	@Override
	public void onCenterChanged() { 
		mHandler.sendEmptyMessage(CLEAR_RECENTER_REQUEST);
	}
	
	@Override
	public void onPhoneWirelessStatusChanged(int state, int oldState, int newState) {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (oldState == 1) {
			NotifyBanner.getInstance(activity).dismissForId(1);
		}
	}
	
	/**
	 * Gets rotation angle of compass.
	 * @return the angle of the location overlay, or 0 without an activity
	 */
	private float getCompassAngle() {
		MapActivity activity = (MapActivity) mActivityRef.get();
		if (activity == null || activity.isFinishing()) {
			return 0;
		}
		return activity.baseView.getLocationOverlay().getAngle();
	}
	
	/**
	 * Sets the locate mode back to none.
	 */
	private void restoreMode() {
		// The flag is set after setLocateMode, which clears it only when entering follow mode.
		setLocateMode(LOCATE_MODE_NONE);
		mNeedRestoreMode = true;
	}
	
	private void cancelPendingUpdate() {
		// Zeroing the count means any step still delivered finds nothing to do and does not
		// reschedule.
		mHandler.removeMessages(UPDATE_LOCATION);
		synchronized (mLock) {
			mStepCount = 0;
		}
	}
	
	/**
	 * Requests a recenter action in compass mode.
	 */
	private void requestCompassRecenter() {
		// Posts only in compass mode.
		if (mLocateMode == LOCATE_MODE_COMPASS) {
			mHandler.sendEmptyMessage(REQUEST_RECENTER_COMPASS);
		}
	}
	
	@Override
	public void onDimensionalChanged(boolean fromUser, boolean animation) {
		// Only changes not made by the user trigger the request.
		if (!fromUser) {
			requestCompassRecenter();
		}
	}
	
	/**
	 * Runs on the main looper and holds the controller weakly, so queued messages do nothing once
	 * it is collected.
	 */
	private static class LocationHandler extends Handler {
		private WeakReference mOwnerRef;
		
		public LocationHandler(MapLocationController owner) {
			super(Looper.getMainLooper());
			mOwnerRef = new WeakReference(owner);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MapLocationController owner = (MapLocationController) mOwnerRef.get();
			if (owner == null) {
				return;
			}
			switch (msg.what) {
			case LOCATION_RESULT:
				owner.handleLocation(msg);
				break;
			case CLEAR_RECENTER_REQUEST:
				owner.restoreMode();
				break;
			case RECENTER_COMPASS:
				// Animation ends become a queued recenter request rather than running it inline.
				MapActivity activity = (MapActivity) owner.mActivityRef.get();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				sendEmptyMessage(REQUEST_RECENTER_COMPASS);
				break;
			case UPDATE_LOCATION:
				// Each step moves the smoothed fix by one step length, redraws the marker and,
				// outside none mode, recenters the map; e.g. 7 steps finish about 350 ms after the
				// first post.
				synchronized (owner.mLock) {
					if (owner.mStepCount > 0) {
						--owner.mStepCount;
						owner.mSmoothResult.latitude += owner.mStepLat;
						owner.mSmoothResult.longitude += owner.mStepLng;
						activity = (MapActivity) owner.mActivityRef.get();
						if (activity != null && !activity.isFinishing()) {
							if (activity.baseView.getLocationOverlay().updateLocation(owner.mSmoothResult)) {
								owner.applyCompassRotation();
							}
							if (owner.mLocateMode != LOCATE_MODE_NONE) {
								// Detaching around setCenter keeps this move from posting
								// CLEAR_RECENTER_REQUEST and resetting the mode.
								activity.mapView.getMapController().removeCenterChangeListener(owner);
								activity.mapView.getMapController().setCenter(
									(int) (owner.mSmoothResult.latitude * 1E6),
									(int) (owner.mSmoothResult.longitude * 1E6));
								activity.mapView.getMapController().addCenterChangeListener(owner);
							}
						}
					}
					// Reschedules while steps remain, 50 ms apart.
					if (owner.mStepCount > 0) {
						sendEmptyMessageDelayed(UPDATE_LOCATION, 50L);
					}
				}
				break;
			case RESET_LOC_MODE:
				owner.setLocateMode(LOCATE_MODE_NONE);
				break;
			// Enters compass mode and animates to scale 18, or 17 when map mode is 2, with the
			// overlay's angle; arg1 equal to 1 becomes the last boolean.
			case FORCE_RECENTER_COMPASS:
				activity = (MapActivity) owner.mActivityRef.get();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				owner.setLocateMode(LOCATE_MODE_COMPASS);
				int targetScale = 18;
				if (activity.mapView.getMapController().getMapMode() == 2) {
					targetScale = 17;
				}
				activity.mapView.getMapController().animateToScale3D(
					targetScale,
					activity.baseView.getLocationOverlay().getAngle(),
					msg.arg1 == 1);
				break;
			case REQUEST_RECENTER_COMPASS:
				activity = (MapActivity) owner.mActivityRef.get();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				targetScale = 18;
				if (activity.mapView.getMapController().getMapMode() == 2) {
					targetScale = 17;
				}
				// Both branches end in follow mode; from compass at exactly the target scale the
				// map also zooms out one level in 2D, e.g. 18 to 17.
				if (owner.mLocateMode == LOCATE_MODE_COMPASS &&
					activity.mapView.getMap().getScaleLevel() == targetScale) {
					owner.setLocateMode(LOCATE_MODE_FOLLOW);
					activity.mapView.getMapController().animateToScale2D(targetScale - 1);
				} else {
					owner.setLocateMode(LOCATE_MODE_FOLLOW);
				}
				break;
			}
		}
	}
	
	/**
	 * popMode restores the value pushed here by posting the matching handler message.
	 */
	public void pushMode() {
		mModeStack.push(mLocateMode);
	}
	
	/**
	 * None resets, follow posts a recenter request that ends in follow, and compass forces a 3D
	 * recenter with force as arg1; an empty stack is ignored.
	 */
	public void popMode(boolean force) {
		// 回退
		try {
			int mode = (Integer) mModeStack.pop();
			switch (mode) {
			case LOCATE_MODE_NONE:
				// 回到普通模式
				mHandler.sendEmptyMessage(RESET_LOC_MODE);
				break;
			case LOCATE_MODE_FOLLOW:
				mHandler.sendEmptyMessage(REQUEST_RECENTER_COMPASS);
				break;
			case LOCATE_MODE_COMPASS:
				mHandler.sendMessage(mHandler.obtainMessage(FORCE_RECENTER_COMPASS, force ? 1 : 0, 0));
				break;
			}
		} catch (EmptyStackException e) {
		}
	}
}
