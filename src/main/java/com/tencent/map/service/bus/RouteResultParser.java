/*
 * Turns route-search responses into RouteSearchResult or PlanResult objects. Bus, car and walk
 * searches arrive as binary Jce packages or streams, and every result type can also arrive as JSON
 * text. Each entry method checks error codes, sends a real-time log line through RouteLogReporter,
 * then builds one Route per server route. It hands each Route to fill helpers that decode
 * delta-encoded coordinates into route.points, widen the route.br box and build segment lists
 * whose start indices are chained by setLength. Helpers mutate the same Route in a fixed order, so
 * from and to must be set first and points must exist before end markers are indexed. Failures
 * leave as unchecked throws through rethrow.
 */
package com.tencent.map.service.bus;

import android.content.res.Resources;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.Bound;
import com.tencent.map.ama.protocol.routesearch.BusRoute;
import com.tencent.map.ama.protocol.routesearch.BusRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.CarSegmentLayer;
import com.tencent.map.ama.protocol.routesearch.Fee;
import com.tencent.map.ama.protocol.routesearch.GetOnOff;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.Inter;
import com.tencent.map.ama.protocol.routesearch.Interval;
import com.tencent.map.ama.protocol.routesearch.IntervalContainer;
import com.tencent.map.ama.protocol.routesearch.KP;
import com.tencent.map.ama.protocol.routesearch.LaneInfo;
import com.tencent.map.ama.protocol.routesearch.Light;
import com.tencent.map.ama.protocol.routesearch.Park;
import com.tencent.map.ama.protocol.routesearch.SP;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.Start_roads;
import com.tencent.map.ama.protocol.routesearch.Station;
import com.tencent.map.ama.protocol.routesearch.Taxi;
import com.tencent.map.ama.protocol.routesearch.Tip;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.ama.protocol.routesearch.Tran;
import com.tencent.map.ama.protocol.routesearch.Walk;
import com.tencent.map.ama.protocol.routesearch.WalkRoute;
import com.tencent.map.ama.protocol.routesearch.WalkRouteRsp;
import com.tencent.map.ama.protocol.routesearch.WalkRouteSegment;
import com.tencent.map.ama.protocol.routesearch.WalkTip;
import com.tencent.map.ama.route.data.FlaggedPoi;
import com.tencent.map.ama.route.data.IntPoint;
import com.tencent.map.ama.route.data.RoadBound;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteExtra;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.TaxiFee;
import com.tencent.map.ama.route.data.TaxiFareInfo;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.ama.route.search.RouteSearchResult;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.util.JsonUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.navigation.message.RoadEvent;
import com.tencent.map.navigation.message.RouteSegment;
import com.tencent.map.navigation.message.LaneGuideInfo;
import com.tencent.map.service.BaseRouteParam;
import com.tencent.map.service.PlanResult;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.map.service.walk.WalkRouteParam;
import com.tencent.map.service.poi.PoiParser;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteResultParser {
   /**
    * Eight direction labels filled in the static block at the end of the class. Walk segments
    * index this array with their direction field, so a value outside 0 to 7 throws
    * ArrayIndexOutOfBoundsException and aborts the whole parse.
    */
   public static final String[] directionNames;


   public RouteResultParser() {}

   /**
    * Decodes a binary bus search. Only info type 15 is accepted. The result gets type 1, hasSubway
    * from info.hassub, one type-0 Route per non-null vBusRoute entry and, from vWalkRoute, a
    * separate walkRoutes list of type-2 routes. Every failure, including the server-error path,
    * ends in a throw rather than a partial result.
    */
   public static RouteSearchResult parseBusRoute(byte[] resultData, String encode, BusRouteRequest request) {
      try {
         // An empty or missing buffer is rejected before unpacking, so callers see the same
         // failure path as any other bad response.
         if(resultData == null || resultData.length == 0) {
            throw new Exception("Empty data returned!");
         }

         com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager.getPackage(resultData, encode);
         BusRouteRsp rsp = new BusRouteRsp();
         // readResponse returns a nonzero code when the package itself could not be read. The
         // response fields are only trusted when that code and both server error fields are zero.
         int ret = JceRequestManager.readResponse(pkg, rsp, encode);
         RouteEndpoints ep = RouteEndpoints.getInstance();
         if(ret != 0 || rsp.iErrNo != 0 || rsp.info == null || rsp.info.error != 0) {
            // When the package read succeeded, the server's iErrNo becomes the logged return code
            // instead. info.error goes into the err field, or the text "null" when info is missing
            // entirely.
            if(ret == 0) {
               ret = rsp.iErrNo;
            }

            String info = "null";
            if(rsp.info != null) {
               info = String.valueOf(rsp.info.error);
            }

            reportSearchError(true, rsp.strUrl, ep.currentFrom, ep.currentTo, ret, info);
            throw new Exception("Search error in server!");
         }

         // The success log is sent here, before the type check. The returned object is kept and
         // extended with an index for each route below. It is null when building or sending
         // failed, which the loops check before using it.
         JSONObject report = buildReportJson(true, rsp.strUrl, ep.currentFrom, ep.currentTo, rsp.info.type);
         RouteSearchResult result = new RouteSearchResult();
         if(rsp.info.type != 15) {
            throw new Exception("not supported, result type is" + rsp.info.type);
         }

         result.type = 1;
         boolean hasSubway = true;
         if(rsp.info.hassub != 1) {
            hasSubway = false;
         }

         result.hasSubway = hasSubway;
         if(rsp.vBusRoute != null && rsp.vBusRoute.size() > 0) {
            // Endpoints come from the server's info. resolvePoi falls back to a brief clone of the
            // request's own start or dest POI when the server endpoint or its point is missing.
            Poi fromPoi = resolvePoi(rsp.info.start, "start", request);
            Poi toPoi = resolvePoi(rsp.info.dest, "dest", request);
            int routeCount = rsp.vBusRoute.size();
            result.routes = new ArrayList(routeCount);

            // Null entries are skipped, so the list can end up shorter than routeCount.
            for(int i = 0; i < routeCount; ++i) {
               BusRoute protoRoute = rsp.vBusRoute.get(i);
               if(protoRoute != null) {
                  Route route = new Route();
                  route.type = 0;
                  route.from = fromPoi;
                  route.to = toPoi;
                  route.feature = request.condition;
                  route.time = protoRoute.time;
                  route.recommendType = protoRoute.recommend;
                  route.runState = protoRoute.run_state;
                  // Fills description, distance, points and segments. A throw from fillBusRoute
                  // aborts the whole parse, not just this one route.
                  fillBusRoute(protoRoute, route);
                  // The raw Jce entry is re-encoded in UTF-8 and kept deflated as routeData.
                  route.routeData = ZipUtil.deflate(protoRoute.toByteArray("UTF-8"));
                  if(report != null) {
                     // ind is the position the route will take in the list, read before the add,
                     // so skipped null entries leave no gaps. For example, with entry 1 null,
                     // entries 0 and 2 log ind 0 and 1. The JSON is serialized at once, so each
                     // route keeps its own snapshot even though one object is shared.
                     report.put("ind", result.routes.size());
                     route.reportData = report.toString();
                  }

                  result.routes.add(route);
               }
            }

            // Taxi info comes from the binary info block. It is null when info.taxi is missing or
            // its dist is 0.
            result.taxiInfo = buildTaxiInfo(rsp.info, 2);
         }

         // Walking alternatives are built the same way as walk-search routes, whether or not any
         // bus routes came back.
         if(rsp.vWalkRoute != null && rsp.vWalkRoute.size() > 0) {
            Poi walkFromPoi = resolvePoi(rsp.info.start, "start", request);
            Poi walkToPoi = resolvePoi(rsp.info.dest, "dest", request);
            int walkCount = rsp.vWalkRoute.size();
            result.walkRoutes = new ArrayList(walkCount);

            for(int i = 0; i < walkCount; ++i) {
               Route walkRoute = new Route();
               walkRoute.from = walkFromPoi;
               walkRoute.to = walkToPoi;
               walkRoute.feature = request.condition;
               walkRoute.type = 2;
               fillWalkRouteProto(rsp.vWalkRoute.get(i), walkRoute);
               if(walkRoute.isLocal) {
                  walkRoute.setRouteId(String.valueOf(i));
               }

               walkRoute.routeData = ZipUtil.deflate(rsp.vWalkRoute.get(i).toByteArray("UTF-8"));
               if(report != null) {
                  report.put("ind", result.walkRoutes.size());
                  walkRoute.reportData = report.toString();
               }

               if(walkRoute != null) {
                  result.walkRoutes.add(walkRoute);
               }
            }
         }

         return result;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Decodes a binary car search. Type 44 yields result type 2 with one type-1 Route per vCarRoute
    * entry, and throws when that list is missing or empty. Type 94 yields type 7 with only
    * roadBounds. Any other type throws.
    */
   public static RouteSearchResult parseCarRoute(byte[] resultData, String encode, CarRouteParam routeParam) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("Empty data returned!");
         }

         com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager.getPackage(resultData, encode);
         CarRouteRsp rsp = new CarRouteRsp();
         int ret = JceRequestManager.readResponse(pkg, rsp, encode);
         RouteEndpoints ep = RouteEndpoints.getInstance();
         if(ret != 0 || rsp.iErrNo != 0 || rsp.info == null || rsp.info.error != 0) {
            if(ret == 0) {
               ret = rsp.iErrNo;
            }

            String info = "null";
            if(rsp.info != null) {
               info = String.valueOf(rsp.info.error);
            }

            reportSearchError(true, rsp.strUrl, ep.currentFrom, ep.currentTo, ret, info);
            throw new Exception("Search error in server!");
         }

         JSONObject report = buildReportJson(true, rsp.strUrl, ep.currentFrom, ep.currentTo, rsp.info.type);
         RouteSearchResult result = new RouteSearchResult();
         if(rsp.info.type == 44) {
            result.type = 2;
            if(rsp.vCarRoute != null && rsp.vCarRoute.size() > 0) {
               Poi fromPoi = resolvePoi(rsp.info.start, "start", routeParam);
               Poi toPoi = resolvePoi(rsp.info.dest, "dest", routeParam);
               int routeCount = rsp.vCarRoute.size();
               result.routes = new ArrayList(routeCount);

               for(int i = 0; i < routeCount; ++i) {
                  Route route = new Route();
                  route.type = 1;
                  route.from = fromPoi;
                  route.to = toPoi;
                  route.feature = routeParam.condition;
                  // Copies distance, time, route id, key roads, points and segments. route.from
                  // must already be set because the start marker takes its name.
                  fillRouteFromCar(rsp.vCarRoute.get(i), route);
                  if(route.isLocal) {
                     route.setRouteId(String.valueOf(i));
                  }

                  // The raw entry is deflated after filling, so a route that fails to fill never
                  // gets routeData.
                  route.routeData = ZipUtil.deflate(rsp.vCarRoute.get(i).toByteArray("UTF-8"));
                  if(report != null) {
                     report.put("ind", result.routes.size());
                     route.reportData = report.toString();
                  }

                  if(route != null) {
                     result.routes.add(route);
                  }
               }

               result.taxiInfo = buildTaxiInfo(rsp.info, 2);
            } else {
               // Declared as JSONException but, like every throw here, it leaves through the
               // rethrow in the catch below.
               throw new JSONException("There is no routes list or the routes list is empty.");
            }
         } else if(rsp.info.type == 94) {
            result.type = 7;
            // Without start_roads, roadBounds stays unset and the type-7 result carries nothing
            // else.
            if(rsp.start_roads != null) {
               result.roadBounds = parseStartRoadBounds(rsp.start_roads);
            }
         } else {
            throw new Exception("not supported, result type is" + rsp.info.type);
         }

         return result;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Decodes a binary walk package and checks the same four error conditions as the bus parser. It
    * logs with the far flag taken from info.toolong and delegates building to
    * buildWalkSearchResult.
    */
   public static PlanResult parseWalkRoute(byte[] resultData, String encoding, WalkRouteParam param) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("Empty data returned!");
         }

         com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager.getPackage(resultData, encoding);
         WalkRouteRsp rsp = new WalkRouteRsp();
         int ret = JceRequestManager.readResponse(pkg, rsp, encoding);
         RouteEndpoints ep = RouteEndpoints.getInstance();
         if(ret != 0 || rsp.iErrNo != 0 || rsp.info == null || rsp.info.error != 0) {
            if(ret == 0) {
               ret = rsp.iErrNo;
            }

            String info = "null";
            if(rsp.info != null) {
               info = String.valueOf(rsp.info.error);
            }

            reportSearchError(true, rsp.strUrl, ep.currentFrom, ep.currentTo, ret, info);
            throw new Exception("Search error in server!");
         }

         JSONObject report = buildReportJsonFar(true, rsp.strUrl, ep.currentFrom, ep.currentTo, rsp.info.type, rsp.info.toolong == 1);
         return buildWalkSearchResult(rsp, param, report);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Reads a bare WalkRouteRsp from the stream, with no package unwrapping and no error-code
    * checks before building. A missing info makes the report line throw NullPointerException,
    * which is rethrown.
    */
   public static PlanResult parseWalkRouteStreamWithParam(byte[] resultData, String encoding, WalkRouteParam param) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("Empty data returned!");
         }

         WalkRouteRsp rsp = new WalkRouteRsp();
         JceInputStream stream = new JceInputStream(resultData);
         stream.setServerEncoding(encoding);
         rsp.readFrom(stream);
         LogUtil.i(rsp.strUrl);
         RouteEndpoints ep = RouteEndpoints.getInstance();
         // When the server sent no url, the parameter's string form is logged in its place.
         String url = StringUtil.isEmpty(rsp.strUrl)?param.toString():rsp.strUrl;
         JSONObject report = buildReportJsonFar(false, url, ep.currentFrom, ep.currentTo, rsp.info.type, rsp.info.toolong == 1);
         return buildWalkSearchResult(rsp, param, report);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Shared by both walk entry points, and only type 75 is accepted. When toolong is 1 the
    * PlanResult code is 3 and result.type is left as constructed. Otherwise the code is 0 and the
    * type is 3. Routes are built only for a non-empty vWalkRoute, so an empty response still
    * returns a PlanResult with no routes.
    */
   public static PlanResult buildWalkSearchResult(WalkRouteRsp rsp, WalkRouteParam param, JSONObject report) {
      try {
         if(rsp == null) {
            throw new Exception("WalkRouteRsp is null");
         }

         RouteSearchResult result = new RouteSearchResult();
         if(rsp.info.type != 75) {
            throw new Exception("not supported, result type is" + rsp.info.type);
         }

         boolean isTooLong = false;
         if(rsp.info.toolong == 1) {
            isTooLong = true;
         } else {
            result.type = 3;
         }

         if(rsp.vWalkRoute != null && rsp.vWalkRoute.size() > 0) {
            Poi fromPoi = resolvePoi(rsp.info.start, "start", param);
            Poi toPoi = resolvePoi(rsp.info.dest, "dest", param);
            int routeCount = rsp.vWalkRoute.size();
            result.routes = new ArrayList(routeCount);

            for(int i = 0; i < routeCount; ++i) {
               Route route = new Route();
               route.from = fromPoi;
               route.to = toPoi;
               // feature comes from the walk parameter here, unlike the JSON walk path, which
               // fixes it at 0.
               route.feature = param.condition;
               route.type = 2;
               // from and to are set above first, because the walk start and end markers copy
               // their names.
               fillWalkRouteProto(rsp.vWalkRoute.get(i), route);
               if(route.isLocal) {
                  route.setRouteId(String.valueOf(i));
               }

               route.routeData = ZipUtil.deflate(rsp.vWalkRoute.get(i).toByteArray("UTF-8"));
               if(report != null) {
                  report.put("ind", result.routes.size());
                  route.reportData = report.toString();
               }

               if(route != null) {
                  result.routes.add(route);
               }
            }

            // Taxi info is filled even in the too-long case.
            result.taxiInfo = buildTaxiInfo(rsp.info, 2);
         }

         return new PlanResult(isTooLong?3:0, result);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Same as parseJsonRouteWithReport with reporting switched on.
    */
   public static RouteSearchResult parseJsonRoute(String result, int routeFeature, BaseRouteParam param) throws JSONException {
      return parseJsonRouteWithReport(result, routeFeature, param, true);
   }

   /**
    * Parses a JSON search response whose info.error must be 0. The switch on info.type picks the
    * result. Types 14 and 21 give choice lists (type 0), 15 gives bus routes plus walk
    * alternatives, 44 gives car routes, 75 gives walk routes (type 5 if toolong, else 3), and 94
    * gives road bounds (type 7). Any other type returns an empty result with its default type.
    */
   public static RouteSearchResult parseJsonRouteWithReport(String result, int routeFeature, BaseRouteParam param, boolean needReport) throws JSONException {
      try {
         LogUtil.i(result);
         JSONObject json = new JSONObject(result);
         JSONObject info = json.getJSONObject("info");
         RouteSearchResult rs = new RouteSearchResult();
         if(info.getInt("error") != 0) {
            if(needReport) {
               // The report is sent before the throw so failed searches are still logged. The
               // server error code is passed as the routeType argument.
               buildReportJson(false, param.getUrl(), param.currentFrom, param.currentTo, info.getInt("error"));
            }

            throw new JSONException("Search error in server!");
         } else {
            if(needReport) {
               // Walk results also log whether toolong is the string "1".
               if(info.getInt("type") == 75) {
                  boolean tooLong = false;
                  if(JsonUtil.getString(info, "toolong").equals("1")) {
                     tooLong = true;
                  }

                  buildReportJsonFar(false, param.getUrl(), param.currentFrom, param.currentTo, info.getInt("error"), tooLong);
               } else {
                  buildReportJson(false, param.getUrl(), param.currentFrom, param.currentTo, info.getInt("error"));
               }
            }

            // nativeHandle is read from the top-level handle field for every result type, before
            // the switch.
            rs.nativeHandle = JsonUtil.getInt(json, "handle");
            switch(info.getInt("type")) {
            case 14:
            case 21:
               rs.type = 0;
               JSONObject choiceDetail = json.getJSONObject("detail");
               // A start that already has coordinates becomes the only choice, copied from the
               // request. Only when it has none are the server's start candidates used.
               if(param.startPoi.point != null) {
                  rs.fromChoices = new ArrayList(1);
                  FlaggedPoi startChoice = new FlaggedPoi();
                  startChoice.name = param.startPoi.name;
                  startChoice.point = param.startPoi.point;
                  startChoice.uid = param.startPoi.uid;
                  startChoice.poiType = param.startPoi.poiType;
                  rs.fromChoices.add(startChoice);
               } else {
                  // getJSONArray throws when the key is missing, so a detail object without start
                  // fails the whole parse.
                  JSONArray startArray = choiceDetail.getJSONArray("start");
                  if(startArray != null) {
                     int startCount = startArray.length();
                     if(startCount > 0) {
                        // fromChoices stays unset when the server lists no candidates.
                        rs.fromChoices = new ArrayList(startCount);
                        fillChoices(startArray, rs.fromChoices);
                     }
                  }
               }

               // The destination follows the same rule as the start: a request POI with a point
               // wins over the server list.
               if(param.destPoi.point != null) {
                  rs.toChoices = new ArrayList(1);
                  FlaggedPoi destChoice = new FlaggedPoi();
                  destChoice.name = param.destPoi.name;
                  destChoice.point = param.destPoi.point;
                  destChoice.uid = param.destPoi.uid;
                  destChoice.poiType = param.destPoi.poiType;
                  rs.toChoices.add(destChoice);
               } else {
                  JSONArray destArray = choiceDetail.getJSONArray("dest");
                  if(destArray != null) {
                     int destCount = destArray.length();
                     if(destCount > 0) {
                        rs.toChoices = new ArrayList(destCount);
                        fillChoices(destArray, rs.toChoices);
                     }
                  }
               }
               break;
            case 15:
               rs.type = 1;
               // For this type, detail is an array of route objects, unlike the object used by the
               // other types. getJSONArray throws when it is missing.
               JSONArray busDetails = json.getJSONArray("detail");
               rs.hasSubway = JsonUtil.getInt(info, "hassub") == 1;
               if(busDetails != null) {
                  int busCount = busDetails.length();
                  if(busCount > 0) {
                     // parseOnePoi reads info.start and info.dest and falls back to the request's
                     // POIs when they are absent or malformed.
                     Poi busFrom = parseOnePoi(info, "start", param);
                     Poi busTo = parseOnePoi(info, "dest", param);
                     rs.routes = new ArrayList(busCount);

                     for(int i = 0; i < busCount; ++i) {
                        JSONObject detail = busDetails.getJSONObject(i);
                        Route route = new Route();
                        route.type = 0;
                        route.from = busFrom;
                        route.to = busTo;
                        route.feature = routeFeature;
                        route.time = JsonUtil.getInt(detail, "time");
                        route.recommendType = JsonUtil.getInt(detail, "recommend");
                        // Walks the intervals and trans arrays of this route. trans must have one
                        // more element than intervals.
                        fillTransitRoute(detail, route);
                        // routeData holds the deflated JSON text, encoded with String.getBytes()
                        // in the default charset, rather than the UTF-8 Jce bytes used by the
                        // binary parsers.
                        route.routeData = ZipUtil.deflate(detail.toString().getBytes());
                        rs.routes.add(route);
                     }

                     // Type 1 makes parseTaxiInfo return null for cross-city trips.
                     rs.taxiInfo = parseTaxiInfo(info, 1);
                  }
               }

               // Walk alternatives sit under bus_detail.walk.detail.route. Each missing level
               // simply leaves walkRoutes unset.
               JSONObject busDetail = JsonUtil.getJSONObject(json, "bus_detail");
               if(busDetail != null) {
                  JSONObject walkObj = JsonUtil.getJSONObject(busDetail, "walk");
                  if(walkObj != null) {
                     JSONObject walkObjDetail = JsonUtil.getJSONObject(walkObj, "detail");
                     if(busDetails != null) {
                        JSONArray walkRoutes = JsonUtil.getJSONArray(walkObjDetail, "route");
                        if(walkRoutes != null) {
                           int walkCount = walkRoutes.length();
                           if(walkCount > 0) {
                              Poi walkFrom = parseOnePoi(info, "start", param);
                              Poi walkTo = parseOnePoi(info, "dest", param);
                              rs.walkRoutes = new ArrayList(walkCount);

                              for(int i = 0; i < walkCount; ++i) {
                                 Route walkRoute = new Route();
                                 walkRoute.from = walkFrom;
                                 walkRoute.to = walkTo;
                                 walkRoute.type = 2;
                                 // feature is fixed at 0 for these walk routes instead of the
                                 // caller's routeFeature.
                                 walkRoute.feature = 0;
                                 fillWalkRouteFromJson(walkRoutes.getJSONObject(i), walkRoute);
                                 walkRoute.routeData = ZipUtil.deflate(walkRoutes.getJSONObject(i).toString().getBytes());
                                 rs.walkRoutes.add(walkRoute);
                              }
                           }
                        }
                     }
                  }
               }
               break;
            case 44:
               rs.type = 2;
               JSONObject carDetail = JsonUtil.getJSONObject(json, "detail");
               // Unlike the bus and walk cases, a missing detail or an empty mt list is an error
               // here.
               if(carDetail == null) {
                  throw new JSONException("There is no detail in json object.");
               }

               JSONArray carRoutes = JsonUtil.getJSONArray(carDetail, "mt");
               if(carRoutes == null || carRoutes.length() <= 0) {
                  throw new JSONException("There is no routes list or the routes list is empty.");
               }

               Poi carFrom = parseOnePoi(info, "start", param);
               Poi carTo = parseOnePoi(info, "dest", param);
               int carCount = carRoutes.length();
               rs.routes = new ArrayList(carCount);

               for(int i = 0; i < carCount; ++i) {
                  Route route = new Route();
                  route.from = carFrom;
                  route.to = carTo;
                  route.feature = routeFeature;
                  route.type = 1;
                  // fillRouteFromJson fills the passed route in place and returns it. It returns
                  // null when segmentList is absent or empty.
                  Route filled = fillRouteFromJson(carRoutes.getJSONObject(i), route);
                  // Routes the server marks as local get their list index as route id, replacing
                  // the routeid just read.
                  if(filled.isLocal) {
                     filled.setRouteId(String.valueOf(i));
                  }

                  filled.routeData = ZipUtil.deflate(carRoutes.getJSONObject(i).toString().getBytes());
                  if(filled != null) {
                     rs.routes.add(filled);
                  }
               }

               // Type 2 makes parseTaxiInfo require that start and dest share a ccode.
               rs.taxiInfo = parseTaxiInfo(info, 2);
               break;
            case 75:
               // Too-long walks are marked type 5 but still have their routes parsed below.
               if(JsonUtil.getString(info, "toolong").equals("1")) {
                  rs.type = 5;
               } else {
                  rs.type = 3;
               }

               JSONObject walkDetail = JsonUtil.getJSONObject(json, "detail");
               if(walkDetail != null) {
                  JSONArray walkRoutes = JsonUtil.getJSONArray(walkDetail, "route");
                  if(walkRoutes != null) {
                     int walkCount = walkRoutes.length();
                     if(walkCount > 0) {
                        Poi walkFrom = parseOnePoi(info, "start", param);
                        Poi walkTo = parseOnePoi(info, "dest", param);
                        rs.routes = new ArrayList(walkCount);

                        for(int i = 0; i < walkCount; ++i) {
                           Route walkRoute = new Route();
                           walkRoute.from = walkFrom;
                           walkRoute.to = walkTo;
                           walkRoute.type = 2;
                           walkRoute.feature = 0;
                           fillWalkRouteFromJson(walkRoutes.getJSONObject(i), walkRoute);
                           walkRoute.routeData = ZipUtil.deflate(walkRoutes.getJSONObject(i).toString().getBytes());
                           rs.routes.add(walkRoute);
                        }

                        rs.taxiInfo = parseTaxiInfo(info, 2);
                     }
                  }
               }
               break;
            case 94:
               rs.type = 7;
               JSONObject boundsDetail = JsonUtil.getJSONObject(json, "detail");
               if(boundsDetail != null) {
                  // parseStartRoads returns null unless detail.common.start_roads.bounds exists.
                  rs.roadBounds = parseStartRoads(boundsDetail);
               }
            }

            return rs;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Converts a server endpoint to a Poi: name from query, point from its latitude and longitude,
    * uid copied. A null info or point throws, which resolvePoi catches to fall back to the
    * request's POI.
    */
   private static Poi toPoi(SimplePOIResultInfo info) {
      try {
         if(info == null) {
            throw new Exception("the start or dest is empty");
         }

         if(info.point == null) {
            throw new Exception("the point of start or dest is null");
         }

         Poi poi = new Poi();
         poi.name = info.query;
         GeoPoint point = new GeoPoint(info.point.latitude, info.point.longitude);
         poi.point = point;
         poi.uid = info.uid;
         return poi;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Reads query, uid and server coordinates from the named child object. pointx and pointy are
    * read as doubles and truncated to int before conversion, so 12958734.8 becomes 12958734. A
    * missing child, query or coordinate throws JSONException, which parseOnePoi relies on for its
    * fallback.
    */
   private static Poi parsePoi(JSONObject json, String fieldName) throws JSONException {
      JSONObject pObj = json.getJSONObject(fieldName);
      Poi rp = new Poi();
      rp.name = pObj.getString("query");
      GeoPoint point = TransformUtil.serverPointToGeoPoint((int)pObj.getDouble("pointx"), (int)pObj.getDouble("pointy"));
      rp.point = point;
      rp.uid = JsonUtil.getString(pObj, "uid");
      return rp;
   }

   /**
    * Decodes a binary walk package without sending any log, keeping only the first route via
    * toWalkResult. Only a failed package read is checked here; the server error fields are checked
    * in toWalkResult.
    */
   public static RouteSearchResult parseWalkRouteBytes(byte[] resultData, String encoding) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("empty data");
         }

         com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager.getPackage(resultData, encoding);
         WalkRouteRsp rsp = new WalkRouteRsp();
         int ret = JceRequestManager.readResponse(pkg, rsp, encoding);
         if(ret != 0) {
            throw new Exception("Search error in server!");
         }

         return toWalkResult(rsp);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Decodes a binary car package into a single route. Type 94 gives type 7 with road bounds. Any
    * other type builds one type-1 Route from the first vCarRoute entry and returns type 6. Each
    * error condition throws with its own message, and no log is sent.
    */
   public static RouteSearchResult parseCarRouteResult(byte[] resultData, String encoding, CarRouteParam param) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("empty data");
         }

         com.tencent.map.ama.protocol.sosomap.Package pkg = JceRequestManager.getPackage(resultData, encoding);
         CarRouteRsp rsp = new CarRouteRsp();
         int retCode = JceRequestManager.readResponse(pkg, rsp, encoding);
         if(retCode != 0) {
            throw new Exception("Search error in server!");
         }

         // The full response is logged before the server fields are checked.
         LogUtil.i(rsp.toString());
         if(rsp.iErrNo != 0) {
            throw new Exception("Search error in server!");
         } else if(rsp.info == null) {
            throw new Exception("info is empty");
         } else if(rsp.info.error != 0) {
            throw new Exception("the error code is: " + rsp.info.error);
         } else {
            RouteSearchResult rs = new RouteSearchResult();
            if(rsp.info.type == 94) {
               rs.type = 7;
               // start_roads may be null here, in which case parseStartRoadBounds returns null.
               rs.roadBounds = parseStartRoadBounds(rsp.start_roads);
               return rs;
            } else {
               // Endpoints are resolved only for the route case; they fall back to the request
               // POIs.
               Poi fromPoi = resolvePoi(rsp.info.start, "start", param);
               Poi toPoi = resolvePoi(rsp.info.dest, "dest", param);
               rs.type = 6;
               rs.routes = new ArrayList();
               Route route = new Route();
               route.type = 1;
               route.from = fromPoi;
               route.to = toPoi;
               if(rsp.vCarRoute != null && rsp.vCarRoute.size() != 0) {
                  route.routeData = ZipUtil.deflate(rsp.vCarRoute.get(0).toByteArray("UTF-8"));
                  fillRouteFromCar(rsp.vCarRoute.get(0), route);
                  // Only the first route is kept, so a local one always gets the id "0".
                  if(route.isLocal) {
                     route.setRouteId("0");
                  }

                  rs.routes.add(route);
                  return rs;
               } else {
                  throw new Exception("the routes is empty");
               }
            }
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Same as parseWalkRouteBytes, but reads a bare WalkRouteRsp stream with no package unwrapping.
    */
   public static RouteSearchResult parseWalkRouteStream(byte[] resultData, String encoding) {
      try {
         if(resultData == null || resultData.length == 0) {
            throw new Exception("Empty data returned!");
         }

         WalkRouteRsp rsp = new WalkRouteRsp();
         JceInputStream jceOis = new JceInputStream(resultData);
         jceOis.setServerEncoding(encoding);
         rsp.readFrom(jceOis);
         return toWalkResult(rsp);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Checks iErrNo, info and info.error in that order, each with its own message. It then builds a
    * single type-2 Route from the first walk route. Endpoints come from toPoi with no fallback, so
    * a missing start or dest fails the whole call.
    */
   public static RouteSearchResult toWalkResult(WalkRouteRsp rsp) {
      try {
         if(rsp == null) {
            throw new Exception("the response is null");
         } else {
            LogUtil.i(rsp.toString());
            if(rsp.iErrNo != 0) {
               throw new Exception("Search error in server!");
            } else if(rsp.info == null) {
               throw new Exception("info is empty");
            } else if(rsp.info.error != 0) {
               throw new Exception("the error code is: " + rsp.info.error);
            } else if(rsp.vWalkRoute != null && rsp.vWalkRoute.size() != 0) {
               WalkRoute r = rsp.vWalkRoute.get(0);
               if(r == null) {
                  throw new Exception("the first of response routes is null");
               } else {
                  Route route = new Route();
                  // from and to are set before fillWalkRouteProto because its start and end
                  // markers take their names.
                  route.from = toPoi(rsp.info.start);
                  route.to = toPoi(rsp.info.dest);
                  route.type = 2;
                  route.feature = 0;
                  route.routeData = ZipUtil.deflate(r.toByteArray("UTF-8"));
                  fillWalkRouteProto(r, route);
                  RouteSearchResult result = new RouteSearchResult();
                  result.type = 3;
                  result.routes = new ArrayList();
                  result.routes.add(route);
                  return result;
               }
            } else {
               throw new Exception("routes is empty");
            }
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Fills rt, or a new Route when rt is null, from one JSON car route. It copies distance,
    * traffictime as time, traffic_overview only when present, the local flag, routeid and
    * key_roads. It then builds points and segments, then the segmentLayer entries. It returns null
    * without touching rt when segmentList is missing or empty.
    */
   public static Route fillRouteFromJson(JSONObject json, Route rt) {
      try {
         JSONArray segments = JsonUtil.getJSONArray(json, "segmentList");
         Route route = null;
         if(segments != null && segments.length() > 0) {
            if(rt == null) {
               route = new Route();
            } else {
               route = rt;
            }

            route.type = 1;
            route.description = "";
            route.distance = JsonUtil.getInt(json, "distance");
            route.time = JsonUtil.getInt(json, "traffictime");
            if(json.has("traffic_overview")) {
               route.trafficOverview = JsonUtil.getInt(json, "traffic_overview");
            }

            route.isLocal = JsonUtil.getInt(json, "local") == 1;
            // routeid is read with getString, so a route without it throws and fails the whole
            // parse.
            route.setRouteId(json.getString("routeid"));

            JSONArray keyRoads = JsonUtil.getJSONArray(json, "key_roads");
            if(keyRoads != null) {
               int keyRoadCount = keyRoads.length();
               route.keyRoads = new String[keyRoadCount];

               for(int i = 0; i < keyRoadCount; ++i) {
                  route.keyRoads[i] = keyRoads.getString(i);
               }
            }

            // Points and navigation segments are built here. route.from and route.to must already
            // be set, because the start and end markers copy their names.
            fillRouteJsonSegments(json, route);
            JSONArray segLayers = JsonUtil.getJSONArray(json, "segmentLayer");
            if(segLayers != null) {
               int layerCount = segLayers.length();
               route.segmentLayers = new ArrayList(layerCount);

               for(int i = 0; i < layerCount; ++i) {
                  JSONObject segLayerObj = segLayers.getJSONObject(i);
                  // Layer fields map by position: name to title, roadLength to count, segmentStart
                  // and segmentEnd to xPixel and yPixel, exitName to note.
                  RouteExtra sl = new RouteExtra();
                  sl.title = JsonUtil.getString(segLayerObj, "name");
                  sl.count = JsonUtil.getInt(segLayerObj, "roadLength");
                  sl.xPixel = JsonUtil.getInt(segLayerObj, "segmentStart");
                  sl.yPixel = JsonUtil.getInt(segLayerObj, "segmentEnd");
                  sl.note = JsonUtil.getString(segLayerObj, "exitName");
                  route.segmentLayers.add(sl);
               }
            }

            return route;
         } else {
            route = null;
            return route;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Binary counterpart of fillRouteFromJson. It copies distance, time, traffic_overview and
    * routeid, sets isLocal false and copies vKeyroads. It builds points and segments with
    * fillCarRoute and maps vSeglayers like the JSON layers. Unlike the JSON version, it throws
    * instead of returning when the route is null or has no segments.
    */
   public static void fillRouteFromCar(CarRoute data, Route route) {
      try {
         if(data == null) {
            throw new Exception("route is empty");
         } else if(data.vSegs != null && data.vSegs.size() > 0) {
            route.description = "";
            route.distance = data.distance;
            route.time = data.time;
            route.trafficOverview = data.traffic_overview;
            route.isLocal = false;
            route.setRouteId(data.routeid);
            if(data.vKeyroads != null) {
               int keyRoadCount = data.vKeyroads.size();
               route.keyRoads = new String[keyRoadCount];

               for(int i = 0; i < keyRoadCount; ++i) {
                  route.keyRoads[i] = data.vKeyroads.get(i);
               }
            }

            fillCarRoute(data, route);
            if(data.vSeglayers != null) {
               int layerCount = data.vSeglayers.size();
               route.segmentLayers = new ArrayList(layerCount);

               for(int i = 0; i < layerCount; ++i) {
                  CarSegmentLayer layer = data.vSeglayers.get(i);
                  RouteExtra sl = new RouteExtra();
                  sl.title = layer.name;
                  sl.count = layer.roadLength;
                  sl.xPixel = layer.segmentStart;
                  sl.yPixel = layer.segmentEnd;
                  sl.note = layer.exitName;
                  route.segmentLayers.add(sl);
               }
            }
         } else {
            throw new Exception("route is empty");
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Returns one point list per entry of detail.common.start_roads.bounds that has a usable coors
    * string. It returns null when common, start_roads or bounds is absent. Entries without coors,
    * or with fewer than two values, are left out.
    */
   public static ArrayList parseStartRoads(JSONObject detail) {
      try {
         ArrayList result = null;
         if(!detail.has("common")) {
            return result;
         } else {
            JSONObject common = detail.getJSONObject("common");
            if(!common.has("start_roads")) {
               return result;
            } else {
               JSONObject start_roads = common.getJSONObject("start_roads");
               if(start_roads.has("bounds")) {
                  result = new ArrayList();
                  JSONArray bounds = start_roads.getJSONArray("bounds");

                  for(int i = 0; i < bounds.length(); ++i) {
                     JSONObject item = bounds.getJSONObject(i);
                     if(item.has("coors")) {
                        ArrayList points = parseCoorString(item.getString("coors"));
                        if(points != null) {
                           result.add(points);
                        }
                     }
                  }
               }

               return result;
            }
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Binary counterpart of parseStartRoads. It returns null when roads or vBounds is null,
    * otherwise a possibly empty list with one entry per bound whose coors is non-empty and
    * decodable.
    */
   public static ArrayList parseStartRoadBounds(Start_roads roads) {
      ArrayList result = null;
      if(roads != null && roads.vBounds != null) {
         result = new ArrayList();

         for(int i = 0; i < roads.vBounds.size(); ++i) {
            Bound rb = roads.vBounds.get(i);
            if(rb != null && !StringUtil.isEmpty(rb.coors)) {
               ArrayList points = parseCoorString(rb.coors);
               if(points != null) {
                  result.add(points);
               }
            }
         }
      }

      return result;
   }

   // Points after the first are deltas of the previous point, scaled by 100.
   private static ArrayList parseCoorString(String coorString) {
      // Values come as x,y pairs. An odd trailing value is dropped by the length/2 sizing, and a
      // single value returns null. Example: "100,200,50,-30" gives (100,200) and then (100.5,
      // 199.7), passed on as (100, 199). The running sums stay in double, so fractions carry into
      // later points and only the cast truncates.
      if(!StringUtil.isEmpty(coorString)) {
         String[] ps = coorString.split(",");
         if(ps.length >= 2) {
            double[] px = new double[ps.length / 2];
            double[] py = new double[ps.length / 2];
            int num = px.length;

            for(int i = 0; i < num; ++i) {
               px[i] = Double.valueOf(ps[2 * i]).doubleValue();
               py[i] = Double.valueOf(ps[2 * i + 1]).doubleValue();
            }

            ArrayList points = new ArrayList();
            GeoPoint point = TransformUtil.serverPointToGeoPoint((int)px[0], (int)py[0]);
            points.add(point);

            for(int i = 1; i < num; ++i) {
               px[i] = px[i - 1] + px[i] / 100.0D;
               py[i] = py[i - 1] + py[i] / 100.0D;
               point = TransformUtil.serverPointToGeoPoint((int)px[i], (int)py[i]);
               points.add(point);
            }

            return points;
         }
      }

      return null;
   }

   /**
    * Builds navigation data for one binary car segment. It copies the limits, lane counts and
    * grade, takes the first valid intersection code, and makes one RoadEvent per recognized tip
    * and one NavArrow per vBrs entry. item.vIntersections must be non-null, and each tip and br
    * must carry a point, since their coordinates are read without checks.
    */
   private static NavSegment buildCarSegment(CarRouteSegment item) {
      NavSegment nSegment = new NavSegment();
      nSegment.intersection = firstValidCode(item.vIntersections);
      nSegment.limitHeight = item.limheight;
      nSegment.limitSpeed = item.limspeed;
      nSegment.maxLanes = item.maxlanes;
      nSegment.minLanes = item.minlanes;
      nSegment.gradeId = item.grade_id;
      nSegment.actionLength = item.action_length;
      nSegment.enterAction = item.enter_action;
      nSegment.formId = item.form_id;
      nSegment.prevInterDist = item.prev_inter_dist;
      nSegment.accessorialInfo = item.accessorialInfo;
      int count;
      if(item.vTips != null) {
         count = item.vTips.size();

         for(int i = 0; i < count; ++i) {
            Tip tip = item.vTips.get(i);
            int type = tip.tips_type;
            RoadEvent event = new RoadEvent();
            event.type = type;
            // Every event carries the segment's gradeId in duration and the tip's coor_start in
            // speed, whatever its type.
            event.duration = nSegment.gradeId;
            event.speed = tip.coor_start;
            event.roadName = tip.name;
            event.cameraSpeed = 0;
            event.point = new GeoPoint(tip.point.latitude, tip.point.longitude);
            // Types 2, 4, 7 and 10 copy extra fields, while 5, 6, 8 and 9 keep only the common
            // ones. Any other type is turned into type 0 and dropped by the check below.
            switch(type) {
            case 2:
               event.speedLimit = tip.next_sapa_dist;
               break;
            case 4:
               event.subType = tip.type;
               event.laneCount = tip.speed;
               // A tip's view_url is stored once on the segment, and the event keeps its index.
               // For example, the second URL in a segment gives reserved2 1. Without a URL,
               // reserved2 is -1.
               if(!StringUtil.isEmpty(tip.view_url)) {
                  nSegment.viewUrls.add(tip.view_url);
                  event.reserved2 = nSegment.viewUrls.size() - 1;
               } else {
                  event.reserved2 = -1;
               }
            case 5:
            case 6:
            case 8:
            case 9:
               break;
            case 7:
               event.cameraSpeed = tip.len;
               break;
            case 10:
               event.subType = tip.type;
               break;
            default:
               event.type = 0;
            }

            if(event.type != 0) {
               nSegment.events.add(event);
            }
         }
      }

      if(item.vBrs != null) {
         count = item.vBrs.size();

         // Each branch-arrow entry keeps its pattern and arrow text and its point in latitude,
         // longitude order.
         for(int i = 0; i < count; ++i) {
            BR br = item.vBrs.get(i);
            NavSegment.NavArrow navArrow = new NavSegment.NavArrow();
            navArrow.pattern = br.pattern;
            navArrow.arrow = br.arrow;
            navArrow.point = new GeoPoint(br.point.latitude, br.point.longitude);
            nSegment.arrows.add(navArrow);
         }
      }

      return nSegment;
   }

   /**
    * JSON counterpart of buildCarSegment. intersection is read directly and must be present, with
    * no validity filter. The limit, lane and grade fields are set only when present. Tip and arrow
    * points come from pointx and pointy server coordinates. Type-4 tips here do not collect view
    * URLs.
    */
   private static NavSegment parseSegmentJson(JSONObject segj) {
      try {
         NavSegment nSegment = new NavSegment();
         nSegment.intersection = segj.getInt("intersection");
         if(segj.has("limheight")) {
            nSegment.limitHeight = segj.getInt("limheight");
         }

         if(segj.has("limspeed")) {
            nSegment.limitSpeed = segj.getInt("limspeed");
         }

         if(segj.has("maxlanes")) {
            nSegment.maxLanes = segj.getInt("maxlanes");
         }

         if(segj.has("minlanes")) {
            nSegment.minLanes = segj.getInt("minlanes");
         }

         if(segj.has("grade_id")) {
            nSegment.gradeId = segj.getInt("grade_id");
         }

         // action_length may be fractional in the JSON and is truncated toward zero.
         nSegment.actionLength = (int)JsonUtil.getDouble(segj, "action_length");
         nSegment.enterAction = JsonUtil.getInt(segj, "enter_action");
         nSegment.formId = JsonUtil.getInt(segj, "form_id");
         nSegment.prevInterDist = JsonUtil.getInt(segj, "prev_inter_dist");
         nSegment.accessorialInfo = JsonUtil.getString(segj, "accessorialInfo");
         int count;
         if(segj.has("tips")) {
            JSONArray tips = segj.getJSONArray("tips");
            count = tips.length();

            for(int i = 0; i < count; ++i) {
               JSONObject json = tips.getJSONObject(i);
               // tips_type is required, so a tip without it aborts the segment and the whole
               // route.
               int type = json.getInt("tips_type");
               RoadEvent event = new RoadEvent();
               event.type = type;
               event.duration = nSegment.gradeId;
               event.speed = JsonUtil.getInt(json, "coorStart");
               event.roadName = JsonUtil.getString(json, "name");
               event.cameraSpeed = 0;
               GeoPoint p = TransformUtil.serverPointToGeoPoint(JsonUtil.getInt(json, "pointx"), JsonUtil.getInt(json, "pointy"));
               event.point = p;
               switch(type) {
               case 2:
                  event.speedLimit = JsonUtil.getInt(json, "next_sapa_dist");
                  break;
               case 4:
                  event.subType = JsonUtil.getInt(json, "type");
                  event.laneCount = JsonUtil.getInt(json, "speed");
                  break;
               case 5:
               case 6:
               case 8:
               case 9:
                  break;
               case 7:
                  event.cameraSpeed = JsonUtil.getInt(json, "len");
                  break;
               case 10:
                  event.subType = JsonUtil.getInt(json, "type");
                  break;
               default:
                  event.type = 0;
               }

               if(event.type != 0) {
                  nSegment.events.add(event);
               }
            }
         }

         if(segj.has("br")) {
            JSONArray brs = segj.getJSONArray("br");
            count = brs.length();

            for(int i = 0; i < count; ++i) {
               JSONObject brObj = brs.getJSONObject(i);
               NavSegment.NavArrow navArrow = new NavSegment.NavArrow();
               navArrow.pattern = brObj.getString("pattern");
               navArrow.arrow = brObj.getString("arrow");
               GeoPoint point = TransformUtil.serverPointToGeoPoint((int)brObj.getDouble("pointx"), (int)brObj.getDouble("pointy"));
               navArrow.point = point;
               nSegment.arrows.add(navArrow);
            }
         }

         return nSegment;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Appends one FlaggedPoi per candidate. Entries with a cities key are city buckets: an empty
    * cities array adds the entry itself, otherwise one item per city. Each city item is flagged
    * and shows its count in addr, so cnum 12 gives " (12)". Other entries are POIs with name,
    * optional addr, poitype, point and uid. A missing required key aborts the whole list via
    * rethrow.
    */
   private static void fillChoices(JSONArray chocies, ArrayList doubtfullPoi) {
      try {
         for(int i = 0; i < chocies.length(); ++i) {
            JSONObject choice = chocies.getJSONObject(i);
            FlaggedPoi poi;
            if(choice.has("cities")) {
               String cname = choice.getString("cname");
               JSONArray cities = choice.getJSONArray("cities");
               if(cities.length() == 0) {
                  FlaggedPoi cityPoi = new FlaggedPoi();
                  cityPoi.name = cname;
                  cityPoi.addr = " (" + choice.getInt("cnum") + ")";
                  cityPoi.flagged = true;
                  doubtfullPoi.add(cityPoi);
               } else {
                  for(int c = 0; c < cities.length(); ++c) {
                     JSONObject city = cities.getJSONObject(c);
                     poi = new FlaggedPoi();
                     poi.name = city.getString("cname");
                     poi.addr = " (" + city.getInt("cnum") + ")";
                     poi.flagged = true;
                     doubtfullPoi.add(poi);
                  }
               }
            } else {
               poi = new FlaggedPoi();
               poi.name = choice.getString("name");
               if(choice.has("addr")) {
                  poi.addr = choice.getString("addr");
               }

               poi.poiType = choice.getInt("poitype");
               GeoPoint point = TransformUtil.serverPointToGeoPoint((int)choice.getDouble("pointx"), (int)choice.getDouble("pointy"));
               poi.point = point;
               poi.uid = JsonUtil.getString(choice, "uid");
               doubtfullPoi.add(poi);
            }
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Parses absolute "x,y;x,y" server coordinates into GeoPoints. It widens route.br by each
    * point, using longitude E6 for left and right and latitude E6 for bottom and top. Values must
    * be integer text: an empty string or decimal text throws NumberFormatException. route.br must
    * be non-null.
    */
   private static ArrayList parseCoorPoints(String coors, Route route) {
      ArrayList result = new ArrayList();
      String[] points = coors.split(";");

      for(int i = 0; i < points.length; ++i) {
         String[] point = points[i].split(",");
         GeoPoint p = TransformUtil.serverPointToGeoPoint(new Integer(point[0]).intValue(), new Integer(point[1]).intValue());
         result.add(p);
         int px = p.getLongitudeE6();
         int py = p.getLatitudeE6();
         if(px < route.br.left) {
            route.br.left = px;
         }

         if(px > route.br.right) {
            route.br.right = px;
         }

         if(py < route.br.bottom) {
            route.br.bottom = py;
         }

         if(py > route.br.top) {
            route.br.top = py;
         }
      }

      return result;
   }

   /**
    * Decodes the same delta format as parseCoorString and appends the points to route.points. It
    * then widens route.br over all of route.points, including points added before this call. An
    * empty string, or fewer than two values, adds nothing and leaves the box as it is.
    */
   private static void addPointsFromCoors(String coors, Route route) {
      if(!StringUtil.isEmpty(coors)) {
         String[] ps = coors.split(",");
         if(ps.length >= 2) {
            double[] px = new double[ps.length / 2];
            double[] py = new double[ps.length / 2];
            int num = px.length;

            int i;
            for(i = 0; i < num; ++i) {
               px[i] = Double.valueOf(ps[2 * i]).doubleValue();
               py[i] = Double.valueOf(ps[2 * i + 1]).doubleValue();
            }

            GeoPoint p = TransformUtil.serverPointToGeoPoint((int)px[0], (int)py[0]);
            route.points.add(p);

            for(i = 1; i < num; ++i) {
               px[i] = px[i - 1] + px[i] / 100.0D;
               py[i] = py[i - 1] + py[i] / 100.0D;
               p = TransformUtil.serverPointToGeoPoint((int)px[i], (int)py[i]);
               route.points.add(p);
            }

            Iterator pItor = route.points.iterator();

            while(pItor.hasNext()) {
               GeoPoint point = (GeoPoint)pItor.next();
               int x = point.getLongitudeE6();
               int y = point.getLatitudeE6();
               if(x < route.br.left) {
                  route.br.left = x;
               }

               if(x > route.br.right) {
                  route.br.right = x;
               }

               if(y < route.br.bottom) {
                  route.br.bottom = y;
               }

               if(y > route.br.top) {
                  route.br.top = y;
               }
            }

         }
      }
   }

   /**
    * Decodes walk geometry. The first pair is x,y multiplied by 1e6 into GeoPoint's E6 fields, and
    * later pairs are deltas divided by 1e6. For example, "116.3,39.9,1000,-500" gives about (lon
    * 116300000, lat 39900000) and then (116301000, 39899500). The points are returned, not
    * appended, and route.br is widened over just these points.
    */
   private static ArrayList parseWalkCoors(String coors, Route route) {
      ArrayList result = new ArrayList();
      if(!StringUtil.isEmpty(coors)) {
         String[] ps = coors.split(",");
         if(ps.length >= 2) {
            double[] px = new double[ps.length / 2];
            double[] py = new double[ps.length / 2];
            int num = px.length;

            int i;
            for(i = 0; i < num; ++i) {
               px[i] = Double.valueOf(ps[2 * i]).doubleValue();
               py[i] = Double.valueOf(ps[2 * i + 1]).doubleValue();
            }

            // y is passed first, matching the latitude-first order used with server points
            // elsewhere in this class.
            GeoPoint point = new GeoPoint((int)(py[0] * 1000000.0D), (int)(px[0] * 1000000.0D));
            result.add(point);

            for(i = 1; i < num; ++i) {
               px[i] = px[i - 1] + px[i] / 1000000.0D;
               py[i] = py[i - 1] + py[i] / 1000000.0D;
               point = new GeoPoint((int)(py[i] * 1000000.0D), (int)(px[i] * 1000000.0D));
               result.add(point);
            }

            Iterator pItor = result.iterator();

            while(pItor.hasNext()) {
               GeoPoint p = (GeoPoint)pItor.next();
               int x = p.getLongitudeE6();
               int y = p.getLatitudeE6();
               if(x < route.br.left) {
                  route.br.left = x;
               }

               if(x > route.br.right) {
                  route.br.right = x;
               }

               if(y < route.br.bottom) {
                  route.br.bottom = y;
               }

               if(y > route.br.top) {
                  route.br.top = y;
               }
            }

         }
      }

      return result;
   }

   /**
    * Builds taxi fare info from info.taxi, or returns null. Type 1 returns null when cross_city is
    * 1. Type 2 returns null when the start and dest ccode differ or either is missing. Fields map
    * dist to type, fee to company and night_time to phone, plus the fees list. Any missing field
    * makes the whole result null.
    */
   private static TaxiFareInfo parseTaxiInfo(JSONObject info, int type) {
      TaxiFareInfo taxiInfo = null;

      if(type == 1 && JsonUtil.getInt(info, "cross_city") == 1) {
         return taxiInfo;
      } else {
         if(type == 2) {
            try {
               JSONObject start = info.getJSONObject("start");
               JSONObject dest = info.getJSONObject("dest");
               if(!start.getString("ccode").equals(dest.getString("ccode"))) {
                  return taxiInfo;
               }
            } catch (JSONException ex) {
               return taxiInfo;
            }
         }

         JSONObject taxiObj = JsonUtil.getJSONObject(info, "taxi");
         if(taxiObj != null) {
            try {
               TaxiFareInfo parsed = new TaxiFareInfo();
               parsed.type = taxiObj.getInt("dist");
               parsed.company = taxiObj.getString("fee");
               parsed.phone = taxiObj.getString("night_time");
               parsed.fares = parseTaxiFees(taxiObj);
               return parsed;
            } catch (Exception ex) {
               return taxiInfo;
            }
         } else {
            return taxiInfo;
         }
      }
   }

   /**
    * Binary counterpart of parseTaxiInfo with the same field mapping. It returns null when taxi is
    * absent or dist is 0, and makes no city check. A failure while copying, such as a null fees
    * list, is caught and also gives null.
    */
   public static TaxiFareInfo buildTaxiInfo(Info info, int type) {
      TaxiFareInfo taxiInfo = null;
      if(info.taxi != null && info.taxi.dist != 0) {
         try {
            TaxiFareInfo built = new TaxiFareInfo();
            built.type = info.taxi.dist;
            built.company = String.valueOf(info.taxi.fee);
            built.phone = info.taxi.night_time;
            built.fares = buildTaxiFees(info.taxi);
            return built;
         } catch (Exception ex) {
            return taxiInfo;
         }
      } else {
         return taxiInfo;
      }
   }

   /**
    * All five fields are read with getString and must exist in every entry. A missing fees array
    * or field throws, which parseTaxiInfo turns into a null result.
    */
   private static ArrayList parseTaxiFees(JSONObject taxiObj) {
      try {
         JSONArray fees = taxiObj.getJSONArray("fees");
         ArrayList aFees = new ArrayList();

         for(int i = 0; i < fees.length(); ++i) {
            JSONObject item = fees.getJSONObject(i);
            TaxiFee fee = new TaxiFee();
            fee.name = item.getString("name");
            fee.time = item.getString("time");
            fee.unitFee = item.getString("unit_fee");
            fee.startFee = item.getString("start_fee");
            fee.fee = item.getString("fee");
            aFees.add(fee);
         }

         return aFees;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Copies each Fee in order. taxi.fees must be non-null, and fee is the only numeric field
    * turned into text.
    */
   private static ArrayList buildTaxiFees(Taxi taxi) {
      ArrayList fees = new ArrayList();

      for(int i = 0; i < taxi.fees.size(); ++i) {
         Fee fee = taxi.fees.get(i);
         TaxiFee taxiFee = new TaxiFee();
         taxiFee.name = fee.name;
         taxiFee.time = fee.time;
         taxiFee.unitFee = fee.unit_fee;
         taxiFee.startFee = fee.start_fee;
         taxiFee.fee = String.valueOf(fee.fee);
         fees.add(taxiFee);
      }

      return fees;
   }

   /**
    * Builds a JSON transit route. intervals[i] lists the lines for leg i, and only the first is
    * used for geometry. trans[i] holds that leg's walk and get-on, and trans[i+1] its get-off, so
    * trans needs intervals.length()+1 entries. Each leg appends its walk, if any, then its ride,
    * to both the coarse and detail lists. Start and end markers bracket the segments.
    */
   public static Route fillTransitRoute(JSONObject route, Route result) {
      try {
         result.description = "";
         // distance starts at 0 and is summed by the segment builders from each walk and ride.
         result.distance = 0;
         result.detailPoints = new ArrayList();
         result.detailSegments = new ArrayList();
         JSONArray intervals = route.getJSONArray("intervals");
         JSONArray trans = route.getJSONArray("trans");
         if(intervals.length() > 0) {
            // The start marker is one shared object in both lists, at index 0 with length 0 until
            // the first real segment sets it.
            RouteDetail firstSegment = new RouteDetail();
            firstSegment.version2 = 4;
            firstSegment.setVersion(0);
            firstSegment.setLength(0);
            result.segments.add(firstSegment);
            result.detailSegments.add(firstSegment);
         }

         int isNeedRoute = 0;

         for(int i = 0; i < intervals.length(); ++i) {
            JSONObject tran = trans.getJSONObject(i);
            JSONObject nextTran = trans.getJSONObject(i + 1);
            JSONArray ivArray = intervals.getJSONArray(i);
            JSONObject firstInterval = ivArray.getJSONObject(0);
            JSONObject walk = tran.getJSONObject("walk");
            boolean isInternal = JsonUtil.getInt(tran, "internal") == 1;
            // A zero-length walk is skipped unless the transfer is internal, which still needs its
            // own segment.
            if(walk.getInt("distance") > 0 || isInternal) {
               // The segment is added before its points, so its start index equals the current
               // point count.
               addWalkSegmentJson(walk, isInternal, result, false);
               ArrayList walkPoints = parseCoorPoints(walk.getString("segment"), result);
               result.points.addAll(walkPoints);
               JSONObject walkRoute = JsonUtil.getJSONObject(walk, "route");
               // Without a walk route object, the detail list reuses the coarse walk points.
               // Otherwise fillWalkRouteJson adds finer geometry, and the detail lists will be
               // kept at the end.
               if(isInternal || walkRoute == null) {
                  addWalkSegmentJson(walk, isInternal, result, true);
                  result.detailPoints.addAll(walkPoints);
               } else {
                  isNeedRoute = 1;
                  fillWalkRouteJson(walkRoute, result);
               }
            }

            // The ride segment is built twice, once per list, because each copy records its own
            // start index from points or detailPoints.
            RouteDetail segment = buildBusSegmentJson(firstInterval, tran, nextTran, result, false);
            ArrayList points = parseCoorPoints(firstInterval.getString("segment"), result);
            result.points.addAll(points);
            RouteDetail detailSegment = buildBusSegmentJson(firstInterval, tran, nextTran, result, true);
            result.detailPoints.addAll(points);
            String otherLines = "";
            // Other lines in this interval, from index 1 on, are joined into segment.district with
            // "/". The name at index 2 is also appended to otherLines, and index 3 appends "..."
            // instead.
            if(ivArray.length() > 1) {
               for(int k = 1; k < ivArray.length(); ++k) {
                  String lineName = JsonUtil.getString(ivArray.getJSONObject(k), "name");
                  if(!StringUtil.isEmpty(lineName)) {
                     if(StringUtil.isEmpty(segment.district)) {
                        segment.district = lineName;
                     } else {
                        segment.district = segment.district + "/" + lineName;
                        if(k < 3) {
                           otherLines = otherLines + "/" + lineName;
                        } else if(k == 3) {
                           otherLines = otherLines + "...";
                        }
                     }
                  }
               }
            }

            // description lists each leg's line name, separated by " - ". A leg with other lines
            // also gets "/" plus otherLines, and its detail segment receives the same district
            // text.
            if(!result.description.equals("")) {
               result.description += " - ";
            }

            result.description += segment.city;
            if(!StringUtil.isEmpty(segment.district)) {
               result.description = result.description + "/" + otherLines;
               detailSegment.district = segment.district;
            }

            // After the last leg, the final walk from the last get-off, held in trans[i+1], is
            // added when its distance is positive. Unlike leg walks, it is never treated as
            // internal.
            if(i == intervals.length() - 1) {
               JSONObject lastWalk = nextTran.getJSONObject("walk");
               if(lastWalk.getInt("distance") > 0) {
                  addWalkSegmentJson(lastWalk, false, result, false);
                  ArrayList lastPoints = parseCoorPoints(lastWalk.getString("segment"), result);
                  result.points.addAll(lastPoints);
                  if(JsonUtil.getJSONObject(lastWalk, "route") == null) {
                     addWalkSegmentJson(lastWalk, false, result, true);
                     result.detailPoints.addAll(lastPoints);
                  } else {
                     isNeedRoute = 1;
                     fillWalkRouteJson(JsonUtil.getJSONObject(lastWalk, "route"), result);
                  }
               }
            }
         }

         // End markers take the last index of each list, so 40 coarse points give version and
         // length 39 for the coarse end marker.
         if(intervals.length() > 0) {
            RouteDetail endSegment = new RouteDetail();
            endSegment.setVersion(result.points.size() - 1);
            endSegment.setLength(result.points.size() - 1);
            endSegment.version2 = 3;
            result.segments.add(endSegment);
            RouteDetail lastSegment = new RouteDetail();
            lastSegment.setVersion(result.detailPoints.size() - 1);
            lastSegment.setLength(result.detailPoints.size() - 1);
            lastSegment.version2 = 3;
            result.detailSegments.add(lastSegment);
         }

         result.distanceInfo = DistanceToStringUtil.distanceToStringIgnoreSmallValue(result.distance);
         // If no walk supplied its own route, the detail lists add nothing over points and
         // segments and are set to null. Callers must check detailPoints for null.
         if(isNeedRoute == 0) {
            result.detailPoints.clear();
            result.detailPoints = null;
            result.detailSegments.clear();
            result.detailSegments = null;
         }

         return result;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Binary counterpart of fillTransitRoute with the same leg layout. vIntervalContainers[i] gives
    * the lines of leg i, and trans[i] and trans[i+1] give the boarding and alighting transfers, so
    * trans needs count+1 entries. Ride segments also get run state, first and last departure times
    * and a running-state text. A null container list counts as zero legs.
    */
   public static void fillBusRoute(BusRoute data, Route result) {
      try {
         if(data == null) {
            throw new Exception("route is empty");
         }

         result.description = "";
         result.distance = 0;
         result.detailPoints = new ArrayList();
         result.detailSegments = new ArrayList();
         boolean needDetail = false;
         int count;
         if(data.vIntervalContainers != null) {
            count = data.vIntervalContainers.size();
         } else {
            count = 0;
         }

         if(count > 0) {
            RouteDetail startSegment = new RouteDetail();
            startSegment.version2 = 4;
            startSegment.setVersion(0);
            startSegment.setLength(0);
            result.segments.add(startSegment);
            result.detailSegments.add(startSegment);
         }

         for(int i = 0; i < count; ++i) {
            IntervalContainer container = data.vIntervalContainers.get(i);
            // Only the first interval of each container drives geometry, times and stops; the rest
            // only add line names.
            Interval firstInterval = container.vIntervals.get(0);
            Tran tran = data.trans.get(i);
            Tran nextTran = data.trans.get(i + 1);
            boolean isInternal = tran.internal == 1;
            // A leg's walk is included when it has positive distance or the transfer is internal.
            if(tran.walk.distance > 0 || isInternal) {
               addWalkSegment(tran.walk, isInternal, result, false);
               ArrayList walkPoints = parseCoorPoints(tran.walk.segment, result);
               result.points.addAll(walkPoints);
               if(isInternal || tran.walk.walkroute == null) {
                  addWalkSegment(tran.walk, isInternal, result, true);
                  result.detailPoints.addAll(walkPoints);
               } else {
                  needDetail = true;
                  fillWalkRoute(tran.walk.walkroute, result);
               }
            }

            // Built once for segments and once for detailSegments, so each copy points into its
            // own list.
            RouteDetail segment = buildBusSegment(firstInterval, tran, nextTran, result, false);
            ArrayList points = parseCoorPoints(firstInterval.segment, result);
            result.points.addAll(points);
            RouteDetail detailSegment = buildBusSegment(firstInterval, tran, nextTran, result, true);
            result.detailPoints.addAll(points);
            String district = "";
            if(container.vIntervals.size() > 1) {
               for(int k = 1; k < container.vIntervals.size(); ++k) {
                  Interval interval = container.vIntervals.get(k);
                  String lineName = interval.name;
                  if(!StringUtil.isEmpty(lineName)) {
                     if(StringUtil.isEmpty(segment.district)) {
                        segment.district = lineName;
                     } else {
                        segment.district = segment.district + "/" + lineName;
                        if(k < 3) {
                           district = district + "/" + lineName;
                        } else if(k == 3) {
                           district = district + "...";
                        }
                     }
                  }
               }
            }

            if(!result.description.equals("")) {
               result.description += " - ";
            }

            result.description = result.description + segment.city;
            if(!StringUtil.isEmpty(segment.district)) {
               result.description = result.description + "/" + district;
               detailSegment.district = segment.district;
            }

            // The final walk is added only when its distance is positive; an internal flag on the
            // last transfer is not consulted.
            if(i == count - 1 && nextTran.walk.distance > 0) {
               addWalkSegment(nextTran.walk, false, result, false);
               ArrayList lastPoints = parseCoorPoints(nextTran.walk.segment, result);
               result.points.addAll(lastPoints);
               if(nextTran.walk.walkroute == null) {
                  addWalkSegment(nextTran.walk, false, result, true);
                  result.detailPoints.addAll(lastPoints);
               } else {
                  needDetail = true;
                  fillWalkRoute(nextTran.walk.walkroute, result);
               }
            }
         }

         if(count > 0) {
            RouteDetail endSegment = new RouteDetail();
            endSegment.setVersion(result.points.size() - 1);
            endSegment.setLength(result.points.size() - 1);
            endSegment.version2 = 3;
            result.segments.add(endSegment);
            RouteDetail lastSegment = new RouteDetail();
            lastSegment.setVersion(result.detailPoints.size() - 1);
            lastSegment.setLength(result.detailPoints.size() - 1);
            lastSegment.version2 = 3;
            result.detailSegments.add(lastSegment);
         }

         result.distanceInfo = DistanceToStringUtil.distanceToStringIgnoreSmallValue(result.distance);
         // When no walk needed detail, both detail lists are dropped to null, matching the JSON
         // path.
         if(!needDetail) {
            result.detailPoints.clear();
            result.detailPoints = null;
            result.detailSegments.clear();
            result.detailSegments = null;
            return;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }

   }

   /**
    * Adds one walk segment, either to segments (isDetail false, also adding its distance to
    * route.distance) or to detailSegments. Its version is the current size of the target point
    * list, so it must be called before the walk's points are appended. The previous segment's
    * length is set to that same index.
    */
   private static void addWalkSegment(Walk walk, boolean internal, Route route, boolean isDetail) {
      RouteDetail walkSegment = new RouteDetail();
      walkSegment.setVersion(isDetail?route.detailPoints.size():route.points.size());
      walkSegment.version2 = 0;
      // direction must be 0 to 7 to index directionNames.
      walkSegment.sourceName = directionNames[walk.direction];
      // tollCost holds the walk distance and totalLength its time. Only coarse segments add
      // tollCost to route.distance.
      walkSegment.tollCost = walk.distance;
      walkSegment.totalLength = walk.time;
      // above, under and the tips are all shifted by the segment's start index, so they point into
      // the route-wide list.
      walkSegment.startPoint = buildRangePair(walk.above, walkSegment.getVersion());
      walkSegment.endPoint = buildRangePair(walk.under, walkSegment.getVersion());
      walkSegment.segments = buildWalkTips(walk.vTips, walkSegment.getVersion());
      walkSegment.roadCount = walk.exitdist;
      walkSegment.enableTraffic = internal;
      if(!isDetail) {
         // For example, the start marker has version 0. A walk added at points size 0 sets its
         // length to 0, and a ride added after 5 walk points sets the walk's length to 5.
         if(route.segments.size() > 0) {
            ((BaseRouteData)route.segments.get(route.segments.size() - 1)).setLength(walkSegment.getVersion());
         }

         route.segments.add(walkSegment);
         route.distance += walkSegment.tollCost;
      } else {
         if(route.detailSegments.size() > 0) {
            ((BaseRouteData)route.detailSegments.get(route.detailSegments.size() - 1)).setLength(walkSegment.getVersion());
         }

         route.detailSegments.add(walkSegment);
      }

   }

   /**
    * JSON counterpart of addWalkSegment. direction, distance and time are required and throw when
    * missing; exitdist, above, under and tips are optional.
    */
   private static void addWalkSegmentJson(JSONObject walk, boolean internal, Route route, boolean isDetail) {
      try {
         RouteDetail walkSegment = new RouteDetail();
         walkSegment.setVersion(isDetail?route.detailPoints.size():route.points.size());
         walkSegment.version2 = 0;
         walkSegment.sourceName = directionNames[walk.getInt("direction")];
         walkSegment.tollCost = walk.getInt("distance");
         walkSegment.totalLength = walk.getInt("time");
         walkSegment.startPoint = parseRangePair(walk, "above", walkSegment.getVersion());
         walkSegment.endPoint = parseRangePair(walk, "under", walkSegment.getVersion());
         walkSegment.segments = parseTips(walk, walkSegment.getVersion());
         walkSegment.roadCount = JsonUtil.getInt(walk, "exitdist");
         walkSegment.enableTraffic = internal;
         if(!isDetail) {
            if(route.segments.size() > 0) {
               ((BaseRouteData)route.segments.get(route.segments.size() - 1)).setLength(walkSegment.getVersion());
            }

            route.segments.add(walkSegment);
            route.distance += walkSegment.tollCost;
         } else {
            if(route.detailSegments.size() > 0) {
               ((BaseRouteData)route.detailSegments.get(route.detailSegments.size() - 1)).setLength(walkSegment.getVersion());
            }

            route.detailSegments.add(walkSegment);
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Builds one ride segment from the interval's first line: type 1 gives version2 1, anything
    * else 2. The get-on name and exit come from tran.geton, and the get-off from nextTran.getoff.
    * The segment is added and closes the previous one, like a walk segment, and its stations
    * become viaPois. name, distance, time and station_num throw when missing.
    */
   private static RouteDetail buildBusSegmentJson(JSONObject interval, JSONObject tran, JSONObject nextTran, Route route, boolean isDetail) {
      try {
         RouteDetail segment = new RouteDetail();
         segment.setVersion(isDetail?route.detailPoints.size():route.points.size());
         segment.version2 = 1 == interval.getInt("type")?1:2;
         segment.city = interval.getString("name");
         JSONObject geton = tran.getJSONObject("geton");
         segment.startStop = parseExit(geton);
         segment.destinationName = geton.getString("name");
         JSONObject getoff = nextTran.getJSONObject("getoff");
         segment.endStop = parseExit(getoff);
         segment.strategyName = getoff.getString("name");
         segment.tollCost = interval.getInt("distance");
         segment.totalLength = interval.getInt("time");
         segment.priority = interval.getInt("station_num");
         segment.routeName = JsonUtil.getString(interval, "to");
         if(!isDetail) {
            if(route.segments.size() > 0) {
               ((BaseRouteData)route.segments.get(route.segments.size() - 1)).setLength(segment.getVersion());
            }

            route.segments.add(segment);
            route.distance += segment.tollCost;
         } else {
            if(route.detailSegments.size() > 0) {
               ((BaseRouteData)route.detailSegments.get(route.detailSegments.size() - 1)).setLength(segment.getVersion());
            }

            route.detailSegments.add(segment);
         }

         // stations is optional; without it viaPois stays unset.
         JSONArray stations = JsonUtil.getJSONArray(interval, "stations");
         if(stations != null) {
            int stationCount = stations.length();
            segment.viaPois = new ArrayList(stationCount);

            for(int i = 0; i < stationCount; ++i) {
               JSONObject p = stations.getJSONObject(i);
               Poi po = new Poi();
               po.uid = JsonUtil.getString(p, "uid");
               po.name = JsonUtil.getString(p, "name");
               GeoPoint point = TransformUtil.serverPointToGeoPoint((int)JsonUtil.getDouble(p, "pointx"), (int)JsonUtil.getDouble(p, "pointy"));
               po.point = point;
               segment.viaPois.add(po);
            }
         }

         return segment;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Binary counterpart of buildBusSegmentJson. It also stores run_state as weight, the first and
    * last departure times as HH:MM in description and tag, and a running-state text in summary.
    */
   private static RouteDetail buildBusSegment(Interval iv, Tran tran, Tran nextTran, Route route, boolean isDetail) {
      RouteDetail segment = new RouteDetail();
      segment.setVersion(isDetail?route.detailPoints.size():route.points.size());
      segment.version2 = 1 == iv.type?1:2;
      segment.city = iv.name;
      segment.startStop = buildExit(tran.geton);
      segment.destinationName = tran.geton.name;
      segment.endStop = buildExit(nextTran.getoff);
      segment.strategyName = nextTran.getoff.name;
      segment.tollCost = iv.distance;
      segment.totalLength = iv.time;
      segment.priority = iv.station_num;
      segment.routeName = iv.to;
      segment.weight = iv.run_state;
      segment.description = formatMinutes(iv.line_beg_time);
      segment.tag = formatMinutes(iv.line_end_time);
      segment.summary = buildRunningState(segment.weight, iv.predict_time);
      if(!isDetail) {
         if(route.segments.size() > 0) {
            ((BaseRouteData)route.segments.get(route.segments.size() - 1)).setLength(segment.getVersion());
         }

         route.segments.add(segment);
         route.distance += segment.tollCost;
      } else {
         if(route.detailSegments.size() > 0) {
            ((BaseRouteData)route.detailSegments.get(route.detailSegments.size() - 1)).setLength(segment.getVersion());
         }

         route.detailSegments.add(segment);
      }

      // Each station must carry a point, since its coordinates are read without a null check.
      if(iv.vStations != null) {
         int stationCount = iv.vStations.size();
         segment.viaPois = new ArrayList(stationCount);

         for(int i = 0; i < stationCount; ++i) {
            Station station = iv.vStations.get(i);
            Poi po = new Poi();
            po.uid = station.uid;
            po.name = station.name;
            GeoPoint point = new GeoPoint(station.point.latitude, station.point.longitude);
            po.point = point;
            segment.viaPois.add(po);
         }
      }

      return segment;
   }

   /**
    * Formats minutes after midnight as HH:MM with zero padding, so 485 gives 08:05 and 600 gives
    * 10:00. Hours are not wrapped, so 1500 gives 25:00.
    */
   private static String formatMinutes(int min) {
      int hour = min / 60;
      int minute = min % 60;
      // Each ternary yields either a padded String or an Integer; string concatenation turns both
      // into text.
      return (hour < 10?"0" + hour:Integer.valueOf(hour)) + ":" + (minute < 10?"0" + minute:Integer.valueOf(minute));
   }

   /**
    * Picks a text for the run state. 301 and 302 format the bus_running_state_last_bus and
    * bus_running_state_first_bus strings with the predicted time as HH:MM. 303 uses
    * bus_running_state_not_running. Any other state gives an empty string. It reads resources
    * through MapApplication's context.
    */
   private static String buildRunningState(int state, int order) {
      Resources r = MapApplication.getContext().getResources();
      String time = formatMinutes(order);
      String strState = "";
      switch(state) {
      case 301:
         strState = String.format(r.getString(R.string.bus_running_state_last_bus), new Object[]{time});
         break;
      case 302:
         strState = String.format(r.getString(R.string.bus_running_state_first_bus), new Object[]{time});
         break;
      case 303:
         strState = r.getString(R.string.bus_running_state_not_running);
      }

      return strState;
   }

   /**
    * Appends a binary walk route's fine geometry to detailPoints and its steps to detailSegments;
    * a null route adds nothing. offset is the size of detailPoints before the append. It is added
    * to each step's coorStart and tip start so indices point into the combined list: with 12
    * points already present, coorStart 3 becomes 15.
    */
   private static void fillWalkRoute(WalkRoute route, Route result) {
      if(route != null) {
         int offset = result.detailPoints.size();
         ArrayList ps = parseWalkCoors(route.coors, result);
         result.detailPoints.addAll(ps);
         if(route.vSegs != null && route.vSegs.size() > 0) {
            WalkSegment last = null;
            int segCount = route.vSegs.size();

            for(int i = 0; i < segCount; ++i) {
               WalkRouteSegment segItem = route.vSegs.get(i);
               if(segItem != null) {
                  WalkSegment rd = new WalkSegment();
                  rd.action = segItem.action;
                  rd.setVersion(segItem.coorStart + offset);
                  rd.roadName = segItem.roadName;
                  rd.roadLength = segItem.roadLength;
                  rd.setName(segItem.textInfo);
                  rd.bounds = buildWalkTips(segItem.vWalk_tips, offset);
                  // Each step closes the one before it at its own start index and records that
                  // step's action as prevAction.
                  if(last != null) {
                     rd.prevAction = last.action;
                     last.setLength(rd.getVersion());
                  }

                  result.detailSegments.add(rd);
                  last = rd;
               }
            }
         }
      }
   }

   /**
    * JSON counterpart of fillWalkRoute. Steps come from segmentList and tips from walk_tips, all
    * shifted by the same offset. A missing or empty coors adds no points.
    */
   private static void fillWalkRouteJson(JSONObject route, Route result) {
      try {
         int offset = result.detailPoints.size();
         ArrayList ps = parseWalkCoors(JsonUtil.getString(route, "coors"), result);
         result.detailPoints.addAll(ps);
         JSONArray segments = JsonUtil.getJSONArray(route, "segmentList");
         if(segments != null && segments.length() > 0) {
            int segCount = segments.length();
            WalkSegment last = null;

            for(int i = 0; i < segCount; ++i) {
               JSONObject segItem = segments.getJSONObject(i);
               if(segItem != null) {
                  WalkSegment rd = new WalkSegment();
                  rd.action = JsonUtil.getString(segItem, "action");
                  rd.setVersion(JsonUtil.getInt(segItem, "coorStart") + offset);
                  rd.roadName = JsonUtil.getString(segItem, "roadName");
                  rd.roadLength = (int)JsonUtil.getDouble(segItem, "roadLength");
                  rd.setName(JsonUtil.getString(segItem, "textInfo"));
                  rd.bounds = parseWalkTips(JsonUtil.getJSONArray(segItem, "walk_tips"), offset);
                  if(last != null) {
                     rd.prevAction = last.action;
                     last.setLength(rd.getVersion());
                  }

                  result.detailSegments.add(rd);
                  last = rd;
               }
            }
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Builds a car route's points and navigation segments. Points are decoded first so the end
    * marker can point at the last index. With at least one segment, it adds a start marker named
    * after result.from, one TollRouteInfo per segment and an end marker named after result.to.
    * Each segment closes the one before it. Traffic spans are appended last.
    */
   private static void fillCarRoute(CarRoute route, Route result) {
      int segCount = route.vSegs == null?0:route.vSegs.size();
      addPointsFromCoors(route.coors, result);
      TollRouteInfo last = null;
      if(segCount > 0) {
         last = new TollRouteInfo();
         last.setName(result.from.name);
         // The start marker uses the literal start label in both cityName and title; real segments
         // carry the server action in cityName.
         last.cityName = "起点";
         last.title = "起点";
         last.setVersion(0);
         // startInfo is optional and only adds direction text and a distance to the start marker.
         if(route.startInfo != null) {
            last.endAddress = route.startInfo.dir;
            last.version3 = route.startInfo.distance;
         }

         result.segments.add(last);
      }

      int index = 0;

      while(index < segCount) {
         CarRouteSegment item = route.vSegs.get(index);
         TollRouteInfo seg = new TollRouteInfo();
         // Per-segment navigation detail, such as events and arrows, comes from buildCarSegment.
         seg.setNavigationData(buildCarSegment(item));
         seg.setName(item.textInfo);
         seg.version3 = item.roadLength;
         seg.setVersion(item.coorStart);
         seg.cityName = item.action;
         // title takes the previous segment's action, so the first real segment gets the start
         // label.
         if(last != null) {
            seg.title = last.cityName;
            last.setLength(seg.getVersion());
         }

         // A fee of 0 leaves the toll type unset.
         if(item.fee != 0) {
            seg.setTollType(item.fee);
         }

         int count;
         int k;
         RoutePoi poi;
         if(item.vKps != null) {
            count = item.vKps.size();
            seg.waypoints = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               KP kp = item.vKps.get(k);
               poi = new RoutePoi();
               poi.name = kp.name;
               // Key points, parks and service points without a point keep a null point rather
               // than failing.
               if(kp.point != null) {
                  poi.point = new GeoPoint(kp.point.latitude, kp.point.longitude);
               }

               seg.waypoints.add(poi);
            }
         }

         if(item.vParks != null) {
            count = item.vParks.size();
            seg.stops = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               Park park = item.vParks.get(k);
               poi = new RoutePoi();
               poi.name = park.name;
               if(park.point != null) {
                  poi.point = new GeoPoint(park.point.latitude, park.point.longitude);
               }

               seg.stops.add(poi);
            }
         }

         if(item.vLights != null) {
            count = item.vLights.size();
            seg.notices = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               Light light = item.vLights.get(k);
               RouteSegment lightSeg = new RouteSegment();
               lightSeg.startIndex = light.coorStart;
               if(light.point != null) {
                  lightSeg.point = new GeoPoint(light.point.latitude, light.point.longitude);
               }

               // Lights are stored as RouteSegment notices with direction 3 and lightFlag 1.
               // Intersections below use the same type with lightFlag 0 and the server's
               // direction.
               lightSeg.direction = 3;
               lightSeg.lightFlag = 1;
               seg.notices.add(lightSeg);
            }
         }

         if(item.vSps != null) {
            count = item.vSps.size();
            seg.detours = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               SP sp = item.vSps.get(k);
               poi = new RoutePoi();
               poi.name = sp.name;
               poi.poiType = sp.type;
               if(sp.point != null) {
                  poi.point = new GeoPoint(sp.point.latitude, sp.point.longitude);
               }

               seg.detours.add(poi);
            }
         }

         if(item.vInters != null) {
            count = item.vInters.size();
            seg.alternatives = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               Inter inter = item.vInters.get(k);
               RouteSegment interSeg = new RouteSegment();
               interSeg.startIndex = inter.coorStart;
               interSeg.direction = inter.direction;
               if(inter.point != null) {
                  interSeg.point = new GeoPoint(inter.point.latitude, inter.point.longitude);
               }

               interSeg.lightFlag = 0;
               seg.alternatives.add(interSeg);
            }
         }

         if(item.vLaneinfo != null) {
            count = item.vLaneinfo.size();
            seg.extras = new ArrayList(count);

            for(k = 0; k < count; ++k) {
               LaneInfo laneInfo = item.vLaneinfo.get(k);
               LaneGuideInfo laneSeg = new LaneGuideInfo();
               laneSeg.startIndex = laneInfo.coorStart;
               if(laneInfo.point != null) {
                  laneSeg.position = new GeoPoint(laneInfo.point.latitude, laneInfo.point.longitude);
               }

               laneSeg.flag = laneInfo.flag;
               laneSeg.lane = laneInfo.lane;
               seg.extras.add(laneSeg);
            }
         }

         seg.startAddress = item.roadName;
         seg.endAddress = item.direction;
         seg.summaryText = item.accessorialInfo;
         // stepCount takes the segment's end_light value.
         seg.stepCount = item.end_light;
         result.segments.add(seg);
         ++index;
         last = seg;
      }

      if(segCount > 0) {
         TollRouteInfo endSeg = new TollRouteInfo();
         endSeg.setName(result.to.name);
         endSeg.cityName = "终点";
         endSeg.title = "终点";
         // The end marker starts and ends at the last point index, so 250 points give 249 for
         // both.
         endSeg.setVersion(result.points.size() - 1);
         if(last != null) {
            last.setLength(endSeg.getVersion());
         }

         endSeg.setLength(result.points.size() - 1);
         if(route.endInfo != null) {
            endSeg.endAddress = route.endInfo.dir;
            endSeg.version3 = route.endInfo.distance;
         }

         result.segments.add(endSeg);
      }

      result.distanceInfo = DistanceToStringUtil.distanceToStringIgnoreSmallValue(result.distance);
      // Each traffic span appends three integers in a row: color, then from, then to. Two spans
      // therefore add six entries, and the list length stays a multiple of three.
      if(route.vTrafs != null) {
         int trafficCount = route.vTrafs.size();

         for(int i = 0; i < trafficCount; ++i) {
            Traffic trafficItem = route.vTrafs.get(i);
            result.trafficIndexList.add(Integer.valueOf(trafficItem.color));
            result.trafficIndexList.add(Integer.valueOf(trafficItem.from));
            result.trafficIndexList.add(Integer.valueOf(trafficItem.to));
         }
      }
   }

   /**
    * Returns the first code that isValidCode accepts, or 0. For example, [9, 0, 12] gives 12. The
    * list must be non-null and hold Integers.
    */
   private static int firstValidCode(ArrayList intersect) {
      Iterator itor = intersect.iterator();

      int it;
      while(itor.hasNext()) {
         it = ((Integer)itor.next()).intValue();
         if(isValidCode(it)) {
            return it;
         }
      }

      it = 0;
      return it;
   }

   private static boolean isValidCode(int type) {
      // Accepted codes are 1-8, 10-15, 20-25, 30-31, 40-41, 51-62 and 81-82; 9, 16-19 and 63-80
      // fall outside.
      return type >= 1 && type <= 8 || type >= 10 && type <= 15 || type >= 20 && type <= 25 || type >= 30 && type <= 31 || type >= 40 && type <= 41 || type >= 51 && type <= 62 || type >= 81 && type <= 82;
   }

   /**
    * JSON counterpart of fillCarRoute, reading segmentList, startInfo, endInfo and the traffic
    * array. Segments here carry no lane info. kp and parks are optional, but each of their items
    * needs name and pointx/pointy.
    */
   private static void fillRouteJsonSegments(JSONObject rglt, Route result) {
      try {
         TollRouteInfo last = null;
         JSONArray segments;
         int segCount;
         if(rglt.has("segmentList")) {
            segments = rglt.getJSONArray("segmentList");
            segCount = segments.length();
         } else {
            segCount = 0;
            segments = null;
         }

         // coors is read with getString and must exist even when there are no segments, or the
         // route fails to parse.
         addPointsFromCoors(rglt.getString("coors"), result);
         if(segCount > 0) {
            last = new TollRouteInfo();
            last.setName(result.from.name);
            last.cityName = "起点";
            last.title = "起点";
            last.setVersion(0);
            JSONObject startInfo = JsonUtil.getJSONObject(rglt, "startInfo");
            if(startInfo != null) {
               last.endAddress = JsonUtil.getString(startInfo, "dir");
               last.version3 = JsonUtil.getInt(startInfo, "distance");
            }

            result.segments.add(last);
         }

         int index = 0;

         while(index < segCount) {
            JSONObject segObj = segments.getJSONObject(index);
            TollRouteInfo seg = new TollRouteInfo();
            seg.setNavigationData(parseSegmentJson(segObj));
            seg.setName(JsonUtil.getString(segObj, "textInfo"));
            seg.version3 = JsonUtil.getInt(segObj, "roadLength");
            seg.setVersion(JsonUtil.getInt(segObj, "coorStart"));
            seg.cityName = JsonUtil.getString(segObj, "action");
            if(last != null) {
               seg.title = last.cityName;
               last.setLength(seg.getVersion());
            }

            // fee is applied whenever the key exists, even when its value is 0, unlike the binary
            // path, which skips zero.
            if(segObj.has("fee")) {
               seg.setTollType(JsonUtil.getInt(segObj, "fee"));
            }

            JSONArray items;
            int k;
            int count;
            if(segObj.has("kp")) {
               items = JsonUtil.getJSONArray(segObj, "kp");
               count = items.length();
               seg.waypoints = new ArrayList(count);

               for(k = 0; k < count; ++k) {
                  JSONObject kpObj = items.getJSONObject(k);
                  RoutePoi kpPoi = new RoutePoi();
                  kpPoi.name = kpObj.getString("name");
                  GeoPoint point = TransformUtil.serverPointToGeoPoint((int)kpObj.getDouble("pointx"), (int)kpObj.getDouble("pointy"));
                  kpPoi.point = point;
                  seg.waypoints.add(kpPoi);
               }
            }

            if(segObj.has("parks")) {
               items = segObj.getJSONArray("parks");
               count = items.length();
               seg.stops = new ArrayList(count);

               for(k = 0; k < count; ++k) {
                  JSONObject parkObj = items.getJSONObject(k);
                  RoutePoi parkPoi = new RoutePoi();
                  parkPoi.name = parkObj.getString("name");
                  GeoPoint point = TransformUtil.serverPointToGeoPoint((int)parkObj.getDouble("pointx"), (int)parkObj.getDouble("pointy"));
                  parkPoi.point = point;
                  seg.stops.add(parkPoi);
               }
            }

            JSONArray lights = JsonUtil.getJSONArray(segObj, "light");
            if(lights != null) {
               count = lights.length();
               seg.notices = new ArrayList(count);

               for(k = 0; k < count; ++k) {
                  JSONObject lightObj = lights.getJSONObject(k);
                  RouteSegment lightSeg = new RouteSegment();
                  lightSeg.startIndex = JsonUtil.getInt(lightObj, "coorStart");
                  GeoPoint point = TransformUtil.serverPointToGeoPoint((int)lightObj.getDouble("pointx"), (int)lightObj.getDouble("pointy"));
                  lightSeg.point = point;
                  lightSeg.direction = 3;
                  lightSeg.lightFlag = 1;
                  seg.notices.add(lightSeg);
               }
            }

            JSONArray sps = JsonUtil.getJSONArray(segObj, "sp");
            if(sps != null) {
               count = sps.length();
               seg.detours = new ArrayList(count);

               for(k = 0; k < count; ++k) {
                  JSONObject spObj = sps.getJSONObject(k);
                  RoutePoi spPoi = new RoutePoi();
                  spPoi.name = JsonUtil.getString(spObj, "name");
                  GeoPoint point = TransformUtil.serverPointToGeoPoint((int)spObj.getDouble("pointx"), (int)spObj.getDouble("pointy"));
                  spPoi.point = point;
                  spPoi.poiType = JsonUtil.getInt(spObj, "type");
                  seg.detours.add(spPoi);
               }
            }

            JSONArray inters = JsonUtil.getJSONArray(segObj, "inter");
            if(inters != null) {
               count = inters.length();
               seg.alternatives = new ArrayList(count);

               for(k = 0; k < count; ++k) {
                  JSONObject interObj = inters.getJSONObject(k);
                  RouteSegment interSeg = new RouteSegment();
                  interSeg.startIndex = JsonUtil.getInt(interObj, "coorStart");
                  GeoPoint point = TransformUtil.serverPointToGeoPoint((int)interObj.getDouble("pointx"), (int)interObj.getDouble("pointy"));
                  interSeg.point = point;
                  interSeg.direction = JsonUtil.getInt(interObj, "direction");
                  interSeg.lightFlag = 0;
                  seg.alternatives.add(interSeg);
               }
            }

            seg.startAddress = JsonUtil.getString(segObj, "roadName");
            seg.endAddress = JsonUtil.getString(segObj, "direction");
            seg.summaryText = JsonUtil.getString(segObj, "accessorialInfo");
            seg.stepCount = JsonUtil.getInt(segObj, "end_light");
            result.segments.add(seg);
            ++index;
            last = seg;
         }

         // As in the binary path, the end marker sits at the last point index and closes the final
         // real segment.
         if(segCount > 0) {
            TollRouteInfo endSeg = new TollRouteInfo();
            endSeg.setName(result.to.name);
            endSeg.cityName = "终点";
            endSeg.title = "终点";
            endSeg.setVersion(result.points.size() - 1);
            if(last != null) {
               last.setLength(endSeg.getVersion());
            }

            endSeg.setLength(result.points.size() - 1);
            JSONObject endInfo = JsonUtil.getJSONObject(rglt, "endInfo");
            if(endInfo != null) {
               endSeg.endAddress = JsonUtil.getString(endInfo, "dir");
               endSeg.version3 = JsonUtil.getInt(endInfo, "distance");
            }

            result.segments.add(endSeg);
         }

         result.distanceInfo = DistanceToStringUtil.distanceToStringIgnoreSmallValue(result.distance);
         // Traffic entries use the short keys c, f and t, and are appended as color, from, to just
         // like the binary spans.
         JSONArray traffic = JsonUtil.getJSONArray(rglt, "traffic");
         if(traffic != null) {
            int trafficCount = traffic.length();

            for(int i = 0; i < trafficCount; ++i) {
               JSONObject trafficItem = traffic.getJSONObject(i);
               int color = trafficItem.getInt("c");
               int from = trafficItem.getInt("f");
               int to = trafficItem.getInt("t");
               result.trafficIndexList.add(Integer.valueOf(color));
               result.trafficIndexList.add(Integer.valueOf(from));
               result.trafficIndexList.add(Integer.valueOf(to));
            }
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Returns null when the transfer has no exit object; otherwise a StorableBusPoi with the exit's
    * uid and name.
    */
   private static StorableBusPoi parseExit(JSONObject o) {
      JSONObject o1 = JsonUtil.getJSONObject(o, "exit");
      return o1 == null?null:new StorableBusPoi(JsonUtil.getString(o1, "uid"), JsonUtil.getString(o1, "name"));
   }

   /**
    * A missing transfer or exit gives null instead of throwing.
    */
   private static StorableBusPoi buildExit(GetOnOff o) {
      return o != null && o.exit != null?new StorableBusPoi(o.exit.uid, o.exit.name):null;
   }

   /**
    * Turns the first two ints of the named array into an IntPoint, each shifted by offset, so [3,
    * 7] with offset 10 gives (13, 17). A missing or shorter array, or non-int entries, give null.
    */
   private static IntPoint parseRangePair(JSONObject root, String name, int offset) {
      JSONArray ranges = JsonUtil.getJSONArray(root, name);
      IntPoint result = null;
      if(ranges != null && ranges.length() >= 2) {
         try {
            result = new IntPoint(ranges.getInt(0) + offset, ranges.getInt(1) + offset);
         } catch (JSONException ignored) {
         }
      }

      return result;
   }

   /**
    * Binary counterpart of parseRangePair: the first two Integers plus offset, or null when the
    * list is null or has fewer than two.
    */
   private static IntPoint buildRangePair(ArrayList list, int offset) {
      IntPoint result = null;
      if(list != null && list.size() >= 2) {
         result = new IntPoint(((Integer)list.get(0)).intValue() + offset, ((Integer)list.get(1)).intValue() + offset);
      }

      return result;
   }

   /**
    * Reads the walk's tips array and shifts each start by offset.
    */
   private static ArrayList parseTips(JSONObject json, int offset) {
      JSONArray tips = JsonUtil.getJSONArray(json, "tips");
      return parseWalkTips(tips, offset);
   }

   /**
    * Converts WalkTip entries into RoadBound values. coor_start is shifted by offset, coor_num is
    * kept, and the int type is cast to char to make a one-character string, so 65 gives "A". Null
    * or empty input gives null rather than an empty list.
    */
   private static ArrayList buildWalkTips(ArrayList tips, int offset) {
      ArrayList result = null;
      if(tips != null && tips.size() > 0) {
         result = new ArrayList();
         int num = tips.size();

         for(int i = 0; i < num; ++i) {
            result.add(new RoadBound(((WalkTip)tips.get(i)).coor_start + offset, ((WalkTip)tips.get(i)).coor_num, String.valueOf((char) ((WalkTip)tips.get(i)).type)));
         }
      }

      return result;
   }

   /**
    * JSON counterpart of buildWalkTips, except that type is read as a string. Any bad entry
    * discards the whole list and returns null.
    */
   private static ArrayList parseWalkTips(JSONArray tips, int offset) {
      ArrayList roadBounds = null;
      if(tips != null && tips.length() > 0) {
         try {
            roadBounds = new ArrayList();
            int tipCount = tips.length();

            for(int i = 0; i < tipCount; ++i) {
               JSONObject tip = tips.getJSONObject(i);
               roadBounds.add(new RoadBound(JsonUtil.getInt(tip, "coor_start") + offset, JsonUtil.getInt(tip, "coor_num"), JsonUtil.getString(tip, "type")));
            }
         } catch (Exception ex) {
            roadBounds = null;
         }
      }

      return roadBounds;
   }

   /**
    * Fills a walk Route from a binary WalkRoute: distance, time and points, then steps framed by
    * start and end markers, then counts of lights, crosswalks, overpasses and underpasses.
    * route.from and route.to must be set, since the markers copy their names. Markers and steps
    * are built only when vSegs is non-empty; distance text and counts are set in every case.
    */
   public static void fillWalkRouteProto(WalkRoute route, Route result) {
      try {
         if(route == null) {
            throw new Exception("route is empty");
         }

         result.distance = route.distance;
         result.time = route.time;
         addPointsFromCoors(route.coors, result);
         if(route.vSegs != null && route.vSegs.size() > 0) {
            WalkSegment last = new WalkSegment();
            last.setName(result.from.name);
            // Markers use the label as both action and prevAction, so the first real step reports
            // the start label as its previous action.
            last.action = "起点";
            last.prevAction = "起点";
            last.setVersion(0);
            if(route.startInfo != null) {
               last.dir = route.startInfo.dir;
               last.roadLength = route.startInfo.distance;
               // Street view info is parsed only when xpinfo is present.
               if(route.startInfo.xpinfo != null) {
                  last.streetView = PoiParser.parseStreetViewInfo(route.startInfo.xpinfo);
               }
            }

            result.segments.add(last);
            int segCount = route.vSegs.size();

            for(int i = 0; i < segCount; ++i) {
               WalkRouteSegment segment = route.vSegs.get(i);
               if(segment != null) {
                  WalkSegment rd = new WalkSegment();
                  rd.action = segment.action;
                  rd.setVersion(segment.coorStart);
                  rd.roadName = segment.roadName;
                  rd.roadLength = segment.roadLength;
                  rd.setName(segment.textInfo);
                  if(segment.vWalk_tips != null && segment.vWalk_tips.size() > 0) {
                     rd.bounds = new ArrayList();
                     int tipCount = segment.vWalk_tips.size();

                     for(int k = 0; k < tipCount; ++k) {
                        WalkTip walkTip = segment.vWalk_tips.get(k);
                        // Tip starts are not shifted here, because these indices already refer to
                        // this route's own point list.
                        rd.bounds.add(new RoadBound(walkTip.coor_start, walkTip.coor_num, String.valueOf((char) walkTip.type)));
                     }
                  }

                  if(segment.xpinfo != null) {
                     rd.streetView = PoiParser.parseStreetViewInfo(segment.xpinfo);
                  }

                  rd.dir = segment.dir;
                  if(last != null) {
                     rd.prevAction = last.action;
                     last.setLength(rd.getVersion());
                  }

                  result.segments.add(rd);
                  last = rd;
               }
            }

            WalkSegment mLast = new WalkSegment();
            mLast.setName(result.to.name);
            mLast.action = "终点";
            mLast.prevAction = "终点";
            // The end marker sits at the last point index and closes the last step there.
            mLast.setVersion(result.points.size() - 1);
            if(last != null) {
               last.setLength(mLast.getVersion());
            }

            mLast.setLength(result.points.size() - 1);
            if(route.endInfo != null) {
               mLast.dir = route.endInfo.dir;
               mLast.roadLength = route.endInfo.distance;
               if(route.endInfo.xpinfo != null) {
                  mLast.streetView = PoiParser.parseStreetViewInfo(route.endInfo.xpinfo);
               }
            }

            result.segments.add(mLast);
         }

         // Formatted with distance2string, unlike car and transit routes, which use
         // distanceToStringIgnoreSmallValue.
         result.distanceInfo = DistanceToStringUtil.distance2string(result.distance);
         result.light = route.light_num;
         result.crosswalk = route.crosswalk_num;
         result.overpass = route.overpass_num;
         result.underpass = route.underpass_num;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * JSON counterpart of fillWalkRouteProto; a null route leaves result untouched. Numbers are
    * read as doubles and truncated. The summary counts are set only when summary exists.
    * parseStreetViewInfo receives the whole startInfo, step or endInfo object whenever it has
    * xpinfo.
    */
   public static void fillWalkRouteFromJson(JSONObject route, Route result) {
      try {
         if(route != null) {
            result.distance = (int)JsonUtil.getDouble(route, "distance");
            result.time = (int)JsonUtil.getDouble(route, "time");
            addPointsFromCoors(JsonUtil.getString(route, "coors"), result);
            JSONArray segments = JsonUtil.getJSONArray(route, "segmentList");
            if(segments != null && segments.length() > 0) {
               WalkSegment last = new WalkSegment();
               last.setName(result.from.name);
               last.action = "起点";
               last.prevAction = "起点";
               last.setVersion(0);
               JSONObject startInfo = JsonUtil.getJSONObject(route, "startInfo");
               if(startInfo != null) {
                  last.dir = JsonUtil.getString(startInfo, "dir");
                  last.roadLength = JsonUtil.getInt(startInfo, "distance");
                  if(startInfo.has("xpinfo")) {
                     last.streetView = PoiParser.parseStreetViewInfo(startInfo);
                  }
               }

               result.segments.add(last);
               int segCount = segments.length();

               for(int i = 0; i < segCount; ++i) {
                  JSONObject walkSeg = segments.getJSONObject(i);
                  if(walkSeg != null) {
                     WalkSegment rd = new WalkSegment();
                     rd.action = JsonUtil.getString(walkSeg, "action");
                     rd.setVersion(JsonUtil.getInt(walkSeg, "coorStart"));
                     rd.roadName = JsonUtil.getString(walkSeg, "roadName");
                     rd.roadLength = (int)JsonUtil.getDouble(walkSeg, "roadLength");
                     rd.setName(JsonUtil.getString(walkSeg, "textInfo"));
                     rd.bounds = parseWalkTipsJson(walkSeg);
                     if(walkSeg.has("xpinfo")) {
                        rd.streetView = PoiParser.parseStreetViewInfo(walkSeg);
                     }

                     rd.dir = JsonUtil.getString(walkSeg, "dir");
                     if(last != null) {
                        rd.prevAction = last.action;
                        last.setLength(rd.getVersion());
                     }

                     result.segments.add(rd);
                     last = rd;
                  }
               }

               WalkSegment endSeg = new WalkSegment();
               endSeg.setName(result.to.name);
               endSeg.action = "终点";
               endSeg.prevAction = "终点";
               endSeg.setVersion(result.points.size() - 1);
               if(last != null) {
                  last.setLength(endSeg.getVersion());
               }

               endSeg.setLength(result.points.size() - 1);
               JSONObject endInfo = JsonUtil.getJSONObject(route, "endInfo");
               if(endInfo != null) {
                  endSeg.dir = JsonUtil.getString(endInfo, "dir");
                  endSeg.roadLength = JsonUtil.getInt(endInfo, "distance");
                  if(endInfo.has("xpinfo")) {
                     endSeg.streetView = PoiParser.parseStreetViewInfo(endInfo);
                  }
               }

               result.segments.add(endSeg);
            }

            result.distanceInfo = DistanceToStringUtil.distance2string(result.distance);
            if(route.has("summary")) {
               JSONObject summary = JsonUtil.getJSONObject(route, "summary");
               result.light = JsonUtil.getInt(summary, "light_num");
               result.crosswalk = JsonUtil.getInt(summary, "crosswalk_num");
               result.overpass = JsonUtil.getInt(summary, "overpass_num");
               result.underpass = JsonUtil.getInt(summary, "underpass_num");
            }
         }

      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Step tips use offset 0 because they refer to this route's own points.
    */
   private static ArrayList parseWalkTipsJson(JSONObject json) {
      JSONArray tips = JsonUtil.getJSONArray(json, "walk_tips");
      return parseWalkTips(tips, 0);
   }

   /**
    * Returns the endpoint named by tag from info, or a brief clone of the request's POI when info
    * lacks it or its fields. When the parsed name is empty, name and addr are copied from the
    * request POI.
    */
   private static Poi parseOnePoi(JSONObject info, String tag, BaseRouteParam p) {
      Poi poi = new Poi();
      if("start".equals(tag)) {
         poi = p.startPoi.briefClone();
      } else if("dest".equals(tag)) {
         poi = p.destPoi.briefClone();
      }

      try {
         // parsePoi throws JSONException on any missing field, leaving poi as the clone made
         // above.
         poi = parsePoi(info, tag);
         if(StringUtil.isEmpty(poi.name)) {
            if("start".equals(tag)) {
               poi.name = p.startPoi.name;
               poi.addr = p.startPoi.addr;
            } else if("dest".equals(tag)) {
               poi.name = p.destPoi.name;
               poi.addr = p.destPoi.addr;
            }
         }
      } catch (JSONException ignored) {
      }

      return poi;
   }

   /**
    * Binary counterpart of parseOnePoi. toPoi throws for a null endpoint or point; that throw is
    * caught, so the clone made above is returned.
    */
   private static Poi resolvePoi(SimplePOIResultInfo one, String tag, BaseRouteParam p) {
      Poi poi = null;
      if("start".equals(tag)) {
         poi = p.startPoi.briefClone();
      } else if("dest".equals(tag)) {
         poi = p.destPoi.briefClone();
      }

      try {
         poi = toPoi(one);
         if(StringUtil.isEmpty(poi.name)) {
            if("start".equals(tag)) {
               poi.name = p.startPoi.name;
               poi.addr = p.startPoi.addr;
            } else if("dest".equals(tag)) {
               poi.name = p.destPoi.name;
               poi.addr = p.destPoi.addr;
            }
         }
      } catch (Exception ignored) {
      }

      return poi;
   }

   /**
    * Sends one real-time log line with tp 1 or 0, url, the from and to types, the return code re
    * and the error text err. Exceptions are printed and swallowed, so a reporting failure does not
    * replace the search error thrown next.
    */
   private static void reportSearchError(boolean isBus, String url, int fromType, int toType, int re, String err) {
      try {
         JSONObject report = new JSONObject();
         if(isBus) {
            report.put("tp", 1);
         } else {
            report.put("tp", 0);
         }

         report.put("url", url);
         report.put("fr", fromType);
         report.put("to", toType);
         report.put("re", re);
         report.put("err", err);
         RouteLogReporter.getInstance().reportRealTimeLog(report.toString());
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Sends a success log line with re and err at 0 and rt set to routeType. It then returns the
    * same object for callers to add ind to. It returns null if building or sending failed, so
    * callers must check before use.
    */
   private static JSONObject buildReportJson(boolean isBus, String url, int fromType, int toType, int routeType) {
      JSONObject report = null;

      try {
         report = new JSONObject();
         if(isBus) {
            report.put("tp", 1);
         } else {
            report.put("tp", 0);
         }

         report.put("url", url);
         report.put("fr", fromType);
         report.put("to", toType);
         report.put("re", 0);
         report.put("err", 0);
         report.put("rt", routeType);
         RouteLogReporter.getInstance().reportRealTimeLog(report.toString());
      } catch (Exception ex) {
         ex.printStackTrace();
         report = null;
      }

      return report;
   }

   /**
    * Same as buildReportJson with an extra boolean far field.
    */
   private static JSONObject buildReportJsonFar(boolean isBus, String url, int fromType, int toType, int routeType, boolean far) {
      JSONObject report = null;

      try {
         report = new JSONObject();
         if(isBus) {
            report.put("tp", 1);
         } else {
            report.put("tp", 0);
         }

         report.put("url", url);
         report.put("fr", fromType);
         report.put("to", toType);
         report.put("re", 0);
         report.put("err", 0);
         report.put("rt", routeType);
         report.put("far", far);
         RouteLogReporter.getInstance().reportRealTimeLog(report.toString());
      } catch (Exception ex) {
         ex.printStackTrace();
         report = null;
      }

      return report;
   }

   // Throws the given throwable unchecked, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves unchanged, checked
      // or not. The RuntimeException return type only lets callers write throw rethrow(t), so the
      // compiler sees every path end.
      throw (T)x;
   }

   static {
      // The labels are east, northeast, north, northwest, west, southwest, south and southeast,
      // and a walk's direction code is its index here.
      String[] names = new String[]{"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
      directionNames = names;
   }
}
