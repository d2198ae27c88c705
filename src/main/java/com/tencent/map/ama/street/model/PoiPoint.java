package com.tencent.map.ama.street.model;

import java.io.Serializable;

// 与街景点相关联的poi点信息
public class PoiPoint extends StreetObject implements Serializable
{
   /**
    * Holds its own svid, x and y instead of extending StreetPoint.
    */
   public String svid; // 街景点ID
   public double x; // 坐标(x)
   public double y; // 坐标(y)
   public String icon; // 资源图标ID
   public String name; // 名称
}
