/*
 * Click handler for the guide screen that stores the guide-shown flag, resets the page index and
 * lets the welcome activity continue its launch; resetGuideShown clears the flag. It also
 * implements the overlay renderer callbacks, but only onZoomChanged does anything, recording the
 * page index.
 */
package com.tencent.map.app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.OverlayRenderer;

import java.lang.ref.WeakReference;

/**
 * 
 * Class GuideClickListener 点击后保存已经显示引导页的标志，不在显示引导页，而是去下一步。
 */
public class GuideClickListener implements View.OnClickListener, OverlayRenderer {

	private WeakReference<WelcomeActivity> activityRef;

	/**
	 * Static, so one index is shared by all instances.
	 */
	private static int guidePage;
	
	public void onClick(View v) {
		WelcomeActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Settings.getInstance().put("GUIDE_SHOWN", true);
		guidePage = 0;
		activity.checkLaunchIntent();
	}

	public static void resetGuideShown() {
		Settings.getInstance().put("GUIDE_SHOWN", false);
	}

	@Override
	public void drawOverlay(Canvas canvas, Rect rect, int color, int lineWidth) {}

	@Override
	public void onSizeChanged(int w, int h) {}
	
	@Override
	public void onZoomChanged(int index, int left, final int right) {
		guidePage = index;
	}
}
