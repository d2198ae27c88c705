/*
 * Shows the route selected in RouteResultCache as a map preview state: walk routes (type 2) get a
 * signpost pager, and other routes get a segment pager with prev/next buttons. inflateContentView
 * finds the views for the route's type and installs a compass delegate. populate re-reads the
 * selected route, adds the preview overlay and frames the whole route when no segment is selected.
 * onExit saves the compass mode and removes the overlay. The selected segment index is held in
 * RouteResultCache; button clicks write it there and then move the overlay, buttons and pager to
 * the same index. populate uses views found in inflateContentView, so it must run after inflation.
 */
package com.tencent.map.ama.route.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.navigation.ui.walk.WalkNavSignpost;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.ui.view.RoutePreviewViewPager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.qrom.map.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * 路线预览地图状态
 */
public class MapStateRoutePreview extends MapState implements View.OnClickListener {
	/**
	 * Route overlay that also draws the selected-marker icon at the route's destination and, for
	 * walk routes (type 2), a SegmentIconOverlay whose taps are tried before the route's own.
	 */
	private static class RoutePreviewOverlay extends GLRouteOverlay {
		private Route previewRoute;
		private SegmentIconOverlay walkOverlay;

		private GLIconItem markerIcon;

		public RoutePreviewOverlay(MapView mapView, Route route) {
			super(mapView, route);
			previewRoute = route;
			markerIcon = new GLIconItem();
			Resources res = mapView.getContext().getResources();
			BitmapDrawable bd = (BitmapDrawable) res
					.getDrawable(R.drawable.marker_selected);
			markerIcon.setIcon(false, bd.getBitmap(),
					String.valueOf(R.drawable.marker_selected),
					2);

			// The walk icon overlay exists only for type 2 routes and is populated once, here.
			if (previewRoute.type == 2) {
				walkOverlay = new SegmentIconOverlay(mapView, route);
				walkOverlay.populate();
			}
		}

		@Override
		public void draw(GL10 gl) {
			// The route is drawn first, so the destination marker and walk icons are painted over
			// it.
			super.draw(gl);
			if (previewRoute != null && previewRoute.to != null && previewRoute.to.point != null) {
				GLIcon2D icon = markerIcon.getGlIcon2D(gl, mapView, false);
				if (previewRoute.to != null && previewRoute.to.point != null) {
					drawIcon(gl, icon, previewRoute.to.point);
				}

				if (walkOverlay != null) {
					walkOverlay.draw(gl);
				}
			}
		}

		@Override
		public boolean onTap(float x, float y) {
			// A tap goes to the walk icons first; the route overlay handles it only if they don't
			// consume it.
			if (walkOverlay != null && walkOverlay.onTap(x, y)) {
				return true;
			}
			return super.onTap(x, y);
		}

		@Override
		public void releaseData() {
			super.releaseData();
			if (walkOverlay != null) {
				walkOverlay.releaseData();
				// Nulling the field makes later draw and onTap calls skip the released walk
				// overlay.
				walkOverlay = null;
			}
		}

	}

	private View rootView;
	private View topContainer;
	private View prevBtn;
	private View nextBtn;
	private RoutePreviewViewPager pager;
	/**
	 * Read from settings at inflation and written back in onExit; when 0, segment changes animate
	 * the map (see updateOverlaySelection).
	 */
	int compassMode;

	Route route;
	/**
	 * Set only for type 2 routes; topContainer, prevBtn, nextBtn and pager are set only for other
	 * types, so the pager and button methods must run only for non-walk routes.
	 */
	private WalkNavSignpost walkPager;

	// CONSTRUCTOR

	public MapStateRoutePreview(MapActivity activity, MapState prev, Intent intent) {
		super(activity, prev, intent);
	}

