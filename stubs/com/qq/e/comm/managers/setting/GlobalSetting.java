// Stand-in for an ad network that the TopOn ad library mediates (an ad service, not rebuilt): its privacy settings.
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Kept for the network, which reads nothing from the device in the stand-in. */
public class GlobalSetting {
    private static boolean sAgreePrivacyStrategy;
    private static Map<String, Boolean> sAgreeReadPrivacyInfo;
    private static Map<String, Boolean> sConvOptimizeInfo;

    public static void setAgreePrivacyStrategy(boolean agree) {
        sAgreePrivacyStrategy = agree;
    }

    /** Per item (e.g. "ssid"): false declines reading it. */
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        sAgreeReadPrivacyInfo = info;
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        sConvOptimizeInfo = info;
    }
}
