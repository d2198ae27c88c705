/*
 * Runs a nearby POI search and converts the SCQueryPOIALLRsp reply into a PoiSearchResult.
 * searchNearby sends the request synchronously and passes the filled response to
 * parseNearbyResponse. That method validates the reply, picks a result type from the Info flags
 * and, for POI lists, calls buildPoiResult, which uses fillPoi for each entry and adds catalog,
 * sort and center data. Errors are thrown unchecked through sneakyThrow.
 */
package com.tencent.map.service.poi;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.jceutil.JceRequestManager;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.poiquery.CSNearbySearchReq;
import com.tencent.map.ama.protocol.poiquery.Center;
import com.tencent.map.ama.protocol.poiquery.FullPOI;
import com.tencent.map.ama.protocol.poiquery.Info;
import com.tencent.map.ama.protocol.poiquery.MBestComment;
import com.tencent.map.ama.protocol.poiquery.SCQueryPOIALLRsp;
import com.tencent.map.ama.protocol.poiquery.SortField;
import com.tencent.map.ama.protocol.poiquery.SubCatalog;
import com.tencent.map.ama.protocol.poiquery.SubCatalogItem;
import com.tencent.map.ama.protocol.poiquery.XPInfo;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.RouteException;

import java.io.IOException;
import java.util.ArrayList;

public class NearbyPoiSearch {

	private static NearbyPoiSearch instance = null;
	
	public static NearbyPoiSearch getInstance() {
		if (instance == null) {
			instance = new NearbyPoiSearch();
		}
		return instance;
	}
	
	private NearbyPoiSearch() {}
	
