/*
 * Answers searches from on-device engines. execute maps a MapService type code to a POI, route or
 * offline bus engine call and wraps whatever comes back in a PlanResult. MapService hands this
 * provider out for local mode, and for auto mode when preferOffline is true.
 */
package com.tencent.map.service;

import com.tencent.map.service.bus.BusRouteRequest;
import com.tencent.map.service.bus.OfflineBusSearcher;
import com.tencent.map.service.poi.PoiSearchEngine;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.map.service.route.RouteEngine;
import com.tencent.map.service.walk.WalkRouteParam;

public class LocalSearchProvider implements SearchProvider
{
  LocalSearchProvider()
  {
  }

  @Override
  public PlanResult execute(int type, SearchParam parameter)
  {
    Object object = null;

    // Types with no case here, such as TYPE_POI_COMMENT or TYPE_STREET_VIEW_CODER, leave object
    // null and so end with code 2.
    switch (type)
    {
    case MapService.TYPE_POI_SEARCH: 
    case MapService.TYPE_CIRCUM_SEARCH:
      object = PoiSearchEngine.getInstance().searchPois(parameter);
      break;
    case MapService.TYPE_GEO_CODER: 
    case MapService.TYPE_ANNO_CODER:
      // Both coder types send the parameter's bytes. When toByteArray returns null, no lookup runs
      // and the result is code 2.
      byte[] data = parameter.toByteArray();
      if (data != null) {
        object = PoiSearchEngine.getInstance().reverseGeocode(data);
      }
      break;
    case MapService.TYPE_SUGGESTION:
      object = PoiSearchEngine.getInstance().searchSuggestions(parameter);
      break;
    case MapService.TYPE_FUZZY_SEARCH: 
      object = PoiSearchEngine.getInstance().searchPoiList(parameter);
      break;
    case MapService.TYPE_CAR_NAV_RECOMPUTE: 
      // A null parameter skips planning. A parameter of another class throws ClassCastException,
      // which this case does not catch.
      CarRouteParam curr = (CarRouteParam)parameter;
      if (curr != null)
        object = RouteEngine.getInstance().planRecomputeRoute(curr.buildUrl());
      break;
    case MapService.TYPE_CAR_ROUTE_PLAN: 
      CarRouteParam route = (CarRouteParam)parameter;
      if (route != null)
        object = RouteEngine.getInstance().planRoute(route.buildUrl());
      break;
    case MapService.TYPE_WALK_ROUTE_PLAN:
      // Any exception here, including a failed cast, is swallowed and leaves object null, so the
      // caller gets code 2.
      try {
        WalkRouteParam temp = (WalkRouteParam)parameter;
        object = RouteEngine.getInstance().planWalkRoute(temp);
      }
      catch (Exception e) {
      }
      break;
    case MapService.TYPE_WALK_NAV_RECOMPUTE:

      try
      {
        WalkRouteParam temp = (WalkRouteParam)parameter;
        object = RouteEngine.getInstance().planWalkRouteResult(temp);
      }
      catch (Exception e) {
      }
      break;
    case MapService.TYPE_BUS_STOP: 
      object = OfflineBusSearcher.getInstance().searchBusStop(parameter);
      break;
    case MapService.TYPE_BUS_ROUTE_PLAN: 
      BusRouteRequest busRoute = (BusRouteRequest)parameter;
      object = OfflineBusSearcher.getInstance().searchRoute(busRoute);
      
      break;
    case MapService.TYPE_BUS_LINE: 
      object = OfflineBusSearcher.getInstance().searchLineDetail(parameter);
      break;
    case MapService.TYPE_BUS_LINES_SEARCH:
      object = PoiSearchEngine.getInstance().searchLines(parameter);
      break;
    case MapService.TYPE_ROUTE_TRAFFIC:
    	object = RouteEngine.getInstance().recolorRoute(parameter);
    	break;
    }

    // Null gives code 2. A PlanResult from an engine passes through with its own code. Any other
    // object is wrapped with code 0.
    if (object == null)
      return new PlanResult(2, object);
    if ((object instanceof PlanResult)) {
      return (PlanResult)object;
    }
    return new PlanResult(0, object);
  }
}
