/*
 * Runs one network search and turns its answer into a PlanResult. execute records the type, URL
 * and parameter, then hands most types to a dedicated searcher that makes its own request. Route
 * types go out as a POST of the parameter's bytes, and anything else as a GET of its URL. The raw
 * body goes through parseResponse, which inflates non-route bodies and picks a parser by type.
 * Network or empty-data failures give code 1 and parsing failures give code 2; most are passed to
 * reportError, which labels the upload log entry through getLogSpec.
 */
package com.tencent.map.service;

import static com.tencent.map.service.MapService.TYPE_ANNO_CODER;
import static com.tencent.map.service.MapService.TYPE_BUS_LINE;
import static com.tencent.map.service.MapService.TYPE_BUS_LINES_SEARCH;
import static com.tencent.map.service.MapService.TYPE_BUS_ROUTE_PLAN;
import static com.tencent.map.service.MapService.TYPE_BUS_STOP;
import static com.tencent.map.service.MapService.TYPE_CAR_NAV_RECOMPUTE;
import static com.tencent.map.service.MapService.TYPE_CAR_ROUTE_PLAN;
import static com.tencent.map.service.MapService.TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC;
import static com.tencent.map.service.MapService.TYPE_CIRCUM_SEARCH;
import static com.tencent.map.service.MapService.TYPE_FUZZY_SEARCH;
import static com.tencent.map.service.MapService.TYPE_GEO_CODER;
import static com.tencent.map.service.MapService.TYPE_POI_COMMENT;
import static com.tencent.map.service.MapService.TYPE_POI_DOT;
import static com.tencent.map.service.MapService.TYPE_POI_SEARCH;
import static com.tencent.map.service.MapService.TYPE_STREET_VIEW_CODER;
import static com.tencent.map.service.MapService.TYPE_SUGGESTION;
import static com.tencent.map.service.MapService.TYPE_UPLOAD_LOG_STATISTICS;
import static com.tencent.map.service.MapService.TYPE_WALK_NAV_RECOMPUTE;
import static com.tencent.map.service.MapService.TYPE_WALK_ROUTE_PLAN;

import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.common.CommonException;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.service.bus.BusLineDetailSearchParam;
import com.tencent.map.service.bus.BusLineSearcher;
import com.tencent.map.service.bus.BusLinesSearchParam;
import com.tencent.map.service.bus.BusLinesSearcher;
import com.tencent.map.service.bus.BusResponseParser;
import com.tencent.map.service.bus.BusRouteRequest;
import com.tencent.map.service.bus.BusStopSearchParam;
import com.tencent.map.service.bus.OnlineBusStopSearcher;
import com.tencent.map.service.bus.RouteResultParser;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.AnnoSearchParam;
import com.tencent.map.service.poi.PoiSearchManager;
import com.tencent.map.service.poi.CommentsSearch;
import com.tencent.map.service.poi.CommentsSearchParam;
import com.tencent.map.service.poi.DotSearch;
import com.tencent.map.service.poi.DotSearchParam;
import com.tencent.map.service.poi.FuzzySearchParam;
import com.tencent.map.service.poi.FuzzySearcher;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.map.service.poi.LocalSearcher;
import com.tencent.map.service.poi.LogStatisticsParam;
import com.tencent.map.service.poi.LogStatisticsSender;
import com.tencent.map.service.poi.NearbyPoiSearch;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiParser;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.map.service.poi.PoiSearcher;
import com.tencent.map.service.poi.ReverseGeocodeParam;
import com.tencent.map.service.poi.StreetViewJsonParser;
import com.tencent.map.service.poi.StreetViewPoiSearcher;
import com.tencent.map.service.poi.LocateSearchParam;
import com.tencent.map.service.poi.SuggestionParser;
import com.tencent.map.service.poi.SuggestionSearchParamEX;
import com.tencent.map.service.poi.SuggestionSearcher;
import com.tencent.map.service.route.CarRouteParam;
import com.tencent.map.service.walk.WalkRouteParam;
import com.tencent.net.NetCanceledException;
import com.tencent.net.NetResponse;
import com.tencent.net.NetUnavailableException;
import com.tencent.net.http.HttpCanceler;

