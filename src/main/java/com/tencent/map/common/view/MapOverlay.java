/*
 * Shows one Android view as a bubble pinned to a map GeoPoint and drawn through GL. attach puts
 * the view in a container; scheduleLayout waits until the container has a size, and
 * captureSnapshot draws it into a bitmap texture. Each frame, draw renders that texture at the
 * point's screen position. Touches that hit the bubble are shifted into the view's coordinates and
 * passed to it, and each such touch takes a new snapshot so pressed states show. init must run
 * before show, hide or touch handling, since all of them use the map view and container.
 */
package com.tencent.map.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.gl.model.texture.BitmapTexture;

import javax.microedition.khronos.opengles.GL10;

public class MapOverlay {
	
	private static MapOverlay instance;
	
	/**
	 * zIndex is the texture key of the current content's base snapshot; nextIndex is the first key
	 * still free for the next content (see computeZIndex).
	 */
	private int zIndex = 0;
	private int nextIndex = 0;
	
	private MapView mapView;
	private ViewGroup container;
	private View contentView;
	private GeoPoint geoPoint;
	private OverlayBitmap overlay;
	private boolean showing = false;
	private int yOffset;
	/**
	 * Package-visible flag. While it is set, isShowing reports true and the next onTouchEvent
	 * hides the overlay instead of dispatching the touch.
	 */
	boolean hideRequested = false;
	/**
	 * Area in screen pixels that adjustCenter keeps the bubble inside; all four edges at zero turn
	 * that adjustment off.
	 */
	private Rect bounds;
	private Object extra;
	private boolean touchDown = false;
	/**
	 * Guards overlay, which draw reads during GL rendering, while hide and captureSnapshot replace
	 * it on other calls.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Counts 150 ms waits for the container to get a size; once it reaches 20, about 3 seconds,
	 * the snapshot is tried anyway.
	 */
	int layoutRetries = 0;
	/**
	 * Single-bitmap texture. offsetX is an extra horizontal shift used in drawing, hit testing and
	 * adjustCenter; it starts at 0.
	 */
	private static class OverlayBitmap extends BitmapTexture {
		public OverlayBitmap(String key, Bitmap bitmap) {
			super(key, new Bitmap[]{bitmap});
		}

		public int offsetX = 0;
	}
	
	private MapOverlay() {
	}

	/**
	 * Returns the one shared overlay and creates it on the first call; init still has to be called
	 * before anything is shown.
	 */
	public static MapOverlay getInstance() {
		if (instance == null) {
			instance = new MapOverlay();
		}
		return instance;
	}

	public boolean isShowing() {
		// True while content is attached, and also while a hide request is pending.
		return hideRequested || showing;
	}

	public void init(MapView mapView, ViewGroup container) {
		this.mapView = mapView;
		this.container = container;
		// The overlay registers a surface-change listener and a range-change listener with the map
		// controller.
		this.mapView.getMapController().addSurfaceChangedListener(
				new SurfaceChangeForwarder(this));
		this.mapView.getMapController().addRangeChangeListener(
				new MapPostCallback(this));
	}

	public void show(final View content, final GeoPoint position, final int yOffset, final Object extra) {
		// The default bounds are the full map width and height below the header, so the map view's
		// context must be a MapActivity.
		show(content, position, yOffset, extra, new Rect(0, ((MapActivity)mapView.getContext()).getHeaderHeight(),
				mapView.getWidth(), mapView.getHeight()));
	}

	public void show(final View content, final GeoPoint position, final int yOffset, final Object extra, final Rect bounds) {
		attach(content, position, yOffset, bounds);
		// extra is stored after attach because attach calls hide, which clears it.
		this.extra = extra;
	}

