/*
 * A single shared instance of map utilities. It converts E6 coordinates for a distance
 * computation, positions an image by index inside a FrameLayout, shows a snapshot error toast,
 * compares a level with a radius, queries recent calls, and delegates the subscriber id to
 * SimCardManager.
 */
package com.tencent.map.device;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.qrom.map.R;

public class MapHelper {
	/**
	 * The JVM initializes the holder class on first access, so the instance is created lazily and
	 * only once.
	 */
	public static MapHelper getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Each coordinate is divided by 1e6, so 39900000 becomes 39.9 degrees. results[0] holds the
	 * distance as computed. results must hold at least one element.
	 */
	public void computeDistance(int startLatitudeE6, int startLongitudeE6,
			int endLatitudeE6, int endLongitudeE6, float[] results) {
		double startLatitude = startLatitudeE6 / 1000000.0;
		double startLongitude = startLongitudeE6 / 1000000.0;
		double endLatitude = endLatitudeE6 / 1000000.0;
		double endLongitude = endLongitudeE6 / 1000000.0;
		TransformUtil.distanceBetween(startLatitude, startLongitude,
				endLatitude, endLongitude, results);
	}

	public void layoutImageAtOffset(ImageView view, FrameLayout.LayoutParams lp, int index,
			int offset) {
		FrameLayout.LayoutParams params;
		// The fresh params copy only width and height from lp, so lp's margins and gravity are
		// dropped. For example, offset 40 and index 3 give a left margin of 120 px.
		params = new FrameLayout.LayoutParams(lp.width, lp.height);
		params.leftMargin = offset * index;
		params.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
	}

	public void showSnapshotError(MapActivity activity) {
		Toast.makeText(activity, R.string.snapshot_error, Toast.LENGTH_SHORT)
				.show();
	}

	public boolean isAdjacent(int level, int radius) {
		// True when level exceeds radius by less than 2. Level 5 with radius 4 gives 1, which is
		// true; level 6 gives 2, which is false; any level at or below radius is true.
		return (level - radius) < 2;
	}
	
	public Cursor queryRecentCalls(ContentResolver resolver){
		// The placeholders bind the incoming, outgoing and missed call types, and results come
		// newest first; a null projection returns all columns. The caller owns the cursor and must
		// close it, and the query may return null.
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, "type IN (?,?,?)",
					new String[] { String.valueOf(CallLog.Calls.INCOMING_TYPE), 
								String.valueOf(CallLog.Calls.OUTGOING_TYPE),
								String.valueOf(CallLog.Calls.MISSED_TYPE)}, "date DESC");
		return cursor;		
	}
	
	public String getSubscriberId(){
		return SimCardManager.getInstance().getSubscriberId();
	}

	private static class InstanceHolder {
		public static final MapHelper instance = new MapHelper();
	}
}