import java.io.IOException;

import org.json.JSONException;

/**
 * One instance serves one network search (MapService gives each search its own). execute stores the
 * request in the fields below, and reportError and parseResponse read those fields.
 */
public class NetSearchProvider implements SearchProvider {

	private HttpCanceler canceler;
	private int searchType;
	private String requestUrl;
	private SearchParam searchParam;

	NetSearchProvider() {
	}

	/**
	 * 发起网络搜索并解析结果
	 */
	@Override
	public PlanResult execute(int serviceType, SearchParam parameter) {
		if (parameter == null) {
			return null;
		}
		String url = buildUrl(serviceType, parameter);
		if (StringUtil.isEmpty(url)) {
			return null;
		}
		LogUtil.i(url);
		// These are stored before the request so that reportError, called from the catch blocks
		// below, can describe it.
		searchType = serviceType;
		requestUrl = url;
		searchParam = parameter;

		NetResponse response;
		try {
			this.canceler = new HttpCanceler();
			// The six route types (bus, car, walk, car with traffic and the two recompute types)
			// skip the searcher dispatch and go to the POST below.
			if ((searchType != TYPE_BUS_ROUTE_PLAN)
					&& (searchType != TYPE_CAR_ROUTE_PLAN)
					&& (searchType != TYPE_WALK_ROUTE_PLAN)
					&& (searchType != TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC)
					&& (searchType != TYPE_CAR_NAV_RECOMPUTE)
					&& (searchType != TYPE_WALK_NAV_RECOMPUTE)) {
				// 以下类型由各自的搜索器直接完成请求
				if (searchType == TYPE_POI_SEARCH) {
					// POI, nearby and fuzzy results get their query attached and code 0. A null
					// result from the searcher throws NullPointerException, which the catch below
					// reports and returns as code 1.
					PoiSearchResult result = PoiSearcher.getInstance().search(
							(PoiQueryParam) parameter);
					result.searchParam = (AbstractPoiSearchParam) parameter;
					return new PlanResult(0, result);
				}
				if (searchType == TYPE_POI_DOT) {
					// These searchers return their own PlanResult, which is passed back unchanged
					// without going through parseResponse.
					return DotSearch.getInstance().searchDot((DotSearchParam) parameter);
				}
				if (searchType == TYPE_GEO_CODER) {
					return LocalSearcher.getInstance().searchLocal((LocalSearchParam) parameter);
				}
				if (searchType == TYPE_ANNO_CODER) {
					return PoiSearchManager.getInstance().searchAnno((AnnoSearchParam) parameter);
				}
				if (searchType == TYPE_CIRCUM_SEARCH) {
					PoiSearchResult result = NearbyPoiSearch.getInstance().searchNearby(
							(NearbySearchParam) parameter);
					result.searchParam = (AbstractPoiSearchParam) parameter;
					return new PlanResult(0, result);
				}
				if (searchType == TYPE_SUGGESTION) {
					return SuggestionSearcher.getInstance().search(
							(SuggestionSearchParamEX) parameter);
				}
				if (searchType == TYPE_POI_COMMENT) {
					return CommentsSearch.getInstance().searchComments((CommentsSearchParam) parameter);
				}
				if (searchType == TYPE_STREET_VIEW_CODER) {
					return StreetViewPoiSearcher.getInstance().search(
							(LocateSearchParam) parameter);
				}
				if (searchType == TYPE_BUS_STOP) {
					return OnlineBusStopSearcher.getInstance().searchBusStop(
							(BusStopSearchParam) parameter);
				}
				if (searchType == TYPE_BUS_LINES_SEARCH) {
					return BusLinesSearcher.getInstance().search(
							(BusLinesSearchParam) parameter);
				}
				if (searchType == TYPE_BUS_LINE) {
					return BusLineSearcher.getInstance().search(
							(BusLineDetailSearchParam) parameter);
				}
				if (searchType == TYPE_FUZZY_SEARCH) {
					PoiSearchResult result = FuzzySearcher.getInstance().searchFuzzy(
							(FuzzySearchParam) parameter);
					result.searchParam = (AbstractPoiSearchParam) parameter;
					return new PlanResult(0, result);
				}
				if (searchType == TYPE_UPLOAD_LOG_STATISTICS) {
					return LogStatisticsSender.getInstance().sendLog(
							(LogStatisticsParam) parameter);
				}
				// Only types with no searcher above reach this GET, for example
				// TYPE_ROUTE_TRAFFIC. Its body then goes to parseResponse.
				response = NetUtil.doGet(NetUtil.packageUrl(url), "QQ Map Mobile", 3);
			}
			else {
				// 路线类请求以POST方式发送参数
				response = NetUtil.doPost(url, "QQ Map Mobile",
						parameter.toByteArray(), 3);
			}
		} catch (Exception ex) {
			// Network-unavailable and cancelled requests are not reported. A RouteException gives
			// code 2, and every other exception, including ones thrown by the searchers above,
			// gives code 1.
			if (!(ex instanceof NetUnavailableException)
					&& !(ex instanceof NetCanceledException)) {
				reportError(ex, null);
			}
			return ex instanceof RouteException ? new PlanResult(2, null)
					: new PlanResult(1, null);
		}

		PlanResult planResult = null;
		// A missing or empty body is reported and returned as code 1.
		if ((response == null) || (response.data == null)
				|| (response.data.length == 0)) {
			reportError(new Exception("NetResponse is null."), response);
			planResult = new PlanResult(1, null);
		} else {
			// IOException gives code 1. JSONException and other exceptions give code 2 and are
			// reported. A CommonException gives code 2 with the exception itself as the result
			// object and is not reported.
			try {
				planResult = parseResponse(serviceType, response);
			} catch (IOException e) {
				reportError(e, response);
				planResult = new PlanResult(1, null);
			} catch (JSONException e) {
				reportError(e, response);
				planResult = new PlanResult(2, null);
			} catch (CommonException e) {
				planResult = new PlanResult(2, e);
			} catch (Exception e) {
				reportError(e, response);
				planResult = new PlanResult(2, null);
			}
		}
		return planResult;
	}
	//请求参数 封装
	protected String buildUrl(int serviceType, SearchParam parameter) {
		return parameter.getUrl();
	}

