/*
 * Probe request to a URL. With rangeHeader set, it asks for data from byte 0, either up to the
 * WAP-limit length from ConfigManager or open-ended (end -1). Without it, no range is added.
 */
package com.tencent.halley.downloader.task.req;

import com.tencent.halley.downloader.manager.ConfigManager;

import java.util.Map;

/**
 * 发起探测请求
 */

public class DetectReq extends CommReq {
    private boolean rangeHeader = true;

    public DetectReq(String url, Map<String, String> headers, boolean rangeHeader, boolean wapLimited) {
        this.url = url;
        this.headers = headers;
        this.rangeHeader = rangeHeader;
        this.isWapLimited = wapLimited;

        if(this.rangeHeader) {
            if (this.isWapLimited) {
                addByteRange(new ByteRange(0, ConfigManager.getRangeLengthWapLimit()));
            } else {
                addByteRange(new ByteRange(0, -1));
            }
        }
    }

    public boolean isSetRangeHeader() {
        return rangeHeader;
    }
}
