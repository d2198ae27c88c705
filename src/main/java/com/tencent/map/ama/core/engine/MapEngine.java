/*
 * Wraps a native map engine reached through JNI: initEngine creates the handle that almost every
 * other call passes to native code. It must run first, and on failure the handle stays 0. Map
 * parameters are set from any thread and applied under paramLock by drawFrame on the GL thread.
 * One static DataThread is shared by all engines, and register adds this engine as a delegate.
 * Through that delegate role, onRequest starts block downloads and refresh prepares new data and
 * asks the RenderRequester for a frame. ResultListeners registered here are notified in order
 * under the list lock.
 */
package com.tencent.map.ama.core.engine;

import android.content.Context;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.route.search.OLRouteJNICallback;
import com.tencent.map.ama.route.search.TrafficData;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.gl.JNI;
import com.tencent.map.gl.JNICallback;
import com.tencent.map.service.route.RouteEngine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class MapEngine implements DataThread.DataDelegate, JNICallback.IDownloader {

	/**
	 * Latest serialized map parameters. setMapParam replaces them and drawFrame sends them to the
	 * engine before each draw.
	 */
	private byte[] mapParam;

	private ArrayList listeners = new ArrayList();

	private Object paramLock;

	JNI jni = new JNI();

	private RenderRequester renderer;

	/**
	 * 0 means uninitialized or failed init. Only some methods check for 0 before calling native
	 * code.
	 */
	long engineHandle;

	private volatile boolean dataReady;

	private OLRouteJNICallback routeCallback;

	/**
	 * Static and shared by every MapEngine; the first constructed engine creates it.
	 */
	private static DataThread downloadManager;

	public MapEngine(Context context, RenderRequester renderer) {
		this.renderer = renderer;
		paramLock = new Object();
		routeCallback = new OLRouteJNICallback(this);
		if (downloadManager == null)
			downloadManager = new DataThread();
	}

	public void register() {
		downloadManager.addDelegate(this);
	}

	public void unregister() {
		downloadManager.removeDelegate(this);
	}

	public void onSurfaceReady() {

	}

	public int initEngine(MapResourceCache cache, String levelPath,
			String cityDataPath) {
		int[] errorCode = new int[1];
		// errorCode is a one-element out array that the native call fills.
		engineHandle = jni.nativeInitEngine(levelPath, cityDataPath,
				SystemUtil.getDensity(), 256, errorCode);
		// On failure the handle is reset to 0 and callbacks and traffic colors are skipped, so the
		// methods that check the handle do nothing.
		if (errorCode[0] != 0) {
			LogUtil.i("init engine fail:" + errorCode[0]);
			engineHandle = 0;
			return errorCode[0];
		}
		jni.initCallback(cache, this, engineHandle);
		jni.nativeSetTrafficColor(engineHandle, 0xFF1E1EDC, 0xFF11C7FF,
				0xFF56CC6F);
		return 0;
	}

	public void setDataReady(boolean ready) {
		dataReady = ready;
	}

	public boolean isDataReady() {
		return dataReady;
	}

	public void resetRootPath(String levelPath, String cityDataPath) {
		jni.nativeResetRootPath(engineHandle, levelPath, cityDataPath);
	}

	public void setGlVersion(Context context, GL10 gl) {
		int version = SystemUtil.getOpenglesVersion(context);
		// NPOT support is reported only when the GL extension string contains that extension name.
		boolean isSupportNPOT = gl.glGetString(GL10.GL_EXTENSIONS).contains(
				"GL_APPLE_texture_2D_limited_npot");
		jni.nativeSetGlVersion(engineHandle, version, isSupportNPOT);
	}

	public void resetTextureCache() {
		if (engineHandle != 0)
			jni.nativeResetTextureCache(engineHandle);
	}

	public void resetTextureCacheWithoutDelete() {
		if (engineHandle != 0)
			jni.nativeResetTextureCacheButNoGLDelete(engineHandle);
	}

	public float setViewport(int width, int height) {
		updateTextureCacheSize(width, height);
		return jni.nativeSetViewport(engineHandle, 0, 0, width, height);
	}

	private void updateTextureCacheSize(int width, int height) {
		// For 1080x1920, 1080*1920*5*16 = 165,888,000 bytes, logged as 158 MB. The local cache is
		// a fifth: 33,177,600 bytes, logged as 31 MB.
		long textureCacheSize = width * height * 5 * 16;
		long localTextureCacheSize = textureCacheSize / 5;
		LogUtil.i("setTextureCacheSizeByScreen:" + textureCacheSize / 1024
				/ 1024 + "," + localTextureCacheSize / 1024 / 1024);
		jni.nativeSetTextureCacheSize(engineHandle, textureCacheSize,
				localTextureCacheSize);
	}

	public boolean drawFrame() {
		// Until setMapParam has been called once, nothing is drawn and false is returned.
		if (mapParam == null)
			return false;

		boolean needRedraw = false;
		// Applying the parameters and drawing share one lock hold, so setMapParam cannot swap the
		// bytes between those two steps.
		synchronized (paramLock) {
			jni.nativeSetMapParam(engineHandle, mapParam);
			needRedraw = jni.nativeDrawFrame(engineHandle);
		}
		// The native data version is published after every drawn frame.
		TencentMap.setMapDataVender(jni.nativeGetDataVersion(engineHandle));
		return needRedraw;
	}

	public void setMapParam(byte[] bytes) {
		synchronized (paramLock) {
			mapParam = bytes;
		}
	}

	public void clearCache() {
		jni.nativeClearCache(engineHandle);
	}

	public void lockTextures() {
		jni.nativeLockEngineTextures(engineHandle);
	}

	public void unlockTextures() {
		jni.nativeUnlockEngineTextures(engineHandle);
	}

	public int getCityTrafficState(String md5) {
		return jni.nativeIsCityHasTraffic(engineHandle, md5);
	}

	public int refreshTrafficData(byte[] data, int length, boolean hasTraffic,
			String md5, boolean isPartialData) {
		// The parsed timestamp is used only for the log line below, and setTimeInMillis treats it
		// as milliseconds.
		int timestamp = parseTrafficTimestamp(data);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		LogUtil.i("traffic timestamp from traffic data:" + timestamp + "date:"
				+ cal.get(Calendar.YEAR) + "," + cal.get(Calendar.MONTH));
		int result = jni.nativeRefreshTrafficData(engineHandle, data, length,
				hasTraffic, md5, isPartialData);
		// With traffic present the traffic is set on the route engine; otherwise route traffic is cleared.
		if (hasTraffic)
			RouteEngine.getInstance().setTraffic(routeCallback);
		else
			RouteEngine.getInstance().clearTraffic();
		return result;
	}

	// Reads the little-endian timestamp stored in bytes 2..5 of the traffic data.
	private int parseTrafficTimestamp(byte[] data) {
		int result = 0;
		if (data == null)
			return result;
		// Needs at least six bytes. With bytes 2..5 = 0x01, 0x02, 0x00, 0x00 the result is 1 + (2
		// << 8) = 513. A null array gives 0.
		result = data[2] & 0xFF;
		result += (data[3] & 0xFF) << 8;
		result += (data[4] & 0xFF) << 16;
		result += (data[5] & 0xFF) << 24;
		return result;
	}

	public JNI.CityTrafficInfo getCityTrafficInfo(String md5) {
		JNI.CityTrafficInfo info = new JNI.CityTrafficInfo();
		jni.nativeGetTrafficCityInfo(engineHandle, md5, info);
		return info;
	}

	public TrafficData[] getTrafficData(int type) {
		TrafficData data = new TrafficData();
		return jni.nativeGetTrafficData(engineHandle, type, data);
	}

	public boolean hasStreetRoad(String md5) {
		return jni.nativeHasStreetRoad(engineHandle, md5);
	}

	public void showStreetRoad() {
		jni.nativeShowStreetRoad(engineHandle);
	}

	public void hideStreetRoad() {
		if (engineHandle != 0)
			jni.nativeHideStreetRoad(engineHandle);
	}

	public String getCityName(int x, int y) {
		String cityname = "";
		byte[] seg = jni.getCityName(engineHandle, x, y);
		try {
			// The native bytes are decoded as GBK and trimmed; if that charset is unsupported, the
			// empty name is returned.
			cityname = new String(seg, "GBK").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return cityname;
	}

	public int reloadMapConfig() {
		return jni.nativeReloadMapConfig(engineHandle);
	}

	public int reloadStreetViewConfig() {
		return jni.nativeReloadStreetViewConfig(engineHandle);
	}

	public void reloadIcons() {
		jni.nativeReloadIcons(engineHandle);
	}
	
	public int createLine(int[] x, int[] y, int size, byte[][] color,
			int line_weight, float scale) {
		return jni.nativeCreateLine(engineHandle, x, y, size, color,
				line_weight, scale);
	}

	public JNI.TappedElement onTap(float x, float y){
		byte[] buffer = jni.nativeOnTap(engineHandle, x, y);
		JNI.TappedElement result = null;
		// Returns null both when the native call yields no buffer and when parsing throws.
		if (buffer != null) {
			try {
				result = JNI.TappedElement.fromBytes(buffer);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public boolean prepareData() {
		if (engineHandle == 0)
			return false;
		return jni.nativePrepareData(engineHandle);
	}

	public boolean needRedraw() {
		if (engineHandle != 0) {
			return jni.nativeNeedRedraw(engineHandle);
		} else {
			return false;
		}
	}

	public void addListener(ResultListener listener) {
		synchronized (listeners) {
			// Adding a listener that is already present has no effect, so each one is called once
			// per result.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void removeListener(ResultListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	void notifyListeners(int resultType, String param) {
		synchronized (listeners) {
			// Callbacks run while the list lock is held, so add or remove calls from other threads
			// wait until every listener returns.
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				ResultListener executor = (ResultListener) iter.next();
				executor.onResult(resultType, param);
			}
		}
	}

	@Override
	public void onRequest(String url) {
		// Each requested URL gets its own fetch task that is handed this engine.
		new DataBlockFetchTask(this).fetchDataBlock(new String[] { url });
	}

	@Override
	public void refresh() {
		// With a 0 handle both calls return false, so no render is requested.
		prepareData();
		boolean needcall = needRedraw();
		if (renderer != null && needcall) {
			renderer.requestRender();
		}
	}
}
