/*
 * Download callback for one scene's detail data. A parsed StreetScene becomes a new cached
 * foothold, which the controller shows at once; a null parse returns false and shows nothing. A
 * download error becomes a listener event: a StreetException dispatches event 10 with its URL, and
 * any other error notifies event 11.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.download.DownloadCallback;
import com.tencent.map.ama.street.download.StreetException;
import com.tencent.map.ama.street.parser.DetailParser;
import com.tencent.map.ama.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class SceneLoadCallback implements DownloadCallback {

	final StreetController controller;

	SceneLoadCallback(StreetController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onStream(InputStream is) {
		// The parse result is cast, so parse must give a StreetScene or null for this to work.
		StreetScene info = (StreetScene) new DetailParser().parse(is);
		boolean success = true;

		if (info == null) {
			success = false;
		} else {
			Foothold foothold = controller.createAndCacheFoothold(info);
			controller.showFoothold(foothold);
		}

		return success;
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();

		if (e instanceof StreetException) {
			LogUtil.logStreet("\u7f51\u7edc\u52a0\u8f7d\u8857\u666fxml\u5931\u8d25");
			StreetException se = (StreetException) e;
			StreetListenerManager.getInstance().dispatch(10, se.getUrl());
		} else {
			StreetListenerManager.getInstance().notifyListeners(11);
		}
	}

	@Override
	public boolean onBytes(byte[] data) {
		return onStream(new ByteArrayInputStream(data));
	}
}
