/*
 * Formats ad-related diagnostic messages and writes them through the debug logger. Every
 * level-named entry point passes the same tag to one shared formatter, so they differ only in name
 * and not in output. Only logWithCode carries a status code and a remote message.
 */
package com.zeus.ads.impl.log;

import android.text.TextUtils;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.log.api.LogUtils;

public abstract class AdLogger {

    private static final String TAG = "";

    public static void logWithCode(AdType adType, String msg, int code, String remoteMsg) {
        // The code is written only when remoteMsg is non-empty, so a call with an empty remote
        // message loses the code.
        writeFull(adType, "", msg, code, remoteMsg);
    }

    public static void logDebug(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logInfo(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logWarn(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logError(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logVerbose(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logNotice(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void logFine(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    public static void log(AdType adType, String str) {
        writeTagged(adType, "", str);
    }

    private static void writeTagged(AdType adType, String tag, String str) {
        // Passing code 0 with a null remote message means the code line is never added for these
        // calls.
        writeFull(adType, tag, str, 0, null);
    }

    private static void writeFull(AdType adType, String tag, String msg, int code, String remoteMsg) {
        // A message is built only when the type is non-null and the tag is non-empty; otherwise
        // the call writes nothing.
        if (adType != null && !TextUtils.isEmpty(tag)) {
            StringBuilder sb = new StringBuilder("");
            sb.append(adType);
            sb.append("");
            sb.append(tag);
            sb.append("\n");
            // The message line and the code line are each optional, and the type and tag header
            // always comes first.
            if (!TextUtils.isEmpty(msg)) {
                sb.append("");
                sb.append(msg);
                sb.append("\n");
            }
            if (!TextUtils.isEmpty(remoteMsg)) {
                sb.append("");
                sb.append(code);
                sb.append("");
                sb.append(remoteMsg);
                sb.append("\n");
            }
            sb.append("");
            LogUtils.d(TAG, sb.toString());
        }
    }

}
