/*
 * Map widget built on GLSurfaceView that acts as its own renderer and passes surface, frame and
 * lifecycle callbacks to a MapRenderContext. Frames are drawn only on demand, when onRedraw asks
 * while the view is visible. Touches go to a FavoriteSource, which also holds the map gesture
 * listeners. init creates the context before the TencentMap that wraps it.
 */
package com.tencent.map.ama.core.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.map.TencentMap;
import com.tencent.map.compat.CompatUtils;
import com.tencent.map.ama.util.LogUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends GLSurfaceView implements GLSurfaceView.Renderer, MapViewHost {

	protected MapRenderContext engine;
	private FavoriteSource favoriteSource;
	private TencentMap map;
	private boolean preserveEglContext;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setRenderer(this);
		// In this mode GLSurfaceView draws a frame only after requestRender, so onRedraw is what
		// drives every frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		favoriteSource = new FavoriteSource();
		engine = new MapRenderContext(getContext(), this);
		engine.getController().initViewParamDefault();
		map = new TencentMap(engine);
		preserveEglContext = CompatUtils.setPreserveEglContext(this, true);
	}

	@Override
	public void onResume() {
		// GLSurfaceView's own resume and pause run only when setPreserveEglContext reported true;
		// the engine is always resumed or paused.
		if (preserveEglContext) {
			super.onResume();
		}
		engine.onResume();
	}

	@Override
	public void onPause() {
		if (preserveEglContext) {
			super.onPause();
		}
		engine.onPause();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		engine.onDestroy();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		engine.onSurfaceCreated(gl);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		engine.onSurfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		engine.onDrawFrame(gl);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false, leaving the event unhandled, when there is no FavoriteSource.
		return favoriteSource == null ? false : favoriteSource.onTouch(this,
				event);
	}

	@Override
	public void onRedraw() {
		// Redraw requests are dropped while the view is invisible or gone.
		if (getVisibility() == VISIBLE) {
			LogUtil.i("mapRender onRedraw");
			requestRender();
		}
	}
	
	@Override
	public void addMapGestureListener(MapGestureListener listener) {
		favoriteSource.addGestureListener(listener);
	}
	
	public void removeMapGestureListener(MapGestureListener listener) {
		favoriteSource.removeGestureListener(listener);
	}
	
	public TencentMap getMap()
	{
	  return map;
	}
}
