/*
 * Shared request state read by the car and walk route builders: both endpoints, city, condition
 * and two extra integers.
 */
package com.tencent.map.service;

import com.tencent.map.ama.poi.data.Poi;

public abstract class BaseRouteParam implements SearchRequest {
    public Poi startPoi;
    public Poi destPoi;
    public String city;
    public int condition;
    public int currentFrom;
    public int currentTo;
}