	/**
	 * Bodies are inflated for every type except geocoding, POI comments (15), street view and the
	 * six route types, which are parsed as received. Example: a POI search body is inflated and
	 * parsed with the response charset, while a car route body is parsed raw as UTF-8.
	 */
	private PlanResult parseResponse(int type, NetResponse resp)
			throws IOException, JSONException, CommonException {
		byte[] responseBytes = resp.data;

		if ((type != TYPE_GEO_CODER)
				&& (type != 15)
				&& (type != TYPE_STREET_VIEW_CODER)
				&& (type != TYPE_BUS_ROUTE_PLAN)
				&& (type != TYPE_CAR_ROUTE_PLAN)
				&& (type != TYPE_WALK_ROUTE_PLAN)
				&& (type != TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC)
				&& (type != TYPE_CAR_NAV_RECOMPUTE)
				&& (type != TYPE_WALK_NAV_RECOMPUTE)) {
			responseBytes = ZipUtil.inflate(resp.data);
		}

		PlanResult planResult = null;
		// An empty body, including one that inflates to null or to nothing, gives code 1.
		if ((responseBytes == null) || (responseBytes.length == 0)) {
			planResult = new PlanResult(1, null);
		}
		else {
			// Types with no case below, such as TYPE_UPLOAD_LOG_STATISTICS or TYPE_ROUTE_TRAFFIC,
			// keep ret null and so give code 0 with no result.
			Object ret = null;
			//结果按照type类型进行解析
			switch (type) {
			case TYPE_GEO_CODER: //逆地理查询、
				// Geocoding, route and POI parsers take the parameter that execute stored for this
				// request, so each result is built against the query that produced it.
				ret = PoiParser.parseGeoCoderResult((ReverseGeocodeParam) searchParam,
						responseBytes, resp.charset);
				break;
			case TYPE_ANNO_CODER:
				ret = PoiParser.parseAnnoCoderResult(responseBytes, resp.charset);
				break;
			case TYPE_CAR_ROUTE_PLAN: // 驾车路线
			case TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC:
				// Route parsers always decode as UTF-8; the other parsers use the charset the
				// response reported.
				ret = RouteResultParser.parseCarRoute(responseBytes, "UTF-8",
						(CarRouteParam) searchParam);
				break;
			case TYPE_WALK_ROUTE_PLAN: // 步行 搜索路线
				ret = RouteResultParser.parseWalkRoute(responseBytes, "UTF-8",
						(WalkRouteParam) this.searchParam);
				break;
			case TYPE_BUS_ROUTE_PLAN: // 公交路线  搜索线路
				ret = RouteResultParser.parseBusRoute(responseBytes, "UTF-8",
						(BusRouteRequest) searchParam);
				break;
			case TYPE_BUS_STOP: // 公交站牌
				ret = BusResponseParser.parseStopDetail(responseBytes,
						resp.charset);
				break;
			case TYPE_BUS_LINE: // 公交线路详情
				ret = BusResponseParser.parseLineDetail(responseBytes,
						resp.charset);
				break;
			case TYPE_BUS_LINES_SEARCH: { // 公交线路搜索
				BusLinePage busLinePage = BusResponseParser
						.parseLineSearchResult(responseBytes, resp.charset);
				// The page carries its query alongside the parsed lines.
				busLinePage.query = (BusLinesSearchParam) searchParam;
				ret = busLinePage;
				break;
			}	
			case TYPE_CAR_NAV_RECOMPUTE:
				ret = RouteResultParser.parseCarRouteResult(responseBytes,
						"UTF-8", (CarRouteParam) searchParam);
				break;
			case TYPE_WALK_NAV_RECOMPUTE:
				ret = RouteResultParser.parseWalkRouteBytes(responseBytes,
						"UTF-8");
				break;
			case TYPE_POI_SEARCH: // 列表POI搜索
			case TYPE_CIRCUM_SEARCH: // 周边POI搜索
				ret = PoiParser.parse((AbstractPoiSearchParam) searchParam,
						responseBytes, resp.charset);
				break;
			case TYPE_FUZZY_SEARCH:
				ret = PoiParser.parseFuzzySearchResult(responseBytes,
						resp.charset);
				break;
			case TYPE_SUGGESTION:
				ret = SuggestionParser.parse(responseBytes, resp.charset);
				break;
			case TYPE_POI_COMMENT:
				ret = PoiParser.parseComments(responseBytes, resp.charset);
				break;
			case TYPE_POI_DOT:
				ret = PoiParser.parseDotResult(responseBytes, resp.charset);
				break;
			case TYPE_STREET_VIEW_CODER: {
				ret = StreetViewJsonParser.parsePoi(
						responseBytes, resp.charset);
				break;
			}
			}
			// A parser may return its own PlanResult, whose code is kept. Anything else, null
			// included, is wrapped with code 0.
			if ((ret instanceof PlanResult))
				planResult = (PlanResult) ret;
			else {
				planResult = new PlanResult(0, ret);
			}
		}
		return planResult;
	}

