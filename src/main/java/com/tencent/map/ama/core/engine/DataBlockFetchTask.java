/*
 * Background task that downloads one map data block by URL and hands the bytes to the native
 * engine through MapEngine's JNI handle and engineHandle. When the network is unavailable or the
 * request throws, it hands over null instead. Listeners get code 1 before the download and code 2
 * after it, but get neither code when the network is unavailable.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.net.NetUtil;
import com.tencent.net.NetResponse;

class DataBlockFetchTask extends AsyncTaskBase {

	final MapEngine loader;

	DataBlockFetchTask(MapEngine loader) {
		this.loader = loader;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// params must really be a String[], and only its first element is used.
		return fetchDataBlock((String[]) params);
	}

	protected Void fetchDataBlock(String... url) {
		String u = url[0];

		if (!NetUtil.isNetAvailable()) {
			loader.jni.nativeWriteMapDataBlock(loader.engineHandle, u, null);
		} else {
			loader.notifyListeners(1, u);
			NetResponse nrs;
			String requestUrl;

			// The debug host only changes where the block is fetched from.
			if (!StringUtil.isEmpty(ServiceProtocol.MAP_DATA_DEBUG_HOST)) {
				requestUrl = u.replace("vectors.map.example",
						ServiceProtocol.MAP_DATA_DEBUG_HOST);
				LogUtil.i(requestUrl);
			} else {
				requestUrl = u;
			}

			try {
				nrs = NetUtil.doGet(requestUrl);
				LogUtil.i("engine writeMapDataBlock:" + u + "," + nrs.data);
				// The native write is keyed by the original URL, not by the debug-host rewrite.
				loader.jni.nativeWriteMapDataBlock(loader.engineHandle, u,
						nrs.data);
			} catch (Exception e) {
				e.printStackTrace();
				loader.jni.nativeWriteMapDataBlock(loader.engineHandle, u, null);
			}

			loader.notifyListeners(2, u);
		}

		return null;
	}

}
