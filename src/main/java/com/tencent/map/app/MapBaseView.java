/*
 * Builds the map screen's controls and keeps them in step with the map and the bottom detail
 * panel. The constructor inflates the layout, caches its views, routes button clicks to onClick,
 * makes sure the favorite and location overlays exist and registers rotate, skew, scale and mode
 * listeners on the map. showDetailView and hideDetailView slide a panel in or out of
 * detailContainer; moveUp and restoreMoveUp shift the locate, scale and zoom controls to match.
 * Those shifts read the baseline padding stored by setPadding, which stays zero until that method
 * is called. Further members swap the controls between left- and right-handed layouts, look up or
 * create overlays by class name, and save and replay which POI held focus.
 */
package com.tencent.map.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.favorite.ui.FavoriteOverlay;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.map.ama.poioverlay.PoiOverlay;
import com.tencent.map.ama.locationx.GLLocationOverlay;
import com.tencent.map.ama.me.SettingActivity;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.PoiDetailManager;
import com.tencent.map.ama.poi.ui.SelectedPoiOverlay;
import com.tencent.map.ama.poi.ui.SinglePoiOverlay;
import com.tencent.map.ama.route.ui.RouteTapOverlay;
import com.tencent.map.ama.tencentbus.BusOverlay;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.FlagCallback;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.DragEvent;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.common.view.PanelHost;
import com.tencent.map.common.view.TabGroup;
import com.tencent.map.compat.CompatUtils;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.model.animator.interpolator.QuadInInterpolator;
import com.tencent.qrom.map.R;

/**
 * 地图主页面元素
 */
public class MapBaseView implements View.OnClickListener, OfflineModeHelper.OfflineDialogCallback, Observer {
	/**
	 * Duration in milliseconds shared by every TranslateAnimation in this class (panel slides and
	 * button shifts), so the panel and the controls move in step.
	 */
	public static final int ANIMATION_DURATION = 400;

	/**
	 * Baseline padding of baseContainer as last given to setPadding; restoreMoveUp and
	 * removeDetailView return to it, and showDetailView keeps its left, top and right while
	 * raising the bottom.
	 */
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	private View rootView;
	MapActivity activity;

	FrameLayout detailContainer;
	View baseContainer;
	TabGroup footTabs;
	ImageView dragShadow;

	/**
	 * Host of the panel last shown; set by showDetailView, nulled only by hideDetailView, and used
	 * by closeDetailView and openDetailView.
	 */
	private PanelHost detailView;
	private FrameLayout stateViewContainer;

	/**
	 * Filled by saveCommonOverlayFocus and read by restoreCommonOverlayFocus; none of these is
	 * cleared after a restore, so replaying twice shows the same POI.
	 */
	private Poi savedHoldPoi;
	private Poi savedAnnoPoi;
	private Poi savedRouteOverlayPoi;
	private Poi savedFavoritePoi;
	public RouteTapOverlay mCommonSettingOverlay;

	/**
	 * Set only by showTabs and hideTabs; getFooterHeight trusts this flag rather than the view's
	 * actual visibility.
	 */
	private boolean tabsShown;

	private ImageView locateButton;
	private View menuButton;
	private ImageView trafficButton;
	private View streetLayer;
	ImageView compassButton;

	private ViewGroup zoomButtonsContainer;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private View switcherContainer;

	private MapMenu menu;
	ZoomControl zoomControl;
	ScaleView scaleView;

	/**
	 * Created once, on first need in adjustForHanded, and reused so repeated calls attach the same
	 * long-click listener to zoomControl.
	 */
	private View.OnLongClickListener leftHandedLongClickListener;

	/**
	 * activity.mapView must already exist, because the constructor registers this instance as its
	 * special-event observer and adds listeners to its map.
	 */
	public MapBaseView(MapActivity act) {
		activity = act;

		rootView = activity.inflate(R.layout.map_base_view);

		baseContainer = rootView.findViewById(R.id.base_container);

		zoomButtonsContainer = (ViewGroup) rootView.findViewById(R.id.zoom_two_btns);

		zoomInButton = (ImageView) rootView.findViewById(R.id.zoom_in);
		zoomOutButton = (ImageView) rootView.findViewById(R.id.zoom_out);

		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);

		zoomControl = (ZoomControl) rootView.findViewById(R.id.zoom_control);
		zoomControl.setZoomChangeListener(new ZoomControlListener(this));

		dragShadow = (ImageView) rootView.findViewById(R.id.drag_shadow);

		// Drag events on baseContainer go to LeftHandedTouchListener; ShadowSnapshotDrawer below
		// paints the image shown during such a drag.
		CompatUtils.setDragListener(baseContainer, new LeftHandedTouchListener(this));

		activity.mapView.addSpecialEventObserver(this);

		locateButton = (ImageView) rootView.findViewById(R.id.locate);
		locateButton.setOnClickListener(this);
		// Binds the shared MapOverlay instance to this map view and the bubble_manager container
		// before any overlay is added below.
		MapOverlay.getInstance().init(activity.mapView, (ViewGroup) rootView.findViewById(R.id.bubble_manager));

		switcherContainer = rootView.findViewById(R.id.switcher_container);

