/*
 * One pending log record, stored as a row of the log-upload table and later copied field by field
 * into a report item. msgData holds the message bytes, deflated when isCompress is true.
 */
package com.tencent.map.ama.util.logupload;

import com.tencent.map.common.database.Entity;

public class LogUploadEntity extends Entity {
    public byte[] extData;
    public byte[] msgData;
    public int nDataType = 0;
    public int nNetwork = -1;
    public String strCityName = "";
    public String strDNS = "";
    public String strDataSubtype = "";
    public String strLatitude = "";
    public String strLongitude = "";
    public String strVersion = "";
    public boolean isCompress = false;
    public String module = "";
    public int type = 0;
    public long time = 0;
}
