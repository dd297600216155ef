// Stand-in for the TopOn ad library (an ad service, not rebuilt): why a request got no ad.
package com.anythink.core.api;

public class AdError {
    private final String mCode;
    private final String mDesc;

    AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    /** A number, written as a string. */
    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getFullErrorInfo() {
        return "code:" + mCode + ",desc:" + mDesc;
    }

    /** The error as text (nothing is printed). */
    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
