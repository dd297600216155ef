// Stand-in for the TopOn ad library (an ad service, not rebuilt): a banner, which never refreshes itself.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdServer;

/** A loaded banner fills this view; it counts as shown when the view is in the app's views. */
public class ATBannerView extends FrameLayout {
    private String mPlacementId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdServer.request(getContext(), mPlacementId, (ad, error) -> {
            ATBannerListener listener = mListener;
            if (listener == null) {
                return; // destroyed meanwhile
            }
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            removeAllViews();
            addView(AdServer.view(getContext(), ad, v -> listener.onBannerClicked(ad), v -> listener.onBannerClose(ad)));
            listener.onBannerLoaded();
            if (getParent() != null) {
                listener.onBannerShow(ad);
            }
        });
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
