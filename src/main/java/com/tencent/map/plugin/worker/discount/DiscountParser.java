/*
 * Turns a discount search response into a DiscountResult. parse inflates the bytes when asked,
 * decodes them with the given charset, and checks the info block's error code and the presence of
 * the detail block. It then fills the POIs and total first, and the catalogs, sorts and radius
 * second. Missing or bad input surfaces as an IOException or JSONException instead of a partial
 * result.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Context;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.service.poi.PoiParser;
import com.tencent.qrom.map.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountParser
{
  public static DiscountResult parse(Context context, byte[] data, String charsetName, boolean zipped)
    throws IOException, JSONException
  {
    // Null or empty input, or empty output from inflating, fails with an IOException before any
    // decoding.
    if ((data != null) && (data.length != 0)) {
      if (zipped)
        data = ZipUtil.inflate(data);
      if ((data == null) || (data.length == 0)) {
        throw new IOException("empty data");
      }
    } else {
      throw new IOException("empty data");
    }
    // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
    String text = new String(data, charsetName);
    JSONObject root = new JSONObject(text);
    // getJSONObject throws when info is absent, so every response must carry it; any non-zero
    // error code is rejected.
    JSONObject info = root.getJSONObject("info");
    if (info.getInt("error") != 0)
      throw new JSONException("wrong data");
    JSONObject detail = JsonUtil.getJSONObject(root, "detail");
    if (detail == null) {
      throw new JSONException("There is no detail!");
    }
    DiscountResult result = new DiscountResult();
    parsePois(context, result, info, detail);
    parseCatalogs(context, result, detail);
    return result;
  }

  private static void parsePois(Context context, DiscountResult result, JSONObject info, JSONObject detail)
    throws JSONException
  {
    if ((result == null) || (detail == null)) {
      return;
    }
    // The total is read from info, not from detail.
    result.total = info.getInt("total");

    JSONArray pois = detail.getJSONArray("pois");
    int count = pois.length();
    for (int j = 0; j < count; j++)
    {
      JSONObject poiJson = pois.getJSONObject(j);
      Poi poi = new Poi();
      PoiParser.parse(poi, poiJson, true);
      result.pois.add(poi);
    }
  }

  private static void parseCatalogs(Context context, DiscountResult result, JSONObject detail)
    throws JSONException
  {
    if ((result == null) || (detail == null)) {
      return;
    }
    // Only the array under the first name returned by names() is read: an array ["a", {"b": 1}]
    // yields subcatalogs a and b, and an entry of any other type adds one with an empty name.
    Object subcatalogValue = JsonUtil.getObject(detail, "subcatalog");
    if ((subcatalogValue != null) && ((subcatalogValue instanceof JSONObject)))
    {
      JSONObject subcatalog = (JSONObject)subcatalogValue;
      JSONArray names = subcatalog.names();
      if ((names != null) && (names.length() > 0))
      {
        JSONArray entries = JsonUtil.getJSONArray(subcatalog, names.getString(0));
        int count;
        if ((entries != null) && ((count = entries.length()) > 0))
          for (int l = 0; l < count; l++)
          {
            Object entry = entries.get(l);
            String name = "";
            if ((entry instanceof String)) {
              name = (String)entry;
            }
            else if ((entry instanceof JSONObject)) {
              name = ((JSONObject)entry).names().getString(0);
            }
            result.subcatalogs.add(new Catalog(name));
          }
      }
    }
    String catalogName = JsonUtil.getString(detail, "catalog_name");
    if (!StringUtil.isEmpty(catalogName))
      result.catalog = new Catalog(catalogName);
    JSONArray sortFields = JsonUtil.getJSONArray(detail, "sort_field");
    int sortCount = sortFields != null ? sortFields.length() : 0;
    for (int i = 0; i < sortCount; i++) {
      JSONObject sortJson = sortFields.getJSONObject(i);
      Sort sort = new Sort();
      sort.stype = JsonUtil.getString(sortJson, "stype");
      sort.desc = JsonUtil.getString(sortJson, "desc");
      result.sorts.add(sort);
    }
    String firstRankType = JsonUtil.getString(detail, "first_rank");
    if (!StringUtil.isEmpty(firstRankType))
    {
      Sort firstRankSort = new Sort();
      firstRankSort.stype = firstRankType;
      // indexOf compares, with Sort.equals, against a Sort that carries only this stype; with no
      // match, firstRank and selectedSort stay null.
      int index = result.sorts.indexOf(firstRankSort);
      if (index != -1) {
        result.firstRank = ((Sort)result.sorts.get(index));
        result.selectedSort = result.firstRank;
      }
    }
    // Recommendation stays on unless del_dfrank equals 1. When on, a sort with an empty stype goes
    // in at index 0, ahead of the server's sorts, after the first_rank lookup so that lookup never
    // sees it.
    result.recommendEnabled = (1 != JsonUtil.getInt(detail, "del_dfrank"));
    if (result.recommendEnabled) {
      result.sorts.add(0, new Sort("", 
        PluginRes.getIns().getString(3, R.string.discount_recommend_sort)));
    }

    // Without a center object, radius keeps its default of 0.
    JSONObject center = JsonUtil.getJSONObject(detail, "center");
    if (center != null)
      result.radius = JsonUtil.getInt(center, "radius");
  }
}