	public PoiSearchResult searchNearby(NearbySearchParam param) {
		try {
			PoiSearchResult poiSearchResult = null;
			SCQueryPOIALLRsp rsp = new SCQueryPOIALLRsp();
			// Starting shErrNo at -1 means a response the transport never fills fails the
			// error-number check in parseNearbyResponse.
			rsp.shErrNo = -1;
			int errCode = JceRequestManager.doSyncSendJce("CMD_POI_NEARBY_SEARCH_V02", 3, param.toJceRequest(), rsp, // query the information from server. The query results store in the rsp.
					3);
			if (0 == errCode) {
				poiSearchResult = parseNearbyResponse(param, rsp);
			} else {
				throw new IOException("net error");
			}
			return poiSearchResult;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * parse the query results reply by server
	 * 
	 * @param searchParam
	 *            - the parameter set by the user
	 * @param result
	 *            - the query results. The results are in jce format.
	 * @return - the query result.
	 */
	public PoiSearchResult parseNearbyResponse(
			NearbySearchParam searchParam, SCQueryPOIALLRsp result) {
		try {
			// Any nonzero server error number rejects the reply before its contents are read.
			if (result.shErrNo != 0) {
				throw new RouteException("wrong data");
			}
			// A missing Info block or a zero result count counts as empty, so the branches below
			// can assume tInfo is non-null.
			if (result.tInfo == null || result.tInfo.getRnum() == 0) {
				throw new RouteException("empty data");
			}
			// The request is rebuilt from the param to read its page number and search point for
			// the branches and distance calculation below.
			CSNearbySearchReq req = (CSNearbySearchReq) searchParam.toJceRequest();
			PoiSearchResult poiSearchResult = new PoiSearchResult();
			poiSearchResult.searchParam = searchParam;
			// The discount flag takes priority: type 7 is returned with no result attached. When
			// neither this flag nor Info type 11 applies, the result carries only its searchParam.
			if (1 == result.tInfo.getDiscount_search()) {
				// 优惠搜索结果
				poiSearchResult.type = 7;
			} else if (result.tInfo.getType() == 11) {
				short rnum = result.tInfo.getRnum();
				// Transit lines count only on the first page (shPageNum 0); on later pages the
				// same reply falls through to the fold and plain checks.
				if (null != result.getTLinesList() && result.getTLinesList().size() > 0 && 0 == req.shPageNum) {
					// 公交类型的poi
					poiSearchResult.type = 4;
					poiSearchResult.result = buildPoiResult(rnum, req, result);
				} else if (result.tInfo.getFold_type() > 0) {
					// 有折叠
					poiSearchResult.type = 5;
					// 展开的结果数
					short fold_num = result.tInfo.getFold_num();
					// With folding, only fold_num entries are built when fold_num is positive; for
					// example, rnum 10 and fold_num 3 yield three POIs. Otherwise all rnum entries
					// are built.
					if (fold_num > 0) {
						poiSearchResult.result = buildPoiResult(fold_num, req, result);
					} else {
						poiSearchResult.result = buildPoiResult(rnum, req, result);
					}
				} else if (rnum > 0) {
					// 正常结果
					poiSearchResult.type = 0;
					poiSearchResult.result = buildPoiResult(rnum, req, result);
				} else {
					// Reached only for a negative rnum, since zero was rejected above. If qc_num
					// is not positive either, no type or result is set.
					short qc_num = result.tInfo.getQc_num();
					if (qc_num > 0) {
						// 没有结果，有智能提示
						poiSearchResult.type = 2;
						poiSearchResult.result = result.getTQCHintWord();
					}
				}
			}
			return poiSearchResult;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Builds the PoiResult from the first pnum entries of the POI list, which must hold at least
	 * that many, then fills catalog, sort and search-center data from the same response.
	 */
	private static PoiResult buildPoiResult(int pnum, CSNearbySearchReq req,
			SCQueryPOIALLRsp rsp) {
		Info info = rsp.getTInfo();
		PoiResult result = new PoiResult();
		result.hasDot = info.getMarks() == 1;
		result.total = info.getTotal();
		result.isShowMap = info.getIs_show_map() == 1;
		double fromLatitude = 0, fromLongitude = 0;
		// The search point is in millionths of a degree, so 116397000 becomes 116.397. Without a
		// point, both values stay 0 and distances are skipped.
		if (req != null && req.getTPoint() != null) {
			Point fromPoint = req.getTPoint();
			fromLatitude = fromPoint.getLatitude() / 1e6;
			fromLongitude = fromPoint.getLongitude() / 1e6;
		}
		// poi
		ArrayList<FullPOI> voiPoiList = rsp.getTPOIList();
		for (int i = 0; i < pnum; i++) {
			Poi normalPoi = new Poi();
			NearbyPoiSearch.fillPoi(normalPoi, voiPoiList.get(i), true);
			// The distance from the search point, truncated to an int, replaces the dis value set
			// by fillPoi; for example, 123.7 becomes "123". Only results[0] is read.
			if (fromLatitude != 0 && fromLongitude != 0) {
				float[] results = new float[10];
				TransformUtil.distanceBetween(fromLatitude, fromLongitude,
						normalPoi.point.getLatitudeE6() / 1e6, normalPoi.point
								.getLongitudeE6() / 1e6, results);
				if (results.length > 0)
					normalPoi.dis = String.valueOf((int) results[0]);
			}
			result.pois.add(normalPoi);
		}

		// sub-catalog
		SubCatalog tSubCatalog = rsp.getTSubCatalog();
		if (tSubCatalog != null) {
			ArrayList<SubCatalogItem> sub_catalog_info = tSubCatalog
					.getSub_catalog_info();
			// The top catalog is named after the first item, and the sub_catalog_list names of
			// every item are flattened, in order, into its single subCatalog list.
			if (sub_catalog_info != null && sub_catalog_info.size() > 0) {
				result.topCatalog = new Catalog();
				result.topCatalog.name = sub_catalog_info.get(0).getName();
				result.topCatalog.subCatalog = new ArrayList<Catalog>(
						sub_catalog_info.size());
				for (int i = 0; i < sub_catalog_info.size(); i++) {
					SubCatalogItem item = sub_catalog_info.get(i);
					Catalog catalog = new Catalog();
					catalog.name = item.getName();
					catalog.subCatalog = new ArrayList<Catalog>();
					for (int j = 0; j < item.getSub_catalog_list().size(); j++) {
						Catalog cat = new Catalog();
						cat.name = item.getSub_catalog_list().get(j);
						result.topCatalog.subCatalog.add(cat);
					}
				}
			}
		}
		// catalog
		String strCalalogName = rsp.getStrCalalogName();
		if (!StringUtil.isEmpty(strCalalogName)) {
			result.catalog = new Catalog();
			result.catalog.name = strCalalogName;
		}
		ArrayList<SortField> sortfieldList = rsp.getTSortFieldList();
		if (sortfieldList != null) {
			int size = sortfieldList.size();
			if (size > 0) {
				result.sorts = new ArrayList<Sort>(size);
				for (int i = 0; i < size; i++) {
					SortField sortField = sortfieldList.get(i);
					Sort sort = new Sort();
					sort.stype = sortField.getStype();
					sort.desc = sortField.getDesc();;
					result.sorts.add(sort);
				}
			}
		}
		
		String strFirstRank = rsp.getStrFirstRank();
		// A probe Sort with only stype set is looked up with indexOf, so the match depends on
		// Sort.equals. If nothing matches, or no sorts were sent, defaultSort stays unset.
		if (!StringUtil.isEmpty(strFirstRank) && result.sorts != null) {
			Sort defaultSort = new Sort();
			defaultSort.stype = strFirstRank;
			int index = result.sorts.indexOf(defaultSort);
			if (index != -1) {
				result.defaultSort = result.sorts.get(index);
			}
		}
		result.hasRecommendSort = 1 == rsp.getCDelDFrank();
		Center tCenter = rsp.getTCenter();
		// Radius and extend type are copied only when the center block is present.
		if (tCenter != null) {
			result.radius = tCenter.getRadius();
			result.extendType = tCenter.getExtend_type();
		}
		return result;
	}
	
	public static void fillPoi(Poi poi, FullPOI fullPOI, boolean ownURL) {
		poi.uid = fullPOI.getTPOI().getSUid();
		poi.poiType = 0;
		poi.name = fullPOI.getTPOI().getSName();
		poi.addr = fullPOI.getTPOI().getSAddr();
		if (poi.poiType == 0) {
			poi.phone = fullPOI.getTPOI().getSPhone();
		}
		poi.classes = fullPOI.getTPOI().getSClasses();
		poi.zip = fullPOI.getTPOI().getSZip();
		poi.pInfo = fullPOI.getTPOI().getSPinfo();

		String sDis = fullPOI.getTPOI().getSDis();
		if (!StringUtil.isEmpty(sDis)) {
			// The server distance string is parsed as a float and truncated, so "12.8" becomes
			// "12". A blank string gives "0", and a non-numeric string throws
			// NumberFormatException.
			poi.dis = String.valueOf((int) Float.parseFloat(sDis));
		} else {
			poi.dis = "0";
		}
		poi.point = new GeoPoint(fullPOI.getTPOI().getTPoint().getLatitude(),
				fullPOI.getTPOI().getTPoint().getLongitude());

		com.tencent.map.ama.protocol.poiquery.RichInfo tRichInfo = fullPOI
				.getTRichInfo();
		// Rich fields are optional; when they are absent, price, rating, summaries and comment
		// data keep whatever poi already held.
		if (tRichInfo != null) {
			poi.price = tRichInfo.getM_price();
			poi.starLevel = tRichInfo.getStar_level();
			poi.commentNum = tRichInfo.getComment_num();
			poi.extend = tRichInfo.getM_poi_info();
			poi.extend2 = tRichInfo.getM_middle();

			poi.detailSummary = tRichInfo.getM_intro();
			poi.commentSummary = tRichInfo.getM_comment();
			poi.thumbPicId = tRichInfo.getM_pic_id();

			poi.hasDetail = tRichInfo.getM_has_rich() == 1;
			if (tRichInfo.getM_best_comment() != null) {
				poi.topComment = toBestComment(tRichInfo.getM_best_comment());
			}
		}
		// 缩略图
		poi.thumbUrl = fullPOI.getStrPicUrlPrefix();

		com.tencent.map.ama.protocol.poiquery.XPInfo tXPInfo = fullPOI
				.getTXPInfo();
		poi.streetViewInfo = toStreetViewPoi(tXPInfo);

		//校园poi
		poi.collegeIntro = fullPOI.getTPOI().getM_college_intro();
		poi.collegeUrl = fullPOI.getTPOI().getM_college_url();
	}
	
	private static PoiComment toBestComment(MBestComment mBestComment) {
		PoiComment comment = new PoiComment();
		comment.author = mBestComment.getComment_user();
		comment.content = mBestComment.getComment_content();
		comment.date = mBestComment.getComment_time();
		return comment;
	}
	
	/**
	 * Returns null for a null XPInfo, and also when any Exception is raised while reading it, such
	 * as a missing point, so callers must accept a null street view.
	 */
	public static StreetViewPoi toStreetViewPoi(XPInfo info) {
		try {
			if (info != null) {
				StreetViewPoi streetViewPoi = new StreetViewPoi();
				streetViewPoi.streetViewId = (info.getSvid());
				streetViewPoi.location = (new GeoPoint(info.getPoint().getLatitude(), info.getPoint().getLongitude()));
				return streetViewPoi;
			}
		} catch (Exception e) {}
		return null;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
