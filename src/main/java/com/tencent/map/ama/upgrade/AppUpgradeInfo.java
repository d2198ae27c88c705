/*
 * Plain data holder for one parsed upgrade notice, filled by MessagingNotification.parseJson.
 */
package com.tencent.map.ama.upgrade;

public class AppUpgradeInfo {
    public String name;
    public String location;
    public String amount;
    public String version;
    public String[] feature;
}
