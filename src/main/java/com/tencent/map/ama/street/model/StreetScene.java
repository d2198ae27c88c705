/*
 * Holds what is known about the current street-view point: its position, type, scenic data, the
 * roads through it, points of interest and indoor floors. Road-based answers go through findRoad,
 * which looks for the first road in roadList whose points include a given svid, holding roadList's
 * lock while it scans. The has* and is* checks read type and the lists directly.
 */
package com.tencent.map.ama.street.model;

import com.tencent.map.ama.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class StreetScene extends StreetObject implements Serializable
{
   public ArrayList roadList = new ArrayList();  // 当前街景点id所属的所有的道路信息集合
   public ArrayList vpointList = new ArrayList();// 所有的vpoints集合
   public float dir;                             // 当前道路投影在当前街景点方向
   
   public double x;        // 当前街景点x坐标
   public double y;        // 当前街景点y坐标
   public String svid;     // 当前街景点id
   public String group_id; // 组id
   
   public String type;          // 街景类型
   public String mode;          // 权限
   public String scenic_id;     // 所属景点id
   public String quit_svid = "";     // 退出点svid
   public String scenic_name = "";   // 景点名
   public float best_dir = -1.0f;    // 默认视角起始视角
   public float best_pitch = 0.0f;   // 默认视角pitch
   
   public boolean have_webp = false; //当前街景点是否含有webp图片
   public int forward_step;
   public String mclevel0;
   public String mclevel1;
   public int mcln;
   public String mlevel0;
   public String mlevel1; 
   public int mln;
   public double orix;
   public double oriy;
   
   public static final String STREET_TYPE_NORMAL = "street";
   public static final String STREET_TYPE_POINT  = "point";
   public static final String STREET_TYPE_PARK   = "park";
   public static final String STREET_TYPE_INDOOR = "indoor";

   public ArrayList poiList  = new ArrayList();   // 所有的poi集合
   /* 景点信息 */
   public ArrayList linkPoiList    = new ArrayList(); // 周边链接POI信息集合
   public ArrayList entranceList   = new ArrayList(); // 该景点所有的入口信息集合
   public ArrayList parkPointList  = new ArrayList(); // 公园动态提示点集合
   public ArrayList floorList      = new ArrayList(); // 室内点信息集合（每层）
   
   public int current_floor = 0; // 当前层

   /**
    * Returns the first road in list order that contains the svid. Only roadList is locked, so a
    * road's own points list can still change during the scan; each point's svid must be non-null.
    */
   public Road findRoad(String splitSvid)
   {
      Road tmpRoad = null;
      synchronized(roadList)
      {
         for (Iterator iter = roadList.iterator(); iter.hasNext();)
         {
            tmpRoad = (Road) iter.next();
            ArrayList points = tmpRoad.points;
            for (Iterator iterator = points.iterator(); iterator.hasNext();)
            {
               StreetPoint sPoint = (StreetPoint) iterator.next();
               if (sPoint.svid.equals(splitSvid))
               {
                  return tmpRoad;
               }
            }
         }
      }
                  
      return null;
   }
   
   private Road currentRoad()
   {
      return findRoad(svid);
   }
   
   public String getRoadName()
   {
      Road road = currentRoad();
      // Empty string when no road in roadList contains the current svid.
      return (road != null) ? road.name : "";
   }

   public float getRoadWidth()
   {
      Road road = currentRoad();
      // Falls back to width 2 when no road contains the current svid.
      int ret = (road != null) ? road.width : 2;
      return ret;
   }

   public boolean hasScenic()
   {
      return !StringUtil.isEmpty(scenic_id);
   }
   
   public boolean isStreetType()
   {
      // type must be set before calling, since equals is called on it. isIndoor calls equals on
      // the constant instead, so a null type just gives false there.
      return type.equals(STREET_TYPE_NORMAL);
   }
   
   public boolean hasEntrance()
   {
      // Entrances count only for plain street points; for any other type this is false even when
      // entranceList has items.
      return isStreetType() && !entranceList.isEmpty();
   }
   
   public boolean hasLinkPoi()
   {
      return !linkPoiList.isEmpty();
   }
   
   public boolean hasParkPoint()
   {
      return !parkPointList.isEmpty();
   }
   
   public boolean hasFloor()
   {
      return !floorList.isEmpty();
   }

   public boolean isIndoor()
   {
      return STREET_TYPE_INDOOR.equals(type);
   }

   /**
    * The scenic spot's name inside one, else the current road's name ("na" when it has none).
    */
   public String getSceneName()
   {
      // Outside a scenic spot, if no road contains svid, this is the empty string from
      // getRoadName.
      return hasScenic() ? scenic_name : getRoadName();
   }

   /**
    * Direction of the current road at this point, in degrees.
    */
   public float getScale()
   {
      return dir;
   }
}