	private void attach(final View content, final GeoPoint point, final int yOffset, final Rect bounds) {
		// Any previous content is removed first, so at most one view is attached and it always
		// sits at container index 0.
		hide();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		// The view goes in at index 0, the same index hide removes.
		container.addView(content, 0, params);
		contentView = content;

		geoPoint = point;
		this.yOffset = yOffset;
		this.bounds = bounds;

		// New texture keys are reserved for this content before the snapshot is scheduled; the
		// camera adjustment is queued as a map action rather than run here.
		scheduleLayout(computeZIndex());
		mapView.getMapController().addAction(
				new MapAction((new Runnable() {
					@Override
					public void run() {
						adjustCenter();
					}
				})));
		// showing becomes true before any snapshot exists; draw and touch handling still do
		// nothing until overlay is set (see isNotReady).
		showing = true;
	}
	
	public void draw(GL10 gl, GLTextureCache txtCache) {
		synchronized(lock){
			// Nothing is drawn until a snapshot exists and the content and point are set.
			if (isNotReady()) {
				return;
			}

			gl.glPushMatrix();
			gl.glLoadIdentity();

			MapController mapController = mapView.getMapController();
			DoublePoint p = new DoublePoint();
			// Converts the geo point to map pixels and then to GL screen coordinates, reusing p as
			// the output.
			p = mapController.pixel2GlScreen(mapController.geoToPixel(geoPoint, p), p);

			// glTranslatex takes 16.16 fixed-point values
			gl.glTranslatex((int) p.x << 16,
					((int) (GLRenderUtil.SCREEN_HEIGHT - p.y)) << 16, 0);
			// Positive yOffset raises the bubble, since GL's y axis points up after the flip
			// above.
			if (yOffset != 0) {
				gl.glTranslatef(0f, yOffset, 0f);
			}
			gl.glTranslatef(overlay.offsetX, 0f, 0f);
			// Android bitmaps hold colours premultiplied by alpha, so GL_ONE is used as the source
			// factor. Standard alpha blending is restored afterwards so later drawing is
			// unaffected.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			overlay.draw(gl, txtCache, mapView.getWidth(), mapView.getHeight());
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// Popping restores the matrix pushed above, so the map's own transform is untouched.
			gl.glPopMatrix();
			
		}
	}

	public void hide() {
		// overlay is cleared under the lock first, so a draw running at the same time sees
		// isNotReady before the other fields are reset.
		synchronized (lock) {
			overlay = null;
		}
		contentView = null;
		geoPoint = null;
		yOffset = 0;
		extra = null;

		// Removes the view that attach placed at index 0.
		if (container.getChildCount() > 0) {
			container.removeViewAt(0);
		}
		container.setVisibility(View.INVISIBLE);

		hideRequested = false;
		showing = false;

		// The container must use margin layout params; its top and left margins are reset to 0.
		ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) container
				.getLayoutParams();
		l.topMargin = 0;
		l.leftMargin = 0;
		