	private void reportError(Exception e, NetResponse resp) {
		// Nothing is logged if execute stored no URL or the type has no LogSpec. Car routing with
		// traffic, log upload and route traffic have no LogSpec, so their errors are never logged.
		if (e == null || StringUtil.isEmpty(requestUrl)) {
			return;
		}
		NetSearchProvider.LogSpec spec = getLogSpec(this.searchType);
		if (spec == null) {
			return;
		}
		// Without a body or charset, only a text message is added: the value NetUtil.getDNSAdrr
		// gives for the URL, and the parameter text joined to the error message by a pipe.
		if ((resp == null) || (resp.data == null) || (resp.charset == null))
			LogUploadManager.getInstance().addLogMessage(
					spec.type,
					spec.code,
					NetUtil.getDNSAdrr(requestUrl),
					this.searchParam.toString() + "|" + e.getMessage());
		else {
			// With a body, route types save it with 2 and an empty charset, and other types with 1
			// and the response charset. The route bodies are the ones parseResponse does not
			// inflate.
			if ((this.searchType == TYPE_BUS_ROUTE_PLAN)
					|| (this.searchType == TYPE_CAR_ROUTE_PLAN)
					|| (this.searchType == TYPE_WALK_ROUTE_PLAN)
					|| (this.searchType == TYPE_CAR_ROUTE_PLAN_WITH_TRAFFIC)
					|| (this.searchType == TYPE_CAR_NAV_RECOMPUTE)
					|| (this.searchType == TYPE_WALK_NAV_RECOMPUTE)) {
				LogUploadManager.getInstance().saveLog(spec.type, spec.code,
						NetUtil.getDNSAdrr(requestUrl), true,
						this.searchParam.toString() + "|" + e.getMessage(), resp.data, 2,
						"");
			} else
				LogUploadManager.getInstance().saveLog(spec.type, spec.code,
						NetUtil.getDNSAdrr(requestUrl), true,
						this.searchParam.toString() + "|" + e.getMessage(), resp.data, 1,
						resp.charset);
		}
	}

