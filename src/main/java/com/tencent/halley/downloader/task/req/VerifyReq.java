/*
 * Checks that a URL serves the expected file by fetching a FileFeature's byte range and comparing
 * the digest of those bytes with the stored code.
 */
package com.tencent.halley.downloader.task.req;

import com.tencent.halley.downloader.task.feature.FileFeature;

import java.util.Map;

public class VerifyReq extends CommReq {

    private FileFeature fileFeature;
    public VerifyReq(String url, Map<String, String> headers, FileFeature fileFeature) {
        this.url = url;
        this.headers = headers;
        this.fileFeature = fileFeature;
        // Requires a FileFeature whose byteRange is set; a failed string parse leaves it null.
        addByteRange(this.fileFeature.byteRange);
    }

    /**
     * Returns false if the request or the read fails, or if the digest does not match. A mismatch
     * sets retCode to -60 and clears failInfo. cleanRequest runs on every exit.
     */
    public boolean verify() {
        boolean verifyOk = false;
        try {
            execute();
            if (retCode != 0) {
                return verifyOk;
            }
            byte[] featureData = new byte[(int) fileFeature.byteRange.getLength()];
            readData(featureData);
            if (retCode != 0) {
                return verifyOk;
            }

            verifyOk = fileFeature.checkFeature(featureData);
            if(!verifyOk) {
                retCode = -60;
                failInfo = "";
            }
            return verifyOk;
        } finally {
            cleanRequest();
        }
    }

    public boolean isFeatureFail() {
        // SubAnt treats these codes as a final verification verdict and marks the URL verified but
        // bad; any other code leaves the URL to be verified again.
        return retCode == -1 ||
                retCode == -11 ||
                retCode == -51 ||
                retCode == -58 ||
                retCode == -60;
    }

}