	@Override
	protected View inflateContentView(int stateId) {
		rootView = mMapActivity.inflate(R.layout.map_state_route_preview);

		route = RouteResultCache.getInstance().getSelectedRoute();
		boolean routeValidate = route != null && route.segments != null;
		// The layout is always inflated, but views are looked up and listeners attached only when
		// a route with segments is selected.
		if (routeValidate) {
			if (route.type == 2) {
				walkPager = (WalkNavSignpost) rootView.findViewById(R.id.walk_pager);
			} else {
				topContainer = rootView.findViewById(R.id.topContainer);
				topContainer.setOnTouchListener(new PreviewTouchBlocker(this));
				prevBtn = rootView.findViewById(R.id.prevBtn);
				prevBtn.setOnClickListener(this);
				nextBtn = rootView.findViewById(R.id.nextBtn);
				nextBtn.setOnClickListener(this);
				pager = (RoutePreviewViewPager) rootView.findViewById(R.id.pager);
			}
			mMapActivity.baseView
					.setCompassDelegate(new PreviewMapListener(this));
			compassMode = Settings.getInstance().getInt(
					"COMPASS_MODE_IN_ROUTE_PREVIEW");
		}
		return rootView;
	}

	@Override
	public void layoutAnimate() {
		if (topContainer != null) {
			topContainer.startAnimation(AnimationUtils.loadAnimation(
					mMapActivity, R.anim.slide_in_top));
		}
	}

	@Override
	public boolean hasDiffOrientationLayout() {
		return true;
	}

