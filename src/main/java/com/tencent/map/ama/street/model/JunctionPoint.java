/*
 * Street point that also carries a junction id, the id of its road and a list of links, filled
 * through public fields.
 */
package com.tencent.map.ama.street.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JunctionPoint extends StreetPoint implements Serializable
{
   public String id; // 路口点ID
   public String rdid; // 道路ID
   public ArrayList linkList = new ArrayList(); // 路口链接集合
}
