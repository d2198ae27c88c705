/*
 * Serializable street-view element holding a hotspot's id, icon, name and x, y and h values, set
 * and read directly through public fields.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;

public class Hotspot extends StreetObject implements Serializable
{
   public String id; // 热点ID
   public String icon; // 热点图标
   public double x; // 坐标(x)
   public double y; // 坐标(y)
   public double h;
   public String name; // 热点名字
}
