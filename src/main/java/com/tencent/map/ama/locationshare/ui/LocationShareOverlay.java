/*
 * Draws two markers on the GL map, the shared session's target at item index 0 and the user's own
 * position at index 1 (added only when valid), each over a translucent accuracy circle. The
 * constructor registers with SessionManager, LocationAPI and OrientationManager, and releaseData
 * must unregister all three. Session event 1 moves the target and searches its address again.
 * Location callbacks post message 1 so OverlayHandler calls updateSelf. refreshOverlay feeds the
 * distance to the state holder, fits both points on screen once, and requests a render. Tapping a
 * marker opens a detail panel through the MapActivity.
 */
package com.tencent.map.ama.locationshare.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.TencentMap;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.locationshare.session.SessionManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.OrientationListener;
import com.tencent.map.common.OrientationManager;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.common.view.PanelHost;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.GLCircle;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 分享位置时地图上的Overlay。
 */
public class LocationShareOverlay extends GLItemizedOverlay implements View.OnClickListener, Observer, OrientationListener,
        LocationObserver {
	/**
	 * RGBA colours for the accuracy circles; an alpha of 0.2 keeps the map visible beneath them.
	 */
	private static final float[] selfColor = new float[] { 140f / 255, 195f / 255, 255f / 255, 0.2f };
	private static final float[] targetColor = new float[] { 255f / 255, 179f / 255, 112f / 255, 0.2f };
	/**
	 * Set after the first automatic zoom, so later refreshes do not keep re-framing the map;
	 * zoomToShowAll ignores it.
	 */
	private boolean boundsFitted;
	private final MapStateLocationShare stateHolder;
	private MapActivity mapActivity;
	private OverlayDetailView detailView;
	/**
	 * Compass heading in degrees, used to rotate only the user's own icon about the negative z
	 * axis.
	 */
	private float orientation;
	/**
	 * True while SessionManager supplies a direction; while it is set, onOrientationChanged
	 * ignores sensor readings.
	 */
	private boolean hasAccuracy;
	View targetView;
	private View selfView;
	/**
	 * The handler takes location callbacks to its own thread before updateSelf runs.
	 */
	Handler handler = new OverlayHandler(this);

	public LocationShareOverlay(MapActivity mapActivity, MapStateLocationShare stateHolder) {
		super(mapActivity.mapView);
		// 监听好友和自己位置变化
		SessionManager.getInstance().registerObserver(this);
		LocationAPI.getInstance().addOberver(this);
		OrientationManager.getInstance().addListener(this);
		this.stateHolder = stateHolder;
		this.mapActivity = mapActivity;
	}

	@Override
	public void releaseData() {
		LogUtil.i("overlay unregisterObserver");
		SessionManager.getInstance().unregisterObserver(this);
		LocationAPI.getInstance().removeObserver(this);
		OrientationManager.getInstance().removeListener(this);
	}

	@Override
	protected ArrayList populateItemList() {
		// Order is a contract: drawItem, focusOnItem, updateSelf and updateTarget all assume index
		// 0 is the target and index 1 is the user.
		ArrayList result = new ArrayList();
		GLOverlayItem target = createTargetItem();

		result.add(target);
		// Without a valid own position the list holds only the target, so getItem(1) returns null
		// until updateSelf repopulates.
		if (isValidPoint(SessionManager.getInstance().getCurrentPoint())) {
			GLOverlayItem self = createSelfItem();
			result.add(self);
		}
		return result;
	}

	final LocationSession getTarget() {
		return stateHolder.getSession();
	}

	private GLOverlayItem createSelfItem() {
		GeoPoint location = SessionManager.getInstance().getCurrentPoint();
		if (location == null) {
			return null;
		}
		int accuracy = SessionManager.getInstance().getAccuracy();

		// The accuracy radius comes from SessionManager and is drawn in metres by
		// drawAccuracyCircle.
		AccuracyItem self = new AccuracyItem(location, "我的位置", "", accuracy);
		Bitmap image = ((BitmapDrawable) mMapView.getContext().getResources()
		        .getDrawable(R.drawable.icon_location_share_self)).getBitmap();
		self.setIcon(false, image, "location_share_self", 1);
		return self;
	}

	@Override
	protected void drawItem(int index, GL10 g) {
		GLOverlayItem item = getItem(index);
		if (item == null) {
			return;
		}
		// Indices other than 0 and 1 draw nothing.
		switch (index) {
		case 0:
			drawMarker(g, index, targetColor, false);
			break;
		case 1:
			drawMarker(g, index, selfColor, true);
			break;
		}
	}

	private void drawMarker(GL10 g, int index, float[] color, boolean drawCompass) {
		// The cast requires that every item in the list is an AccuracyItem, which both create
		// methods guarantee.
		AccuracyItem item = (AccuracyItem) getItem(index);
		if (item == null) {
			return;
		}
		MapController controller = mMapView.getMapController();
		GLIcon3D icon3D = item.getGlIcon3D(g, mMapView, false);
		if (icon3D == null) {
			return;
		}
		// Push and pop keep this marker's translation, rotation and colour from leaking into other
		// overlay drawing.
		g.glPushMatrix();

		DoublePoint pt = controller.geoToPixel(item.getPoint(), null);
		DoublePoint screenPt = controller.pixelToScreen(pt, null);
		// Shifts the screen point so it is measured from the screen centre, and flips y so it
		// grows upward as GL expects, before scaling by the GL scale.
		double tx = screenPt.x - GLRenderUtil.SCREEN_WIDTH2;
		double ty = GLRenderUtil.SCREEN_HEIGHT2 - screenPt.y;
		g.glTranslatef((float) (tx * controller.getGlScale()), (float) (ty * controller.getGlScale()), 0);
		int accuracy = item.accuracy;
		// The circle is drawn before the rotation, so only the icon turns with the compass.
		drawAccuracyCircle(g, item.getPoint(), accuracy, color);
		if (drawCompass) {
			g.glRotatef(orientation, 0, 0, -1);
		}
		icon3D.draw(g);

		g.glPopMatrix();

	}

	private void drawAccuracyCircle(GL10 g, GeoPoint center, float accuracy, float[] color) {
		MapController controller = this.mMapView.getMapController();
		// 把以米为单位的精度半径换算成当前纬度下的GL尺寸
		float scale = (float) (accuracy / Math.cos(((center.getLatitudeE6() / 1E6) * Math.PI / 180.0))
		        * (controller.getWorldPixels() / 4.0076E07) * controller.getGlScale());
		g.glPushMatrix();
		g.glScalef(scale, scale, scale);
		g.glColor4f(color[0], color[1], color[2], color[3]);
		GLCircle.getInstance().draw(g);
		// Resets the colour to opaque white so later draws are not tinted by the circle colour.
		g.glColor4f(1, 1, 1, 1);
		g.glPopMatrix();
	}

	private GLOverlayItem createTargetItem() {
		LocationSession target = getTarget();
		GeoPoint location = target.getLocation();
		String name = target.getDisplayName();

		// An empty display name shows the refreshing placeholder, and the snippet shows how long
		// ago the target last updated.
		String targetName = StringUtil.isEmpty(name) ? "刷新中..." : name;
		String time = formatTimeAgo(target.getLastUpdateTime());

		// The target's accuracy radius is taken from the session's getDistance value.
		int accuracy = target.getDistance();
		LogUtil.i("对方的精度半径:" + accuracy);
		AccuracyItem self = new AccuracyItem(location, targetName, time, accuracy);

		Bitmap image = ((BitmapDrawable) mMapView.getContext().getResources()
		        .getDrawable(R.drawable.icon_location_share_target)).getBitmap();
		self.setIcon(false, image, "location_share_target", 1);
		return self;
	}

	/**
	 * time is a string of epoch seconds. Empty, non-positive, or at most 60 s old (including
	 * future times) gives "刚刚". Otherwise whole hours are shown, falling back to whole minutes: 90
	 * s gives 90/3600 = 0, then 90/60 = 1 for "1分钟前", and 7500 s gives 2 for "2小时前". A non-numeric
	 * string makes parseLong throw.
	 */
	String formatTimeAgo(String time) {
		if (StringUtil.isEmpty(time)) {
			return "刚刚";
		}
		long startTime = Long.parseLong(time) * 1000;
		if (startTime <= 0) {
			return "刚刚";
		}
		long difference = System.currentTimeMillis() - startTime;
		if (difference <= 60 * 1000) {
			return "刚刚";
		}
		difference = difference / 1000;
		// Despite its name, this variable holds whole hours.
		int second = (int) (difference / 3600);
		if (second > 0) {
			return second + "小时前";
		} else {
			return (int) (difference / 60) + "分钟前";
		}

	}

	@Override
	public void focusOnItem(int index) {
		super.focusOnItem(index);
		GLOverlayItem item = getItem(index);
		if (item == null) {
			return;
		}
		View detailView = null;
		// Index 0 builds the target panel with call and SMS buttons; index 1 builds the self
		// panel; any other index passes null to showDetail.
		switch (index) {
		case 0:
			detailView = getTargetDetailView(item);
			break;
		case 1:
			detailView = getSelfDetailView(item);
			break;
		}
		showDetail(detailView);
	}

	private View getSelfDetailView(GLOverlayItem item) {
		// Each detail view is inflated once and reused on every later focus.
		if (selfView == null) {
			selfView = LayoutInflater.from(mMapView.getContext()).inflate(R.layout.location_share_myself, null);
		}
		updateSelfTitle(item);
		fillDetailView(selfView, item);
		return selfView;
	}

	private void updateSelfTitle(GLOverlayItem item) {
		// The title gets the place name only when SessionManager has a valid location; otherwise
		// it is just the prefix, with an empty snippet.
		LocationResult locationResult = SessionManager.getInstance().getValidLocation();
		String title = "我的位置:";
		String dec = "";
		if (locationResult != null) {
			title += locationResult.locName;
			dec = locationResult.locAddr;
		}
		item.setTitle(title);
		item.setSnippet(dec);
	}

	private View getTargetDetailView(GLOverlayItem item) {
		if (targetView == null) {
			targetView = LayoutInflater.from(mMapView.getContext()).inflate(R.layout.location_share_target, null);

		}
		fillDetailView(targetView, item);

		View dial = targetView.findViewById(R.id.call);
		View sms = targetView.findViewById(R.id.sms);
		// Both buttons share this overlay's onClick, which tells them apart by view id.
		dial.setOnClickListener(this);
		sms.setOnClickListener(this);
		// The address search starts each time the target panel opens, so the snippet can be
		// refreshed after the panel is already shown.
		searchTargetAddress(item);

		return targetView;
	}
	private void searchTargetAddress(GLOverlayItem item) {
		// The search result goes to a PoiSnippetListener built with this overlay and the item, so
		// the listener can write the result back.
		MapService.getService(3)
				.search(new LocalSearchParam(item.getPoint()),
						new PoiSnippetListener(this, item));
	}

	void fillDetailView(View viewGroup, GLOverlayItem item) {
		TextView title = (TextView) viewGroup.findViewById(R.id.titleTV);
		TextView snippet = (TextView) viewGroup.findViewById(R.id.snippetTV);
		title.setText(item.getTitle());
		// An empty snippet hides its row entirely instead of leaving a blank line.
		if (StringUtil.isEmpty(item.getSnippet())) {
			snippet.setVisibility(View.GONE);
		} else {
			snippet.setVisibility(View.VISIBLE);
			snippet.setText(item.getSnippet());
		}

	}

	final void updateSelf() {
		GeoPoint point = getSelfPoint();
		if (point == null) {
			return;
		}
		LogUtil.i("update self");
		GLOverlayItem self = getItem(1);
		if (self == null) {
			// No self item exists yet because the position was invalid at the last populate, so
			// the list is rebuilt to add it.
			populate();
		} else {
			GeoPoint location = self.getPoint();
			// The item's GeoPoint is changed in place, so the drawing code sees the new position
			// without rebuilding the item.
			location.setLatitudeE6(point.getLatitudeE6());
			location.setLongitudeE6(point.getLongitudeE6());
			updateSelfTitle(self);
			refreshOverlay();
		}
	}

	private void updateTarget() {
		LocationSession target = getTarget();
		if (target == null) {
			return;
		}
		int status = target.getStatus();
		LogUtil.i("updateTarget status:" + status);
		// Only statuses 0 and 1 move the target marker; other statuses leave it where it is.
		if (status == 0 || status == 1) {
			LogUtil.i("updateTarget()");
			GLOverlayItem targetItem = getItem(0);
			GeoPoint location = target.getLocation();
			GeoPoint targetPoint = targetItem.getPoint();
			// 更新点坐标
			targetPoint.setLatitudeE6(location.getLatitudeE6());
			targetPoint.setLongitudeE6(location.getLongitudeE6());
			// 更新地址
			searchTargetAddress(targetItem);
			// 刷新距离并重绘
			refreshOverlay();
		}
	}

	private GeoPoint getSelfPoint() {
		return SessionManager.getInstance().getCurrentPoint();
	}

	private GeoPoint getTargetPoint() {
		LocationSession target = getTarget();
		if (target == null) {
			return null;
		}
		return target.getLocation();
	}

	@Override
	public void onClick(View view) {
		LocationSession target = getTarget();
		String phone = target.getPhone();
		// Without a phone number for the target, neither call nor SMS is attempted.
		if (StringUtil.isEmpty(phone)) {
			return;
		}
		switch (view.getId()) {
		case R.id.call:
			SystemUtil.dial(mMapView.getContext(), phone);
			break;
		case R.id.sms:
			SystemUtil.openSMS(mMapView.getContext(), phone, "");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTap(float pixelX, float pixelY) {
		// super.onTap reports whether a marker was hit. A miss closes the detail panel, and true
		// is always returned, so this overlay consumes every tap.
		boolean isOtherOverlayTapped = super.onTap(pixelX, pixelY);
		if (!isOtherOverlayTapped) {
			mapActivity.hideDetailView();
		}
		return true;

	}

	@Override
	public void onResult(int event, final Object data) {
		// Only session event 1 is handled; every other event is ignored.
		switch (event) {
		case 1:
			updateTarget();
			break;
		}
	}

	@Override
	public void onGetLocation(LocationResult result) {
		// Hands the work to the handler instead of updating inside the location callback.
		handler.sendEmptyMessage(1);
	}

	private void refreshOverlay() {
		MapOverlay.getInstance().refresh();
		GeoPoint self = getSelfPoint();
		GeoPoint target = getTargetPoint();
		// Distance, zoom, heading and render all need both positions; if either is missing or
		// invalid, only the map overlay refresh happens.
		if (isValidPoint(self) && isValidPoint(target)) {
			int distance = (int) TransformUtil.distanceBetweenPoints(self, target);
			setPanelState(distance);

			if (!boundsFitted) {
				zoomToBounds(self, target);
				boundsFitted = true;
			}
			float direction = SessionManager.getInstance().getDirection();
			// -1 means the session has no direction; hasAccuracy then clears so the device sensor
			// takes over.
			if (direction != -1) {
				hasAccuracy = true;
				setOrientation(direction);
			} else {
				hasAccuracy = false;
			}

			// 立即绘制
			mMapView.getMapController().requestRender();
		}

	}

	private boolean isValidPoint(GeoPoint point) {
		return point == null ? false : TencentMap.isValidPosition(point);
	}

	private void setPanelState(int distance) {
		stateHolder.updateDistance(distance);
	}

	public void zoomToShowAll() {
		GeoPoint self = getSelfPoint();
		GeoPoint target = getTargetPoint();
		if (isValidPoint(self) && isValidPoint(target)) {
			zoomToBounds(self, target);
		}
	}

	private void zoomToBounds(GeoPoint self, GeoPoint target) {
		// Latitude serves as the rectangle's y and longitude as its x, both in E6 units. Example:
		// latitudes 39,900,000 and 39,930,000 give a height of 30,000, a margin of 10,000, and a
		// final range of 39,890,000 to 39,940,000.
		int minLat = Math.min(self.getLatitudeE6(), target.getLatitudeE6());
		int maxLat = Math.max(self.getLatitudeE6(), target.getLatitudeE6());
		int minLon = Math.min(self.getLongitudeE6(), target.getLongitudeE6());
		int maxLon = Math.max(self.getLongitudeE6(), target.getLongitudeE6());
		Rect boundsRect = new Rect(minLon, minLat, maxLon, maxLat);
		int startX = boundsRect.width() / 3;
		int startY = boundsRect.height() / 3;

		// 四周各留出三分之一的边距
		boundsRect.set(minLon - startX, minLat - startY, maxLon + startX, maxLat + startY);
		mMapView.getMapController().animateToBound(boundsRect, new MapResetTask(this));
	}

	@Override
	public void onOrientationChanged(float x, float y, float z) {
		if (hasAccuracy) {
			// 方向数据已获取过
			return;
		}
		// Changes under 10 degrees are ignored to avoid constant re-rendering. From 100, a reading
		// of 105 is dropped but 112 is applied; since there is no wrap-around, going from 359 to 2
		// counts as 357 and is applied.
		float difference = Math.abs(x - orientation);
		if (difference < 10) {
			return;
		}
		setOrientation(x);
	}

	private void setOrientation(float orientation) {
		this.orientation = orientation;
		mMapView.getMapController().requestRender();
	}

	/**
	 * Carries each marker's accuracy radius next to the standard overlay item data.
	 */
	private static class AccuracyItem extends GLOverlayItem {
		int accuracy;

		public AccuracyItem(GeoPoint point, String title, String snippet, int accuracy) {
			super(point, title, snippet, false);
			this.accuracy = accuracy;
		}

	}

	private void showDetail(View view) {
		if (detailView == null) {
			detailView = new OverlayDetailView();
		}
		detailView.setView(view);
		mapActivity.showDetailView(detailView, null);
	}

	/**
	 * Minimal panel host that hands one view to the MapActivity; panel state and enable calls are
	 * ignored. A single instance is reused, and setView replaces its view.
	 */
	private class OverlayDetailView implements PanelHost {

		private View view;

		public void setView(View view) {
			this.view = view;
		}

		@Override
		public void setPanelState(int state) {
		}

		@Override
		public void setPanelEnabled(boolean enabled) {
		}

		@Override
		public View getPanelView() {
			return view;
		}
	}
}
