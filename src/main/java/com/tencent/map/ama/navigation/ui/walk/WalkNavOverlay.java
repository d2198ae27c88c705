/*
 * Draws the walking-navigation layer of the GL map from the route held by the RouteNavData
 * singleton: the route line as a single item, start and end icons, segment icons, turn arrows, the
 * location marker and the destination marker. setNavData feeds each matched location into the
 * route and requests a render, while the heading, compass and fixed-location setters only change
 * what the next frame draws. populate builds the segment icon overlay and releaseData drops it, so
 * segment icons draw and take taps only between the two. Arrow meshes are replaced under a lock,
 * so a rebuild never swaps them while a frame is drawing them.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.navigation.data.MatchedLocation;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.ui.BaseRouteOverlay;
import com.tencent.map.ama.route.ui.RouteBounds;
import com.tencent.map.ama.route.ui.SegmentIconOverlay;
import com.tencent.map.gl.GLIconItem;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.GLArrowTriMesh;
import com.tencent.map.gl.model.GLIcon3D;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class WalkNavOverlay extends BaseRouteOverlay {

	private GLIconItem destinationIcon;
	private GLIconItem locationIcon;
	private GLIconItem compassIcon;
	private SegmentIconOverlay routeOverlay;
	/**
	 * Latest matched location; it stays null until setNavData first receives non-null data, and
	 * while null the location marker is skipped.
	 */
	private MatchedLocation navData;
	private ArrowOverlay arrowOverlay = new ArrowOverlay();
	/**
	 * Degrees, applied as a rotation about the negative z axis when the location marker is drawn.
	 */
	private float headingAngle = 0;
	private boolean compassVisible = false;
	private boolean locationFixed = true;
	/**
	 * Reused for every projection of the location, so no point is allocated per frame.
	 */
	private DoublePoint screenPoint = new DoublePoint();

    public WalkNavOverlay(MapView map) {
        super(map);
		// The location and compass bitmaps are decoded once here; the destination marker instead
		// takes the bitmap of the drawable and is keyed by its resource id as a string.
		Bitmap bitmap = BitmapFactory.decodeResource(MapApplication.getContext().getResources(), R.drawable.navi_marker_location);
        locationIcon = new GLIconItem();
        locationIcon.setIcon(false, bitmap, "navi_marker_location", 1);
        bitmap = BitmapFactory.decodeResource(MapApplication.getContext().getResources(), R.drawable.navi_location_compass_nav);
        compassIcon = new GLIconItem();
        compassIcon.setIcon(false, bitmap, "navi_location_compass_nav", 1);
        destinationIcon = new GLIconItem();
        BitmapDrawable drawable = (BitmapDrawable) map.getContext().getResources().getDrawable(R.drawable.marker_selected);
		Bitmap bm = drawable.getBitmap();
        destinationIcon.setIcon(false, bm, String.valueOf(R.drawable.marker_selected), 2);
        
    }
	
	public void setNavData(MatchedLocation data) {
		// Null updates are ignored, leaving the previous location and route unchanged.
		if(data != null){
			this.navData = data;
			insertPoint(navData.prePointIndex, navData.attachedPoint);
			mapView.requestRender();
		}
	}
	
	public void setHeading(float heading){
		headingAngle = heading;
	}

	public GeoPoint getNavLocation() {
		return navData == null ? null : navData.location;
	}

	public void setCompassVisible(boolean visible) {
		compassVisible = visible;
	}

	public void setLocationFixed(boolean isFixed) {
		locationFixed = isFixed;
	}

	public void setArrowForward(boolean isNormal) {
		// Only toggles drawing; the meshes are kept, so arrows reappear without a rebuild.
		arrowOverlay.setVisible(isNormal);
	}

    public void setRouteArrows(ArrayList arrowItems) {
    	// Lists of fewer than two items are ignored and the previous meshes stay in place.
    	arrowOverlay.rebuildMeshes(arrowItems);
    }

    @Override
    public void populate() {
        // The segment overlay and the curve-mesh choice are set up from the current route before
        // the base class populates its items.
        routeOverlay = new SegmentIconOverlay(mapView, RouteNavData.getInstance()
                .getRoute());
        routeOverlay.populate();
        curveMeshController.decideByDistance(RouteNavData.getInstance().getFullDistance());
        super.populate();
    }

    @Override
    protected RouteBounds createItem(int i) {
        ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
        RouteBounds item = null;
        // The index is ignored: there is at most one item, and it exists only when the route has
        // two or more points, matching getItemCount.
        if (points != null && points.size() >= 2) {
            item = new RouteBounds(points);
            item.setSelected(1);
        }
        return item;
    }

	@Override
	protected float getLineWidth() {
		return MapApplication.getContext().getResources().getDimension(R.dimen.navi_line_width);
	}

    @Override
    protected int getItemCount() {
        int count = 0;
        ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
        if(points != null && points.size() >= 2){
            count = 1;
        }
		return count;
    }

    @Override
    public void drawAssistantOverlays(GL10 gl) {
		GeoPoint startPoint = null, endPoint = null;
		ArrayList<GeoPoint> points = RouteNavData.getInstance().getRoutePoints();
		// Nothing is drawn without route points. The start and end icons use the first and last
		// route points, and the rest follows in draw order, so segment icons, arrows, the location
		// marker and the destination marker each land on top of what came before.
		if(points != null && !points.isEmpty()) {
			startPoint = points.get(0);
			endPoint = points.get(points.size() - 1);
			GLIcon3D glIcon = startIcon.getGlIcon3D(gl, mapView, false);
			drawIcon3D(gl, glIcon, startPoint, 0);
			glIcon = endIcon.getGlIcon3D(gl, mapView, false);
			drawIcon3D(gl, glIcon, endPoint, 0);
			if (routeOverlay != null) {
				routeOverlay.draw(gl);
			}
			arrowOverlay.drawMeshes(gl);
			if(navData != null && navData.location != null){
				// Three ways to place the marker: with compassVisible false and locationFixed true
				// it goes through drawLocationWithCompass; with both true it is rotated by the
				// heading at the GL origin; when not fixed it is first moved from the screen
				// centre to the projected location.
				if (compassVisible == false && locationFixed){
					drawLocationWithCompass(gl);
				}else if (locationFixed == true) {
					// No translation here, so the marker is drawn at the GL origin, which the
					// unfixed branch treats as the screen centre.
					gl.glPushMatrix();
					gl.glRotatef(headingAngle, 0, 0, -1);
					GLIcon3D locationIcon3D = locationIcon.getGlIcon3D(gl, mapView, false);
					locationIcon3D.draw(gl);
					gl.glPopMatrix();
				} else {
					gl.glPushMatrix();
					MapController mapController = mapView.getMapController();
					// The geo point goes to map pixels and then to screen coordinates, written
					// into the reused screenPoint.
					mapController.pixelToScreen(mapController.geoToPixel(navData.location, screenPoint), screenPoint);
					// Offset from the screen centre, with y flipped because screen y grows
					// downward while GL y grows upward, then scaled into GL units. Example: a
					// point 100 pixels right of and 50 below the centre gives dx 100 and dy -50
					// before scaling.
					double dx = screenPoint.x - GLRenderUtil.SCREEN_WIDTH2;
					double dy = GLRenderUtil.SCREEN_HEIGHT2 - screenPoint.y;
					gl.glTranslatef((float) (dx * mapController.getGlScale()),
							(float) (dy * mapController.getGlScale()), 0);
					gl.glRotatef(headingAngle, 0, 0, -1);
					GLIcon3D locationIcon3D = locationIcon.getGlIcon3D(gl, mapView, false);
					locationIcon3D.draw(gl);
					gl.glPopMatrix();
				}
			}
			Route route = RouteNavData.getInstance().getRoute();
			// The destination marker needs the route's target point; any missing link in that
			// chain skips it.
			if(route != null && route.to != null && route.to.point != null){
				drawDestination(gl, route.to.point);
			}
		}			
    }
    
	private void drawDestination(GL10 gl, GeoPoint point) {
        GLIcon3D glIcon = destinationIcon.getGlIcon3D(gl, mapView, false);
        gl.glPushMatrix();
        DoublePoint doublePoint = this.geoToScreen(point);
        // Placed the same way as the unfixed location marker: offset from the screen centre, y
        // flipped, scaled by the GL scale.
        double dx = doublePoint.x - GLRenderUtil.SCREEN_WIDTH2;
        double dy = GLRenderUtil.SCREEN_HEIGHT2 - doublePoint.y;
        gl.glTranslatef((float) (dx * mapView.getMapController().getGlScale()),
                (float) (dy * mapView.getMapController().getGlScale()), 0);
        // Counter-rotates the marker by the map's rotation and skew angles, so they don't turn it
        // along with the map.
        gl.glRotatef(-mapView.getMapController().getRotateAngle(), 0, 0, -1);
        gl.glRotatef(-mapView.getMapController().getSkewAngle(), -1, 0, 0);
        glIcon.draw(gl);
        gl.glPopMatrix();
	}

	private void drawLocationWithCompass(GL10 gl) {
		gl.glPushMatrix();
		float mapAngle = mapView.getMapController().getRotateAngle();
		// The marker is turned back by the map's rotation, then that rotation is undone so the
		// compass icon is drawn in the map's orientation.
		gl.glRotatef(-mapAngle, 0, 0, -1);
		GLIcon3D locationIcon3D = locationIcon.getGlIcon3D(gl, mapView, false);
		locationIcon3D.draw(gl);
		gl.glRotatef(mapAngle, 0, 0, -1);
		// The compass uses ONE with ONE_MINUS_SRC_ALPHA blending; the blend function is GL state
		// that glPopMatrix does not restore, so it is set back to source-alpha blending right
		// after.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		GLIcon3D compassIcon3D = compassIcon.getGlIcon3D(gl, mapView, false);
		compassIcon3D.draw(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPopMatrix();
	}

    @Override
    public boolean onTap(float x, float y) {
        boolean retValue = false;
        if (routeOverlay != null) {
            // Segment icons get the tap first; the base overlay sees it only when they don't take
            // it.
            retValue = routeOverlay.onTap(x, y);
        }
        return retValue ? retValue : super.onTap(x, y);
    }

    @Override
    public void releaseData() {
        super.releaseData();
        // After release the segment overlay is null, so drawing and tapping skip it until populate
        // runs again.
        if (routeOverlay != null) {
            routeOverlay.releaseData();
            routeOverlay = null;
        }
    }

	@Override
	public void clearFocus() {
	}
	
	private class ArrowOverlay{
		
		private GLArrowTriMesh backgroundMesh;
		private GLArrowTriMesh forwardMesh;
		private ScaleTracker scaleTracker = new ScaleTracker();
		/**
		 * An empty array used only as the monitor for replacing and drawing the meshes.
		 */
		private byte[] meshLock = new byte[0];
		private boolean visible = false;
		
		public void setVisible(boolean visible) {
			this.visible = visible;
		}
		
		public void rebuildMeshes(ArrayList arrowItems) {
			if (arrowItems == null || arrowItems.size() < 2) return;
			synchronized (meshLock) {
				// The forward arrow is half the route line width and the background 1.5 times
				// that. Example: a line width of 20 gives 10 for the forward mesh and 15 for the
				// background.
				float width = getLineWidth() * 0.5f;
		        this.backgroundMesh = new GLArrowTriMesh(arrowItems, width * 1.5f, "GLArrowTriMesh_Background", GLArrowTriMesh.sBACKGROUND_STYLE);
		        this.forwardMesh = new GLArrowTriMesh(arrowItems, width, "GLArrowTriMesh_Forward", GLArrowTriMesh.sFORWARD_STYLE);
	        }
		}
		
		public void drawMeshes(GL10 gl) {
			// A change of GL scale since the last frame marks both meshes dirty before they are
			// drawn.
			if (scaleTracker.updateScale(mapView.getMapController().getGlScale())) {
				invalidateMeshes();
			}
			// Arrows draw only when enabled and the map's current scale level is above 15.
			if (visible && MapActivity.tencentMap.getCurScaleLevel() > 15) {
				synchronized (meshLock) {
					if (backgroundMesh != null) backgroundMesh.draw(gl, mapView.getMapController(), mapView);
					if (forwardMesh != null) forwardMesh.draw(gl, mapView.getMapController(), mapView);
				}
			}
		}
		
		public void invalidateMeshes() {
			if (backgroundMesh != null) backgroundMesh.setDirtyFlag();
			if (forwardMesh != null) forwardMesh.setDirtyFlag();
		}

		private class ScaleTracker {
			/**
			 * Starting at 0 makes the first non-zero scale count as a change; the comparison is
			 * exact equality.
			 */
			private double lastScale = 0d;
			
			/**
			 * @param newScale 最新的scale
			 * @return scale有变化时，返回true
			 */
			private boolean updateScale(double newScale) {
				if (newScale == lastScale) {
					return false;
				} else {
					lastScale = newScale;
					return true;
				}
			}
		}
	}
}
