/*
 * Street-view point with an id, an x/y position and an order that Road uses as its index in the
 * road's point list.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;

public class StreetPoint extends StreetObject implements Serializable
{   
   public String svid; // 街景点ID
   public double x; // 坐标x
   public double y; // 坐标y
   public int order; // 序号
}
