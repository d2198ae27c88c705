/*
 * Plain holder pairing a RouteLocation with an integer index.
 */
package com.tencent.map.navigation.message;

public class RouteEntry {
  public RouteLocation location;
  public int index;
}
