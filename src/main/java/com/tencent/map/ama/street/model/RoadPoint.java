/*
 * Street point tagged with the id of the road it belongs to.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;

public class RoadPoint extends StreetPoint implements Serializable
{
   public String rdid; // 道路ID
}
