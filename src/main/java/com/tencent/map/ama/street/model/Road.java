/*
 * A road as an ordered list of street points, with lookups of neighbours along it. findPoint scans
 * the list by svid, and getNextPoint and getPrevPoint use the found point's order as its index in
 * points, so order must match list position. Steps past either end clamp to the last or first
 * point, unless the current point is already there, in which case they return null.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Road extends StreetObject implements Serializable
{
   public static final String NON_ROAD_NAME = "na"; // 表示无路名
   
   public String id; // 道路ID
   public String name; // 道路名称
   public int valid; // 有效标志
   public int width; // 宽度
   public ArrayList points = new ArrayList(); // 该道路上的街景点列表
   
   public StreetPoint getNextPoint(String curSvid)
   {
      return getNextPoint(curSvid, 1);
   }
   
   /**
    * With 5 points and current order 3, delta 1 gives index 4, and delta 3 overshoots and clamps
    * to index 4. From order 4 any overshoot returns null, as does a curSvid not on this road.
    */
   public StreetPoint getNextPoint(String curSvid, int delta)
   {
      StreetPoint nextPoint = null;
      StreetPoint curPoint = findPoint(curSvid);
      if (curPoint != null)
      {
         int nextOrder = curPoint.order + delta;
         int sz = points.size();
         if (nextOrder < sz)
         {
            nextPoint = (StreetPoint) points.get(nextOrder);
         }
         else
         {
            if (curPoint.order + 1 < sz)
            {
               nextPoint = (StreetPoint) points.get(sz - 1);
            }
         }
      }
      
      return nextPoint;
   }
   
   public StreetPoint getPrevPoint(String curSvid)
   {
      return getPrevPoint(curSvid, 1);
   }
   
   /**
    * From order 3, delta 1 gives index 2 and delta 5 clamps to index 0, while from order 0 the
    * result is null. Landing exactly on 0 takes the clamp branch with the same result.
    */
   public StreetPoint getPrevPoint(String curSvid, int delta)
   {
      StreetPoint prevPoint = null;
      StreetPoint curPoint = findPoint(curSvid);
      if (curPoint != null)
      {
         int nextOrder = curPoint.order - delta;
         if (nextOrder > 0)
         {
            prevPoint = (StreetPoint) points.get(nextOrder);
         }
         else
         {
            if (curPoint.order > 0)
            {
               prevPoint = (StreetPoint) points.get(0);
            }
         }
      }
      
      return prevPoint;
   }
   
   /**
    * Linear scan returning the first point with that svid, or null; each point's svid must be
    * non-null because equals is called on it.
    */
   public StreetPoint findPoint(String svid)
   {
      for (Iterator iter = points.iterator(); iter.hasNext();)
      {
         StreetPoint point = (StreetPoint) iter.next();
         if (point.svid.equals(svid))
         {
             return point;
         }
      }
      
      return null;
   }
   
}
