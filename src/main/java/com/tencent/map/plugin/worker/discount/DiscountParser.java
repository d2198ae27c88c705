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
  /**
   * The boolean means the bytes are zipped, and the string is the charset name. Empty input, or an
   * empty inflate, throws IOException. A nonzero info.error or a missing detail throws
   * JSONException.
   */
  public static DiscountResult parse(Context paramContext, byte[] paramArrayOfByte, String paramString, boolean paramBoolean)
    throws IOException, JSONException
  {
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length != 0)) {
      if (paramBoolean)
        paramArrayOfByte = ZipUtil.inflate(paramArrayOfByte);
      if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0)) {
        throw new IOException("empty data");
      }
    } else {
      throw new IOException("empty data");
    }
    // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
    String str = new String(paramArrayOfByte, paramString);
    JSONObject localJSONObject1 = new JSONObject(str);
    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("info");
    if (localJSONObject2.getInt("error") != 0)
      throw new JSONException("wrong data");
    JSONObject localJSONObject3 = JsonUtil.getJSONObject(localJSONObject1, "detail");
    if (localJSONObject3 == null) {
      throw new JSONException("There is no detail!");
    }
    DiscountResult localDiscountResult = new DiscountResult();
    parsePois(paramContext, localDiscountResult, localJSONObject2, localJSONObject3);
    parseCatalogs(paramContext, localDiscountResult, localJSONObject3);
    return localDiscountResult;
  }

  private static void parsePois(Context paramContext, DiscountResult paramDiscountResult, JSONObject paramJSONObject1, JSONObject paramJSONObject2)
    throws JSONException
  {
    if ((paramDiscountResult == null) || (paramJSONObject2 == null)) {
      return;
    }
    // total is read from info, not detail; it is required, and getInt throws if it is missing.
    paramDiscountResult.total = paramJSONObject1.getInt("total");

    // pois is required; a missing array throws.
    JSONArray localJSONArray = paramJSONObject2.getJSONArray("pois");
    int i = localJSONArray.length();
    for (int j = 0; j < i; j++)
    {
      JSONObject localJSONObject = localJSONArray.getJSONObject(j);
      Poi localPoi = new Poi();
      PoiParser.parse(localPoi, localJSONObject, true);
      paramDiscountResult.pois.add(localPoi);
    }
  }

  private static void parseCatalogs(Context paramContext, DiscountResult paramDiscountResult, JSONObject paramJSONObject)
    throws JSONException
  {
    if ((paramDiscountResult == null) || (paramJSONObject == null)) {
      return;
    }
    // Only the first key of subcatalog is read. Its entries are either plain names or objects
    // whose first key is the name.
    Object localObject1 = JsonUtil.getObject(paramJSONObject, "subcatalog");
    if ((localObject1 != null) && ((localObject1 instanceof JSONObject)))
    {
      JSONObject localJSONObject1 = (JSONObject)localObject1;
      JSONArray localJSONArray1 = localJSONObject1.names();
      if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
      {
        JSONArray localJSONArray2 = JsonUtil.getJSONArray(localJSONObject1, localJSONArray1.getString(0));
        int k;
        if ((localJSONArray2 != null) && ((k = localJSONArray2.length()) > 0))
          for (int l = 0; l < k; l++)
          {
            Object localObject2 = localJSONArray2.get(l);
            String str2 = "";
            if ((localObject2 instanceof String)) {
              str2 = (String)localObject2;
            }
            else if ((localObject2 instanceof JSONObject)) {
              str2 = ((JSONObject)localObject2).names().getString(0);
            }
            // An entry of any other type still adds a Catalog, with an empty name.
            paramDiscountResult.subcatalogs.add(new Catalog(str2));
          }
      }
    }
    String str1 = JsonUtil.getString(paramJSONObject, "catalog_name");
    if (!StringUtil.isEmpty(str1))
      paramDiscountResult.catalog = new Catalog(str1);
    JSONArray localJSONArray3 = JsonUtil.getJSONArray(paramJSONObject, "sort_field");
    int j = localJSONArray3 != null ? localJSONArray3.length() : 0;
    for (int i = 0; i < j; i++) {
      JSONObject localJSONObject2 = localJSONArray3.getJSONObject(i);
      Sort localSort1 = new Sort();
      localSort1.stype = JsonUtil.getString(localJSONObject2, "stype");
      localSort1.desc = JsonUtil.getString(localJSONObject2, "desc");
      paramDiscountResult.sorts.add(localSort1);
    }
    String str3 = JsonUtil.getString(paramJSONObject, "first_rank");
    if (!StringUtil.isEmpty(str3))
    {
      Sort localSort2 = new Sort();
      localSort2.stype = str3;
      // indexOf relies on Sort.equals. If no sort is equal, firstRank and selectedSort stay null.
      int m = paramDiscountResult.sorts.indexOf(localSort2);
      if (m != -1) {
        paramDiscountResult.firstRank = ((Sort)paramDiscountResult.sorts.get(m));
        paramDiscountResult.selectedSort = paramDiscountResult.firstRank;
      }
    }
    // Recommendation stays on unless del_dfrank is exactly 1. Its sort goes in at index 0, ahead
    // of the server's sorts, after the first_rank lookup.
    paramDiscountResult.recommendEnabled = (1 != JsonUtil.getInt(paramJSONObject, "del_dfrank"));
    if (paramDiscountResult.recommendEnabled) {
      paramDiscountResult.sorts.add(0, new Sort("", 
        PluginRes.getIns().getString(3, R.string.discount_recommend_sort)));
    }

    JSONObject localJSONObject3 = JsonUtil.getJSONObject(paramJSONObject, "center");
    // radius stays 0 when there is no center object.
    if (localJSONObject3 != null)
      paramDiscountResult.radius = JsonUtil.getInt(localJSONObject3, "radius");
  }
}
