/*
 * Keeps a list of point items supplied by a subclass, draws each item's 2D or 3D icon at its
 * geographic position, and lets taps choose one item as the focus. populate swaps in a new list
 * under mItemListlock. onTap, draw, getItem and release take the same lock, so hitTestItem and
 * drawItem run with it held. Focus is an index into the list: the focused item is drawn last,
 * topped by mSelectedMarker, and a focus change arms a pop-in animation that draw starts on the
 * next frame. ajustCenter and ajustTop animate the map so that a given point lands inside a
 * visible screen band.
 */
package com.tencent.map.gl;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.gl.animation.GLAnimation;
import com.tencent.map.gl.animation.GLAnimationSequence;
import com.tencent.map.gl.animation.GLScaleAnimation;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLItemizedOverlay extends GLIconItem implements
		GLOverlay {
	/**
	 * Raw list whose elements are cast to GLOverlayItem; populate replaces it as a whole and
	 * release clears it.
	 */
	private ArrayList mItemList = new ArrayList();
	/**
	 * Zero-length array used only as the monitor for access to mItemList.
	 */
	private byte[] mItemListlock = new byte[0];
	/**
	 * Index into mItemList of the focused item, or -1 when nothing is focused.
	 */
	public int mFocusIndex = -1;

	public MapView mMapView = null;

	/**
	 * Extra icon drawn over the focused item; its icon state also comes first when hit testing the
	 * focused item.
	 */
	protected GLIconItem mSelectedMarker;

	/**
	 * Cached band for ajustCenter, built on first use and rebuilt when the orientation differs
	 * from mOrientation; mTopDisplayBounds plays the same role for ajustTop.
	 */
	private Rect mDisplayBounds;
	private Rect mTopDisplayBounds;

	private int mOrientation;
	private int mTopOrientation;

	private boolean mIsVisible = true;

	private GeoPoint mAjustCenter = new GeoPoint(0, 0);

	/**
	 * Separate scratch points so hit testing and drawing do not overwrite each other's results;
	 * ajustCenter also reuses mDoublePointForDraw.
	 */
	private DoublePoint mDoublePointForHitTest = new DoublePoint();
	private DoublePoint mDoublePointForDraw = new DoublePoint();
	/**
	 * Position, within the latest list of overlapping hit candidates, of the item the next tap
	 * will focus, so repeated taps cycle through stacked items.
	 */
	private int mCurFocusedIndexInList = 0;

	public GLItemizedOverlay(MapView mapView) {

		mMapView = mapView;

	}

	public void populate() {
		// The new list is built before taking the lock, so readers are held only for the swap; a
		// focus index past the new end drops to -1.
		ArrayList list = populateItemList();
		synchronized (mItemListlock) {
			mItemList = list;
			int size = mItemList.size();
			if (mFocusIndex >= size) {
				mFocusIndex = -1;
			}
		}
	}

	public boolean onTap(float x, float y) {
		// Collects every item whose hit box contains the tap. Example: with candidates [2, 5, 7]
		// and a counter of 0, three taps focus 2, then 5, then 7, after which the counter wraps to
		// 0. The counter is kept across taps, so if a later candidate list is too short for it, it
		// restarts at the first candidate.
		ArrayList<Integer> candidates = new ArrayList<Integer>();
		synchronized (mItemListlock) {
			int size = mItemList.size();
			for (int i = 0; i < size; i++) {
				if (hitTestItem(i, x, y)) {
					candidates.add(i);
				}
			}
		}

		// A tap on empty space clears the focus and reports the tap as not handled.
		if (candidates.isEmpty()) {
			focusOnItem(-1);
			return false;
		}

		if (candidates.size() == 1) {
			mCurFocusedIndexInList = 0;
			focusOnItem(candidates.get(0));
			return true;
		} else {
			int candSize = candidates.size();

			if (mCurFocusedIndexInList < 0 || mCurFocusedIndexInList >= candSize) {
				mCurFocusedIndexInList = 0;
				focusOnItem(candidates.get(0));
			} else {
				focusOnItem(candidates.get(mCurFocusedIndexInList));
			}

			mCurFocusedIndexInList++;

			if (mCurFocusedIndexInList >= candSize) {
				mCurFocusedIndexInList = 0; // 重新从0开始
			}
			return true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clearFocus() {
		mFocusIndex = -1;
	}

	public void focusOnItem(int focusIndex) {
		// Only a real focus posts OverlayFocusTask to the view's queue; -1 just clears the index.
		if (focusIndex != -1) {
			mMapView.post(new OverlayFocusTask(this, this));
		}
		mFocusIndex = focusIndex;
		// Arming the marker makes the next draw start its focus animation exactly once.
		if (mSelectedMarker != null) {
			mSelectedMarker.setNeedStartAnim(true);
		}
		requestRender();
	}

	protected void requestRender() {
		mMapView.getMapController().requestRender();
	}

	protected abstract ArrayList populateItemList();

	/**
	 * Returns null for any out-of-range index, including -1, so getFocus yields null when nothing
	 * is focused.
	 */
	public final GLOverlayItem getItem(int i) {
		synchronized (mItemListlock) {
			return (0 <= i && i < mItemList.size()) ? (GLOverlayItem) mItemList
					.get(i) : null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isVisible() {
		return mIsVisible;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVisible(boolean visible) {
		mIsVisible = visible;
	}

	/**
	 * Walks from the end, so earlier items are painted over later ones; the focused item is
	 * skipped in the loop and painted last so it stays on top.
	 */
	public void draw(GL10 gl) {
		synchronized (mItemListlock) {
			// 先画非焦点
			for (int i = mItemList.size() - 1; i >= 0; i--) {
				if (i != mFocusIndex) {
					drawItem(i, gl);
				}
			}
			// 再画焦点
			drawItem(mFocusIndex, gl);

			// 画焦点对应的选中图标
			if (mFocusIndex > -1 && mFocusIndex < mItemList.size()
					&& mSelectedMarker != null) {
				// The marker's icon is fetched with the unfocused flag (false) and placed at the
				// focused item's point.
				GLIcon2D icon2D = mSelectedMarker.getGlIcon2D(gl, mMapView, false);
				if (mSelectedMarker.isNeedStartAnim()) {
					mSelectedMarker.setNeedStartAnim(false);
					icon2D.startAnim(createOnFocusAnim());
				}
				drawIcon(gl, icon2D, getItem(mFocusIndex).getPoint());
			}
		}
	}

	/**
	 * hit test
	 */
	private boolean hitTestItem(int idx, float x, float y) {
		// Called from onTap with mItemListlock held.
		if (idx < 0 || idx >= mItemList.size()) {
			return false;
		}

		MapController mapCtrl = mMapView.getMapController();
		GeoPoint geoPt = ((GLOverlayItem) mItemList.get(idx)).getPoint();
		DoublePoint glScreenPt = mapCtrl.geoToPixel(geoPt,
				mDoublePointForHitTest);
		glScreenPt = mapCtrl.pixel2GlScreen(glScreenPt, mDoublePointForHitTest);

		// 获取iconItem
		GLIconItem.GLIconItemState iconState = null;
		// Icon state lookup falls back from the selected marker (focused item only), to the item's
		// own state, to this overlay's default state.
		if (idx == mFocusIndex && mSelectedMarker != null) {
			iconState = mSelectedMarker.getIconItemState(false);
		}
		if (iconState == null) {
			iconState = ((GLOverlayItem) mItemList.get(idx)).getIconItemState(idx == mFocusIndex);
		}
		if (iconState == null) {
			iconState = getIconItemState(idx == mFocusIndex);
		}

		// 进行click测试
		if (iconState != null) {
			Bitmap icon = iconState.mIconBmp;
			int w = icon.getWidth();
			int h = icon.getHeight();
			// The hit box side is the larger icon dimension, but at least 40. Example: a 32x24
			// icon gives an offset of 40, so the box spans 20 on either side of the point
			// horizontally.
			int offset = Math.max(w, h);
			offset = Math.max(offset, 40);

			boolean bRet = false;
			// When d is 1 the box is centred on the point; otherwise its y range runs from point.y
			// minus offset up to point.y, which puts the point on one edge.
			if (iconState.d == 1) {
				if (x >= glScreenPt.x - offset / 2
						&& x <= glScreenPt.x + offset / 2
						&& y <= glScreenPt.y + offset / 2
						&& y >= glScreenPt.y - offset / 2) {
					bRet = true;
				}
			} else {
				if (x >= glScreenPt.x - offset / 2
						&& x <= glScreenPt.x + offset / 2 && y <= glScreenPt.y
						&& y >= glScreenPt.y - offset) {
					bRet = true;
				}
			}
			return bRet;
		}

		return false;
	}

	protected void drawItem(int idx, GL10 gl) {
		// Ignores out-of-range indexes such as -1, which draw passes when nothing is focused.
		if (idx < 0 || idx >= mItemList.size()) {
			return;
		}

		GLOverlayItem item = (GLOverlayItem) mItemList.get(idx);
		if (item == null) {
			return;
		}

		// 3D items go through the 3D drawIcon overload, which applies the map rotation; the flag
		// passed to the icon getters says whether this item is focused.
		if (item.is3D) {
			GLIcon3D icon3D = item.getGlIcon3D(gl, mMapView, idx == mFocusIndex);
			if (item.isNeedStartAnim()) {
				item.setNeedStartAnim(false);
				icon3D.startAnim(createOnFocusAnim());
			}
			drawIcon(gl, icon3D, item.getPoint());
		} else {
			GLIcon2D icon2D = item.getGlIcon2D(gl, mMapView, idx == mFocusIndex);
			if (item.isNeedStartAnim()) {
				item.setNeedStartAnim(false);
				icon2D.startAnim(createOnFocusAnim());
			}
			drawIcon(gl, icon2D, item.getPoint());
		}
	}

	protected final void drawIcon(GL10 gl, GLIcon2D icon, GeoPoint geoPt) {
		if (icon == null) {
			return;
		}
		// Resets the matrix so the icon is placed in absolute GL screen coordinates; y is flipped
		// against SCREEN_HEIGHT to turn the downward screen axis into GL's upward one.
		gl.glPushMatrix();
		gl.glLoadIdentity();

		MapController mapCtrl = mMapView.getMapController();
		DoublePoint glScreenPt = mapCtrl.geoToPixel(geoPt,
				mDoublePointForDraw);
		glScreenPt = mapCtrl.pixel2GlScreen(glScreenPt, mDoublePointForDraw);
		gl.glTranslatef((float) glScreenPt.x,
				(float) (GLRenderUtil.SCREEN_HEIGHT - glScreenPt.y), 0.0f);

		boolean done = icon.draw(gl);
		gl.glPopMatrix();

		// If the icon's draw reports that it is not done, another frame is requested, which keeps
		// its animation running.
		if (!done) {
			requestRender();
		}
	}

	protected final void drawIcon(GL10 gl, GLIcon3D icon, GeoPoint geoPt) {
		if (icon == null) {
			return;
		}
		// Unlike the 2D overload, this keeps the current matrix, translates by the offset from the
		// screen centre scaled by the GL scale, and then rotates by the map's rotate angle about
		// z.
		gl.glPushMatrix();

		MapController mapCtrl = mMapView.getMapController();
		DoublePoint screenPt = mapCtrl.geoToPixel(geoPt,
				mDoublePointForDraw);
		screenPt = mapCtrl.pixelToScreen(screenPt, mDoublePointForDraw);

		double x = screenPt.x - GLRenderUtil.SCREEN_WIDTH2;
		double y = GLRenderUtil.SCREEN_HEIGHT2 - screenPt.y;

		gl.glTranslatef((float) (x * (mMapView.getMapController().getGlScale())),
				(float) (y * (mMapView.getMapController().getGlScale())), 0.0f);

		gl.glRotatef(mMapView.getMapController().getRotateAngle(),
				0.0f, 0.0f, 1.0f);

		boolean done = icon.draw(gl);
		gl.glPopMatrix();

		if (!done) {
			requestRender();
		}
	}

	public void ajustTop(GeoPoint geoCenter, int height) {

		MapController mapCtrl = mMapView.getMapController();
		int width = mMapView.getWidth();
		int additionalGap = mMapView.getResources().getDimensionPixelOffset(
				R.dimen.display_bound_margin_min);

		final Configuration config = mMapView.getResources()
				.getConfiguration();
		// In portrait (orientation 1) the band's bottom is 30% of the screen height minus the
		// margin; otherwise it is 30% of the width minus the margin. The top is the header height
		// plus height.
		if (mTopDisplayBounds == null || config.orientation != mTopOrientation) {
			mTopOrientation = config.orientation;

			int screenWidth = GLRenderUtil.SCREEN_WIDTH;
			int screenHeight = GLRenderUtil.SCREEN_HEIGHT;

			int detailBarTopHeight = (int) (((1 == mTopOrientation) ? screenHeight
					: screenWidth) * 0.3f - additionalGap);
			mTopDisplayBounds = new Rect(0, ((MapActivity) mMapView
					.getContext()).getHeaderHeight()
					+ height, width, detailBarTopHeight);
		}

		// 第一步，先判断该geoCenter是否已经被detail bar遮挡
		DoublePoint point = new DoublePoint();
		mapCtrl.geo2GlScreen(geoCenter, point);

		if (!mTopDisplayBounds.contains((int) point.x, (int) point.y)) { // 存在空间关系
			// When the point is outside the band, the target screen point has x = width/2 and y =
			// (30% of SCREEN_HEIGHT / 2 + height) times the skew cosine.
			double y = (float) GLRenderUtil.SCREEN_HEIGHT * 0.3f / 2.0f;
			y += height;
			y *= mapCtrl.getSkewCos();
			GeoPoint judgeGeoCenter = mapCtrl.glScreen2Geo(new DoublePoint(
					width / 2, y), null);

			GeoPoint passedGeoCenter = geoCenter;

			// Moving the map centre by (geoCenter minus judgeGeoCenter) brings geoCenter to the
			// target spot. Example in longitude E6: centre 100, judge 90 and geoCenter 95 give a
			// new centre of 105.
			int longi = passedGeoCenter.getLongitudeE6()
					+ (MapActivity.tencentMap.getCenter()
							.getLongitudeE6() - judgeGeoCenter
							.getLongitudeE6());
			int lati = passedGeoCenter.getLatitudeE6()
					+ (MapActivity.tencentMap.getCenter().getLatitudeE6() - judgeGeoCenter
							.getLatitudeE6());

			judgeGeoCenter.setLongitudeE6(longi);
			judgeGeoCenter.setLatitudeE6(lati);

			mapCtrl.animateToCenter(judgeGeoCenter);
		}
	}

	public void ajustCenter(GeoPoint geoCenter) {

		final Configuration config = mMapView.getResources()
				.getConfiguration();
		// The band runs from the header down to the view height minus the flip card height. It is
		// then inset by the margin on the left, right and bottom and by twice the margin at the
		// top; for example, a margin of 10 moves the top in by 20.
		if (mDisplayBounds == null || config.orientation != mOrientation) {
			mOrientation = config.orientation;
			int displayHeight = mMapView.getResources().getDimensionPixelSize(
					R.dimen.flip_card_height);

			mDisplayBounds = new Rect(0, ((MapActivity) mMapView.getContext())
					.getHeaderHeight(), mMapView.getWidth(),
					mMapView.getHeight() - displayHeight);
			final int boundsMargin;
			if (1 == mOrientation) {
				boundsMargin = mMapView.getResources().getDimensionPixelSize(
						R.dimen.display_bound_margin);
			} else {
				boundsMargin = mMapView.getResources().getDimensionPixelSize(
						R.dimen.display_bound_margin_mid);
			}

			mDisplayBounds.left += boundsMargin;
			mDisplayBounds.right -= boundsMargin;
			mDisplayBounds.top += boundsMargin << 1;
			mDisplayBounds.bottom -= boundsMargin;
		}

		MapController mapCtrl = mMapView.getMapController();

		mapCtrl.geo2GlScreen(geoCenter, mDoublePointForDraw);

		// 判断有空间是否显示，不显示则移动到合适的位置，显示则不调整中心
		if (!mDisplayBounds.contains((int) mDoublePointForDraw.x,
				(int) mDoublePointForDraw.y)) { // 存在空间关系
			// Each offset is the distance the point must move to reach the nearest band edge.
			// Example: a point at x 5 with left 10 gives offsetX 5; the centre's GL x of 240
			// becomes 235, so after the animation the point sits at x 10.
			double offsetX = 0;
			double offsetY = 0;

			// glScreen 坐标系中，左右不变，上下取反
			if (mDoublePointForDraw.x < mDisplayBounds.left) {
				offsetX = mDisplayBounds.left - mDoublePointForDraw.x;
			} else if (mDoublePointForDraw.x > mDisplayBounds.right) {
				offsetX = mDisplayBounds.right - mDoublePointForDraw.x;
			}

			if (mDoublePointForDraw.y < mDisplayBounds.top) {
				offsetY = mDisplayBounds.top - mDoublePointForDraw.y;
			} else if (mDoublePointForDraw.y > mDisplayBounds.bottom) {
				offsetY = mDisplayBounds.bottom - mDoublePointForDraw.y;
			}

			// Reuses mDoublePointForDraw for the current centre, since the point's own position is
			// not needed after the offsets are found.
			mapCtrl.geo2GlScreen(MapActivity.tencentMap.getCenter(),
					mDoublePointForDraw);
			mDoublePointForDraw.x -= offsetX;
			mDoublePointForDraw.y -= offsetY;

			mapCtrl.glScreen2Geo(mDoublePointForDraw, mAjustCenter);
			mapCtrl.animateToCenter(mAjustCenter);
		}

	}

	public void release() {
		// Empties the list in place under the lock; the focus index is left as is, so getItem
		// returns null for it afterwards.
		synchronized (mItemListlock) {
			if (mItemList != null) {
				mItemList.clear();
			}
		}
	}

	protected final GLAnimation createOnFocusAnim() {
		GLAnimation anim = null;
		GLScaleAnimation sa1 = null;
		GLScaleAnimation sa2 = null;

		// A new two-step GLScaleAnimation sequence is built on every call, so each icon runs its
		// own instance.
		sa1 = new GLScaleAnimation(0.0f, 1.0f, 0.0f, 1.3f, 200);
		sa2 = new GLScaleAnimation(1.0f, 1.0f, 1.3f, 1.0f, 100);

		anim = new GLAnimationSequence(sa1, sa2);
		return anim;
	}

	/**
	 * Default hooks with no detail view: this reports false, and open and close do nothing unless
	 * a subclass overrides them.
	 */
	public boolean isDetailViewOpen() {
		return false;

	}

	public void closeDetailView() {
	}

	public void openDetailView() {
	}

	/**
	 * 获取焦点对象
	 * 
	 * @return
	 */
	public GLOverlayItem getFocus() {
		return getItem(mFocusIndex);
	}

}