		container.requestLayout();
		// A render is requested so the removed bubble disappears from the GL surface.
		mapView.getMapController().requestRender();
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// A pending hide hides the overlay and returns false, so the touch still reaches the map.
		if (hideRequested) {
			hide();
			return false;
		}
		if (isNotReady()) {
			return false;
		}
		return dispatchTouch(ev);
	}
	
	/**
	 * Bound to the main looper, so snapshot work always runs on the main thread, whoever calls
	 * scheduleLayout.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Set on a down touch inside the bubble; resetPressed uses it to clear pressed states once a
	 * touch lands outside.
	 */
	private boolean pressed = false;
	public Object getExtra() {
		return extra;
	}

	
	public void refresh() {
		// Reserves fresh keys and takes a new snapshot, so a changed content view is drawn again
		// under new keys.
		scheduleLayout(computeZIndex());
	}

	void scheduleLayout(final int index) {
		// Goes ahead once the container has a size or after 20 retries, resetting the counter
		// either way. For example, if the size appears at 450 ms, three retries run and the
		// snapshot is taken at about 600 ms.
		if (container.getWidth() > 0 && container.getHeight() > 0 || layoutRetries >= 20) {
			layoutRetries = 0;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					captureSnapshot(index);
				}
			}, 150);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					layoutRetries++;
					scheduleLayout(index);
				}
			}, 150);
		}
	}
	void captureSnapshot(int index) {
		int width = container.getWidth();
		int height = container.getHeight();
		
		// After 20 retries the container can still have no size; then nothing is captured and the
		// previous texture, if any, stays.
		if (width > 0 && height > 0) {
			Bitmap bitmap = createBitmap(width, height);
			Canvas canvas = new Canvas(bitmap);
			container.draw(canvas);
			synchronized (lock) {
				if (overlay == null) {
					// The index string is the texture key. Later snapshots update the existing
					// texture with the new key and bitmap rather than creating a new object.
					overlay = new OverlayBitmap(String.valueOf(index), bitmap);
					overlay.setCallback(new Runnable() {
						
						@Override
						public void run() {
						}
					});
				} else {
					overlay.update(String.valueOf(index), bitmap);
				}
				
			}
			// A render is requested so the new snapshot appears without waiting for the map to
			// change.
			mapView.getMapController().requestRender();
		}
	}
	private Bitmap createBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Colour 0 is fully transparent, so the parts the view does not paint blend away.
		bitmap.eraseColor(0);
		return bitmap;
	}

	/**
	 * Pans the map so the bubble fits inside bounds, and returns true when a pan animation was
	 * started. It starts from the current map centre in GL screen coordinates and adds any
	 * overflow on each side. For example, with bounds 720 wide, a container 300 wide and the point
	 * at x 650, right = 650 + 150 - 720 = 80, so the centre moves 80 right.
	 */
	final boolean adjustCenter() {
		boolean r = false;
		// Skipped when there is no point or when all four bounds edges are zero.
		if (geoPoint != null && (bounds.left != 0 || bounds.right != 0 || bounds.top != 0 || bounds.bottom != 0)) {
			MapController mapController = mapView.getMapController();
			DoublePoint tmp = new DoublePoint();
			DoublePoint p = mapController.pixel2GlScreen(mapController.geoToPixel(MapActivity.tencentMap.getCenter(), tmp), tmp);

			DoublePoint shifting = new DoublePoint(p.x, p.y);

			DoublePoint center = new DoublePoint();
			center = mapController.pixel2GlScreen(mapController.geoToPixel(geoPoint, center), center);

			double right = (center.x + container.getWidth()/2 - bounds.width());
			if (overlay != null) {
				right += overlay.offsetX;
			}
			if (right > 0) {
				shifting.x += right;
			}
			double left = (center.x - container.getWidth()/2);
			if (overlay != null) {
				left += overlay.offsetX;
			}
			if (left < 0) {
				shifting.x += left;
			}

			// The bubble's top edge is the point minus the container height and yOffset. For
			// example, with the point at y 300, a container 250 high, bounds.top 100 and yOffset
			// 0, top = -50 and the centre moves 50 up.
			double top = (center.y - container.getHeight() - bounds.top - yOffset);
			if (top < 0) {
				shifting.y += top;
			}
			// A point below the map view's height moves the centre down by the overflow.
			double bottom = (center.y - mapView.getHeight());
			if (bottom > 0) {
				shifting.y += bottom;
			}
			// The map is animated only when the centre actually has to move.
			if (!shifting.equals(p)) {
				mapView.getMapController().animateToCenter(mapController.pixelToGeo(mapController.glScreen2Pixel(shifting, tmp), null));
				r = true;
			}
		}
		return r;
	}

	private boolean isNotReady() {
		synchronized (lock) {
			// Read under the lock so the check is consistent with the reset done in hide.
			return container == null || contentView == null || overlay == null || geoPoint == null;
		}
	}
	/**
	 * Hit-tests against the bubble's on-screen rectangle. Its origin is the anchor point minus
	 * half the container width and the full container height, raised by yOffset and shifted by
	 * offsetX. For example, a point at (400, 600) with a 200×100 container and yOffset 0 gives the
	 * origin (300, 500).
	 */
	private boolean dispatchTouch(MotionEvent ev) {
		boolean handled = false;
		int index = 1;
		MapController mapController = mapView.getMapController();
		DoublePoint p = new DoublePoint();
		p = mapController.pixel2GlScreen(mapController.geoToPixel(geoPoint, p), p);

		p = new DoublePoint(p.x - container.getWidth() / 2, p.y - container.getHeight());
		p.y -= yOffset;
		p.x += overlay.offsetX;
		
		RectF rect = new RectF((float)p.x+contentView.getLeft(), (float)p.y+contentView.getTop(), 
				(float)p.x+contentView.getRight(), (float)p.y+contentView.getBottom());
		if (rect.contains(ev.getX(), ev.getY())) {
			// A down touch inside the bubble starts a gesture; only touches of a started gesture
			// are passed on, and moves are consumed without being forwarded.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				touchDown = true;
				pressed = true;
			}
			if (touchDown) {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					touchDown = false;
				}
				if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
					MotionEvent e = MotionEvent.obtain(ev);
					// The copy is shifted into container coordinates before the content sees it.
					e.offsetLocation((float)(-p.x), (float)(-p.y));
					
					handled = contentView.onTouchEvent(e);
					if (!handled) {
						index = 0;
					}
					// If the content handles a down touch, the snapshot is retaken under key
					// zIndex + 1, a distinct key that shows the pressed state; an up touch goes
					// back to zIndex.
					if (handled) {
						scheduleLayout(
								ev.getAction() == MotionEvent.ACTION_DOWN && index != 0
										? zIndex + index
										: zIndex);
					} else {
						// The children are offered the same shifted copy, which is recycled only
						// on this path.
						handled = dispatchToChildren(e);
						
						e.recycle();
					}
				} else {
					handled = true;
				}
			}
		} else {
			// A touch outside the bubble clears pressed visuals, and an up touch there also ends
			// the gesture.
			resetPressed();
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				touchDown = false;
			}
		}
		return handled;
	}
	
	/**
	 * The first child whose bounds contain the touch and that handles it wins. On a down touch its
	 * snapshot key is zIndex + 2 + i, so child 1 gives zIndex + 3.
	 */
	private boolean dispatchToChildren(MotionEvent ev) {
		boolean handled = false;
		int index = 0;
		if (contentView instanceof ViewGroup) {
			int childCount = ((ViewGroup)contentView).getChildCount();

			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup)contentView).getChildAt(i);
				RectF rect = new RectF(child.getLeft(), child.getTop(), 
						child.getRight(), child.getBottom());
				if (rect.contains(ev.getX(), ev.getY())) {
					handled = child.onTouchEvent(ev);
					if (handled ) {
						index = 2+i;
						break;
					}
				}
			}
		}
		if (handled) {
			scheduleLayout(
					ev.getAction() == MotionEvent.ACTION_DOWN && index != 0
							? zIndex + index
							: zIndex);
		}
		
		return handled;
	}

	private void resetPressed() {
		// Acts once per press; clears the pressed state on the content and its direct children,
		// then takes a new snapshot under the base key.
		if (pressed) {
			pressed = false;
			if (contentView != null) {
				contentView.setPressed(false);
				if (contentView instanceof ViewGroup) {
					int childCount = ((ViewGroup)contentView).getChildCount();
					for (int i = 0; i < childCount; i++) {
						((ViewGroup)contentView).getChildAt(i).setPressed(false);
					}
				}
			
				scheduleLayout(zIndex);
			}
		}
	}

	/**
	 * Reserves a block of keys for the attached content: zIndex for the base, zIndex + 1 for a
	 * press on the content, and one key per child after that. For example, with nextIndex 0 and 3
	 * children, zIndex is 0 and nextIndex becomes 5.
	 */
	private int computeZIndex() {
		zIndex = nextIndex;
		if (contentView != null && contentView instanceof ViewGroup) {
			nextIndex += ((ViewGroup) contentView).getChildCount() + 2;
		} else {
			nextIndex += 2;
		}
		return zIndex;
	}
	

}
