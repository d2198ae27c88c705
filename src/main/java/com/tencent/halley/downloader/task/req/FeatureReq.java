/*
 * Builds a new FileFeature for a file of known size by fetching its midpoint slice and storing the
 * slice's digest as the feature code.
 */
package com.tencent.halley.downloader.task.req;

import com.tencent.halley.downloader.task.feature.FileFeature;

import java.util.Map;

public class FeatureReq extends CommReq {
    public FileFeature getFileFeature() {
        return fileFeature;
    }

    private FileFeature fileFeature;

    public FeatureReq(String url, Map<String, String> headers, long fileSize) {
        this.url = url;
        this.headers = headers;

        // The feature range is derived from fileSize; for example, size 1000 requests from byte
        // 500.
        fileFeature = new FileFeature(FileFeature.generateFeatureRange(fileSize));
        addByteRange(fileFeature.byteRange);
    }

    public void obtainFeature() {
        execute();

        // Return codes 0 and -53 both allow reading the body. The digest is stored only if retCode
        // is still 0 afterwards; otherwise featureCode stays "".
        if (retCode == 0 || retCode == -53) {
            byte[] featureData = new byte[(int) fileFeature.byteRange.getLength()];
            readData(featureData);
            if (retCode == 0) {
                //获取成功
                fileFeature.featureCode = FileFeature.calculateFeatureCode(featureData);
            }
        }

    }

}
