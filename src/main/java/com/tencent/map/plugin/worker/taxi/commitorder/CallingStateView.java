/*
 * Shows the waiting-for-taxi screen for a placed order: driver name, company, plate and order
 * count, a dial button, and one of three panels (live distance to the car, a note that it is
 * nearby, or the countdown to a booked pickup). initStateView reads the order from the intent
 * extras, frames the map on the reference point and the car, and starts the one shared poll thread
 * running CallingPollTask. That thread and DistanceUpdateTask send messages 310 to 312 to
 * handleMessageImpl, which switches between the panels. The get-on button ends the order through
 * CancelOrderCallback, and the finish button passes the order ID on to state 2.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.HistoryInfo;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetReplyRsp;
import com.tencent.qrom.map.R;

/**
 * 等待响应界面
 * 
 * 
 */
public class CallingStateView extends TaxiViewState {
	private TextView driverName;
	private TextView companyName;
	private TextView carNumber;
	private TextView waitingDistance;
	private TextView waitingTime;
	TextView callingNearbyText;
	private TextView orderNumber;
	/**
	 * ID of the order being watched, taken from the reply in initStateView and read by
	 * CallingPollTask, OrderActionTask and the finish button.
	 */
	String orderId;
	private Button backButton;
	private Button finishButton;
	private Button getOnButton;
	private ImageButton driverPhoneButton;
	private SCGetReplyRsp orderReply;
	/**
	 * Loop flag for CallingPollTask: the poller clears it when it starts and sets it on arrival,
	 * and CancelOrderCallback sets it to end polling after the order is closed.
	 */
	boolean stopped = false;
	private boolean backToPersonal = false;
	/**
	 * Set only when the intent carries a positive appointment time; while set, the back key goes
	 * to state 1 instead of the map.
	 */
	private boolean booking = false;
	LinearLayout distanceTimeLayout;
	LinearLayout bookTimeLayout;
	private POI fromPoi;
	/**
	 * Selects the countdown panel over the distance panel in the poller, in DistanceUpdateTask and
	 * after a history reload.
	 */
	boolean booked;
	/**
	 * Pickup time in milliseconds since the epoch, compared with the local clock in the poller and
	 * with the server time in the countdown.
	 */
	long bookTime;
	private TextView bookTimeHour;
	private TextView bookTimeMinute;
	private TextView waitingHour;

	private boolean autoRefresh = true;
	private boolean autoLocate = true;

	public CallingStateView(MapActivity mapActivity, ViewGroup rootView,
			TaxiStateManager stateManager) {
		super(mapActivity, stateManager);
	}

