/*
 * Draws a turn arrow along a list of geographic points as two triangle meshes: a wider background
 * mesh with a narrower forward mesh drawn over it. setRoute copies the points and rebuilds both
 * meshes under the object's lock, the same lock draw holds. This way draw never sees one new mesh
 * paired with one old one. draw marks the meshes dirty when the map scale changes. The element
 * ignores taps and selection. getBound returns the points' latitude and longitude extent.
 */
package com.tencent.map.model;

import android.graphics.Rect;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.gl.model.GLArrowTriMesh;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class TurnArrowElement implements MapElement {
    private GLArrowTriMesh forwardMesh;
    private GLArrowTriMesh backgroundMesh;

    private ArrayList points;
    
    private float lastScale;
    /**
     * Zero means the pixel width has not been loaded yet; setRoute reads it from resources on its
     * first call.
     */
    private float arrowWidth = 0;

    public void setRoute(List list) {
        if (points == null)
            points = new ArrayList();
        if (arrowWidth == 0) {
            arrowWidth = MapApplication.getContext().getResources().getDimensionPixelSize(R.dimen.navi_turn_arrow_width);
        }
        // The caller's list is copied, so later changes to it do not affect the arrow until
        // setRoute is called again.
        points.clear();
        points.addAll(list);
        rebuildMeshes();
    }

    @Override
    public void draw(MapOverlayRenderer renderer) {
        synchronized (this) {
            float scale = renderer.getScale();
            // lastScale starts at 0, so the first draw at any nonzero scale also marks the meshes
            // dirty.
            if (lastScale != scale){
                if(backgroundMesh!=null)
                    backgroundMesh.setDirtyFlag();
                if(forwardMesh!=null)
                    forwardMesh.setDirtyFlag();
            }
            
            renderer.drawMesh(backgroundMesh);
            renderer.drawMesh(forwardMesh);
            lastScale = scale;
        }
    }

    @Override
    public boolean onTap(ScreenProjection projection, float screenX, float screenY) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setSelectedListener(SelectionListener listener) {

    }

    private synchronized void rebuildMeshes() {
        // The background is 1.5 times the arrow width; with a 20-pixel width it is 30 pixels wide.
        backgroundMesh = new GLArrowTriMesh(points, arrowWidth * 1.5f, "GLArrowTriMesh_Background",
                GLArrowTriMesh.sBACKGROUND_STYLE);
        forwardMesh = new GLArrowTriMesh(points, arrowWidth, "GLArrowTriMesh_Forward",
                GLArrowTriMesh.sFORWARD_STYLE);
    }

    @Override
    public Rect getBound(ScreenProjection projection) {
        if(points==null)return null;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
        int x,y;
        // Here x holds latitude and y holds longitude, both in E6 units.
        for (GeoPoint point : (ArrayList<GeoPoint>)points) {
            x = point.getLatitudeE6();
            y = point.getLongitudeE6();
            
            if (x > maxX)
                maxX = x;
            if (x < minX)
                minX = x;
            if (y > maxY)
                maxY = y;
            if (y < minY)
                minY = y;
        }
        // Left and right are the minimum and maximum longitude; top and bottom are the minimum and
        // maximum latitude. Points (lat 10, lon 20) and (lat 30, lon 5) give Rect(5, 10, 20, 30).
        // An empty list leaves every extreme at its starting value, which gives an inverted Rect
        // that Rect.isEmpty reports as empty.
        return new Rect(minY, minX, maxY, maxX);
    }

}
