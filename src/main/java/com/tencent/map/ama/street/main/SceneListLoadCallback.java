/*
 * Download callback for a scenic area's scene list. It parses the data into view poses, stores
 * them in the given SceneList and calls the controller's loadScenes again, which now finds the
 * list loaded. A null parse, a JSON error or a download error instead sends the svid message
 * through the controller.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.download.DownloadCallback;
import com.tencent.map.ama.street.parser.DetailParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

class SceneListLoadCallback implements DownloadCallback {

	final StreetController controller;
	final SceneList sceneList;
	final String svid;
	final String targetSvid;

	SceneListLoadCallback(StreetController controller, SceneList sceneList, String svid, String targetSvid) {
		this.controller = controller;
		this.sceneList = sceneList;
		this.svid = svid;
		this.targetSvid = targetSvid;
	}

	@Override
	public boolean onStream(InputStream is) {
		boolean success = true;

		try {
			ArrayList scenes = DetailParser.parseScenes(is);
			if (scenes != null) {
				sceneList.setScenes(scenes);
				controller.loadScenes(svid, targetSvid);
			} else {
				controller.sendSvidMessage(svid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			controller.sendSvidMessage(svid);
			success = false;
		}

		// Only a JSON error reports failure; a null parse still returns true after sending the
		// svid message.
		return success;
	}

	@Override
	public void onError(Exception e) {
		controller.sendSvidMessage(svid);
	}

	@Override
	public boolean onBytes(byte[] data) {
		// Byte payloads are wrapped in a stream so both delivery paths share one parser.
		return onStream(new ByteArrayInputStream(data));
	}
}
