/*
 * Holds the server hosts and request URLs the app uses, as static constants. Some hosts can be
 * overridden: each *_DEBUG_HOST field reads a Settings value once during class initialization, and
 * the host or URL built after it uses that value when it is non-empty and the built-in host
 * otherwise. Static fields are initialized in textual order and a simple-name forward reference is
 * rejected by the compiler, so an override must be declared above the fields that read it, and
 * later changes to Settings are not seen. getAllServiceHost returns ALL_SERVICE_HOST, the list of
 * host names, as a cached List.
 */
package com.tencent.map.app;

import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so no instance is needed to read any value.
 */
public class ServiceProtocol {

    /**
     * Default map data host; ALL_SERVICE_HOST also lists it by field.
     */
    public static final String MAP_DATA_HOST = "tiles.atlas.example";

    /**
     * Override for MAP_DATA_HOST in SERVER_URL_PREFIX_MAP_DOWNLOAD, read once from Settings when
     * the class loads.
     */
    public static final String MAP_DATA_DEBUG_HOST = Settings.getInstance().getString("MAP_DATA_HOST");

    // 地图工程配置文件服务器地址
    public static final String CONFIG_FILE_SERVER_DEBUG_HOST = Settings.getInstance().getString("MAP_CONFIG_HSOT");

    /**
     * The port is written into this string rather than taken from MAP_SERVER_PORT.
     */
    public static final String CONFIG_FILE_SERVER_HOST = "auth.atlas.example:8080";

    /**
     * Adds the scheme and a trailing slash around the chosen host; an override replaces the host
     * and its port together, so it must carry its own port if one is needed.
     */
    public static final String CONFIG_FILE_SERVER_ADDR = "http://"
	    + (StringUtil.isEmpty(CONFIG_FILE_SERVER_DEBUG_HOST) ? CONFIG_FILE_SERVER_HOST
		    : CONFIG_FILE_SERVER_DEBUG_HOST) + "/";

    // 地图的数据服务器地址
    public static final String SERVER_URL_PREFIX_MAP_DOWNLOAD = "http://"
	    + (StringUtil.isEmpty(MAP_DATA_DEBUG_HOST) ? MAP_DATA_HOST : MAP_DATA_DEBUG_HOST)
	    + "/mobile_map?df=2&";

    // 地图的数据服务器地址
    public static final String SERVER_URL_PREFIX_SAT = "http://img0.cdn.example/sateTiles/";

    // 数据包服务器地址
    public static final String MAP_PACK_HOST = "pkg.atlas.example";

    /**
     * Override for MAP_PACK_HOST, read once when the class loads.
     */
    public static final String MAP_PACK_DEBUG_HOST = Settings.getInstance().getString("MAP_PACK_HOST");

    /**
     * Same choice with the test inverted: a non-empty override wins, else MAP_PACK_HOST; the
     * result is a bare host with no scheme, unlike the URL fields built from overrides.
     */
    public static final String MAP_PACK_DOWNLOAD_HOST = !StringUtil.isEmpty(MAP_PACK_DEBUG_HOST) ? MAP_PACK_DEBUG_HOST
	    : MAP_PACK_HOST;

    // 自动导航Jce服务接口地址
    public static final String MAP_NAV_JCE_HOST = "auth.atlas.example";

    public static final String MAP_SVC_UA = "Atlas Mobile";

    // poi host
    public static final String POI_DEBUG_HOST = Settings.getInstance().getString("POI_HOST");

    /**
     * Every URL below built on POI_HOST (search, circum, detail, comment, rich, dot, bus transfer,
     * annotation, suggestion) follows a single POI_HOST override.
     */
    public static final String POI_HOST = "http://" + (StringUtil.isEmpty(POI_DEBUG_HOST) ? "search.atlas.example"
	    : POI_DEBUG_HOST);

    /**
     * Reads the same POI_HOST override, so setting it moves reverse geocoding onto that host as
     * well; only the default host differs.
     */
    public static final String REVERSE_SVC_HOST = "http://"
	    + (StringUtil.isEmpty(POI_DEBUG_HOST) ? "geocode.atlas.example" : POI_DEBUG_HOST);

