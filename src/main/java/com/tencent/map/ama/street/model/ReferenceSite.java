/*
 * Serializable street-view element for a reference site, holding its id, icon, name and x/y
 * position in public fields.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;

public class ReferenceSite extends StreetObject implements Serializable
{
   public String reid; // 参考点ID
   public String icon; // 资源图标ID
   public double rex; // 坐标(x)
   public double rey; // 坐标(y)
   public String name; // 参考点名称 
}
