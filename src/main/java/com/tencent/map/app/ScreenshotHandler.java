/*
 * Captures the map view as a bitmap, saves it as a PNG in a cache folder on external storage and
 * opens a crop activity whose output goes to a screenshots folder. takeScreenshot asks the map
 * view to post its bitmap back to this handler, and handleMessage writes the file and starts the
 * crop. handleCropResult deletes the cache file and then either deletes the gallery file or shows
 * where it was saved. The two path fields carry state from handleMessage to handleCropResult.
 */
package com.tencent.map.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.map.device.DeviceModelFlags;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

class ScreenshotHandler extends Handler {
	private String galleryPath = "";
	private String cachePath = "";
	private WeakReference activityRef;
	/**
	 * One handler is kept per activity, and getInstance replaces it for a different activity,
	 * which also drops the earlier paths.
	 */
	private static ScreenshotHandler instance;

	private ScreenshotHandler(MapActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public static ScreenshotHandler getInstance(MapActivity activity) {
		if (instance == null) {
			instance = new ScreenshotHandler(activity);
		} else if (instance.activityRef != null && instance.activityRef.get() != activity) {
			instance = new ScreenshotHandler(activity);
		}
		return instance;
	}

	public void takeScreenshot() {
		MapActivity activity = (MapActivity) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// get mapview and crop it
		String stateStr = Environment.getExternalStorageState();
		// Without mounted external storage nothing is captured and only a toast is shown.
		if (!stateStr.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(MapApplication.getContext(), R.string.sdcard_error, Toast.LENGTH_SHORT).show();
		} else {
			activity.mapView.postScreenshot(this, Bitmap.Config.RGB_565);
		}
	}

	public void handleCropResult(int resultCode) {
		// The cached copy is deleted whatever the result, since only the crop output in the
		// gallery folder is kept.
		File f = new File(cachePath);
		if (f.exists()) {
			f.delete();
		}
		// On any result other than OK the gallery file is removed too, so no crop output remains.
		if (resultCode != Activity.RESULT_OK) {
			File f2 = new File(galleryPath);
			if (f2.exists()) {
				f2.delete();
			}
		} else {
			File file = new File(galleryPath);
			String pathHint = MapApplication.getContext().getString(R.string.snapshot_saved_where,
					file.getParent());
			Toast.makeText(MapApplication.getContext(), pathHint, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		MapActivity activity = (MapActivity) activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The bitmap arrives in msg.obj, and a null bitmap leads to the error toast in the else
		// branch.
		Bitmap bitmap = (Bitmap) msg.obj;
		if (null != bitmap) {

			File f = Environment.getExternalStorageDirectory();
			File dir = new File(f, "/SOSOMap/pic");
			File galleryDir = new File(f, "/DCIM/Screenshots");

			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!galleryDir.exists()) {
				galleryDir.mkdirs();
			}

			// Cache and gallery files share one name made from the current time in milliseconds.
			String name = System.currentTimeMillis() + ".png";
			File cacheFile = new File(dir, name);
			File galleryFile = new File(galleryDir, name);

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(cacheFile);
				// PNG is lossless, so the quality value 0 has no effect, and a false return
				// becomes an exception to reach the error toast.
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 0, out)) {
					throw new Exception("snapshot error");
				}
				out.close();
				out = null;
			} catch (Exception e) {
				Toast.makeText(MapApplication.getContext(), R.string.snapshot_error, Toast.LENGTH_SHORT)
						.show();
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ignored) {
					}
				}
				// The bitmap is recycled on both success and failure, so nothing may use it after
				// this method.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			// Paths are recorded only after the cache file is written, ready for handleCropResult.
			cachePath = cacheFile.getAbsolutePath();
			galleryPath = galleryFile.getAbsolutePath();

			Intent i = new Intent("com.android.camera.action.CROP");
			i.setDataAndType(Uri.fromFile(cacheFile), "image/*");
			i.putExtra("scale", false);
			if (!DeviceModelFlags.isGN700T) {
				i.putExtra("noFaceDetection", true);
			}
			i.putExtra("output", Uri.fromFile(galleryFile));
			try {
				// The crop result returns to the activity under request code 201.
				activity.startActivityForResult(i, 201);
			} catch (Exception e) {
				Toast.makeText(MapApplication.getContext(), R.string.snapshot_error, Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else {
			Toast.makeText(MapApplication.getContext(), R.string.snapshot_error, Toast.LENGTH_SHORT).show();
		}
	}
}