    // 逆地址解析接口
    public static final String REVERSE_SVC = REVERSE_SVC_HOST + "/loc?px=%s&py=%s&npois=0&enable_xp=1";

    // poi 接口
    public static final String POI_SEARCH_URL = POI_HOST + "/?qt=mpoi&s=2&fm=1&enable_xp=1";

    // 周边接口
    public static final String CIRCUM_SEARCH_URL = POI_HOST + "/?qt=rn&s=2&fm=1&st=0&enable_xp=1";

    // 详情页接口
    public static final String DETAIL_SVC = POI_HOST + "/?qt=dt&s=2&fm=1&enable_xp=1";

    // 点评接口
    public static final String COMMENT_SVC = POI_HOST + "/?qt=cms&s=2&fm=1";

    // 富标注接口
    public static final String RICH_SVC = POI_HOST + "/?qt=rich&s=2&fm=1";

    // 点点接口
    public static final String POIDOT_SVC = POI_HOST + "/?qt=synmks&s=2&fm=1&mp=70&enable_xp=1";

    // 路径规划 host
    public static final String ROUTE_DEBUG_HOST = Settings.getInstance().getString("ROUTE_HOST");

    /**
     * The ROUTE_HOST override moves only the bus and walk planning URLs; the driving URLs are
     * built on NAV_SVC_HOST.
     */
    public static final String ROUTE_HOST = "http://"
	    + (StringUtil.isEmpty(ROUTE_DEBUG_HOST) ? "search.atlas.example" : ROUTE_DEBUG_HOST);
    // 公交规划的服务器地址
    public static final String SERVER_URL_PREFIX_BUS = ROUTE_HOST + "/?qt=bus&s=2&fm=1";

    // 步行规划的服务器地址
    public static final String SERVER_URL_PREFIX_WALK = ROUTE_HOST + "/?qt=walk&s=2&fm=1";

    // 导航 host
    public static final String NAV_DEBUG_HOST = Settings.getInstance().getString("NAV_HOST");

    public static final String NAV_SVC_HOST = "http://"
	    + (StringUtil.isEmpty(NAV_DEBUG_HOST) ? "drive.atlas.example" : NAV_DEBUG_HOST);

    /**
     * The NAV_HOST override feeds both this and NAV_SVC_HOST; here port 8080 is appended in both
     * cases, so an override value h becomes the scheme, h, then :8080.
     */
    public static final String NAV_JCE_HOST = "http://"
	    + (StringUtil.isEmpty(NAV_DEBUG_HOST) ? "auth.atlas.example" : NAV_DEBUG_HOST) + ":8080";

    // 多方案行车规划接口
    public static final String SERVER_URL_PREFIX_MUL_CAR = NAV_SVC_HOST + "/?qt=carnav&s=2&fm=1&mt=2";

    // 导航重新计算的服务器地址
    public static final String SERVER_URL_PREFIX_NAV_RECOMPUT = NAV_SVC_HOST + "/?qt=carnav&s=2&fm=1";

    public static final String SERVER_URL_STREET_VIEW = "http://pano.atlas.example/xf?output=json&cb=AtlasLoader.StreetXF";

    public static final String SERVER_URL_CIRCUM_CATEGORY = "http://pano0.atlas.example/street/circum_category.json";

    /**
     * Ends with a question mark, ready for a query string to be appended.
     */
    public static final String STREET_SEARCH_HOST = "http://geocode.atlas.example/locate/?";

    /**
     * Ends with an empty qq= value, so the value is concatenated directly onto the string.
     */
    public static final String URL_UPLOAD_QQ = "http://report.atlas.example/report/get/atlas_event/?type=android_samsung&qq=";

    // 影像搜索url
    public static final String STREET_HOST = "http://pano1.atlas.example/";

    /**
     * Like STREET_GALLERY, URL_DISCOUNT_DETAIL, URL_POI_DETAIL and URL_POI_COMMENT, this ends with
     * an open parameter, so an identifier is appended directly.
     */
    public static final String STREET_GALLERY_PHOTO = "http://pano3.atlas.example/image?svid=";

    public static final String STREET_GALLERY = "http://pano.atlas.example/photos?id=";

    public static final String STREET_HOST_XML = "http://pano.atlas.example/";

