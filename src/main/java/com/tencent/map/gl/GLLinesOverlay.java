/*
 * Base for overlays that each show one polyline on the map. populate asks the subclass for a Line,
 * wraps it in a LineWrapper built from LineOptions and adds that element to the map, replacing any
 * earlier wrapper. Visibility, selection, arrows, point insertion, turn arrows and the selection
 * listener are forwarded to the wrapper when it exists and ignored otherwise. toScreenPoint turns
 * geo points into centre-relative positions at the standard scale level, using PointF objects from
 * a small shared pool.
 */
package com.tencent.map.gl;

import android.graphics.PointF;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.ScaleChangeListener;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.model.GLCurveTriMeshModeler;
import com.tencent.map.model.LineOptions;
import com.tencent.map.model.RouteOverlay;
import com.tencent.map.model.SelectionListener;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLLinesOverlay implements ScaleChangeListener, GLOverlay, IDirtyManaged {

	protected MapView mapView;
	protected Line line;
	protected GLCurveTriMeshController curveMeshController = new GLCurveTriMeshController();
	protected PointF tempPoint = new PointF();
	/**
	 * Captured once in the constructor and used as the reference centre in pixelToScreenOffset.
	 */
	private DoublePoint standardScaleLevelCenter;
	private LineWrapper lineWrapper;
	private SelectionListener selectListener;


	/**
	 * Reuses objects first in, first out: obtain creates a new one through createItem when the
	 * pool is empty, and recycle drops items once maxSize are pooled.
	 */
	public static abstract class GenericPointPool {
		private LinkedList pool;
		private int maxSize;

		public GenericPointPool(int maxSize) {
			this.maxSize = maxSize;
			pool = new LinkedList();
		}

		protected abstract Object createItem();

		public Object obtain() {
			Object pf;
			if (!pool.isEmpty()) {
				pf = pool.removeFirst();
			} else {
				pf = createItem();
			}
			return pf;
		}

		public void recycle(Object pf) {
			if (pool.size() < maxSize) {
				pool.add(pf);
			}
		}

		public void clear() {
			pool.clear();
		}
	}

	/**
	 * Static, so a single pool holding at most 4 points is shared by all instances.
	 */
	private static GenericPointPool pointPool = new PointFPool(4);

	/**
	 * The single-style constructor builds one turnInfo triple covering index 0 to the last point;
	 * for example, 10 points with style 7 give [7, 0, 9].
	 */
	public static class Line {
		private ArrayList geoPoints;
		private ArrayList turnInfo;

		public Line(ArrayList points, int turnInfo) {
			geoPoints = points;
			ArrayList<Integer> info = new ArrayList<Integer>();
			info.add(turnInfo);
			info.add(0);
			info.add(geoPoints.size() - 1);
			this.turnInfo = info;
		}

		public Line(ArrayList points) {
			this(points, 7);
		}

		public Line(ArrayList points, ArrayList turnInfo) {
			geoPoints = points;
			this.turnInfo = turnInfo;
		}

		public ArrayList getGeoPoints() {
			return geoPoints;
		}
	}

	public GLLinesOverlay(MapView mapView) {
		this.mapView = mapView;
		standardScaleLevelCenter = mapView.getMapController().getStandardScaleLevelCenter(null);
	}

	@Override
	public void onScaleLevelChanged() {
		// DO NOTHING
	}

	public void draw(GL10 gl) {
	}

	public void setVisible(boolean visible) {
		if (lineWrapper != null) {
			if (visible) {
				mapView.getMap().addElement(lineWrapper);
			} else {
				mapView.getMap().removeElement(lineWrapper);
			}
		}	
	}

	public void setTextureConfig(GLCurveTriMeshModeler.TextureConfig textureConfig) {
	}

	public void requestRender() {
		MapController mapCtrl = mapView.getMapController();
		mapCtrl.requestRender();
	}

	/**
	 * Product of the scale relative to the standard level and the current GL scale.
	 */
	public double calScale() {
		double scale = mapView.getMapController().getScaleFromStandard()
				* mapView.getMapController().getGlScale();
		return scale;
	}

	public void releaseData() {
		if (lineWrapper != null) {
			mapView.getMap().removeElement(lineWrapper);
		}
	}

	public void setFilterFlag(boolean isTurnRoute) {

	}

	protected PointF toScreenPoint(GeoPoint pt) {
		DoublePoint pixelPt = mapView.getMapController().geo2PixelStandardScaleLevel(pt, null);
		pixelPt = pixelToScreenOffset(pixelPt);
		// Returns a pooled PointF with x measured from the screen centre and y flipped so that it
		// grows upward.
		return obtainPointF(pointPool, (float) pixelPt.x, (float) pixelPt.y);
	}

	private DoublePoint pixelToScreenOffset(DoublePoint pt) {
		DoublePoint screenPt = mapView.getMapController().pixel2ScreenStandardScaleLevel(pt,
				standardScaleLevelCenter, null);
		double x = screenPt.x - GLRenderUtil.SCREEN_WIDTH2;
		double y = GLRenderUtil.SCREEN_HEIGHT2 - screenPt.y;
		return new DoublePoint(x, y);
	}

	protected abstract Line createLine();

	public static class LineWrapper extends RouteOverlay {
		public LineWrapper(Line line) {
			super(buildModel(line));
		}

		private static LineOptions buildModel(Line line) {
			LineOptions segmentModel = new LineOptions();
			segmentModel.setVisible(true);
			segmentModel.setPoints(line.getGeoPoints());
			// turnInfo holds triples of (style, start index, end index)
			int[][] info = new int[2][line.turnInfo.size() / 3];
			int index = 0;
			for (int i = 0; i < line.turnInfo.size(); i += 3) {
				int type = (Integer) line.turnInfo.get(i);

				info[0][index] = toStyleIndex(type);
				info[1][index] = (Integer) line.turnInfo.get(i + 1);
				index++;
			}
			segmentModel.setSegmentStarts(info[1]);
			segmentModel.setSegmentColors(info[0]);
			return segmentModel;
		}

		/**
		 * Styles 3 and 7 both map to index 4, and any unlisted style falls back to 5.
		 */
		private static int toStyleIndex(int styleType) {
			int index = 0;
			switch (styleType) {
			case 3:
				index = 4;
				break;
			case 4:
				index = 0;
				break;
			case 5:
				index = 1;
				break;
			case 6:
				index = 2;
				break;
			case 7:
				index = 4;
				break;
			case 8:
				index = 7;
				break;
			default:
				index = 5;
				break;
			}
			return index;
		}
	}

	@Override
	public void populate() {
		line = createLine();
		// With no line, a MapOverlay whose extra is this overlay is hidden.
		if (line == null && MapOverlay.getInstance().getExtra() == this) {
			MapOverlay.getInstance().hide();
		}

		// The old wrapper is removed first, so repopulating never leaves two elements on the map;
		// a line with fewer than 2 points leaves none.
		if (lineWrapper != null) {
			mapView.getMap().removeElement(lineWrapper);
			lineWrapper = null;
		}
		if (line != null && line.geoPoints != null && line.geoPoints.size() >= 2) {
			lineWrapper = new LineWrapper(line);
			mapView.getMap().addElement(lineWrapper);
			// A listener set earlier through setSelectListener is attached again to the new
			// wrapper.
			if(selectListener != null){
				lineWrapper.setSelectedListener(selectListener);
			}
		}
	}

	protected float getLineWidth() {
		return mapView.getContext().getResources().getDimension(R.dimen.line_width);
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public void setDirtyFlag() {

	}

	@Override
	public void clearDirtyFlag() {

	}

	private static PointF obtainPointF(GenericPointPool cache, float x, float y) {
		PointF pt = (PointF) cache.obtain();
		pt.set(x, y);
		return pt;
	}

	public void setSelected(boolean selected) {
		if (lineWrapper != null) {
			lineWrapper.setSelected(selected);
		}
	}
	
	public void setSelectListener(SelectionListener selectListener) {
		this.selectListener = selectListener;
		if(lineWrapper != null){
			lineWrapper.setSelectedListener(selectListener);
		}
	}
	
	public void insertPoint(int index, GeoPoint point){
		if(lineWrapper != null){
			lineWrapper.insertPoint(index, point);
		}
	}
	
	public void setArrow(boolean showArrow) {
		if(lineWrapper != null){
			lineWrapper.setArrow(showArrow);
		}
	}

	public void setTurnArrow(int index, int icon) {
		if(lineWrapper != null){
			lineWrapper.setTurnArrow(index, icon);
		}
	}

	public abstract void drawAssistantOverlays(GL10 gl);

}