	/**
	 * Maps a service type to a log category and code, for example TYPE_CIRCUM_SEARCH to POI 7 and
	 * TYPE_CAR_NAV_RECOMPUTE to NAV 0. Types with no case get null.
	 */
	private LogSpec getLogSpec(int type) {
		LogSpec spec = null;
		switch (type) {
		case TYPE_POI_SEARCH:
			spec = new LogSpec("POI", 4);
			break;
		case TYPE_CIRCUM_SEARCH:
			spec = new LogSpec("POI", 7);
			break;
		case TYPE_GEO_CODER:
			spec = new LogSpec("POI", 1);
			break;
		case TYPE_CAR_ROUTE_PLAN:
			spec = new LogSpec("NAV", 1);
			break;
		case TYPE_WALK_ROUTE_PLAN:
			spec = new LogSpec("ROUTE", 1);
			break;
		case TYPE_BUS_ROUTE_PLAN:
			spec = new LogSpec("ROUTE", 0);
			break;
		case TYPE_BUS_STOP:
			spec = new LogSpec("BUS", 2);
			break;
		case TYPE_BUS_LINE:
			spec = new LogSpec("BUS", 0);
			break;
		case TYPE_CAR_NAV_RECOMPUTE:
			spec = new LogSpec("NAV", 0);
			break;
		case TYPE_WALK_NAV_RECOMPUTE:
			spec = new LogSpec("ROUTE", 2);
			break;
		case TYPE_ANNO_CODER:
			spec = new LogSpec("POI", 0);
			break;
		case TYPE_FUZZY_SEARCH:
			spec = new LogSpec("POI", 8);
			break;
		case TYPE_BUS_LINES_SEARCH:
			spec = new LogSpec("BUS", 1);
			break;
		case TYPE_SUGGESTION:
			spec = new LogSpec("POI", 6);
			break;
		case TYPE_POI_COMMENT:
			spec = new LogSpec("POI", 2);
			break;
		case TYPE_POI_DOT:
			spec = new LogSpec("POI", 3);
			break;
		case TYPE_STREET_VIEW_CODER:
			spec = new LogSpec("POI", 5);
			break;
		}
		return spec;
	}

	/**
	 * Holds the category string and numeric code passed to LogUploadManager for one service type.
	 */
	private static class LogSpec {
		int code;
		String type;

		public LogSpec(String type, int code) {
			this.type = type;
			this.code = code;
		}
	}
}
