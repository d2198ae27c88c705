/*
 * Holds one response of 23 fields and converts it to and from the JCE tagged binary format, one
 * tag per field, numbered 0 through 22. readFrom fills the fields from a JceInputStream by tag
 * number, and writeTo emits them under the same numbers. display, displaySimple and equals walk
 * the same fields in that tag order. Static cache_ templates are built lazily on the first
 * readFrom, are shared by every instance, and tell the reader which types to decode. Tags 0 and 1
 * are read as required and the rest as optional; writeTo skips any optional reference field that
 * is null.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.routesearch.BusPoiChoice;
import com.tencent.map.ama.protocol.routesearch.BusRoute;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;

import java.util.ArrayList;

/**
 * Every field is public and is also reached through plain getters and setters that do no checking
 * or copying, so code may use either path interchangeably.
 */
public final class SCQueryPOIALLRsp extends JceStruct
  implements Cloneable
{
  /**
   * Decoding templates, one per struct or list field. readFrom creates each one on first use and
   * passes it to stream.read, so all instances share the same objects. Each list template holds a
   * single sample element whose type tells the reader what to build for every entry. writeTo never
   * uses these templates.
   */
  static Area cache_tArea;
  static BackLink cache_tBackLink;
  static Center cache_tCenter;
  static City cache_tCity;
  static GeoInfo cache_tGeoInfo;
  static Info cache_tInfo;
  static ArrayList<BriefLine> cache_tLinesList;
  static ArrayList<FullPOI> cache_tPOIList;
  static ArrayList<String> cache_tQCHintWord;
  static ArrayList<CityInfo> cache_tResult;
  static com.tencent.map.ama.protocol.routesearch.Info cache_tRouteSearchInfo;
  static ArrayList<SortField> cache_tSortFieldList;
  static SubCatalog cache_tSubCatalog;
  static ArrayList<BusRoute> cache_vBusRoute;
  static ArrayList<BusPoiChoice> cache_vDest;
  static ArrayList<BusPoiChoice> cache_vStart;
  static ArrayList<WalkRoute> cache_vWalkRoute;
  /**
   * Strings start empty rather than null, so a freshly built object still writes tags 13, 15 and
   * 22. A null passed through the constructor or a setter removes the matching tag from writeTo's
   * output.
   */
  public String strCalalogName = "";
  public String strErrMsg = "";
  public String strFirstRank = "";
  public String strUrl = "";
  /**
   * Struct and list fields start null, and writeTo omits their tags until they are assigned.
   */
  public Area tArea = null;
  public BackLink tBackLink = null;
  public Center tCenter = null;
  public City tCity = null;
  public GeoInfo tGeoInfo = null;
  public Info tInfo = null;
  public ArrayList<BriefLine> tLinesList = null;
  public ArrayList<FullPOI> tPOIList = null;
  public ArrayList<String> tQCHintWord = null;
  public ArrayList<CityInfo> tResult = null;
  public com.tencent.map.ama.protocol.routesearch.Info tRouteSearchInfo = null;
  public ArrayList<SortField> tSortFieldList = null;
  public SubCatalog tSubCatalog = null;
  /**
   * These primitives are always written, so tags 14 and 0 appear in the output even when left at
   * 0.
   */
  public byte cDelDFrank = 0;
  public short shErrNo = 0;
  public ArrayList<WalkRoute> vWalkRoute = null;
  public ArrayList<BusPoiChoice> vDest = null;
  public ArrayList<BusRoute> vBusRoute = null;
  public ArrayList<BusPoiChoice> vStart = null;

  /**
   * Keeps every field at its declared default: empty strings, null structs and lists, and zero
   * numbers.
   */
  public SCQueryPOIALLRsp()
  {
  }

  /**
   * Parameters run in tag order 0 to 22, not in field declaration order, so vBusRoute (18) comes
   * before vWalkRoute (19), vStart (20) and vDest (21). Arguments are stored by reference without
   * checks, and a null string replaces its empty default.
   */
  public SCQueryPOIALLRsp(short shErrNo, String strErrMsg, Info tInfo, City tCity, Area tArea, ArrayList<FullPOI> tPOIList, ArrayList<BriefLine> tLinesList, Center tCenter, BackLink tBackLink, GeoInfo tGeoInfo, ArrayList<CityInfo> tResult, ArrayList<SortField> tSortFieldList, SubCatalog tSubCatalog, String strCalalogName, byte cDelDFrank, String strFirstRank, ArrayList<String> tQCHintWord, com.tencent.map.ama.protocol.routesearch.Info tRouteSearchInfo, ArrayList<BusRoute> vBusRoute, ArrayList<WalkRoute> vWalkRoute, ArrayList<BusPoiChoice> vStart, ArrayList<BusPoiChoice> vDest, String strUrl)
  {
    this.shErrNo = shErrNo;
    this.strErrMsg = strErrMsg;
    this.tInfo = tInfo;
    this.tCity = tCity;
    this.tArea = tArea;
    this.tPOIList = tPOIList;
    this.tLinesList = tLinesList;
    this.tCenter = tCenter;
    this.tBackLink = tBackLink;
    this.tGeoInfo = tGeoInfo;
    this.tResult = tResult;
    this.tSortFieldList = tSortFieldList;
    this.tSubCatalog = tSubCatalog;
    this.strCalalogName = strCalalogName;
    this.cDelDFrank = cDelDFrank;
    this.strFirstRank = strFirstRank;
    this.tQCHintWord = tQCHintWord;
    this.tRouteSearchInfo = tRouteSearchInfo;
    this.vBusRoute = vBusRoute;
    this.vWalkRoute = vWalkRoute;
    this.vStart = vStart;
    this.vDest = vDest;
    this.strUrl = strUrl;
  }

  /**
   * Returns the package-relative name; fullClassName returns the fully qualified form of the same
   * name.
   */
  public final String className()
  {
    return "poiquery.SCQueryPOIALLRsp";
  }

  /**
   * Delegates to super.clone, which the Cloneable marker permits. If the exception is raised
   * anyway, copy stays null; the assert stops execution only when assertions are enabled, and
   * otherwise the method returns null.
   */
  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  /**
   * Appends each field with its name at the given indentation level, in tag order. Null fields are
   * passed to the displayer like any other value.
   */
  @Override
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.shErrNo, "shErrNo");
    displayer.display(this.strErrMsg, "strErrMsg");
    displayer.display(this.tInfo, "tInfo");
    displayer.display(this.tCity, "tCity");
    displayer.display(this.tArea, "tArea");
    displayer.display(this.tPOIList, "tPOIList");
    displayer.display(this.tLinesList, "tLinesList");
    displayer.display(this.tCenter, "tCenter");
    displayer.display(this.tBackLink, "tBackLink");
    displayer.display(this.tGeoInfo, "tGeoInfo");
    displayer.display(this.tResult, "tResult");
    displayer.display(this.tSortFieldList, "tSortFieldList");
    displayer.display(this.tSubCatalog, "tSubCatalog");
    displayer.display(this.strCalalogName, "strCalalogName");
    displayer.display(this.cDelDFrank, "cDelDFrank");
    displayer.display(this.strFirstRank, "strFirstRank");
    displayer.display(this.tQCHintWord, "tQCHintWord");
    displayer.display(this.tRouteSearchInfo, "tRouteSearchInfo");
    displayer.display(this.vBusRoute, "vBusRoute");
    displayer.display(this.vWalkRoute, "vWalkRoute");
    displayer.display(this.vStart, "vStart");
    displayer.display(this.vDest, "vDest");
    displayer.display(this.strUrl, "strUrl");
  }

  /**
   * Compact form of display that appends values without names, in the same tag order.
   */
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.shErrNo, true);
    displayer.displaySimple(this.strErrMsg, true);
    displayer.displaySimple(this.tInfo, true);
    displayer.displaySimple(this.tCity, true);
    displayer.displaySimple(this.tArea, true);
    displayer.displaySimple(this.tPOIList, true);
    displayer.displaySimple(this.tLinesList, true);
    displayer.displaySimple(this.tCenter, true);
    displayer.displaySimple(this.tBackLink, true);
    displayer.displaySimple(this.tGeoInfo, true);
    displayer.displaySimple(this.tResult, true);
    displayer.displaySimple(this.tSortFieldList, true);
    displayer.displaySimple(this.tSubCatalog, true);
    displayer.displaySimple(this.strCalalogName, true);
    displayer.displaySimple(this.cDelDFrank, true);
    displayer.displaySimple(this.strFirstRank, true);
    displayer.displaySimple(this.tQCHintWord, true);
    displayer.displaySimple(this.tRouteSearchInfo, true);
    displayer.displaySimple(this.vBusRoute, true);
    displayer.displaySimple(this.vWalkRoute, true);
    displayer.displaySimple(this.vStart, true);
    displayer.displaySimple(this.vDest, true);
    // The second argument is false only here, on the final field, so no separator follows the last
    // value.
    displayer.displaySimple(this.strUrl, false);
  }

  /**
   * Compares all 23 fields pairwise with JceUtil.equals, in tag order, and returns true only when
   * every pair matches. A null argument gives false.
   */
  @Override
  public final boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      SCQueryPOIALLRsp rsp = (SCQueryPOIALLRsp)o;
      if ((JceUtil.equals(this.shErrNo, rsp.shErrNo)) && (JceUtil.equals(this.strErrMsg, rsp.strErrMsg)) && (JceUtil.equals(this.tInfo, rsp.tInfo)) && (JceUtil.equals(this.tCity, rsp.tCity)) && (JceUtil.equals(this.tArea, rsp.tArea)) && (JceUtil.equals(this.tPOIList, rsp.tPOIList)) && (JceUtil.equals(this.tLinesList, rsp.tLinesList)) && (JceUtil.equals(this.tCenter, rsp.tCenter)) && (JceUtil.equals(this.tBackLink, rsp.tBackLink)) && (JceUtil.equals(this.tGeoInfo, rsp.tGeoInfo)) && (JceUtil.equals(this.tResult, rsp.tResult)) && (JceUtil.equals(this.tSortFieldList, rsp.tSortFieldList)) && (JceUtil.equals(this.tSubCatalog, rsp.tSubCatalog)) && (JceUtil.equals(this.strCalalogName, rsp.strCalalogName)) && (JceUtil.equals(this.cDelDFrank, rsp.cDelDFrank)) && (JceUtil.equals(this.strFirstRank, rsp.strFirstRank)) && (JceUtil.equals(this.tQCHintWord, rsp.tQCHintWord)) && (JceUtil.equals(this.tRouteSearchInfo, rsp.tRouteSearchInfo)) && (JceUtil.equals(this.vBusRoute, rsp.vBusRoute)) && (JceUtil.equals(this.vWalkRoute, rsp.vWalkRoute)) && (JceUtil.equals(this.vStart, rsp.vStart)) && (JceUtil.equals(this.vDest, rsp.vDest)) && (JceUtil.equals(this.strUrl, rsp.strUrl)))
        result = true;
    }
    return result;
  }

  public final String fullClassName()
  {
    return "com.tencent.map.ama.protocol.poiquery.SCQueryPOIALLRsp";
  }

  /**
   * Getters return the stored reference itself, which may be null. For lists, changes made by the
   * caller land directly in this object.
   */
  public final byte getCDelDFrank()
  {
    return this.cDelDFrank;
  }

  public final short getShErrNo()
  {
    return this.shErrNo;
  }

  public final String getStrCalalogName()
  {
    return this.strCalalogName;
  }

  public final String getStrErrMsg()
  {
    return this.strErrMsg;
  }

  public final String getStrFirstRank()
  {
    return this.strFirstRank;
  }

  public final String getStrUrl()
  {
    return this.strUrl;
  }

  public final Area getTArea()
  {
    return this.tArea;
  }

  public final BackLink getTBackLink()
  {
    return this.tBackLink;
  }

  public final Center getTCenter()
  {
    return this.tCenter;
  }

  public final City getTCity()
  {
    return this.tCity;
  }

  public final GeoInfo getTGeoInfo()
  {
    return this.tGeoInfo;
  }

  public final Info getTInfo()
  {
    return this.tInfo;
  }

  public final ArrayList<BriefLine> getTLinesList()
  {
    return this.tLinesList;
  }

  public final ArrayList<FullPOI> getTPOIList()
  {
    return this.tPOIList;
  }

  public final ArrayList<String> getTQCHintWord()
  {
    return this.tQCHintWord;
  }

  public final ArrayList<CityInfo> getTResult()
  {
    return this.tResult;
  }

  public final com.tencent.map.ama.protocol.routesearch.Info getTRouteSearchInfo()
  {
    return this.tRouteSearchInfo;
  }

  public final ArrayList<SortField> getTSortFieldList()
  {
    return this.tSortFieldList;
  }

  public final SubCatalog getTSubCatalog()
  {
    return this.tSubCatalog;
  }

  public final ArrayList<BusPoiChoice> getVDest()
  {
    return this.vDest;
  }

  public final ArrayList<BusRoute> getVBusRoute()
  {
    return this.vBusRoute;
  }

  public final ArrayList<BusPoiChoice> getVStart()
  {
    return this.vStart;
  }

  public final ArrayList<WalkRoute> getVWalkRoute()
  {
    return this.vWalkRoute;
  }

  /**
   * Each call builds an exception, catches it, prints its stack trace and then returns 0, so every
   * instance gets the same hash value.
   */
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Decodes by tag: 0 (shErrNo) and 1 (strErrMsg) are required, and 2 to 22 are optional. Each
   * struct or list field is preceded by a null check that builds its shared template once, before
   * stream.read uses it. The tag numbers here must stay identical to those in writeTo, or values
   * are assigned to the wrong fields.
   */
  @Override
  public final void readFrom(JceInputStream stream)
  {
    // The current value is passed as the reader's fallback. Because this tag is marked required,
    // the stream is expected to contain it.
    this.shErrNo = stream.read(this.shErrNo, 0, true);
    this.strErrMsg = stream.readString(1, true);
    // Built only on the first call; later readFrom calls on any instance reuse the same template.
    if (cache_tInfo == null)
      cache_tInfo = new Info();
    this.tInfo = ((Info)stream.read(cache_tInfo, 2, false));
    if (cache_tCity == null)
      cache_tCity = new City();
    this.tCity = ((City)stream.read(cache_tCity, 3, false));
    if (cache_tArea == null)
      cache_tArea = new Area();
    this.tArea = ((Area)stream.read(cache_tArea, 4, false));
    // A list template needs one sample element so the reader knows each entry is a FullPOI. The
    // same pattern repeats for tags 6, 10, 11 and 18 to 21, and for tag 16 with an empty string as
    // the sample.
    if (cache_tPOIList == null)
    {
      cache_tPOIList = new ArrayList();
      FullPOI poi = new FullPOI();
      cache_tPOIList.add(poi);
    }
    // The raw cast relies on the template's element type. The decoded list replaces the field as a
    // whole rather than being merged into it.
    this.tPOIList = ((ArrayList)stream.read(cache_tPOIList, 5, false));
    if (cache_tLinesList == null)
    {
      cache_tLinesList = new ArrayList();
      BriefLine line = new BriefLine();
      cache_tLinesList.add(line);
    }
    this.tLinesList = ((ArrayList)stream.read(cache_tLinesList, 6, false));
    if (cache_tCenter == null)
      cache_tCenter = new Center();
    this.tCenter = ((Center)stream.read(cache_tCenter, 7, false));
    if (cache_tBackLink == null)
      cache_tBackLink = new BackLink();
    this.tBackLink = ((BackLink)stream.read(cache_tBackLink, 8, false));
    if (cache_tGeoInfo == null)
      cache_tGeoInfo = new GeoInfo();
    this.tGeoInfo = ((GeoInfo)stream.read(cache_tGeoInfo, 9, false));
    if (cache_tResult == null)
    {
      cache_tResult = new ArrayList();
      CityInfo cityInfo = new CityInfo();
      cache_tResult.add(cityInfo);
    }
    this.tResult = ((ArrayList)stream.read(cache_tResult, 10, false));
    if (cache_tSortFieldList == null)
    {
      cache_tSortFieldList = new ArrayList();
      SortField sortField = new SortField();
      cache_tSortFieldList.add(sortField);
    }
    this.tSortFieldList = ((ArrayList)stream.read(cache_tSortFieldList, 11, false));
    if (cache_tSubCatalog == null)
      cache_tSubCatalog = new SubCatalog();
    this.tSubCatalog = ((SubCatalog)stream.read(cache_tSubCatalog, 12, false));
    // String tags need no template; readString takes only the tag number and whether the tag is
    // required.
    this.strCalalogName = stream.readString(13, false);
    // The current cDelDFrank is the fallback, so when tag 14 is missing, a reused object keeps its
    // earlier value.
    this.cDelDFrank = stream.read(this.cDelDFrank, 14, false);
    this.strFirstRank = stream.readString(15, false);
    // The String list template uses an empty string as its sample element.
    if (cache_tQCHintWord == null)
    {
      cache_tQCHintWord = new ArrayList();
      cache_tQCHintWord.add("");
    }
    this.tQCHintWord = ((ArrayList)stream.read(cache_tQCHintWord, 16, false));
    if (cache_tRouteSearchInfo == null)
      cache_tRouteSearchInfo = new com.tencent.map.ama.protocol.routesearch.Info();
    // This Info comes from the routesearch package and differs from the poiquery Info at tag 2,
    // which is why the name is fully qualified here.
    this.tRouteSearchInfo = ((com.tencent.map.ama.protocol.routesearch.Info)stream.read(cache_tRouteSearchInfo, 17, false));
    if (cache_vBusRoute == null)
    {
      cache_vBusRoute = new ArrayList();
      BusRoute busRoute = new BusRoute();
      cache_vBusRoute.add(busRoute);
    }
    // Tags 18 to 21 are decoded in tag order, which differs from the order in which the fields are
    // declared.
    this.vBusRoute = ((ArrayList)stream.read(cache_vBusRoute, 18, false));
    if (cache_vWalkRoute == null)
    {
      cache_vWalkRoute = new ArrayList();
      WalkRoute walkRoute = new WalkRoute();
      cache_vWalkRoute.add(walkRoute);
    }
    this.vWalkRoute = ((ArrayList)stream.read(cache_vWalkRoute, 19, false));
    if (cache_vStart == null)
    {
      cache_vStart = new ArrayList();
      BusPoiChoice startChoice = new BusPoiChoice();
      cache_vStart.add(startChoice);
    }
    this.vStart = ((ArrayList)stream.read(cache_vStart, 20, false));
    if (cache_vDest == null)
    {
      cache_vDest = new ArrayList();
      BusPoiChoice destChoice = new BusPoiChoice();
      cache_vDest.add(destChoice);
    }
    this.vDest = ((ArrayList)stream.read(cache_vDest, 21, false));
    // Tag 22 is the last one and optional, so a stream that ends after tag 21 still decodes.
    this.strUrl = stream.readString(22, false);
  }

  /**
   * Setters store the argument unchecked. A null struct or list makes writeTo skip that tag, and a
   * null string drops tag 13, 15 or 22.
   */
  public final void setCDelDFrank(byte cDelDFrank)
  {
    this.cDelDFrank = cDelDFrank;
  }

  public final void setShErrNo(short shErrNo)
  {
    this.shErrNo = shErrNo;
  }

  public final void setStrCalalogName(String strCalalogName)
  {
    this.strCalalogName = strCalalogName;
  }

  public final void setStrErrMsg(String strErrMsg)
  {
    this.strErrMsg = strErrMsg;
  }

  public final void setStrFirstRank(String strFirstRank)
  {
    this.strFirstRank = strFirstRank;
  }

  public final void setStrUrl(String strUrl)
  {
    this.strUrl = strUrl;
  }

  public final void setTArea(Area tArea)
  {
    this.tArea = tArea;
  }

  public final void setTBackLink(BackLink tBackLink)
  {
    this.tBackLink = tBackLink;
  }

  public final void setTCenter(Center tCenter)
  {
    this.tCenter = tCenter;
  }

  public final void setTCity(City tCity)
  {
    this.tCity = tCity;
  }

  public final void setTGeoInfo(GeoInfo tGeoInfo)
  {
    this.tGeoInfo = tGeoInfo;
  }

  public final void setTInfo(Info tInfo)
  {
    this.tInfo = tInfo;
  }

  public final void setTLinesList(ArrayList<BriefLine> tLinesList)
  {
    this.tLinesList = tLinesList;
  }

  public final void setTPOIList(ArrayList<FullPOI> tPOIList)
  {
    this.tPOIList = tPOIList;
  }

  public final void setTQCHintWord(ArrayList<String> tQCHintWord)
  {
    this.tQCHintWord = tQCHintWord;
  }

  public final void setTResult(ArrayList<CityInfo> tResult)
  {
    this.tResult = tResult;
  }

  public final void setTRouteSearchInfo(com.tencent.map.ama.protocol.routesearch.Info tRouteSearchInfo)
  {
    this.tRouteSearchInfo = tRouteSearchInfo;
  }

  public final void setTSortFieldList(ArrayList<SortField> tSortFieldList)
  {
    this.tSortFieldList = tSortFieldList;
  }

  public final void setTSubCatalog(SubCatalog tSubCatalog)
  {
    this.tSubCatalog = tSubCatalog;
  }

  public final void setVDest(ArrayList<BusPoiChoice> vDest)
  {
    this.vDest = vDest;
  }

  public final void setVBusRoute(ArrayList<BusRoute> vBusRoute)
  {
    this.vBusRoute = vBusRoute;
  }

  public final void setVStart(ArrayList<BusPoiChoice> vStart)
  {
    this.vStart = vStart;
  }

  public final void setVWalkRoute(ArrayList<WalkRoute> vWalkRoute)
  {
    this.vWalkRoute = vWalkRoute;
  }

  /**
   * Writes the fields in ascending tag order, using the numbering readFrom expects. For example, a
   * fresh object given only shErrNo = 3 writes tags 0, 1, 13, 14, 15 and 22. The three guarded
   * strings default to empty, the byte is primitive, and every struct and list tag is skipped
   * because it is null.
   */
  @Override
  public final void writeTo(JceOutputStream stream)
  {
    // Tags 0 and 1 are written without a null check, matching their required status in readFrom.
    stream.write(this.shErrNo, 0);
    stream.write(this.strErrMsg, 1);
    // Each optional reference is written only when non-null, so on reading, its tag is simply
    // absent.
    if (this.tInfo != null)
      stream.write(this.tInfo, 2);
    if (this.tCity != null)
      stream.write(this.tCity, 3);
    if (this.tArea != null)
      stream.write(this.tArea, 4);
    if (this.tPOIList != null)
      stream.write(this.tPOIList, 5);
    if (this.tLinesList != null)
      stream.write(this.tLinesList, 6);
    if (this.tCenter != null)
      stream.write(this.tCenter, 7);
    if (this.tBackLink != null)
      stream.write(this.tBackLink, 8);
    if (this.tGeoInfo != null)
      stream.write(this.tGeoInfo, 9);
    if (this.tResult != null)
      stream.write(this.tResult, 10);
    if (this.tSortFieldList != null)
      stream.write(this.tSortFieldList, 11);
    if (this.tSubCatalog != null)
      stream.write(this.tSubCatalog, 12);
    if (this.strCalalogName != null)
      stream.write(this.strCalalogName, 13);
    // A byte cannot be null, so tag 14 is always present in the output, even at 0.
    stream.write(this.cDelDFrank, 14);
    if (this.strFirstRank != null)
      stream.write(this.strFirstRank, 15);
    if (this.tQCHintWord != null)
      stream.write(this.tQCHintWord, 16);
    // Tag 17 carries the routesearch Info, which uses a different type from the poiquery Info
    // written at tag 2.
    if (this.tRouteSearchInfo != null)
      stream.write(this.tRouteSearchInfo, 17);
    if (this.vBusRoute != null)
      stream.write(this.vBusRoute, 18);
    if (this.vWalkRoute != null)
      stream.write(this.vWalkRoute, 19);
    if (this.vStart != null)
      stream.write(this.vStart, 20);
    if (this.vDest != null)
      stream.write(this.vDest, 21);
    // Tag 22 is written last, matching readFrom, which reads it as its final, optional step.
    if (this.strUrl != null)
      stream.write(this.strUrl, 22);
  }
}
