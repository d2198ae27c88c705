/*
 * Holds one parsed discount page: its POIs, the server total, the catalog and subcatalogs, the
 * available sorts with the chosen one, and the radius.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Sort;

import java.util.ArrayList;
import java.util.List;

public class DiscountResult
{
  public Sort firstRank;
  public Sort selectedSort;
  public Catalog catalog;
  public int total = 0;
  public int radius;
  public List pois = new ArrayList();
  public boolean recommendEnabled;
  public List subcatalogs = new ArrayList();
  public ArrayList sorts = new ArrayList();
}
