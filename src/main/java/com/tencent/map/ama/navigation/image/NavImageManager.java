/*
 * Chooses between the local and the online image store according to whether RouteNavData's current
 * route is local, creating each store on first use. For a given index it builds two requests from
 * the first arrow of that segment: its pattern image and its arrow image, both at the arrow's
 * point. loadBitmaps prefetches the next segment that yields requests, then reads both images for
 * the current one.
 */
package com.tencent.map.ama.navigation.image;

import android.graphics.Bitmap;

import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.navigation.data.NavSegment.NavArrow;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TollRouteInfo;

import java.util.ArrayList;

public class NavImageManager {


    private ImageStore onlineImages;
    private ImageStore localImages;

    // 预取segment的图像
    public void prefetchRequests(Route route, int curArrowId)
    {
        if(route == null || route.segments == null)
            return;

        // curArrowId is used as an index into route.segments. The first index from here that
        // yields requests is prefetched, and the scan stops there.
        int start = curArrowId;
        for(int k=start; k<route.segments.size(); k++) {
            ImageRequest[] requests = buildRequests(route, k);
            if(requests != null)
            {
                ImageStore store = selectProvider();
                store.prefetch(requests);
                return;
            }
        }
    }

    // 获取图像
    public boolean loadBitmaps(Route route, int curArrowId, Bitmap[] bitmaps)
    {
        if( curArrowId<0)
            return false;
        boolean succ = true;
        // Prefetches from the following index so those images can be ready once navigation
        // advances. bitmaps must hold at least two slots.
        prefetchRequests(route, curArrowId+1);

        ImageRequest[] requests = buildRequests(route, curArrowId);
        if(requests != null)
        {
            bitmaps[0] = selectProvider().getBitmap(requests[0]);
            bitmaps[1] = selectProvider().getBitmap(requests[1]);
            // Returns false if either image is missing, even though the other slot may already be
            // filled.
            if(bitmaps[0]== null || bitmaps[1] == null)
                succ = false;
        }
        else
            succ = false;

        return succ;
    }

    public void clear() {
        selectProvider().clear();
    }

    private ImageRequest[] buildRequests(Route route, int arrowId)
    {
        if (route == null || route.segments == null)
            return null;

        ArrayList<TollRouteInfo> segments = route.segments;
        // An index that is negative or past the end gives null instead of throwing.
        TollRouteInfo seg = arrowId >= 0 && arrowId < segments.size() ? segments.get(arrowId) : null;
        if(seg==null)
        {
            return null;
        }

        NavSegment nseg = seg.getNavigationData();
        if(nseg==null)
            return null;
        ArrayList<NavArrow> arrows =  nseg.arrows;
        if(arrows.isEmpty()) {
            return null;
        }

        // Slot 0 is the pattern image and slot 1 the arrow image; only the segment's first arrow
        // is used.
        ImageRequest[] requests = new ImageRequest[2];

        requests[0] = new ImageRequest();
        requests[0].location = arrows.get(0).point;
        requests[0].key = arrows.get(0).pattern;

        requests[1] = new ImageRequest();
        requests[1].location = arrows.get(0).point;
        requests[1].key = arrows.get(0).arrow;

        return requests;
    }


    /**
     * Reads the route on every call, so a change between local and online routes switches stores;
     * clear empties only the store selected at that moment.
     */
    private ImageStore selectProvider()
    {
        Route route = RouteNavData.getInstance().getRoute();
        if(route!=null && route.isLocal)
        {
            if(localImages == null)
                localImages = new LocalImageCache();
            return localImages;
        }
        else
        {
            if(onlineImages == null)
                onlineImages = new EnlargeImageCache();
            return onlineImages;
        }
    }
}