		menuButton = rootView.findViewById(R.id.menu);
		menuButton.setOnClickListener(this);

		menu = (MapMenu) rootView.findViewById(R.id.menu_content);

		trafficButton = (ImageView) rootView.findViewById(R.id.btn_traffic);
		trafficButton.setOnClickListener(this);

		streetLayer = rootView.findViewById(R.id.street_layer);
		compassButton = (ImageView) rootView.findViewById(R.id.compass);
		compassButton.setOnClickListener(this);
		scaleView = (ScaleView) rootView.findViewById(R.id.scale);

		detailContainer = (FrameLayout) rootView.findViewById(R.id.detail_container);
		stateViewContainer = (FrameLayout) rootView.findViewById(R.id.state_view_container);

		footTabs = (TabGroup) rootView.findViewById(R.id.tabs);

		// the overlays
		getFavoriteOverlay();
		// Called for the side effect only: each getter adds its overlay to the map view when none
		// of that class is registered yet.
		getLocationOverlay();

		// The bus overlay is added only if the static flag is on at construction time; turning it
		// on later does not add it here.
		if (SettingActivity.showBusLocation) {
			getTencentBusLocationOverlay();
		}

		activity.mapView.getMap().addRotateListener(new RotationSensorListener(this));
		activity.mapView.getMap().addSkewListener(new TiltSensorListener(this));

