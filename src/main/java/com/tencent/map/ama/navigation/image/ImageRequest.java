/*
 * Key and optional map position for one navigation image.
 */
package com.tencent.map.ama.navigation.image;

import com.tencent.map.ama.basemap.GeoPoint;

public class ImageRequest {
    public String key;
    public GeoPoint location;
}
