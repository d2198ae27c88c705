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

    switch (type)
    {
    case 1: 
    case 2:
      object = PoiSearchEngine.getInstance().searchPois(parameter);
      break;
    case 3: 
    case 11:
      // A null byte array skips the lookup, so the result is code 2.
      byte[] data = parameter.toByteArray();
      if (data != null) {
        object = PoiSearchEngine.getInstance().reverseGeocode(data);
      }
      break;
    case 14:
      object = PoiSearchEngine.getInstance().searchSuggestions(parameter);
      break;
    case 12: 
      object = PoiSearchEngine.getInstance().searchPoiList(parameter);
      break;
    case 9: 
      // The cast lets null through, so null is checked before the URL is built.
      CarRouteParam curr = (CarRouteParam)parameter;
      if (curr != null)
        object = RouteEngine.getInstance().planBusRoute(curr.buildUrl());
      break;
    case 4: 
      CarRouteParam route = (CarRouteParam)parameter;
      if (route != null)
        object = RouteEngine.getInstance().planRoute(route.buildUrl());
      break;
    case 6:
      try {
        // Exceptions from the cast or from the walk route engine are swallowed and end as code 2.
        WalkRouteParam temp = (WalkRouteParam)parameter;
        object = RouteEngine.getInstance().planWalkRoute(temp);
      }
      catch (Exception lineParam) {
      }
      break;
    case 10:

      try
      {
        WalkRouteParam temp = (WalkRouteParam)parameter;
        object = RouteEngine.getInstance().planWalkRouteResult(temp);
      }
      catch (Exception routParam) {
      }
      break;
    case 7: 
      object = OfflineBusSearcher.getInstance().searchBusStop(parameter);
      break;
    case 5: 
      BusRouteRequest busRoute = (BusRouteRequest)parameter;
      object = OfflineBusSearcher.getInstance().searchRoute(busRoute);
      
      break;
    case 8: 
      object = OfflineBusSearcher.getInstance().searchLineDetail(parameter);
      break;
    case 13:
      object = PoiSearchEngine.getInstance().searchLines(parameter);
      break;
    case 20:
    	object = RouteEngine.getInstance().recolorRoute(parameter);
    	break;
    }

    // A null from any engine, or a type with no case above, gives code 2. A PlanResult built by an
    // engine is passed through, and any other object becomes code 0.
    if (object == null)
      return new PlanResult(2, object);
    if ((object instanceof PlanResult)) {
      return (PlanResult)object;
    }
    return new PlanResult(0, object);
  }
}
