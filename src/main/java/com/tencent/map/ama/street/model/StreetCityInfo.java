/*
 * Serializable record of one street-view city: its code, numeric id, full name and short name.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;

public class StreetCityInfo extends StreetObject implements Serializable
{
   public String svid; // 城市街景编码
   public int id;// 城市id
   public String name; // 城市名
   public String short_name; // 城市简称
   
}
