package com.tencent.map.navigation.message;

public class NavigationData {
   public RouteLocation event;
   public RouteInfo2 route;
   public RoadEvent camera;
   
   /**
    * All three parts are created up front, so the fields are non-null until reassigned.
    */
   public NavigationData(){
	   event = new RouteLocation();
	   route = new RouteInfo2();
	   camera = new RoadEvent();
   }
   
}
