/*
 * Holds one route location, one route guide record and one road event, each created empty on
 * construction.
 */
package com.tencent.map.navigation.message;

public class NavigationData {
   public RouteLocation event;
   public RouteGuideInfo route;
   public RoadEvent camera;
   
   public NavigationData(){
	   event = new RouteLocation();
	   route = new RouteGuideInfo();
	   camera = new RoadEvent();
   }
   
}
