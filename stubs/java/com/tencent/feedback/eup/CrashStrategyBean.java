/*
 * Stand-in for the outside crash-report SDK's settings (com.tencent.feedback.eup.CrashStrategyBean):
 * the setters the app calls.
 */
package com.tencent.feedback.eup;

public class CrashStrategyBean {
    private boolean merged;
    private boolean storeCrashSdcard;
    private int crashSdcardMaxSize;
    private int maxStoredNum;
    private int maxUploadNumGprs;
    private int maxUploadNumWifi;
    private int maxLogRow;
    private String onlyLogTag;

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public void setStoreCrashSdcard(boolean store) {
        this.storeCrashSdcard = store;
    }

    public void setCrashSdcardMaxSize(int size) {
        this.crashSdcardMaxSize = size;
    }

    public void setMaxStoredNum(int num) {
        this.maxStoredNum = num;
    }

    public void setMaxUploadNum_GPRS(int num) {
        this.maxUploadNumGprs = num;
    }

    public void setMaxUploadNum_Wifi(int num) {
        this.maxUploadNumWifi = num;
    }

    public void setMaxLogRow(int rows) {
        this.maxLogRow = rows;
    }

    public void setOnlyLogTag(String tag) {
        this.onlyLogTag = tag;
    }
}
