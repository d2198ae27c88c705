package com.tencent.map.ama.street.model;

import java.io.Serializable;

/**
 * View pose: pitch and direction, plus point ID, name, position and zoom.
 */
public class ViewPose extends StreetObject implements Serializable
{
   public float pitch;// 视角俯仰角
   public float dir;// 视角方向
   public String svid;      // 街景点ID
   public String name;      // POI名
   public float x;          // 坐标(x)
   public float y;          // 坐标(y)
   public int   zoom;       // 缩放等级
}
