package com.tencent.map.service;

import com.tencent.map.ama.util.StringUtil;

/**
 * Rewrites the route and nav hosts of a request url to the routes and navs hosts.
 */
public class RouteHostFixer extends NetSearchProvider {
    RouteHostFixer() {
    }

    @Override
    protected String buildUrl(int searchType, SearchParam searchParam) {
        String url = searchParam.getUrl();
        // Null or empty urls are returned unchanged. Every occurrence of each host in the url is
        // rewritten.
        if (!StringUtil.isEmpty(url)) {
            url = url.replace("route.map.example", "routes.map.example")
                    .replace("nav.map.example", "navs.map.example");
        }
        return url;
    }
}
