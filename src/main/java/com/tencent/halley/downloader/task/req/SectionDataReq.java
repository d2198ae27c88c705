/*
 * Request for one byte range, passing the WAP-limited flag through to CommReq.
 */
package com.tencent.halley.downloader.task.req;

import java.util.Map;

/**
 * 下载指定区间的数据
 */

public class SectionDataReq extends CommReq {
    public SectionDataReq(String url, Map<String, String> headers, ByteRange byteRange,
                          boolean isWapLimited) {
        this.url = url;
        this.headers = headers;
        this.isWapLimited = isWapLimited;
        addByteRange(byteRange);
    }

}