		activity.mapView.getMap().addScaleChangeListener(new ScaleChangeAdapter(this));
		activity.mapView.getMap().addModeListener(new ZoomLevelNotifier(this));
	}

	/** 获取地图页面 */
	public View getView() {
		return rootView;
	}

	public FrameLayout getStateViewContainer() {
		return stateViewContainer;
	}

	public TabGroup getFootTabs() {
		return footTabs;
	}

	/**
	 * 界面元素点击事件
	 */
	// ---------------------------------------------------------------------
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 指南针
		case R.id.compass: {
			MapController mapController = activity.mapView.getMapController();
			// With a compass delegate the current rotation and skew angles are handed to it;
			// otherwise locate mode 3 resumes the location controller and any other mode asks the
			// controller to post2D.
			if (compassDelegate != null) {
				compassDelegate.moveTo(mapController.getRotateAngle(), mapController.getSkewAngle());
			} else {
				if (MapLocationController.getInstance(activity).mLocateMode == 3) {
					MapLocationController.getInstance(activity).onResume();
				} else {
					mapController.post2D();
				}

			}

			break;
		}
			// 路况切换
		case R.id.btn_traffic:
			activity.performClickTrafficBtn(view);
			break;
		// 更多
		case R.id.menu:
			// Toggles the menu; when opening, the switcher container's bottom edge becomes the
			// menu's top margin so it opens just below that container.
			if (isMenuShowing()) {
				dismissMenu();
			} else {
				popupMenu(switcherContainer.getBottom());
			}
			break;
		// 定位
		case R.id.locate:
			// isLocateAllowed may refuse when the activity state restricts locating to the current
			// city; a toast then explains instead of locating.
			if (isLocateAllowed()) {
				MapLocationController.getInstance(activity).onResume();
			} else {
				showLocateFailed();
			}
			break;

		case R.id.zoom_in: {
			// The optional listener hears onZoomStart before the zoom is posted; zoom in and zoom
			// out hand the controller different end-callback classes.
			if (zoomChangeListener != null) {
				zoomChangeListener.onZoomStart();
			}

			ZoomEndNotifier zoomEndNotifier = new ZoomEndNotifier(this);
			activity.mapView.getMapController().postZoomIn(zoomEndNotifier);
			break;
		}
		case R.id.zoom_out: {
			if (zoomChangeListener != null) {
				zoomChangeListener.onZoomStart();
			}

			ZoomEndRunnable zoomEndRunnable = new ZoomEndRunnable(this);
			activity.mapView.getMapController().postZoomOut(zoomEndRunnable);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Strict comparisons disable a button exactly at its limit: with a maximum of 20 and minimum
	 * of 4, level 20 disables zoom in only, level 4 disables zoom out only, and level 10 enables
	 * both.
	 */
	void updateZoomButtons(int newZoomLevel) {
		MapController controller = activity.mapView.getMapController();

		boolean zoomInEnabled = newZoomLevel < controller.getMaxScaleLevel();
		boolean zoomOutEnabled = newZoomLevel > controller.getMinScaleLevel();

		setZoomInEnabled(zoomInEnabled);
		setZoomOutEnabled(zoomOutEnabled);
	}

	/**
	 * Icon and enabled flag change together, so a disabled button shows its _disable drawable and
	 * does not react to taps.
	 */
	private void setZoomInEnabled(boolean enabled) {
		zoomInButton.setImageResource(enabled ? R.drawable.icon_zoom_in : R.drawable.icon_zoom_in_disable);
		zoomInButton.setEnabled(enabled);
	}

	private void setZoomOutEnabled(boolean enabled) {
		zoomOutButton.setImageResource(enabled ? R.drawable.icon_zoom_out : R.drawable.icon_zoom_out_disable);
		zoomOutButton.setEnabled(enabled);
	}

	@Override
	public void onResult(int messageType, Object message) {
		switch (messageType) {
		default:
			break;
		}
	}

	/**
	 * 缩放控件
	 */
	// ---------------------------------------------------------------------
	public void showZoom() {

		// Whatever the setting holds, this hides the single zoomControl and shows the two-button
		// container.
		Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false);
		zoomControl.setVisibility(View.GONE);
		zoomButtonsContainer.setVisibility(View.VISIBLE);

	}

	public void hideZoom() {
		zoomControl.setVisibility(View.GONE);
		zoomButtonsContainer.setVisibility(View.GONE);
	}

	public void showZoomControl() {
	}

	public void hideZoomControl() {
		zoomControl.setVisibility(View.GONE);
	}

	public void hideZoom2Btns() {
		zoomButtonsContainer.setVisibility(View.GONE);
	}

	public void showZoom2Btns() {
		zoomButtonsContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Null is allowed; onClick checks it before calling onZoomStart.
	 */
	ZoomControl.ZoomListener zoomChangeListener;

	public void setZoomChangeListener(ZoomControl.ZoomListener listener) {
		zoomChangeListener = listener;
	}

	/**
	 * 路况状态切换
	 */
	// ---------------------------------------------------------------------
	public void setTrafficSwitcher(boolean show) {
		// The selected state always mirrors the map's current traffic state, whatever show is.
		trafficButton.setVisibility(show ? View.VISIBLE : View.GONE);
		if (MapActivity.tencentMap.isTrafficOpen()) {
			trafficButton.setSelected(true);
		} else {
			trafficButton.setSelected(false);
		}
	}

	public void enableTrafficSwitcher() {
		// Turns traffic on by simulating a tap, so the same onClick path runs as for the user;
		// when traffic is already on nothing happens, so this never turns it off.
		if (!MapActivity.tencentMap.isTrafficOpen()) {
			trafficButton.performClick();
		}
	}

	/**
	 * 详情浮动窗
	 */
	// ---------------------------------------------------------------------

	public void showDetailView(final PanelHost panelHost, final FlagCallback callback, final boolean hasAnim) {
		if (panelHost == null)
			return;
		final View detailView = panelHost.getPanelView();
		if (detailView == null)
			return;
		// The foot tabs are disabled while the panel changes; EnableViewRunnable is posted 200 ms
		// later at the end of this method.
		footTabs.setEnabled(false);
		// Cancels any slide still running on the container before its contents change.
		detailContainer.clearAnimation();

		this.detailView = panelHost;
		int gravity = Gravity.BOTTOM | Gravity.CENTER;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = gravity;

		// A panel already showing is swapped in place: no slide, and the callback runs at once.
		if(detailContainer.getChildCount()>0){
			detailContainer.removeAllViews();
			// addView throws IllegalStateException for a view that still has a parent, so the
			// panel is detached from any previous parent first.
			ViewGroup parent = (ViewGroup) detailView.getParent();
			if(parent!=null){
				parent.removeView(detailView);
			}
			detailContainer.addView(detailView, lp);
			if(callback!=null)
				callback.onFinished();
		}else{
			if (detailView.getParent() == null) {
				detailContainer.addView(detailView, lp);
			}
			if (hasAnim) {
				int contentHeight = activity.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
				// Starts contentHeight pixels below the final place and rises to 0; with a 300 px
				// dimension the panel starts 300 px low. The callback goes to AnimationEndCallback
				// instead of being called here.
				TranslateAnimation animation = new TranslateAnimation(0, 0, contentHeight, 0);
				animation.setDuration(ANIMATION_DURATION);
				animation.setInterpolator(new QuadInInterpolator());
				animation.setAnimationListener(new AnimationEndCallback(this, callback));
				detailContainer.startAnimation(animation);
			} else {
				if (callback != null)
					callback.onFinished();
			}
		}
		

		// The controls are raised either way, by the fixed flip_card_content_height rather than
		// the panel's measured height; only the animated branch moves them smoothly.
		if (hasAnim) {
			int offset = activity.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
			moveUp(offset);
		} else {
			int offset = activity.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
			baseContainer.setPadding(paddingLeft, paddingTop, paddingRight, offset);
		}
		footTabs.postDelayed(new EnableViewRunnable(this), 200);

	}

	public void hideDetailView(boolean hasAnim) {
		// With an empty container this returns before nulling detailView or restoring padding, so
		// a second call does nothing.
		if (detailContainer.getChildCount() <= 0) {
			return;
		}
		// A container still animating is cleared at once, dropping its views, before the hide step
		// runs.
		if (detailContainer != null && detailContainer.getAnimation() != null) {
			detailContainer.clearAnimation();
			detailContainer.removeAllViews();
		}
		if (hasAnim) {
			int contentHeight = activity.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
			// Slides from 0 down to contentHeight. Unlike the other branch, views are not removed
			// here; ClearAnimationListener receives the animation events.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, contentHeight);
			animation.setDuration(ANIMATION_DURATION);
			animation.setInterpolator(new QuadInInterpolator());
			animation.setAnimationListener(new ClearAnimationListener(this));
			detailContainer.startAnimation(animation);
		} else {
			detailContainer.removeAllViews();
		}

		// Controls and padding return to the baseline whether or not the panel slides.
		restoreMoveUp();

		detailView = null;
	}

	public void hideDetailView() {
		hideDetailView(true);
	}

	/**
	 * Immediate teardown with no animation; unlike hideDetailView it leaves detailView set and
	 * does not animate the controls.
	 */
	public void removeDetailView() {
		detailContainer.clearAnimation();
		detailContainer.removeAllViews();
		baseContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		baseContainer.clearAnimation();
	}

	public boolean hasDetailView() {
		// Based on container children, not the detailView field, so after removeDetailView this is
		// false while getDetailView can still return the old host.
		return detailContainer != null && detailContainer.getChildCount() > 0;
	}

	public void closeDetailView() {
		if (detailView != null)
			detailView.setPanelState(3);
	}

	public void openDetailView() {
		if (detailView != null)
			detailView.setPanelEnabled(true);
	}

	public PanelHost getDetailView() {
		return detailView;
	}

	/**
	 * 移动按钮
	 */
	// ---------------------------------------------------------------------


	public void moveUp(int height) {
		// Animations start at the old position and end at the new one once padding changes.
		// Example: current bottom padding 100 and height 400 give 300, so locate and scale start
		// 300 px lower and the zoom controls 150 px lower.
		int baseMoveUp = height - baseContainer.getPaddingBottom();
		TranslateAnimation update1 = new TranslateAnimation(0, 0, baseMoveUp, 0);
		update1.setDuration(ANIMATION_DURATION);
		update1.setInterpolator(new QuadInInterpolator());
		locateButton.startAnimation(update1);
		TranslateAnimation update2 = new TranslateAnimation(0, 0, baseMoveUp, 0);
		update2.setDuration(ANIMATION_DURATION);
		update2.setInterpolator(new QuadInInterpolator());
		scaleView.startAnimation(update2);
		TranslateAnimation update3 = new TranslateAnimation(0, 0, baseMoveUp/2, 0);
		update3.setDuration(ANIMATION_DURATION);
		update3.setInterpolator(new QuadInInterpolator());
		// Only the zoom widget matching SING_ZOOM_BTN_ON is animated here; restoreMoveUp animates
		// both.
		if (Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false)) {
			zoomControl.startAnimation(update3);
		} else {
			zoomButtonsContainer.startAnimation(update3);
		}
		// Applied after the animations start; the next layout moves the views to their raised
		// place while the animations draw them from their old one.
		baseContainer.setPadding(paddingLeft, paddingTop, paddingRight, height);
	}

	public void restoreMoveUp() {
		int currentPaddingBottom = baseContainer.getPaddingBottom();
		// Negative when moving down: baseline 100 and current 400 give -300, so the controls start
		// 300 px higher and settle at the baseline. At the baseline already, the distance is 0 and
		// nothing visibly moves.
		int fromDistance = paddingBottom - currentPaddingBottom;

		TranslateAnimation update1 = new TranslateAnimation(0, 0, fromDistance, 0);
		update1.setDuration(ANIMATION_DURATION);
		update1.setInterpolator(new QuadInInterpolator());
		locateButton.startAnimation(update1);
		TranslateAnimation update2 = new TranslateAnimation(0, 0, fromDistance, 0);
		update2.setDuration(ANIMATION_DURATION);
		update2.setInterpolator(new QuadInInterpolator());
		scaleView.startAnimation(update2);
		// Integer division truncates toward zero, so -301 becomes -150.
		TranslateAnimation update3 = new TranslateAnimation(0, 0, fromDistance/2, 0);
		update3.setDuration(ANIMATION_DURATION);
		update3.setInterpolator(new QuadInInterpolator());
		zoomControl.startAnimation(update3);
		zoomButtonsContainer.startAnimation(update3);
		baseContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * 切换layer，保证body之上
	 */
	// ---------------------------------------------------------------------
	public void adjustLayer(boolean flip) {
		// bringToFront puts the last raised view on top, so with flip the detail container sits
		// above the foot tabs.
		if (flip) {
			footTabs.bringToFront();
			detailContainer.bringToFront();
		} else {
			stateViewContainer.bringToFront();
		}
	}

	/**
	 * 街景图层切换
	 */
	public void setStreetViewLayerSwitcher(boolean visible) {
		if (streetLayer != null) {
			// INVISIBLE rather than GONE keeps the switcher's layout space; a null streetLayer is
			// skipped here and reported as not shown below.
			streetLayer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public boolean hasStreetLayerSwitcherShown() {
		return streetLayer != null && streetLayer.getVisibility() == View.VISIBLE;
	}

	/**
	 * 定位按钮
	 */
	// ---------------------------------------------------------------------
	public void showLocate() {
		locateButton.setVisibility(View.VISIBLE);
		// The scale view's placement depends on whether the locate button is visible, so it is
		// recomputed after each visibility change.
		layoutLocateButton();
	}

	public void hideLocate() {
		locateButton.setVisibility(View.GONE);
		layoutLocateButton();
	}

	private void layoutLocateButton() {
		// Acts only when SING_ZOOM_BTN_ON is off. A rule set to 0 is removed; the rules are
		// changed in place, and the preceding visibility change already requests a layout that
		// picks them up.
		boolean canZoomSingle = Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false);
		if (!canZoomSingle) {
			if (locateButton.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams scaleLayoutParam = (RelativeLayout.LayoutParams) scaleView
						.getLayoutParams();
				scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				scaleLayoutParam.addRule(RelativeLayout.ABOVE, locateButton.getId());
				scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				int pageIndicatorOffset = (int) activity.getResources().getDimension(
						R.dimen.component_edge_margin_small);
				scaleLayoutParam.bottomMargin = 0;
				// Example: density 2.0 gives 14 * 2 + 0.5 = 28.5, stored as 28 px; density 1.5
				// gives 21.5, stored as 21 px.
				int scalemarginLeft = dpToPx(activity, 14); // 距离左边缘14dp
				scaleLayoutParam.leftMargin = scalemarginLeft;
			} else {
				RelativeLayout.LayoutParams scaleLayoutParam = (RelativeLayout.LayoutParams) scaleView
						.getLayoutParams();
				scaleLayoutParam.addRule(RelativeLayout.ABOVE, 0);
				scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				int pageIndicatorOffset = (int) activity.getResources().getDimension(
						R.dimen.page_indicator_offset);
				scaleLayoutParam.bottomMargin = pageIndicatorOffset;
			}
		}
	}

	public void customLocateClick(View.OnClickListener l) {
		// Replaces this instance as listener, so onClick's locate branch stops running until
		// defaultLocateClick restores it.
		locateButton.setOnClickListener(l);
	}

	public void defaultLocateClick() {
		locateButton.setOnClickListener(this);
	}

	/**
	 * 更多按钮 & 菜单
	 */
	// ---------------------------------------------------------------------
	public void showMenuButton() {
		menuButton.setVisibility(View.VISIBLE);
	}

	public void hideMenuButton() {
		menuButton.setVisibility(View.GONE);
	}

	public boolean hasMenuButtonShown() {
		return menuButton.getVisibility() == View.VISIBLE;
	}

	public boolean isMenuShowing() {
		return menu != null && menu.isShowing();
	}

	public boolean isMenuTouched(MotionEvent ev) {
		return isMenuShowing() && menu.isTouchInside(ev);
	}

	public void dismissMenu() {
		if (menu.isShowing()) {
			// Undoes the left alignment popupMenu applies in left-handed mode, putting the menu
			// back on the right before hiding it.
			if (activity.isLeftHanded()) {
				if (menuButton.isShown()) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menu.getLayoutParams();
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				}
			}
			menu.setVisibility(View.GONE);
		}
	}

	public void popupMenu(int topMargin) {
		// Does nothing when already showing. In single-zoom mode only the top margin and, when
		// left-handed with the button visible, the side change; otherwise the menu spans both
		// parent edges and is raised above its siblings.
		if (!menu.isShowing()) {
			boolean canZoomSingle = Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false);
			if (canZoomSingle) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) menu.getLayoutParams();
				lp.topMargin = topMargin;
				if (activity.isLeftHanded() && menuButton.isShown()) {
					RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) menu.getLayoutParams();
					rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				}
				menu.setLeftHanded(activity.isLeftHanded() && menuButton.isShown());
				menu.setVisibility(View.VISIBLE);
			} else {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menu.getLayoutParams();
				lp.topMargin = topMargin;
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				menu.setLeftHanded(false);
				menu.setLayoutParams(lp);
				menu.setVisibility(View.VISIBLE);
				menu.bringToFront();
			}

		}
	}

	/**
	 * Resets controls to the right-handed arrangement whatever the setting: menu, traffic and
	 * street top-right, compass top-left, locate on the left.
	 */
	public void adjustLayout() {
		Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false);
		zoomControl.setVisibility(View.GONE);
		zoomButtonsContainer.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams rlSingleZoomLP = (RelativeLayout.LayoutParams) locateButton.getLayoutParams();
		rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		RelativeLayout.LayoutParams scaleLayoutParam = (RelativeLayout.LayoutParams) scaleView.getLayoutParams();
		if (locateButton.getVisibility() == View.VISIBLE) {
			scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			scaleLayoutParam.addRule(RelativeLayout.ABOVE, locateButton.getId());
			scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			// Unlike layoutLocateButton, the margin above the locate button comes from
			// component_edge_margin_small instead of zero.
			int pageIndicatorOffset = (int) activity.getResources().getDimension(R.dimen.component_edge_margin_small);
			scaleLayoutParam.bottomMargin = pageIndicatorOffset;
		} else {
			scaleLayoutParam.addRule(RelativeLayout.ABOVE, 0);
			scaleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			int pageIndicatorOffset = (int) activity.getResources().getDimension(R.dimen.page_indicator_offset);
			scaleLayoutParam.bottomMargin = pageIndicatorOffset;
		}
		FrameLayout.LayoutParams menuLayoutParam = (FrameLayout.LayoutParams) menuButton.getLayoutParams();
		menuLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
		FrameLayout.LayoutParams compassLayoutParam = (FrameLayout.LayoutParams) compassButton.getLayoutParams();
		compassLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
		FrameLayout.LayoutParams trafficLayoutParam = (FrameLayout.LayoutParams) trafficButton.getLayoutParams();
		trafficLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
		FrameLayout.LayoutParams streetLayoutParam = (FrameLayout.LayoutParams) streetLayer.getLayoutParams();
		streetLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
		menu.setLeftHanded(false);
	}

	public void adjustForHanded() {
		// Everything here happens only in single-zoom mode; otherwise the method changes nothing.
		boolean canZoomSingle = Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON", false);
		if (canZoomSingle) {
			if (!activity.getState().isSupportLeftHanded()) {
				zoomControl.setOnLongClickListener(null);
			} else {
				if (leftHandedLongClickListener == null)
					leftHandedLongClickListener = new MapLongClickListener(this);
				zoomControl.setOnLongClickListener(leftHandedLongClickListener);
			}
			boolean leftHandedOn = Settings.getInstance().getBoolean("LEFT_HANDED_ON", true);
			// Without left-handed support the flag is forced true, so that arrangement is used
			// whatever the stored setting holds; the stored default is also true.
			leftHandedOn = !activity.getState().isSupportLeftHanded() ? true : leftHandedOn;
			if (leftHandedOn) {
				// In this arrangement zoom and locate sit on the left, scale on the right, menu,
				// traffic and street top-left, compass top-right; the else branch mirrors each
				// side.
				RelativeLayout.LayoutParams rlLP = (RelativeLayout.LayoutParams) zoomControl.getLayoutParams();
				rlLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				rlLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

				RelativeLayout.LayoutParams rlSingleZoomLP = (RelativeLayout.LayoutParams) locateButton
						.getLayoutParams();
				rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				RelativeLayout.LayoutParams scaleLP = (RelativeLayout.LayoutParams) scaleView.getLayoutParams();
				scaleLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				scaleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				FrameLayout.LayoutParams menuLP = (FrameLayout.LayoutParams) menuButton.getLayoutParams();
				menuLP.gravity = Gravity.TOP | Gravity.LEFT;
				FrameLayout.LayoutParams compassLP = (FrameLayout.LayoutParams) compassButton.getLayoutParams();
				compassLP.gravity = Gravity.TOP | Gravity.RIGHT;
				FrameLayout.LayoutParams trafficLP = (FrameLayout.LayoutParams) trafficButton.getLayoutParams();
				trafficLP.gravity = Gravity.TOP | Gravity.LEFT;
				FrameLayout.LayoutParams streetLayoutParam = (FrameLayout.LayoutParams) streetLayer.getLayoutParams();
				streetLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
			} else {
				RelativeLayout.LayoutParams rlLP = (RelativeLayout.LayoutParams) zoomControl.getLayoutParams();
				rlLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				rlLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				RelativeLayout.LayoutParams rlSingleZoomLP = (RelativeLayout.LayoutParams) locateButton
						.getLayoutParams();
				rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				rlSingleZoomLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				RelativeLayout.LayoutParams scaleLP = (RelativeLayout.LayoutParams) scaleView.getLayoutParams();
				scaleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				scaleLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				FrameLayout.LayoutParams menuLP = (FrameLayout.LayoutParams) menuButton.getLayoutParams();
				menuLP.gravity = Gravity.TOP | Gravity.RIGHT;
				FrameLayout.LayoutParams compassLP = (FrameLayout.LayoutParams) compassButton.getLayoutParams();
				compassLP.gravity = Gravity.TOP | Gravity.LEFT;
				FrameLayout.LayoutParams trafficLP = (FrameLayout.LayoutParams) trafficButton.getLayoutParams();
				trafficLP.gravity = Gravity.TOP | Gravity.RIGHT;
				FrameLayout.LayoutParams streetLayoutParam = (FrameLayout.LayoutParams) streetLayer.getLayoutParams();
				streetLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
			}

			// An open menu takes the activity's current handedness, but only while the menu button
			// is visible.
			if (this.isMenuShowing()) {
				if (menuButton.isShown()) {
					menu.setLeftHanded(activity.isLeftHanded());
				}
			}
			// Layout params above were edited in place without setLayoutParams, so an explicit
			// layout request is needed for them to apply.
			baseContainer.requestLayout();
		}
	}

	/**
	 * 提示框(底部)
	 */
	// ---------------------------------------------------------------------
	public boolean hasTabsShown() {
		return tabsShown;
	}

	public void hideTabs() {
		tabsShown = false;
		// Clears any running animation first so it does not keep the tabs drawn after GONE.
		footTabs.clearAnimation();
		footTabs.setVisibility(View.GONE);
		activity.hideOfflineUpdateTip();
	}

	public void showTabs() {
		tabsShown = true;
		footTabs.setVisibility(View.VISIBLE);
	}

	public void showOfflineTip() {
		// Hides the offline_update_tip view only when offline data is initialised,
		// mNotFirstStartActivity is false, tabs are shown and no offline items are installed; any
		// exception from the lookup is printed and ignored.
		if (OfflineDataManager.getInstance().isInitFinished()) {
			if (!MapActivity.mNotFirstStartActivity) {
				if (activity.baseView.hasTabsShown()) {
					if (OfflineDataManager.getInstance().getInstalledItems().size() < 1) {
						try {
							View tip = activity.baseView.findViewById(R.id.offline_update_tip);
							tip.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public int getFooterHeight() {
		// View height is 0 until the tabs have been laid out once.
		return tabsShown ? footTabs.getHeight() : 0;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		// Stores the baseline and applies it at once, replacing any bottom padding moveUp or
		// showDetailView had set.
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		baseContainer.setPadding(left, top, right, bottom);
	}

	/**
	 * 其它
	 */
	// ---------------------------------------------------------------------
	public void updateLocateButton(int iconId) {
		locateButton.setImageResource(iconId);
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	MapViewListener compassDelegate;
	float touchOffsetX;
	float touchOffsetY;
	float dragOffset;

	/**
	 * With a delegate, zoom level 2 shows the compass, 3 hides it and any other value leaves it as
	 * it is; without one, the compass is shown only while the map is 3D.
	 */
	public void setCompassDelegate(MapViewListener delegate) {
		compassDelegate = delegate;

		if (compassDelegate != null) {
			if (compassDelegate.getZoomLevel() == 2) {
				compassButton.setVisibility(View.VISIBLE);
			} else if (compassDelegate.getZoomLevel() == 3) {
				compassButton.setVisibility(View.GONE);
			}
		} else {
			if (activity.mapView.getMap().is3D()) {
				compassButton.setVisibility(View.VISIBLE);
			} else {
				compassButton.setVisibility(View.GONE);
			}
		}
	}

	public FavoriteOverlay getFavoriteOverlay() {
		// Lookup-or-create keyed by class name, so at most one overlay of each class is added this
		// way; the new overlay is populated before it is added.
		FavoriteOverlay overlay = (FavoriteOverlay) activity.mapView.getOverlay(FavoriteOverlay.class.getName());
		if (overlay == null) {
			overlay = new FavoriteOverlay(activity);
			overlay.populate();
			activity.mapView.addOverlay(overlay);
		}
		return overlay;
	}

	public GLLocationOverlay getLocationOverlay() {
		GLLocationOverlay overlay = (GLLocationOverlay) activity.mapView.getOverlay(GLLocationOverlay.class.getName());
		if (overlay == null) {
			overlay = new GLLocationOverlay(activity);
			activity.mapView.addOverlay(overlay);
		}
		return overlay;
	}

	public PoiOverlay getHoldMarkOverlay() {
		PoiOverlay overlay = (PoiOverlay) activity.mapView.getOverlay(PoiOverlay.class.getName());
		if (overlay == null) {
			overlay = new PoiOverlay(activity);
			overlay.populate();
			activity.mapView.addOverlay(overlay);
		}
		return overlay;
	}

	public SelectedPoiOverlay getAnnoMarkerOverlay() {
		SelectedPoiOverlay overlay = (SelectedPoiOverlay) activity.mapView.getOverlay(SelectedPoiOverlay.class
				.getName());
		if (overlay == null) {
			overlay = new SelectedPoiOverlay(activity.mapView);
			activity.mapView.addOverlay(overlay);
		}
		return overlay;
	}

	private SinglePoiOverlay getPoiOverlay() {
		// Only looks up, returning null when no SinglePoiOverlay is registered; callers check for
		// null.
		return (SinglePoiOverlay) activity.mapView.getOverlay(SinglePoiOverlay.class.getName());
	}

	public BusOverlay getTencentBusLocationOverlay() {
		BusOverlay overlay = (BusOverlay) activity.mapView.getOverlay(BusOverlay.class.getName());
		if (overlay == null) {
			overlay = new BusOverlay(activity);
			activity.mapView.addOverlay(overlay);
		}
		return overlay;
	}

	/**
	 * 暂存/恢复 地图公共Overlay 焦点
	 */
	public void saveCommonOverlayFocus() {
		// The hold POI is saved whatever its overlay's focus, the annotation POI only while that
		// overlay has focus. Calling the getters creates missing overlays as a side effect.
		savedHoldPoi = PickedPoiSearcher.instance.getPoi();
		if (getAnnoMarkerOverlay().getFocus() != null) {
			savedAnnoPoi = PoiDetailManager.getInstance().getSelectedPoi();
		} else {
			savedAnnoPoi = null;
		}
		savedFavoritePoi = getFavoriteOverlay().getFavoritePoi();
		SinglePoiOverlay overlay = getPoiOverlay();
		savedRouteOverlayPoi = overlay != null ? overlay.getPoi() : null;
	}

	public void clearCommonOverlayFocus() {
		getHoldMarkOverlay().clearFocus();
		// The hold overlay also releases its data, besides losing focus.
		getHoldMarkOverlay().releaseData();
		getFavoriteOverlay().clearFocus();
		getAnnoMarkerOverlay().clearFocus();
		SinglePoiOverlay overlay = getPoiOverlay();
		if (overlay != null)
			overlay.clearFocus();
	}

	/**
	 * 显示优先级：注释overlay > 最近离开的poi/悬空overlay > 收藏夹 > 路线poi
	 */
	public void restoreCommonOverlayFocus() {
		// The first non-null saved POI wins; when all four are null nothing is shown.
		if (savedAnnoPoi != null)
			showPoiOverlay(savedAnnoPoi);
		else if (savedHoldPoi != null)
			showPoiOverlay(savedHoldPoi);
		else if (savedFavoritePoi != null) {
			showPoiOverlay(savedFavoritePoi);
		} else if (savedRouteOverlayPoi != null)
			showPoiOverlay(savedRouteOverlayPoi);
	}
	
	private void showPoiOverlay(Poi poi){
		// The old overlay is removed first, so only one SinglePoiOverlay exists. After
		// populate, item 0 is the POI passed in.
		activity.mapView.removeOverlay(SinglePoiOverlay.class.getName());
		SinglePoiOverlay overlay = new SinglePoiOverlay(activity, poi);
		overlay.populate();
		activity.mapView.addOverlay(overlay);
		overlay.focusOnItem(0);
	}

	@Override
	public void onDialogFinished(int finishedType) {
		// Finished type 10 replays the traffic-button tap through the activity; every other type
		// is ignored.
		switch (finishedType) {
		case 10:
			activity.performClickTrafficBtn(trafficButton);
			break;
		default:
			break;
		}
	}

	private boolean isLocateAllowed() {
		// Without a locate restriction locating is always allowed.
		if (!activity.getState().hasLocateRestriction())
			return true;

		LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
		// Status -1 from the latest location result refuses locating.
		if (result.status == -1) {
			return false;
		}

		// Degrees become integer millionths of a degree, truncated toward zero: 39.9 gives
		// 39900000.
		GeoPoint geo = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
		String city = MapActivity.tencentMap.getCity(geo);
		String inCity = MapActivity.tencentMap.getCurCity();

		// Allowed only when the fix's city matches the current city; a null city refuses.
		return city != null && city.equals(inCity);
	}

	private void showLocateFailed() {
		// The current city is formatted into the failure message.
		Toast.makeText(activity, activity.getString(R.string.world_map_locate_fail, MapActivity.tencentMap.getCurCity()),
				Toast.LENGTH_LONG).show();
	}

	private static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 拖动切换左右手时显示的按钮快照
	 */
	class ShadowSnapshotDrawer extends DragEvent {
		/**
		 * Allocated anew in each onProvideShadowMetrics call, so onDrawShadow relies on that call
		 * having run first.
		 */
		private Bitmap snap;

		public ShadowSnapshotDrawer() {
		}

		@Override
		public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
			// Shadow is one zoomControl column wide and as tall as the container, touched at its
			// centre: 60 x 1200 gives a touch point of 30, 600.
			shadowSize.set(zoomControl.getWidth(), baseContainer.getHeight());
			touchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
			snap = Bitmap.createBitmap(shadowSize.x, shadowSize.y, Bitmap.Config.ARGB_4444);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			// Controls get the shadow background only while the drag canvas is drawn, then their
			// normal backgrounds return.
			boolean leftHandedOn = Settings.getInstance().getBoolean("LEFT_HANDED_ON", true);
			locateButton.setBackgroundResource(R.drawable.bg_search_bar_shadow);
			zoomControl.setBackgroundResource(R.drawable.bg_search_bar_shadow);
			streetLayer.setBackgroundResource(R.drawable.bg_search_bar_shadow);
			menuButton.setBackgroundResource(R.drawable.bg_search_bar_shadow);
			trafficButton.setBackgroundResource(R.drawable.bg_search_bar_shadow);
			Canvas c = new Canvas(snap);
			if (leftHandedOn) {
				int restoreCount = canvas.save();
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) zoomControl.getLayoutParams();
				// Shifts the container left by the zoom control's left margin so the left column
				// starts at x = 0.
				int offset = -lp.leftMargin;
				canvas.translate(offset, 0);
				c.translate(offset, 0);

				baseContainer.draw(canvas);

				canvas.restoreToCount(restoreCount);
			} else {
				int restoreCount = canvas.save();
				int zoomWidth = zoomControl.getWidth();
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) zoomControl.getLayoutParams();
				// Moves the right-side column to x = 0: container 1080 wide, zoom 60, right margin
				// 20 gives -1000, so 1000..1060 lands on 0..60.
				int offset = zoomWidth + lp.rightMargin - baseContainer.getWidth();
				canvas.translate(offset, 0);
				c.translate(offset, 0);

				baseContainer.draw(canvas);

				canvas.restoreToCount(restoreCount);
			}
			locateButton.setBackgroundResource(R.drawable.btn_menu_bg);
			zoomControl.setBackgroundResource(R.drawable.btn_zoom_bg);
			streetLayer.setBackgroundResource(R.drawable.btn_menu_bg);
			menuButton.setBackgroundResource(R.drawable.btn_menu_bg);
			trafficButton.setBackgroundResource(R.drawable.btn_menu_bg);
			// Redrawn into the bitmap, with the same shift on c, after normal backgrounds return,
			// so dragShadow shows the normal look while the drag shadow used the shadow
			// backgrounds.
			baseContainer.draw(c);
			dragShadow.setImageBitmap(snap);
		}
	}
}
