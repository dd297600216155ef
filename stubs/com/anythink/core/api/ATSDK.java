// Stand-in for the TopOn ad library (an ad service, not rebuilt): its set-up.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The init state lives as long as the application (a process on a device, one test under
 * Robolectric). Channel, sub-channel and custom map are set before init and taken by it.
 */
public class ATSDK {
    private static Context sApp;
    private static final List<String> sInits = new ArrayList<>();
    private static Map<String, Object> sCustomMap;
    private static String sChannel;
    private static String sSubChannel;
    static boolean sNetworkLogDebug;

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        sCustomMap = customMap;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setSubChannel(String subChannel) {
        sSubChannel = subChannel;
    }

    /** When on, every ad request's answer is logged. */
    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    /** Answers on the main looper with the device the ads are served to. */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String info = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(info));
    }

    public static void init(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        if (app != sApp) {
            sApp = app;
            sInits.clear();
        }
        sInits.add(appId + "," + appKey + "," + sChannel + "," + sSubChannel + "," + sCustomMap);
        sChannel = null;
        sSubChannel = null;
        sCustomMap = null;
    }

    /** The stand-in serves from init on, so there is nothing more to start. */
    public static void start() {
    }

    /**
     * Stand-in observer (not a library call): the init calls made in the given context's
     * application, oldest first, each "appId,appKey,channel,subChannel,customMap".
     */
    public static List<String> getInits(Context context) {
        return isInit(context) ? new ArrayList<>(sInits) : new ArrayList<>();
    }

    static boolean isInit(Context context) {
        return sApp != null && sApp == context.getApplicationContext();
    }
}
