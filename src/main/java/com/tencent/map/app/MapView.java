/*
 * Draws the app's GL overlays over the engine's own map rendering and turns taps and gestures into
 * numbered events for observers. All overlays sit in one list guarded by overlayLock. List order
 * is drawing order, so the last entry is drawn on top and is offered taps first. onDrawFrame draws
 * the base map, then line overlays, then the rest, then the shared MapOverlay bubble. After that
 * it serves a one-shot screenshot request and the first-frame signal. init must run before the
 * first frame, since it sets mapActivity and the texture cache that drawing uses.
 */
package com.tencent.map.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;

import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.MapViewHost;
import com.tencent.map.ama.favorite.ui.FavoriteOverlay;
import com.tencent.map.ama.locationx.GLLocationOverlay;
import com.tencent.map.ama.poi.ui.PoiResultOverlay;
import com.tencent.map.ama.poi.ui.SinglePoiOverlay;
import com.tencent.map.ama.poi.ui.PoiOverlay;
import com.tencent.map.ama.poi.ui.SelectedPoiOverlay;
import com.tencent.map.common.Observable;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLItemizedOverlay;
import com.tencent.map.gl.GLLinesOverlay;
import com.tencent.map.gl.GLOverlay;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends com.tencent.map.ama.core.engine.MapView implements GLSurfaceView.Renderer,
		MapViewHost {

	public MapView(Context context) {
		super(context);
		// Hands this view's engine to MapEngineHolder, which getMapController and init query
		// later.
		MapEngineHolder.setEngine(engine);
	}

	public void init(MapActivity owner) {
		mapActivity = owner;
		overlaysTexCache = MapEngineHolder.getTextureCache();
		this.addMapGestureListener(new MapViewGestureListener(this));
	}

	public MapController getMapController() {
		return MapEngineHolder.getMapController();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// A new GL surface means a new context in which earlier textures no longer exist, so
		// cached overlay textures are dropped.
		overlaysTexCache.clear();
	}

	public void onDrawFrame(GL10 gl) {
		super.onDrawFrame(gl);
		// The first pass draws only visible line overlays, so they sit below every other overlay
		// and below their own assistant overlays, which are drawn in the second pass.
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				if (overlay != null && overlay.isVisible() && overlay instanceof GLLinesOverlay) {
					overlay.draw(gl);
				}
			}
		}

		// Leaves an opaque white color and source-alpha blending set for the second pass.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				if (overlay != null && overlay.isVisible()) {
					if (overlay instanceof GLLinesOverlay) {
						((GLLinesOverlay) overlay).drawAssistantOverlays(gl);
					}
					if (!(overlay instanceof GLLinesOverlay)) {
						overlay.draw(gl);
					}
				}
			}
		}
		
		MapOverlay.getInstance().draw(gl, overlaysTexCache);
		// Queued textures are deleted here because GL calls need the render thread that holds the
		// context.
		overlaysTexCache.deleteToBeDeletes(gl);
		if (screenshotHandler != null) {
			captureScreenshot(gl);
		}
		this.notifyGlRenderFinish();
	}

	public void notifyGlRenderFinish() {
		// Only the first frame sends message 0 to the splash handler; the flag is then cleared and
		// one more render is requested.
		if (firstFrameDrawn) {
			mapActivity.mSplashHandler.sendEmptyMessage(0);
			firstFrameDrawn = false;
			requestRender();
		}
	}

	public void addSpecialEventObserver(Observer o) {
		specialEventObservable.registerObserver(o);
	}

	public void removeSpecialEventObserver(Observer o) {
		specialEventObservable.unregisterObserver(o);
	}

	/**
	 * An overlay that is already listed keeps its position and is not added twice.
	 */
	public void addOverlay(GLOverlay overlay) {
		synchronized (overlayLock) {
			if (!overlays.contains(overlay)) {
				overlays.add(overlay);
			}
		}
	}

	public void removeOverlay(GLOverlay overlay) {
		synchronized (overlayLock) {
			overlays.remove(overlay);
		}
	}

	/**
	 * Moving to the end means drawn last and offered taps first; an overlay not in the list is not
	 * added.
	 */
	public void bringOverlayToTop(GLOverlay overlay) {
		synchronized (overlayLock) {
			if (overlays.remove(overlay)) {
				overlays.add(overlay);
			}
		}
	}

	public void bringLocationOverlayToTop() {
		synchronized (overlayLock) {
			// The list changes inside the for-each, but the loop breaks right after, so iteration
			// never resumes over it. Only the first GLLocationOverlay moves.
			for (GLOverlay overlay : overlays) {
				if (overlay instanceof GLLocationOverlay) {
					overlays.remove(overlay);
					overlays.add(overlay);
					break;
				}
			}
		}
	}

	public void setLinesOverlayDirtyFlag() {
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				if (overlay instanceof GLLinesOverlay) {
					((GLLinesOverlay) overlay).setDirtyFlag();
				}
			}
		}
	}

	public void populateOverlays() {
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				overlay.populate();
			}
		}
	}

	public boolean isBubbleUsedByOverlay() {
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				if (overlay == MapOverlay.getInstance().getExtra()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches the exact runtime class name, so subclasses do not match; the first match in list
	 * order is returned.
	 */
	public GLOverlay getOverlay(String overlayClassName) {
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				if (overlay.getClass().getName().equals(overlayClassName)) {
					return overlay;
				}
			}
		}
		return null;
	}

	public GLOverlay removeOverlay(String overlayClassName) {
		synchronized (overlayLock) {
			// Only the first match is removed, and returning at once ends the loop before it can
			// resume over the changed list.
			for (GLOverlay overlay : overlays) {
				if (overlay.getClass().getName().equals(overlayClassName)) {
					overlays.remove(overlay);
					// The shared bubble is hidden if it belongs to the removed overlay, or shows a
					// PoiResultOverlay while a PoiOverlay is removed.
					if (MapOverlay.getInstance().getExtra() != null && (overlay == MapOverlay.getInstance().getExtra()
							|| (overlay instanceof PoiOverlay && MapOverlay.getInstance().getExtra() instanceof PoiResultOverlay))) {
						MapOverlay.getInstance().hide();
					} else {
						requestMapRender();
					}
					return overlay;
				}
			}
		}
		return null;
	}

	public boolean hasOverlay(GLOverlay overlay) {
		synchronized (overlayLock) {
			return overlays.contains(overlay);
		}
	}

	public void setOverlaysVisible(boolean visible) {
		synchronized (overlayLock) {
			for (GLOverlay overlay : overlays) {
				overlay.setVisible(visible);
			}
		}
	}

	public void clearOverlays(boolean reserveSelected) {
		synchronized (overlayLock) {
			// Location and favorite overlays are always kept. The held point's overlay (one for the
			// map's life: it stays the searcher's listener and the map events' observer) and the
			// marked-POI overlay are kept but emptied unless reserveSelected. The selected-POI
			// overlay is kept only with reserveSelected. All others are released and dropped. The list is rebuilt after the
			// loop instead of removing during iteration.
			List<GLOverlay> saveList = new ArrayList<GLOverlay>();
			for (GLOverlay overlay : overlays) {
				String clsName = overlay.getClass().getName();
				if (clsName.equals(GLLocationOverlay.class.getName()) || clsName.equals(FavoriteOverlay.class.getName())) {
					saveList.add(overlay);
				} else if (clsName.equals(com.tencent.map.ama.poioverlay.PoiOverlay.class.getName()) || clsName.equals(SinglePoiOverlay.class.getName())) {
					saveList.add(overlay);
					if (!reserveSelected) {
						overlay.releaseData();
						overlay.populate();
						if (MapOverlay.getInstance().getExtra() == overlay) {
							MapOverlay.getInstance().hide();
						}
					}
				} else if (clsName.equals(SelectedPoiOverlay.class.getName())) {
					if (!reserveSelected) {
						overlay.releaseData();
						if (MapOverlay.getInstance().getExtra() == overlay) {
							MapOverlay.getInstance().hide();
						}
					} else {
						saveList.add(overlay);
					}
				} else {
					overlay.releaseData();
					if (MapOverlay.getInstance().getExtra() == overlay) {
						MapOverlay.getInstance().hide();
					}
				}
			}
			// A bubble showing a PoiResultOverlay is hidden whatever happened to the overlays
			// above.
			if (MapOverlay.getInstance().getExtra() != null && MapOverlay.getInstance().getExtra() instanceof PoiResultOverlay) {
				MapOverlay.getInstance().hide();
			}
			overlays.clear();
			overlays.addAll(saveList);
		}
		requestMapRender();
	}

	/**
	 * The handler is kept until the next frame captures the screen and clears it; a second call
	 * before then replaces the first.
	 */
	public void postScreenshot(Handler handler, Bitmap.Config config) {
		this.screenshotHandler = handler;
		this.screenshotConfig = config;
		requestMapRender();
	}

	private void captureScreenshot(GL10 gl) {

		int w = GLRenderUtil.SCREEN_WIDTH;
		int h = GLRenderUtil.SCREEN_HEIGHT;

		// The whole screen is read; for 480x800 each buffer holds 384000 ints.
		int bitmapBuffer[] = new int[w * h];
		int bitmapSource[] = new int[w * h];
		IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
		intBuffer.position(0);

		gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
		int offset1, offset2;
		// GL rows start at the bottom, so row i is written to row h-i-1 to turn the image upright;
		// for h = 800, row 0 lands in row 799.
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				offset1 = i * w + j;
				offset2 = (h - i - 1) * w + j;
				int texturePixel = bitmapBuffer[offset1];
				// Swaps bits 0-7 with bits 16-23 and keeps alpha and green, so red and blue land
				// where Bitmap's ARGB ints hold them. For example, 0xFF3366CC becomes 0xFFCC6633.
				int blue = (texturePixel >> 16) & 0xff;
				int red = (texturePixel << 16) & 0x00ff0000;
				int pixel = (texturePixel & 0xff00ff00) | red | blue;
				bitmapSource[offset2] = pixel;
			}
		}
		Bitmap bmp = Bitmap.createBitmap(bitmapSource, w, h, screenshotConfig);

		// The bitmap goes out as message 0; clearing the handler makes each request capture once.
		Message msg = screenshotHandler.obtainMessage(0, bmp);
		screenshotHandler.sendMessage(msg);
		screenshotHandler = null;
	}

	/**
	 * Walks from the top of the list and clears focus on every overlay except the given one;
	 * passing null clears them all.
	 */
	public void clearOverlayFocus(GLOverlay itemizedOverlay) {
		synchronized (overlayLock) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				GLOverlay overlay = overlays.get(i);
				if (!overlay.equals(itemizedOverlay)) {
					overlay.clearFocus();
				}
			}
		}
	}

	public boolean closeOverlayDetailView() {
		synchronized (overlayLock) {
			// Closes only the topmost overlay with an open detail view and reports whether one was
			// found.
			for (int i = overlays.size() - 1; i >= 0; i--) {
				GLOverlay overlay = overlays.get(i);
				if (overlay instanceof GLItemizedOverlay && ((GLItemizedOverlay) overlay).isDetailViewOpen()) {
					((GLItemizedOverlay) overlay).closeDetailView();
					return true;
				}
			}
		}
		return false;
	}

	public boolean isCompassMode() {
		return ((MapActivity) getContext()).isCompassMode();
	}

	public boolean isDisMeasure() {
		return ((MapActivity) getContext()).isDisMeasure();
	}

	public Rect getScreenPaddingRect() {
		return mapActivity.getScreenPaddingRect();
	}

	@Override
	public void onRedraw() {
		requestRender();
	}

	private void requestMapRender() {
		getMapController().requestRender();
	}

	/**
	 * A tap that no overlay consumes is broadcast as EVENT_TAP_NOT_CONFIRMED and reported as
	 * unhandled.
	 */
	private boolean handleTap(float x, float y) {
		boolean event = true;

		if (!tapOverlays(x, y)) {
			notifySpecialEvent(EVENT_TAP_NOT_CONFIRMED);
			event = false;
		}

		return event;
	}

	private void notifySpecialEvent(int eventId) {
		dispatchSpecialEvent(eventId, null);
	}

	private void dispatchSpecialEvent(int eventId, Object data) {
		specialEventObservable.onResult(eventId, data);
	}

	private boolean tapOverlays(float x, float y) {
		synchronized (overlayLock) {
			int overlayCount = overlays.size();
			// Overlays are tried from the top down. The first one that consumes the tap is moved
			// to the end, so it is drawn on top afterwards.
			for (int i = overlayCount - 1; i >= 0; i--) {
				GLOverlay overlay = overlays.get(i);
				if (overlay != null && overlay.isVisible() && overlay.onTap(x, y)) {
					if (i != overlayCount - 1) {
						overlay = overlays.remove(i);
						overlays.add(overlay);
					}
					return true;
				}
			}
		}

		// A tap that no overlay consumed returns false.
		return this.getMapController().getScaleLevel() < 11 ? false : false;
	}

	/**
	 * Package-level entry points that let other classes in this package reach the private event
	 * and tap dispatch.
	 */
	static void fireSpecialEvent(MapView view, int eventId) {
		view.notifySpecialEvent(eventId);
	}

	static void fireSpecialEventWithData(MapView view, int eventId, Object data) {
		view.dispatchSpecialEvent(eventId, data);
	}

	static boolean fireTap(MapView view, float x, float y) {
		return view.handleTap(x, y);
	}

	/**
	 * Event ids passed as the msg argument of special-event observers' onResult.
	 */
	public static final int EVENT_HOLD = 1;
	public static final int EVENT_TAP_NOT_CONFIRMED = 3;
	public static final int EVENT_TAP_COMPASS = 4;
	public static final int EVENT_DRAW_COMPASS = 5;
	public static final int EVENT_UNDRAW_COMPASS = 6;
	public static final int EVENT_ROTATE = 7;
	public static final int EVENT_DOUBLE_TAP = 8;
	public static final int EVENT_GESTURE_SMALLER = 9;
	public static final int EVENT_GESTURE_BIGGER = 10;
	public static final int EVENT_ANNOTATION_SELECTED = 11;
	public static final int EVENT_GESTURE_MOVE = 12;
	public static final int EVENT_DOUBLE_SLIDER_DOWN = 13;
	public static final int EVENT_DOUBLE_SLIDER_UP = 14;
	public static final int EVENT_MOTION_DOWN = 15;
	public static final int EVENT_MOTION_UP = 16;
	public static final int EVENT_DOUBLE_CLICK_OUT = 17;
	public static final int EVENT_DOUBLE_CLICK_UP = 18;
	public static final int EVENT_DOUBLE_CLICK_DOWN = 19;

	public GLTextureCache overlaysTexCache;

	/**
	 * Holds drawing and tap order. Every access is inside synchronized (overlayLock), because
	 * onDrawFrame reads the list on the render thread.
	 */
	private ArrayList<GLOverlay> overlays = new ArrayList<GLOverlay>();
	private byte[] overlayLock = new byte[0];
	private Observable specialEventObservable = new Observable();
	private MapActivity mapActivity = null;
	/**
	 * True until the first frame is drawn; see notifyGlRenderFinish.
	 */
	private boolean firstFrameDrawn = true;
	private Handler screenshotHandler;
	/**
	 * Replaced by each postScreenshot call.
	 */
	private Bitmap.Config screenshotConfig = Bitmap.Config.RGB_565;
}