    /**
     * This and the constants down to USER_SVC_HOST are bare host names with no scheme or port;
     * ALL_SERVICE_HOST lists several of them by field.
     */
    public static final String SHARE_MSG_STREET_HOST = "panorama.example";

    public static final String SHARE_MSG_ME_HOST = "people.atlas.example";

    public static final String MAP_SERVER_HOST = "auth.atlas.example";

    public static final String MAP_SERVER_HOST_TEST = "203.0.113.81";

    public static final String MAP_NAV_SVC_HOST = "drive.atlas.example";

    public static final String MAP_NAV_SVC_HOST_NAVINFO = "drive2.atlas.example";

    public static final String MAP_SVC_HOST = "search.atlas.example";

    public static final String MAP_SVC_HOST_NAVINFO = "search2.atlas.example";

    public static final String RTT_CFG_HOST = "pkg.atlas.example";

    public static final String RTT_HOST = "search.atlas.example";

    public static final String RTT_HOST_NAVINFO = "search2.atlas.example";

    public static final String USER_SVC_HOST = "people.atlas.example";

    public static final String MAP_ADVER_HOST = "http://promo.atlas.example";

    /**
     * None of the URL strings here read this port; those that need 8080 spell it out in the
     * string.
     */
    public static final int MAP_SERVER_PORT = 8080;

    // 公交换乘host
    public static final String SERVER_URL_PREFIX_BUS_LS = POI_HOST + "/?qt=busls&tp=0&rn=10&s=2&fm=1";

    // 自动导航jce接口host
    public static final String JCE_USERDATA_SERVER_ADDR = "http://auth.atlas.example:8080";

    // host 缓存
    private static List serviceHostCache;

    // 分享等调用的url
    public static final String URL_SHARE_ROUTE = "http://m.atlas.example/x?";

    public static final String URL_SHARE_POI = "http://m.atlas.example/loc/d.jsp?s=1";

    /**
     * Three %s slots filled in order: pano, heading, pitch.
     */
    public static final String URL_SHARE_STREET_VIEW = "http://panorama.example/#pano=%s&heading=%s&pitch=%s&ref=android";

    public static final String URL_DISCOUNT_DETAIL = "http://m.atlas.example/app/poi/couponv1.html?pid=";

    public static final String URL_AD_PAGE = "http://atlas.example/mobile/apps/android/soft.htm";

    public static final String URL_POI_DETAIL = "http://m.atlas.example/app/poi/detail.html?pid=";

    public static final String URL_MULTIPLE_SEARCH = "http://search.atlas.example/mreq/?";

    /**
     * One %s slot for the url parameter.
     */
    public static final String URL_SHORT_TO_LONG_PARAMS = "http://atlas.example/?qt=stol&url=%s";

    public static final String URL_POI_COMMENT = "http://detail.atlas.example/rich?type=json&fields=dt:comments&ids=";

    /**
     * Three %s slots filled in order: wd, la, lo.
     */
    public static final String SERVER_URL_ANNO_SEARCH = POI_HOST
	    + "/?qt=mbase&ver=1&s=2&fm=1&wd=%s&la=%s&lo=%s&output=jsonp&enable_xp=1";

    /**
     * Two %s slots: c first, then wd.
     */
    public static final String SERVER_URL_SUGGESTION = POI_HOST + "/?qt=sg&c=%s&wd=%s&tp=0&s=2&fm=1";

    public static final String SERVER_URL_PREFIX_DETAIL = POI_HOST + "/?qt=dt&s=2&fm=1";

    // 音频识别地址
    public static final String AUDIO_RECG_DEBUG_HOST = Settings.getInstance().getString("AUDIO_RECG_SERVER_IP");

    /**
     * Bare host with no scheme, chosen by the same non-empty-override rule as
     * MAP_PACK_DOWNLOAD_HOST.
     */
    public static final String AUDIO_RECG_HOST = !StringUtil.isEmpty(AUDIO_RECG_DEBUG_HOST) ? AUDIO_RECG_DEBUG_HOST
	    : "auth.atlas.example";

    /**
     * Already carries a query, so USER_SVC_URL appends with an ampersand.
     */
    public static final String LOCATION_SHARE_COMMON_HEADER = "http://people.atlas.example/?s=2";

