/*
 * Wraps a DrawerListener and forwards every callback to the listener it replaced. It recolours the
 * status bar when the drawer is shown, then reinstalls the wrapped listener when the drawer hides,
 * so it stays in place for one show/hide cycle.
 */
package com.tencent.map.compat;

import android.view.View;

import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.ViewDrawerSimple;
import com.tencent.qrom.map.R;

final class StatusBarListener implements DrawerListener {

	/**
	 * This is the listener in place before wrapping. It may be null, so each callback checks it
	 * first.
	 */
	final DrawerListener listener;
	final MapActivity mapActivity;
	final ViewDrawerSimple drawer;

	StatusBarListener(DrawerListener listener, MapActivity mapActivity,
			ViewDrawerSimple drawer) {
		this.listener = listener;
		this.mapActivity = mapActivity;
		this.drawer = drawer;
	}

	@Override
	public void onDrag(boolean dragging, int state) {
		if (listener != null) {
			listener.onDrag(dragging, state);
		}
	}

	@Override
	public void onShown(int tracing, int behavior) {
		if (listener != null) {
			listener.onShown(tracing, behavior);
		}
		View statusBar = mapActivity.baseView.findViewById(R.id.status_bar);
		// Forwarding runs first, so the wrapped listener sees the event before the recolour.
		if (behavior == 1) {
			statusBar.setBackgroundResource(R.color.page_bg);
		} else {
			statusBar.setBackgroundResource(android.R.color.transparent);
		}
	}

	@Override
	public void onHidden(int tracing, int behavior) {
		if (listener != null) {
			listener.onHidden(tracing, behavior);
		}
		// Removing itself here sends later callbacks straight to the original listener, so another
		// bind is needed to wrap again.
		drawer.setListener(listener);
	}
}