	@Override
	public View initView() {
		contentView = PluginRes.getIns().getInflater(1,
				R.layout.taxi_nav_calling);
		finishButton = (Button) contentView.findViewById(R.id.taxi_person);
		finishButton.setText(PluginRes.getIns().getString(1,
				R.string.taxi_finish_order));
		finishButton.setOnClickListener(this);
		backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
		backButton.setOnClickListener(this);
		getOnButton = (Button) contentView.findViewById(R.id.taxi_geton);
		getOnButton.setOnClickListener(this);
		driverName = (TextView) contentView
				.findViewById(R.id.taxi_driver_name);
		carNumber = (TextView) contentView.findViewById(R.id.taxi_car_number);
		companyName = (TextView) contentView.findViewById(R.id.taxi_company);
		orderNumber = (TextView) contentView.findViewById(R.id.taxi_order_number);
		driverPhoneButton = (ImageButton) contentView
				.findViewById(R.id.taxi_driver_phone);
		driverPhoneButton.setOnClickListener(this);
		waitingDistance = (TextView) contentView
				.findViewById(R.id.taxi_waiting_distance);
		waitingTime = (TextView) contentView.findViewById(R.id.taxi_waiting_time);
		waitingDistance.setTypeface(Typeface.DEFAULT_BOLD);
		waitingTime.setTypeface(Typeface.DEFAULT_BOLD);
		callingNearbyText = (TextView) contentView
				.findViewById(R.id.taxi_waiting_calling_nearby);
		callingNearbyText.setVisibility(View.VISIBLE);
		distanceTimeLayout = (LinearLayout) contentView
				.findViewById(R.id.taxi_waiting_distence_time);
		bookTimeLayout = (LinearLayout) contentView
				.findViewById(R.id.taxi_waiting_book_time);
		bookTimeHour = (TextView) contentView
				.findViewById(R.id.taxi_waiting_book_time_hour);
		bookTimeMinute = (TextView) contentView
				.findViewById(R.id.taxi_waiting_book_time_minute);
		waitingHour = (TextView) contentView
				.findViewById(R.id.taxi_waiting_hour);
		return contentView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.taxi_geton: // 乘客上车
			// Asks for confirmation first; CancelOrderCallback closes the order and reports action
			// 4 only on the confirming result.
			getTaxiStateManager().getTaxiWorkerState().showAlert(
					PluginRes.getIns().getString(1, R.string.taxi_enter_name),
					PluginRes.getIns().getString(1,
							R.string.taxi_finish_thanks),
					new CancelOrderCallback(this));
			break;
		case R.id.taxi_driver_phone: // 拨打司机电话
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in, and the user still places
			// the call. Requires orderReply to have been set by initStateView.
			intent.setData(Uri.parse("tel:" + orderReply.strDriverPhoneNum));
			mapActivity.startActivity(intent);
			break;
		case R.id.taxi_btn_back: // 返回
			onBackKey();
			break;
		case R.id.taxi_person: // 完成订单
			intent = new Intent();
			// Passed under "orderid", the key FinishOrderView.initStateView reads.
			intent.putExtra("orderid", orderId);
			getTaxiStateManager().changeState(2, intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackKey() {
		// The flags are checked in a fixed order: personal page first, then booking, then the map.
		// Each flag is cleared before leaving, so it cannot redirect a later press.
		if (backToPersonal) {
			backToPersonal = false;
			getTaxiStateManager().backState(null);
		} else if (booking) {
			booking = false;
			getTaxiStateManager().changeState(1, null);
		} else {
			getTaxiStateManager().back2Map();
		}
	}

	/**
	 * Puts the distance in metres between two points given in degrees into results[0], and the
	 * start and end bearings into results[1] and results[2] when the array is that long. Both
	 * callers here pass a one-element array, so they get only the distance.
	 */
	static void computeDistance(double startLatitude, double startLongitude,
			double endLatitude, double endLongitude, float[] results) {
		if (results == null || results.length < 1) {
			throw new IllegalArgumentException(
					"results is null or has length < 1");
		}
		vincentyDistance(startLatitude, startLongitude, endLatitude,
				endLongitude, results);
	}

	// Vincenty inverse formula on the WGS84 ellipsoid: distance and bearings
	private static void vincentyDistance(double startLatitude,
			double startLongitude, double endLatitude, double endLongitude,
			float[] results) {
		// Caps the refinement of lambda; if it has not settled after 20 passes, the last values
		// are used as they stand.
		final double MAXITERS = 20;
		// Convert lat/long to radians
		startLatitude *= Math.PI / 180.0;
		endLatitude *= Math.PI / 180.0;
		startLongitude *= Math.PI / 180.0;
		endLongitude *= Math.PI / 180.0;

		double a = 6378137;
		double b = 6356752.3142;
		// Flattening, about 0.00335 for these semi-axes; the reduced latitudes below scale
		// tan(latitude) by 1 - f.
		double f = (a - b) / a;
		double u2MinusU1 = (endLongitude - startLongitude);
		double tanU1 = (1 - f) * Math.tan(startLatitude);
		double u1 = Math.atan(tanU1);
		double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
		double tanU2 = (1 - f) * Math.tan(endLatitude);
		double u2 = Math.atan(tanU2);
		double cosU2 = Math.cos(u2);
		double sinU2 = Math.sin(u2);
		double cosU1cosU2 = cosU1 * cosU2;
		double sinU1sinU2 = sinU1 * sinU2;
		double sigma = 0.0;
		double sinlambda = 0.0;
		double coslambda = 0.0;
		double deltaSigma = 0.0;
		double cosSqAlpha = 0.0;
		double cos2SigmaM = 0.0;
		double sinSigma = 0.0;
		double cosSigma = 0.0;
		double A = 0.0;
		// lambda starts as the plain longitude difference and is refined on each pass until it
		// settles.
		double lambda = u2MinusU1;
		for (int iter = 0; iter < MAXITERS; iter++) {
			double lambdaOrig = lambda;
			coslambda = Math.cos(lambda);
			sinlambda = Math.sin(lambda);
			double t1 = cosU2 * sinlambda;
			double t2 = cosU1 * sinU2 - sinU1 * cosU2 * coslambda;
			double sinSqSigma = t1 * t1 + t2 * t2;
			sinSigma = Math.sqrt(sinSqSigma);
			cosSigma = sinU1sinU2 + cosU1cosU2 * coslambda;
			sigma = Math.atan2(sinSigma, cosSigma);
			// Coincident points give sinSigma 0, and a line along the equator gives cosSqAlpha 0;
			// these guards keep both cases from dividing by zero.
			double sinAlpha = (sinSigma == 0) ? 0.0 : cosU1cosU2 * sinlambda
					/ sinSigma;
			cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
			cos2SigmaM = (cosSqAlpha == 0) ? 0.0 : cosSigma - 2
					* sinU1sinU2 / cosSqAlpha;

			// uSquared feeds the series terms A and B: A scales the semi-minor axis in the final
			// length, and B sizes the correction deltaSigma to the arc sigma.
			double uSquared = cosSqAlpha * (a * a - b * b) / (b * b);
			A = 1 + (uSquared / 16384)
					*
					(4096 + uSquared * (-768 + uSquared * (320 - 175 * uSquared)));
			double B = (uSquared / 1024) *
					(256 + uSquared * (-128 + uSquared * (74 - 47 * uSquared)));
			double C = (f / 16) * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
			double cos2SMSq = cos2SigmaM * cos2SigmaM;
			deltaSigma = B
					* sinSigma
					*
					(cos2SigmaM + (B / 4)
							* (cosSigma * (-1 + 2 * cos2SMSq) - (B / 6)
									* cos2SigmaM * (-3 + 4 * sinSigma
									* sinSigma) * (-3 + 4 * cos2SMSq)));

			lambda = u2MinusU1 + (1 - C) * f * sinAlpha
					* (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma
							* (-1 + 2 * cos2SigmaM * cos2SigmaM)));

			// The loop stops once lambda changes by less than one part in 10^12, far finer than
			// the float result can show.
			double delta = (lambda - lambdaOrig) / lambda;
			if (Math.abs(delta) < 1.0e-12) {
				break;
			}
		}

		// The geodesic length in metres is the semi-minor axis times A times the corrected angular
		// distance.
		float distance = (float) (b * A * (sigma - deltaSigma));
		results[0] = distance;
		// The bearings come from atan2 in radians and are converted to degrees, so they fall
		// between -180 and 180.
		if (results.length > 1) {
			float initialBearing = (float) Math.atan2(cosU2 * sinlambda, cosU1
					* sinU2 - sinU1 * cosU2 * coslambda);
			initialBearing *= 180.0 / Math.PI;
			results[1] = initialBearing;
			if (results.length > 2) {
				float finalBearing = (float) Math.atan2(cosU1 * sinlambda, -sinU1
						* cosU2 + cosU1 * sinU2 * coslambda);
				finalBearing *= 180.0 / Math.PI;
				results[2] = finalBearing;
			}
		}
	}

	@Override
	public void initStateView(Intent intent) {
		// Locating stops while the order is shown; offStateView starts it again.
		getTaxiStateManager().setLocating(false);
		getTaxiStateManager().getTaxiWorkerState().onViewChanged();
		// The view first resets to the plain waiting layout, and the extras below may switch it to
		// the booking countdown.
		booked = false;
		distanceTimeLayout.setVisibility(View.GONE);
		callingNearbyText.setVisibility(View.VISIBLE);
		bookTimeLayout.setVisibility(View.GONE);
		finishButton.setVisibility(View.VISIBLE);
		// A positive appointment time switches to booking mode: message 310 draws the countdown at
		// once, and the finish button is hidden.
		if (intent.hasExtra("appointmenttimelong")) {
			bookTime = intent.getLongExtra("appointmenttimelong", 0);
			if (bookTime > 0) {
				booked = true;
				handler.sendEmptyMessage(310);
				booking = true;
				finishButton.setVisibility(View.GONE);
			}
		}
		if (intent.hasExtra("carinfo")) {
			orderReply = (SCGetReplyRsp) intent
					.getSerializableExtra("carinfo");
			// Adds one to the saved booking count only when car info comes with a positive
			// bookTime; CancelOrderCallback takes one off again. bookTime is not reset in this
			// method, and offStateView sets it to 0.
			if (bookTime > 0) {
				PluginUtil.putToSettings("TAXI_BOOK_NUMBER",
						PluginUtil.getFromSettings("TAXI_BOOK_NUMBER") + 1);
			}
		}
		if (intent.hasExtra("frompoi")) {
			fromPoi = (POI) intent.getSerializableExtra("frompoi");
		}
		// 如果是从历史界面叫车的话，补全orderReply
		if (intent.hasExtra("carhistory")) {
			HistoryInfo info = (HistoryInfo) intent.getSerializableExtra("carhistory");
			if (info != null) {
				if(orderReply == null) {
					orderReply = new SCGetReplyRsp();
				}
				orderReply.setStrOrderId(info.getStrOrderId());
				orderReply.setStrDriveName(info.getStrDriverName());
				orderReply.setStrTaxiCompany(info.getStrTaxiCompany());
				orderReply.setStrTaxiNo(info.getStrTaxiNo());
				orderReply.setStrDriverPhoneNum(info.getStrPhoneNum());
				orderReply.setStrDriverPhotoUrl(info.getStrDriverPhotoUrl());
				orderReply.setIOrderState((int)info.getUiOrderType());
				orderReply.setFLat(info.getFLat());
				orderReply.setFLng(info.getFLng());
				orderReply.setStrSourceType(info.getStrSourceType());
				orderReply.setStrDriveOrderNum(Long.toString(info.getUiDriveOrderNum()));
				orderReply.setStrDrivePraiseNum(info.getStrDrivePraiseNum());
				// Order type 11 is handled as a booking, with the countdown and the hidden finish
				// button as above. The booking flag is not set here, so the back key does not go
				// to state 1.
				if (info.getUiOrderType() == 11L) {
					// 处理预约叫车情况
					booked = true;
					bookTime = info.getLBookTime();
					handler.sendEmptyMessage(310);
					finishButton.setVisibility(View.GONE);
				}
				fromPoi = info.getStFromPoi();
			}
		}

		// Without the extra the flag is forced off, so a value from an earlier visit does not
		// reach onBackKey.
		if (intent.hasExtra("backpersonal")) {
			backToPersonal = intent.getBooleanExtra("backpersonal", true);
		} else {
			backToPersonal = false;
		}
		if (orderReply != null) {
			orderId = orderReply.strOrderId;
			// 更新司机信息
			driverName.setText(orderReply.getStrDriveName());
			if (orderReply.getStrTaxiCompany() != null
					&& orderReply.getStrTaxiCompany().length() != 0) {
				companyName.setVisibility(View.VISIBLE);
				companyName.setText(orderReply.getStrTaxiCompany());
			} else {
				companyName.setVisibility(View.INVISIBLE);
			}
			carNumber.setText(orderReply.getStrTaxiNo());
			// The driver's order count is stored as a string and parsed here; zero hides the
			// field.
			if (Integer.valueOf(orderReply.getStrDriveOrderNum()) == 0) {
				orderNumber.setVisibility(View.INVISIBLE);
			} else {
				orderNumber.setVisibility(View.VISIBLE);
				orderNumber.setText(orderReply.getStrDriveOrderNum()
						+ PluginRes.getIns().getString(1, R.string.taxi_order_number));
			}

			// 限制大小、放大中心
			LocationObserver.LocationResult locationResult;
			// The reference point is the pickup POI when known, otherwise the device's current
			// location, which may be null.
			if (fromPoi != null) {
				locationResult = new LocationObserver.LocationResult();
				locationResult.latitude = fromPoi.fLatitude;
				locationResult.longitude = fromPoi.fLongitude;
			} else {
				locationResult = PluginUtil.getCurrentLocation();
			}
			// A zero latitude or longitude in the reply counts as no usable pair, and the map then
			// centres on a single point, the reference point when the reply has none.
			if (locationResult != null && 0 !=orderReply.fLat && 0 != orderReply.fLng) {
				float[] distance = new float[1];
				computeDistance(locationResult.latitude, locationResult.longitude,
						orderReply.fLat, orderReply.fLng, distance);
				Rect cars = new Rect();
				// The rectangle spans both points in microdegrees, with the smaller latitude at
				// the top. For example, latitudes 39.90 and 39.95 give top 39900000, bottom
				// 39950000 and centerY 39925000.
				cars.top = (int) ((locationResult.latitude > orderReply.fLat ? orderReply.fLat
						: locationResult.latitude) * 1E6);
				cars.bottom = (int) ((locationResult.latitude > orderReply.fLat ? locationResult.latitude
						: orderReply.fLat) * 1E6);
				cars.left = (int) ((locationResult.longitude > orderReply.fLng ? orderReply.fLng
						: locationResult.longitude) * 1E6);
				cars.right = (int) ((locationResult.longitude > orderReply.fLng ? locationResult.longitude
						: orderReply.fLng) * 1E6);
				// 两点距离小于0.5公里，中心定位
				if (distance[0] < 500) {
					mapActivity.mapView.getMapController().animateToCenter(
							new GeoPoint(cars.centerY(), cars.centerX()));
				} else { // 两点距离较远，按矩形范围显示
					Rect mapRect = mapActivity.mapView.getScreenPaddingRect();
					mapActivity.mapView.getMapController().setToBound(cars,
							mapRect);
				}
			} else {
				double centerLat = orderReply.fLat;
				double centerLng = orderReply.fLng;
				if ((0 == centerLat || 0 == centerLng) && locationResult != null) {
					centerLat = locationResult.latitude;
					centerLng = locationResult.longitude;
				}
				mapActivity.mapView.getMapController().animateToCenter(
						new GeoPoint((int) (centerLat * 1E6), (int) (centerLng * 1E6)));
			}
		}

		getTaxiStateManager().getTaxiWorkerState().onViewChanged();
		// 隐藏按钮
		PluginUtil.hideButtionInMap(mapActivity, -1);

		// 刷新车辆位置
		try {
			// pollThread is static, so only one poller is tracked across views, and a live one is
			// interrupted before a new one starts. The interrupt only cuts its sleep short; it
			// leaves its loop on stopped or on a state other than 260.
			if (pollThread != null && pollThread.isAlive()) {
				pollThread.interrupt();
			}
		} catch (Exception e) {
		}
		pollThread = new Thread(new CallingPollTask(this));
		pollThread.setName("TaxiStateCalling " + PluginUtil.getStringNowData());
		// A daemon thread does not keep the process alive.
		pollThread.setDaemon(true);
		pollThread.start();
	}

	@Override
	public void offStateView() {
		// Zeroing bookTime stops an old pickup time from counting as a booking on the next visit
		// or in a later cancel.
		bookTime = 0;
		PluginUtil.startLocate(mapActivity, getTaxiStateManager()
				.getTaxiWorkerState().getRefreshInterval());
		getTaxiStateManager().getTaxiWorkerState().onViewChanged();
		PluginUtil.showButtionInMap(mapActivity);
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		switch (msg.what) {
		case 310: {// 预约倒计时
			distanceTimeLayout.setVisibility(View.GONE);
			callingNearbyText.setVisibility(View.GONE);
			bookTimeLayout.setVisibility(View.VISIBLE);
			// Time left to pickup is measured against the server clock. For example, 5,400,000 ms
			// gives hour 1 and minute 90 - 60 = 30. 1,500,000 ms gives hour 0, so the hour labels
			// are hidden and 25 minutes shows.
			long remainTime = bookTime - getTaxiStateManager().getServerTime();
			if (remainTime > 0) {
				long bookHour = remainTime / (1000 * 60 * 60);
				long bookMinute = remainTime / (1000 * 60) - 60 * bookHour;
				bookTimeHour.setText(bookHour + "");
				bookTimeMinute.setText(bookMinute + "");
				if (bookHour > 0) {
					bookTimeHour.setVisibility(View.VISIBLE);
					waitingHour.setVisibility(View.VISIBLE);
				} else {
					bookTimeHour.setVisibility(View.GONE);
					waitingHour.setVisibility(View.GONE);
				}
			} else {
				// Once the pickup time has passed, the countdown panel is hidden and no other
				// panel is shown.
				bookTimeLayout.setVisibility(View.GONE);
			}
			break;
		}
		case 311: // 距离、时间
			distanceTimeLayout.setVisibility(View.VISIBLE);
			bookTimeLayout.setVisibility(View.GONE);
			callingNearbyText.setVisibility(View.GONE);
			// obj holds the distance in kilometres rounded to one decimal, and arg1 holds the
			// whole number DistanceUpdateTask derives from it.
			waitingDistance.setText((Double) msg.obj + "");
			waitingTime.setText(msg.arg1 + "");
			break;
		case 312: // 车辆已在附近
			distanceTimeLayout.setVisibility(View.GONE);
			bookTimeLayout.setVisibility(View.GONE);
			callingNearbyText.setVisibility(View.VISIBLE);
			callingNearbyText.setText(PluginRes.getIns().getString(1, R.string.taxi_calling_nearby));
			break;
		default:
			break;
		}
		// Every message, handled here or not, is also passed to the base class.
		return super.handleMessageImpl(msg);
	}

	/**
	 * Shows the upload toast, then reports the action on a new thread so the network call stays
	 * off the caller's thread.
	 */
	final void sendOrderAction(final int action) {
		getTaxiStateManager().showToast(PluginRes.getIns().getString(1,
				R.string.taxi_toast_feedback_upload));
		new Thread(new OrderActionTask(this, action)).start();
	}

	/**
	 * Shared by all instances; CancelOrderCallback sets it to null when the order is closed.
	 */
	static Thread pollThread = null;

	/**
	 * Both height getters return 0 until the layout has been measured.
	 */
	public int getOrderButtonHeight() {
		return contentView.findViewById(R.id.taxi_order_buttom).getMeasuredHeight();
	}

	public int getRelativeLayoutHeight() {
		return contentView.findViewById(R.id.relativeLayout1)
				.getMeasuredHeight();
	}

}
