/*
 * Draws bus lines as markers on a map overlay, and every marker shares one cached bus bitmap.
 * showLines replaces the current items with one marker per LineInfo and asks the map to re-render.
 * clearLines removes all markers and also re-renders. loadBitmap fills the inherited icon cache,
 * and initOverlay and loadIcon call it ahead of time, so showLines normally finds the bitmap
 * already decoded.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLOverlayItem;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.PluginWorkerOverlay;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BusLineOverlay extends PluginWorkerOverlay
{

    /**
     * Resources that loadBitmap decodes the marker drawable from.
     */
    private Resources resources = PluginRes.getIns().getResources(4);

    public BusLineOverlay(MapView mapView, PluginWorkerMapState mapState)
    {
        super(mapView, mapState);
    }

    @Override
    public void initOverlay(MapView pMapView)
    {
        loadIcon(pMapView);
    }

    public void showLines(ArrayList lines)
    {
        // A null list leaves the existing markers and skips the render request; an empty list
        // removes every marker.
        if (lines != null)
        {
            getItems().clear();
            for (Iterator itor = lines.iterator(); itor.hasNext();)
            {
                LineInfo line = (LineInfo) itor.next();
                // GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000; the int
                // cast truncates toward zero.
                GLOverlayItem
                        item =
                        new GLOverlayItem(new GeoPoint((int) (line.fLat * 1e6), (int) (line.fLng * 1e6)), line.strLineName, line.strBusNo, false);
                // Every marker gets the same cached bitmap instance, not its own decoded copy.
                item.setIcon(false, loadBitmap(R.drawable.tencentbus_marker_poi_bus), "TencentBus", 1);
                getItems().add(item);
            }
            this.mMapView.getMapController().requestRender();
        }
    }

    public void clearLines()
    {
        getItems().clear();
        this.mMapView.getMapController().requestRender();
    }

    private Bitmap loadBitmap(int resId)
    {
        Bitmap busicon = (Bitmap) icon.get(resId);
        // The bitmap is decoded again only when the cache has no entry or the cached bitmap was
        // recycled; the new bitmap then replaces the cache entry.
        if (busicon == null || busicon.isRecycled())
        {
            busicon = BitmapFactory.decodeResource(resources, resId);
            icon.put(resId, busicon);
        }
        return busicon;
    }

    @Override
    public void loadIcon(MapView mapView)
    {
        loadBitmap(R.drawable.tencentbus_marker_poi_bus);
    }
}
