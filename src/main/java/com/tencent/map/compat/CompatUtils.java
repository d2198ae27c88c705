/*
 * Static helpers that gate platform features on the SDK level, covering the translucent status
 * bar, status-bar colouring per map state, alpha and property animations, and EGL context
 * preservation. On older releases they fall back to view animations or do nothing.
 * bindStatusBarListener wraps a drawer's current listener in a StatusBarListener, which recolours
 * the status bar when the panel shows and puts the original listener back when it hides.
 * updateStatusBar and that listener both write to the same status_bar view.
 */
package com.tencent.map.compat;

import android.animation.ObjectAnimator;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateDisMeasure;
import com.tencent.map.app.MapStatePoiEmpty;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.DragEvent;
import com.tencent.map.common.view.DragTarget;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.PanelHost;
import com.tencent.map.common.view.ViewDrawerSimple;
import com.tencent.map.common.view.ViewInterceptor;
import com.tencent.map.common.view.ViewPager;
import com.tencent.qrom.map.R;

import java.lang.reflect.Field;

public class CompatUtils {
	public static void enableTranslucentStatus(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// The flag is looked up by reflection rather than referenced directly, so the code
				// still links against an SDK without the field. Any failure is swallowed and
				// leaves the window flags unchanged.
				Field f = WindowManager.LayoutParams.class
						.getField("FLAG_TRANSLUCENT_STATUS");
				int FLAG_TRANSLUCENT_STATUS = f.getInt(null);
				// Passing the flag as both value and mask sets only that bit and leaves every
				// other window flag as it was.
				window.setFlags(FLAG_TRANSLUCENT_STATUS,
						FLAG_TRANSLUCENT_STATUS);

			} catch (Exception e) {
			}
		}
	}

	public static void updateStatusBar(MapActivity mapActivity, MapState state) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = SystemUtil.getStatusBarHeight(mapActivity);
			View statusBar = mapActivity.baseView
					.findViewById(R.id.status_bar);
			// Sizing the view to the system status bar height makes the coloured view cover
			// exactly that strip.
			statusBar.getLayoutParams().height = statusBarHeight;
			statusBar.setVisibility(View.VISIBLE);
			// The first matching state type wins, and any state not listed here falls through to
			// white.
			if (state instanceof MapStatePoiEmpty) {
				statusBar.setBackgroundResource(android.R.color.transparent);
			} else if (state instanceof MapStateCarNav) {
				statusBar.setBackgroundColor(mapActivity.getResources()
						.getColor(R.color.tos_common_nav_bg));
			} else if(state instanceof MapStateWalkNav){
				View extraInfo = mapActivity.baseView.findViewById(R.id.extra_info);
				// isShown also checks every ancestor, so a visible extra_info inside a hidden
				// parent still gets the preview background.
				if(extraInfo != null && extraInfo.isShown()){
					statusBar.setBackgroundColor(mapActivity.getResources()
							.getColor(R.color.tos_common_nav_bg));
				} else {
					statusBar.setBackgroundResource(R.drawable.bg_preview);
				}	
			} else if(state instanceof MapStateDisMeasure){
				statusBar.setBackgroundResource(R.color.dismeasure_top_bar_bg);
			} else {
				statusBar.setBackgroundColor(mapActivity.getResources()
						.getColor(R.color.tos_common_white));
			}
		}
	}

	public static void bindStatusBarListener(MapActivity mapActivity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Returns without wrapping anything when there is no detail panel or panel view.
			PanelHost panelHost = mapActivity.baseView.getDetailView();
			if (panelHost == null) {
				return;
			}

			View panelView = panelHost.getPanelView();
			if (panelView == null) {
				return;
			}

			ViewDrawerSimple drawer = null;
			if (panelView instanceof ViewDrawerSimple) {
				drawer = (ViewDrawerSimple) panelView;
			} else {
				// Otherwise the drawer is the pager's page current at call time, and only if that
				// page is a ViewDrawerSimple; other pages are not wrapped.
				View v = panelView.findViewById(R.id.pager);
				if (v != null && v instanceof ViewPager) {
					View cupv = ((ViewPager) v).getCurrentView();
					if (cupv instanceof ViewDrawerSimple) {
						drawer = (ViewDrawerSimple) cupv;
					}
				}
			}
			if (drawer != null) {
				// The existing listener may be null. It is kept so the wrapper can forward to it
				// and restore it on hide. Binding again before the panel hides wraps the wrapper.
				final DrawerListener listener = drawer.getListener();
				drawer.setListener(new StatusBarListener(listener, mapActivity,
						drawer));
			}
		}
	}

	public static boolean setPreserveEglContext(GLSurfaceView target,
			boolean preserve) {
		// Returning false tells the caller the setting was not applied on releases without
		// setPreserveEGLContextOnPause.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return false;
		}

		target.setPreserveEGLContextOnPause(preserve);
		return true;
	}

	public static void setViewAlpha(View target, float alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			target.setAlpha(alpha);
		} else {
			// A zero-length animation with fillAfter leaves the view drawn at the target alpha.
			// Only drawing changes; the view's own properties do not.
			Animation anim = new AlphaAnimation(0, alpha);
			anim.setDuration(0);
			anim.setFillAfter(true);
			target.startAnimation(anim);
		}
	}

	public static void setViewListener(View target, DragEvent event) {
		// Views that do not implement DragTarget ignore the event.
		if (target instanceof DragTarget) {
			((DragTarget) target).handleDrag(event);
		}
	}
	
	public static void setDragListener(View target, ViewInterceptor dragListener) {
		if (target instanceof DragTarget) {
			((DragTarget) target).setOnDragListener(dragListener);
		}
	}
    
	/**
	 * Only values[0] and values[1] are used, as start and end, so fewer than two values throws
	 * ArrayIndexOutOfBoundsException. On older releases only "Alpha" and "Scale" on a View
	 * animate; anything else does nothing.
	 */
	public static void animateProperty(Object target, String property,
			int duration, float... values) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator anim = ObjectAnimator.ofFloat(target, property,
					values[0], values[1]);
			anim.setDuration(duration);
			anim.start();
		} else {
			if ("Alpha".equals(property) && (target instanceof View)) {
				Animation anim = new AlphaAnimation(values[0], values[1]);
				anim.setDuration(duration);
				anim.setFillAfter(true);
				((View) target).startAnimation(anim);
			} else if ("Scale".equals(property) && (target instanceof View)) {
				float from = values[0], to = values[1];
				// The same factor applies to both axes, and this constructor pivots at the view's
				// top-left corner (0,0).
				Animation anim = new ScaleAnimation(from, to, from, to);
				anim.setDuration(duration);
				anim.setFillAfter(true);
				((View) target).startAnimation(anim);
			}
		}
	}
}
