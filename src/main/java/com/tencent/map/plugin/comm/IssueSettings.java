/*
 * Sets device-specific workaround flags once, when the class initializes, by comparing Build.MODEL
 * case-insensitively against a fixed list of model names. The checks form one else-if chain, so at
 * most one flag becomes true on a device, and an unlisted model leaves every flag false.
 */
package com.tencent.map.plugin.comm;

import android.os.Build;

public class IssueSettings {
    /**
     * Public mutable statics read directly by callers; only the static block below sets any of
     * them to true.
     */
    public static boolean ismScaleDistanceResultWrong = false;
    public static boolean isProgressBarSetDrawableWrong = false;
    public static boolean isViewGetHitRectWrong = false;
    public static boolean isSnapShotWrong = false;
    public static boolean isOldLayoutParamsWrong = false;
    public static boolean isMiOneViewConfigChangedWrong = false;
    public static boolean isWebViewCacheWrong = false;

    static {
        String model = Build.MODEL;
        if ("Coolpad7295".equalsIgnoreCase(model)) {
            ismScaleDistanceResultWrong = true;
        } else if ("C8650".equalsIgnoreCase(model) || "Lenovo A288t".equalsIgnoreCase(model)) {
            isProgressBarSetDrawableWrong = true;
        } else if ("X907".equalsIgnoreCase(model)) {
            isViewGetHitRectWrong = true;
        } else if ("X903".equalsIgnoreCase(model)) {
            isSnapShotWrong = true;
        } else if ("LT26i".equalsIgnoreCase(model)) {
            isOldLayoutParamsWrong = true;
        } else if ("MI-ONE C1".equalsIgnoreCase(model)) {
            isMiOneViewConfigChangedWrong = true;
        } else if ("GT-I9300".equalsIgnoreCase(model)) {
            isWebViewCacheWrong = true;
        }
    }
}
