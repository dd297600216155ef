// Stand-in for the TopOn ad library (an ad service, not rebuilt): loads native ads for a placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdServer;

import java.util.Map;

public class ATNative {
    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private Map<String, Object> mLocalExtra;
    private NativeAd mNativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    /** Settings of the next requests, e.g. the wanted size ("key_width", "key_height"). */
    public void setLocalExtra(Map<String, Object> localExtra) {
        mLocalExtra = localExtra;
    }

    public void makeAdRequest() {
        Map<String, Object> localExtra = mLocalExtra;
        AdServer.request(mContext, mPlacementId, (ad, error) -> {
            if (error != null) {
                mListener.onNativeAdLoadFail(error);
            } else {
                mNativeAd = new NativeAd(mContext, ad, localExtra);
                mListener.onNativeAdLoaded();
            }
        });
    }

    /** Hands the loaded ad over once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = mNativeAd;
        mNativeAd = null;
        return ad;
    }
}
