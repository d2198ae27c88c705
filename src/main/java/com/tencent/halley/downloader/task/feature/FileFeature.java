/*
 * Fingerprints a file as a byte range plus the MD5 (via MD5.toMD5) of the bytes in that range. It
 * is built either by parsing a "start,end,code" string or from a range whose code is filled in
 * later. toCfgString writes the same string format back out.
 */
package com.tencent.halley.downloader.task.feature;

import android.text.TextUtils;

import com.tencent.halley.downloader.task.req.CommReq;
import com.tencent.halley.downloader.utils.MD5;

public class FileFeature {
    public CommReq.ByteRange byteRange;
    public long totalLength = 0;
    public String featureCode = "";
    public boolean parseOk = false;

    public static final int FeatureRangeLength = 200;

    /**
     * Parsing needs exactly three comma-separated fields with numeric start and end. Otherwise
     * parseOk stays false and byteRange stays null. For example, "100,300,abc" gives the range 100
     * to 300 and the code "abc".
     */
    public FileFeature(String cfgString) {
        if (!TextUtils.isEmpty(cfgString)) {
            String[] splits = cfgString.split(",");
            if (splits != null && splits.length == 3) {
                try {
                    long start = Long.parseLong(splits[0]);
                    long end = Long.parseLong(splits[1]);
                    byteRange = new CommReq.ByteRange(start, end);
                    featureCode = splits[2];

                    parseOk = true;
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * parseOk is true here although featureCode is still "" until a caller such as FeatureReq
     * assigns it.
     */
    public FileFeature(CommReq.ByteRange range) {
        byteRange = range;
        parseOk = true;
    }

    public boolean checkFeature(byte[] data) {
        if (data == null) {
            return false;
        }

        String code = calculateFeatureCode(data);
        // Comparison is an exact, case-sensitive string match of the computed digest against the
        // stored code.
        return code.equals(featureCode);
    }

    public String toCfgString() {
        // Produces the format the String constructor parses, or "" when there is no range.
        return byteRange == null ? "" : (byteRange.start + "," + byteRange.end + "," + featureCode);
    }

    public static CommReq.ByteRange generateFeatureRange(long fileLength) {
        // Uses a slice at the file's midpoint; for example, length 1000 gives the range 500 to
        // 700.
        return new CommReq.ByteRange(fileLength / 2, fileLength / 2 + FeatureRangeLength);
    }

    public static String calculateFeatureCode(byte[] data) {
        return MD5.toMD5(data);
    }
}
