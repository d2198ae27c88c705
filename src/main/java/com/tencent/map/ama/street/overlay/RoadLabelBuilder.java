/*
 * Turns a street scene's roads and junctions into overlay items, adding road line overlays first
 * and then text labels, all read from the scene's road list and junction list. Road overlays are
 * each non-empty road's polyline plus two-point segments joining its first and last points to the
 * links of every junction sharing that point's svid. Text labels carry road names placed at the
 * road points returned for the scene's svid and at the links of the scene's own junctions, each
 * tagged with its planar distance from the scene origin.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.model.JunctionPoint;
import com.tencent.map.ama.street.model.Road;
import com.tencent.map.ama.street.model.RoadPoint;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.render.overlay.RoadOverlay;
import com.tencent.map.ama.street.render.overlay.TextOverlay;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.util.StringUtil;

import java.util.ArrayList;

/**
 * 道路和点标注构建
 */
public class RoadLabelBuilder extends OverlayLayer {
    
    public RoadLabelBuilder(StreetScene scene) {
        ArrayList<Road> roadList = scene.roadList;
        ArrayList<JunctionPoint> vpointList = scene.vpointList;
        addRoadLabels(scene, roadList, vpointList);
        addPointLabels(scene, roadList, vpointList);
    }
    
    private void addRoadLabels(StreetScene scene, ArrayList<Road> roadList,
            ArrayList<JunctionPoint> vpointList) {
        for (Road road : roadList) {
            // Empty roads are skipped because buildLinkLabels reads the first and last points by
            // index, which would fail on an empty list.
            if (road.points.size() == 0) {
                continue;
            }
            ArrayList<RoadOverlay> roadLabels =
                    buildLinkLabels(scene, road, vpointList, roadList);
            for (RoadOverlay label : roadLabels) {
                addItem(label);
            }
        }
    }

    private ArrayList<RoadOverlay> buildLinkLabels(StreetScene scene,
            Road to, ArrayList<JunctionPoint> vpointList, ArrayList<Road> roadList) {
        ArrayList<RoadOverlay> labels = new ArrayList<RoadOverlay>();
        // The full road polyline comes first, followed by the junction segments from its start
        // point and then those from its end point.
        labels.add(new RoadOverlay(scene.svid, to.points, scene.orix, scene.oriy));
        // The casts expect the road's points to be StreetPoint instances; for a one-point road
        // both ends are the same point, so its junction segments are produced twice.
        StreetPoint startPoint = (StreetPoint) to.points.get(0);
        StreetPoint endPoint = (StreetPoint) to.points.get(to.points.size() - 1);
        ArrayList<RoadOverlay> linkLabels = buildVpointLabels(scene, startPoint, vpointList, roadList);
        ArrayList<RoadOverlay> arrowLabels = buildVpointLabels(scene, endPoint, vpointList, roadList);
        labels.addAll(linkLabels);
        labels.addAll(arrowLabels);
        return labels;
    }

    private ArrayList<RoadOverlay> buildVpointLabels(StreetScene scene, StreetPoint from, 
            ArrayList<JunctionPoint> vpointList, ArrayList<Road> roadList) {
        ArrayList<RoadOverlay> labels = new ArrayList<RoadOverlay>();
        // Every junction whose svid matches contributes, so repeated junctions yield repeated
        // segments, and no match yields an empty list.
        for (JunctionPoint vpoint : vpointList) {
            if (!vpoint.svid.equals(from.svid)) {
                continue;
            }
            for (RoadPoint link : (ArrayList<RoadPoint>) vpoint.linkList) {
                // Each segment is a new two-point list from the road end to one link point, drawn
                // against the same scene origin as the full road.
                ArrayList<StreetPoint> pair = new ArrayList<StreetPoint>();
                pair.add(from);
                pair.add(link);
                RoadOverlay label = new RoadOverlay(scene.svid, pair, scene.orix, scene.oriy);
                labels.add(label);
            }
        }
        return labels;
    }
    
    private void addPointLabels(StreetScene scene, ArrayList<Road> roadList,
            ArrayList<JunctionPoint> vpointList) {
        String svid = scene.svid;
        double orix = scene.orix, oriy = scene.oriy;
        for (Road road : roadList) {
            // Either end may be null for this svid, and a null end simply gets no label.
            StreetPoint startPoint = road.getPrevPoint(svid);
            if (startPoint != null) {
                addLabel(road.name, orix, oriy, startPoint.x, startPoint.y);
            }
            StreetPoint endPoint = road.getNextPoint(svid);
            if (endPoint != null) {
                addLabel(road.name, orix, oriy, endPoint.x, endPoint.y);
            }
            
        }
        // Only junctions at the scene's own svid label their links, and each link's name is looked
        // up by its rdid.
        for (JunctionPoint vpoint : vpointList) {
            if (!vpoint.svid.equals(svid)) {
                continue;
            }
            for (RoadPoint rpoint : (ArrayList<RoadPoint>) vpoint.linkList) {
                String name = findRoadName(rpoint.rdid, roadList);
                addLabel(name, orix, oriy, rpoint.x, rpoint.y);
            }
        }
    }

    /**
     * Linear scan that returns the first road whose id equals rdid; with no match it returns "na",
     * which addLabel discards, so links of unknown roads get no label.
     */
    private String findRoadName(String rdid, ArrayList<Road> roadList) {
        for (Road road : roadList) {
            if (road.id.equals(rdid)) {
                return road.name;
            }
        }
        return "na";
    }

    private void addLabel(String str, double orix, double oriy, double x, double y) {
        // Empty names and "na" in any letter case produce no item.
        if (StringUtil.isEmpty(str) || str.equalsIgnoreCase("na")) return;
        // The label is ranked by the planar distance from the scene origin to its point, narrowed
        // to float.
        float dist = (float) GeoUtil.planarDistance(orix, oriy, x, y);
        OverlayItem item = new TextOverlay(str, dist);
        addItem(item);
    }
    
}