    // 设置自己位置接口
    public static final String USER_SVC_URL = LOCATION_SHARE_COMMON_HEADER + "&fm=0";

    public static final String SEND_CAR_DEBUG_HOST = Settings.getInstance().getString("SEND_CAR_HOST");

    /**
     * Falls back to a numeric address; port 8080 is appended whichever host is chosen.
     */
    public static final String SEND_CAR_HOST = "http://"
	    + (StringUtil.isEmpty(SEND_CAR_DEBUG_HOST) ? "203.0.113.81" : SEND_CAR_DEBUG_HOST)
	    + ":8080";

    // 第三方公交站点查询接口
    // 查询城市列表的url
    public static final String TENCENTBUS_GETCITY_URL = "http://transit.atlas.example/rtbus?qt=comps";

    // 第三方公交根据关键字返回运行车辆的接口
    public static final String TENCENTBUS_GETBUSLOC_URL = "http://transit.atlas.example/rtbus?qt=line2stop";

    // 第三方公交根据公交id搜索运行路线的接口
    public static final String TENCENTBUS_GETBUSLINE_URL = "http://transit.atlas.example/rtbus?qt=shuttles";

    // APN检查Url
    public static final String URL_APN_CHECK = "http://monitor.atlas.example/monitor/monitor.html";

    public static final String ROUTE_FUZZY_SEARCH_HOST = "http://search.atlas.example/?";

    public static final String MAP_ADVER_WAP_HOST = "http://promo.atlas.example/wap/n/";

    public static final String MAP_ADVER_INFO_URL = "http://promo.atlas.example/wap/n/index/";

    public static final String MAP_ADVER_HOME_URL = "http://promo.atlas.example/wap/v/n/index.html";

    public static final String SERVER_URL_PREFIX_CKECK_UPGRADE = "http://pkg.atlas.example/u?";

    public static final String POI_RICH_HOST = "http://detail.atlas.example";

    public static final String POI_BUTTON_TO_STREET_URL = "http://pano0.atlas.example/mmthumb?from=android";

    public static final String TEST_HOST = "http://people.atlas.example";

    public static final String SERVER_URL_PREFIX_SHORT_LINK = "http://short.atlas.example/api/shorten?url=";

    // 查询统计服务器地址
    public static final String STAT_UPLOAD_URL = "http://metrics.atlas.example/stat";

    /**
     * Includes scheme, port and trailing slash, unlike the bare hosts in ALL_SERVICE_HOST.
     */
    public static final String QQ_SVC = "http://relay.chat.example:8080/";

    /**
     * 返回所有用到的service host.
     */
    public static List getAllServiceHost() {
	// Built on the first call and reused afterwards; Arrays.asList wraps the array without
	// copying, so the list is fixed-size and add or remove on it throws
	// UnsupportedOperationException.
	if (null == serviceHostCache) {
	    serviceHostCache = Arrays.asList(ALL_SERVICE_HOST);
	}
	return serviceHostCache;
    }

    /** 所有可能用到的service url host */
    public static final String[] ALL_SERVICE_HOST = new String[]  {
	    MAP_SERVER_HOST,MAP_DATA_HOST,MAP_PACK_HOST,MAP_SVC_HOST,MAP_SVC_HOST_NAVINFO,"relay.chat.example", USER_SVC_HOST, "geocode.atlas.example", MAP_NAV_SVC_HOST
	    ,MAP_NAV_SVC_HOST_NAVINFO, "short.atlas.example", "m.atlas.example", "pano.atlas.example", SHARE_MSG_STREET_HOST, "monitor.atlas.example","atlas.example",
	    "report.atlas.example", "img0.cdn.example", "detail.atlas.example", "pano0.atlas.example", "transit.atlas.example", "pano1.atlas.example", "pano2.atlas.example",
	    "pano3.atlas.example", "pano4.atlas.example", "pano5.atlas.example", "pano6.atlas.example", "pano7.atlas.example", "metrics.atlas.example", "promo.atlas.example",
	    "place.atlas.example", "place2.atlas.example", "tiles2.atlas.example", "api.atlas.example" };
}