	@Override
	public void populate() {
		// 每次都取最新数据
		route = RouteResultCache.getInstance().getSelectedRoute();
		boolean routeValidate = route != null && route.segments != null;
		if (routeValidate) {
			// After clearing overlays, the preview overlay is looked up by class name; it is
			// built, styled with arrows and added only when none is found, so repeated populate
			// calls reuse one overlay.
			mMapActivity.mapView.clearOverlays(false);
			// 查找路线浮层
			RoutePreviewOverlay overlay = (RoutePreviewOverlay) mMapActivity.mapView
					.getOverlay(RoutePreviewOverlay.class.getName());
			if (overlay == null) {
				overlay = new RoutePreviewOverlay(mMapActivity.mapView, route);
				overlay.populate();
				overlay.applyRenderStyle(true);
				overlay.setArrowsVisible(true);
				mMapActivity.mapView.addOverlay(overlay);
			}

			// An index of -1 means no segment is selected yet.
			int index = RouteResultCache.getInstance().checkSelectedIndex(
					false);
			// 初始聚焦全程路线
			if (index == -1 && overlay != null) {
				mMapActivity.mapView.getMapController().setCenter(
						route.br.centerY(), route.br.centerX());
				// The vertical span is doubled, e.g. a box with top - bottom = 100 and right -
				// left = 80 gives zoomToSpan(200, 80).
				mMapActivity.mapView.getMapController().zoomToSpan(
						(route.br.top - route.br.bottom) * 2,
						route.br.right - route.br.left);
				// 重新请求绘帧
				mMapActivity.mapView.getMapController().requestRender();
			}

			// 高亮当前段落
			updateOverlaySelection(index);
			// Each branch hides the other layout's header by id; index -1 is passed on to the walk
			// pager or buttons unchanged.
			if (route.type == 2) {
				rootView.findViewById(R.id.topContainer).setVisibility(View.GONE);
				updateWalkPager(index);
			} else {
				rootView.findViewById(R.id.walk_top_container).setVisibility(View.GONE);
				updateNavButtons(index);
				setupPager();
			}
			mMapActivity.baseView.hideLocate();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		if (prevBtn == v) {
			UserActionStat.statSimpleEvent("nav_dr_p_s");
			// 上一段
			int checkSelectedIndex = RouteResultCache.getInstance()
					.checkSelectedIndex(false);
			// Prev only acts when the decremented index is still valid; from 0 or -1 it goes
			// negative and nothing changes. From 2 it stores 1 and moves overlay, buttons and
			// pager to 1.
			if (--checkSelectedIndex >= 0) {
				RouteResultCache.getInstance().setSelectedIndex(
						checkSelectedIndex);
				// 地图联动
				updateOverlaySelection(checkSelectedIndex);
				updateNavButtons(checkSelectedIndex);
				pager.setCurrentScreen(checkSelectedIndex);
			}
		} else if (nextBtn == v) {
			UserActionStat.statSimpleEvent("nav_dr_n_s");
			// 下一段
			int checkSelectedIndex = RouteResultCache.getInstance()
					.checkSelectedIndex(false) + 1;
			if (route != null && route.segments != null
					&& checkSelectedIndex < route.segments.size()) {
				RouteResultCache.getInstance().setSelectedIndex(
						checkSelectedIndex);
				// 地图联动
				updateOverlaySelection(checkSelectedIndex);
				updateNavButtons(checkSelectedIndex);
				pager.setCurrentScreen(checkSelectedIndex);
			}
		}
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public void onExit() {
		// Undoes the setup of inflateContentView and populate: the compass mode is saved for the
		// next preview, the delegate cleared, the locate control shown again, the map reset and
		// the overlay freed.
		Settings.getInstance().put("COMPASS_MODE_IN_ROUTE_PREVIEW",
				compassMode);
		mMapActivity.baseView.setCompassDelegate(null);
		mMapActivity.baseView.showLocate();
		mMapActivity.mapView.getMapController().postReset();
		mMapActivity.removeAndFreeOverlay(RoutePreviewOverlay.class.getName());
	}

	@Override
	public int getHeaderHeight() {
		return mMapActivity.getResources().getDimensionPixelSize(
				R.dimen.route_preview_header_height);
	}

	/**
	 * Both buttons start visible; the first segment hides prev and the last hides next. With one
	 * segment, index 0 hides both.
	 */
	final void updateNavButtons(int index) {
		prevBtn.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);
		if (index == 0) {
			prevBtn.setVisibility(View.INVISIBLE);
		}
		if (route != null && route.segments != null
				&& index == route.segments.size() - 1) {
			nextBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void setupPager() {
		if (route != null && route.segments != null) {
			int index = RouteResultCache.getInstance().checkSelectedIndex(
					false);
			// The pager gets an adapter for -1 too (it opens on the first segment's page), so the
			// prev/next buttons that later select a segment find their pages.
			if (index < route.segments.size()) {
				pager.setAdapter(new PreviewPagerProvider(this, index));
				pager.setPageSwitchListener(new PreviewPageListener(this));
			}
		}
	}

	/**
	 * 使用导航路标样式展示
	 */
	private void updateWalkPager(int index) {
		if (walkPager != null) {
			walkPager.bindRoute(route, index, true);
			walkPager.setPageSwitchListener(new SignpostSelectListener(this));
		}
	}

	final void updateOverlaySelection(int index) {
		RoutePreviewOverlay overlay = (RoutePreviewOverlay) mMapActivity.mapView
				.getOverlay(RoutePreviewOverlay.class.getName());
		if (overlay != null) {
			// The camera animates only in compass mode 0.
			boolean animate = compassMode == 0;
			if (overlay.walkOverlay != null) {
				overlay.walkOverlay.selectedIndex = index;
			}
			if (route != null) {
				// Type 1 routes pass the index as is, other types pass index + 1, e.g. segment 0
				// of a walk route shows bounds 1 and index -1 shows bounds 0.
				if (route.type == 1) {
					overlay.showSegmentBounds(index, animate);
				} else {
					overlay.showSegmentBounds(index + 1, animate);
				}
			}
		}
	}

	/**
	 * Unlike updateOverlaySelection, passes the raw index to showSegment with no type-based offset
	 * or animate flag, and does nothing when no preview overlay is registered.
	 */
	final void highlightOverlay(int index) {
		RoutePreviewOverlay overlay = (RoutePreviewOverlay) mMapActivity.mapView
				.getOverlay(RoutePreviewOverlay.class.getName());
		if (overlay != null) {
			overlay.showSegment(index);
		}
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public void onResume() {
		// The status bar colour is set again on every resume.
		mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(
				0xfff7f7f7);
	}
}
