/*
 * Lets the user measure a path on the map by tapping points. Each tap is converted from screen to
 * geographic coordinates, appended to a shared point list, and adds the length from the previous
 * point to a running total shown in an info window. The list feeds the base class line through
 * createLine, and drawAssistantOverlays places one marker per point. Taps and GL drawing both
 * touch the list and the total, so every access synchronizes on the list. refreshOverlay clears
 * everything to start a new measurement.
 */
package com.tencent.map.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLLinesOverlay;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 距离量算点叠加层
 *
 */
public class DisMeasureOverlay extends GLLinesOverlay {

	private MapView mapView;
	private MapStateDisMeasure state;

	/**
	 * Kept here as well as passed to the base class, so isVisible reports the value last given to
	 * setVisible.
	 */
	private boolean visible = true;
	
	/**
	 * Sum of the lengths between consecutive tapped points, in the units TransformUtil returns. It
	 * is reset to zero only in refreshOverlay.
	 */
	private float totalDistance;

	private String textureName = "DisMeasureOverlayTexture";

	private ArrayList<GeoPoint> points = new ArrayList<>();
	
	private GLIconItem startIcon;
	private GLIconItem endIcon;

	public DisMeasureOverlay(MapView view, MapStateDisMeasure mapStateDisMeasure) {
		super(view);
		mapView = view;
		state = mapStateDisMeasure;

		// Both icons use this one bitmap, so the first point and the later points look alike and
		// differ only in which item draws them.
		Bitmap bm = ((BitmapDrawable)mapView.getContext().getResources().getDrawable(R.drawable.ranging_point_mid)).getBitmap();
		startIcon = new GLIconItem();
		startIcon.setIcon(false, bm, "ranging_point_mid", 1);
		endIcon = new GLIconItem();
		endIcon.setIcon(false, bm, "ranging_point_mid", 1);
		
		refreshOverlay();
	}

	public void refreshOverlay() {
		// Hides the shared info window that still shows the previous total before the line data
		// and points are dropped.
		MapOverlay.getInstance().hide();
		super.releaseData();
		
		// 清空缓存
		synchronized (points) {
			points.clear();
			totalDistance = 0.0f;
		}
		// The list is now empty, so populate returns early and no line is built until two points
		// exist again.
		populate();
		
		mapView.getMapController().requestRender();
	}

	private String formatDistance(float distance) {
		// The cast to int drops the fraction before formatting, so 1234.8 is shown as 1234.
		return DistanceToStringUtil.distance2string(mapView.getContext(), (int) distance);
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		this.visible = visible;

		// Showing the overlay again starts a fresh measurement and resets the title through the
		// state, while hiding it keeps the points.
		if (visible) {
			refreshOverlay();
			state.resetTitle();
		}
	}
	
	// 为了清除缓存

	@Override
	public void releaseData() {
		super.releaseData();
		synchronized (points) {
			points.clear();
		}
		// After this, taps and drawing must not reach the overlay, since those methods dereference
		// mapView and state.
		mapView = null;
		state = null;
	}

	@Override
	public boolean onTap(float x, float y) {
		DoublePoint screenPt = new DoublePoint(x, y);
		MapController controller = mapView.getMapController();
		
		// Screen coordinates go to GL pixel space and then to a geographic point, with screenPt
		// reused as the output buffer.
		DoublePoint pixelPt = controller.glScreen2Pixel(screenPt, screenPt);
		GeoPoint pt = controller.pixelToGeo(pixelPt, null);
		synchronized (points) {
			points.add(pt);
			int size = points.size();
			// The first tap only records a point. For taps A, B, C the total becomes AB after B
			// and AB plus BC after C.
			if (size > 1) {
				GeoPoint lastPoint = points.get(size - 2);
				totalDistance += TransformUtil.distanceBetweenPoints(pt, lastPoint);

				//显示所有线段的总长度
				LayoutInflater inflater = LayoutInflater.from(mapView.getContext());
				View infoView = inflater.inflate(R.layout.dismeasure_infowindow, null);
				TextView titleTV = (TextView) infoView.findViewById(R.id.titleTV);
				titleTV.setText(formatDistance(totalDistance));
				TextView snippetTV = (TextView) infoView.findViewById(R.id.snippetTV);
				snippetTV.setVisibility(View.GONE);
				MapOverlay.getInstance().show(infoView, pt, 0, null);
				// After each added point the old line data is released and the line is rebuilt
				// from the whole list.
				super.releaseData();
				populate();
			}
			mapView.getMapController().requestRender();
		}

		// The title switches to the continue prompt after every tap, including the first.
		state.setTitle(R.string.continue_dis_measure);
		return true;
	}

	/**
	 * 点小于2个时只画点，不画线
	 */
	@Override
	public void draw(GL10 gl) {
		synchronized (points) {
			// With fewer than two points no line is drawn, and the markers still come from
			// drawAssistantOverlays.
			if (points.size() > 1) {
				super.draw(gl);
			}
		}
	}
	
	@Override
	public void drawAssistantOverlays(GL10 gl) {
		synchronized (points) {
			int size = points.size();
			MapController controller = mapView.getMapController();
			DoublePoint pixelPt = new DoublePoint();
			
			for (int i = 0; i < size; ++i) {
				gl.glPushMatrix();
				// pixelPt is the output buffer for both conversions, so one object is reused for
				// every point in a frame.
				DoublePoint geoPixel = controller.geoToPixel(points.get(i), pixelPt);
				DoublePoint sreenPt = controller.pixelToScreen(geoPixel, pixelPt);
				// Moves the origin from the top-left corner to the screen centre with y pointing
				// up, then scales to GL units for the translation.
				double x = sreenPt.x - GLRenderUtil.SCREEN_WIDTH2;
				double y = GLRenderUtil.SCREEN_HEIGHT2 - sreenPt.y;
				double scale = controller.getGlScale();
				gl.glTranslatef((float) (x * scale), (float) (y * scale), 0);
				// Rotating by the map angle keeps each marker aligned with the rotated map.
				gl.glRotatef(controller.getRotateAngle(), 0, 0, 1);

				// Index 0 draws with startIcon, and every later point draws with endIcon.
				if (i == 0) {
					startIcon.getIconItemState(false).getGLIcon3D(gl, mapView).draw(gl);
				} else {
					endIcon.getIconItemState(false).getGLIcon3D(gl, mapView).draw(gl);
				}
				gl.glPopMatrix();
			}
		}
	}
	

	@Override
	protected Line createLine() {
		return new Line(points);
	}

	@Override
	protected float getLineWidth() {
		return mapView.getContext().getResources().getDimension(R.dimen.dis_measure_line_width);
	}
	
	@Override
	public void clearFocus() {}

	@Override
	public void populate() {
		// Returns without building anything until the list holds two points.
		if (points == null || points.size() < 2)
			return;
		super.populate();
		// The arrow is turned off again after each populate.
		setArrow(false);// 不画箭头
	}
}
