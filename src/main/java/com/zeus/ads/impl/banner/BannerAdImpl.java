/*
 * Banner ad for a configured position. The constructor finds the position, asks the plug-in of its
 * platform for a banner, and adds a full-width container to the activity's content view at the top
 * or the bottom. If the position or a supporting plug-in is missing, mBannerAd stays null; show
 * then reports error -1 to the stored listener, and hide and destroy do nothing.
 */
package com.zeus.ads.impl.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.impl.AdPosition;

public class BannerAdImpl implements IZeusBannerAd {

    private final String mPosId;
    private IBannerAd mBannerAd;
    /**
     * Stored so that show can report a missing ad, which means setAdListener must run before show
     * for that error to reach anyone.
     */
    private IBannerAdListener mListener;

    /**
     * The banner's container is added to the activity's content at the gravity.
     */
    public BannerAdImpl(Activity activity, String posId, BannerGravity gravity) {
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        IAdPluginAdapter plugin = position == null ? null : position.getPlugin(AdType.BANNER);
        if (plugin != null) {
            FrameLayout container = new FrameLayout(activity);
            // Any gravity other than TOP, null included, places the banner at the bottom.
            int verticalGravity = gravity == BannerGravity.TOP ? Gravity.TOP : Gravity.BOTTOM;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    verticalGravity | Gravity.CENTER_HORIZONTAL));
            // The container is attached to the layout before the plug-in is asked for the banner,
            // and the plug-in receives it as the view to draw in.
            mBannerAd = plugin.createBannerAd(activity, position.getPlacementId(), container);
        }
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
        if (mBannerAd != null) {
            mBannerAd.setAdListener(listener);
        }
    }

    @Override
    public void show(String scene) {
        if (mBannerAd != null) {
            mBannerAd.show(scene);
        } else if (mListener != null) {
            // The -1 code comes from this layer when no banner could be created, not from a
            // plug-in.
            mListener.onAdError(-1, "no banner ad for position " + mPosId);
        }
    }

    @Override
    public void hide() {
        if (mBannerAd != null) {
            mBannerAd.hide();
        }
    }

    @Override
    public void destroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

}
