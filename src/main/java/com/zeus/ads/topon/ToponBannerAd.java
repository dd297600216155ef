/*
 * Wraps a TopOn ATBannerView so the shared banner interface can request, place and remove a banner
 * inside a container that the caller supplies. The constructor builds the view, attaches an SDK
 * listener and sizes it. show records the scene, logs a request event and calls loadAd. The SDK's
 * loaded callback then puts the view into the container, so nothing appears until a load succeeds.
 * The load, fail, click and show callbacks forward to the optional IBannerAdListener and report
 * analytics events tagged with the last scene. hide empties the container, and destroy releases
 * the SDK view, after which show only reports an error.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * TopOn的横幅广告实现
 *
 */
public class ToponBannerAd implements IBannerAd {

    private static final String TAG = ToponBannerAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private ATBannerView mBannerView;
    private IBannerAdListener mListener;
    private ViewGroup mContainer;
    /**
     * Set by onBannerShow and cleared by hide, so onAdClose is sent once per displayed banner and
     * never for a banner that was loaded but not shown.
     */
    private boolean mShowing;
    /**
     * Scene from the most recent show call, attached to every analytics event; because loads start
     * only from show, callbacks see the scene of the request that triggered them.
     */
    private String mScene;

    public ToponBannerAd(Activity activity, String posId, ViewGroup container) {
        mActivity = activity;
        mPosId = posId;
        mContainer = container;
        // init reads mActivity and mPosId, so those fields must be assigned before this call.
        init(activity);
    }

    private void init(Activity activity) {
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setPlacementId(mPosId);                     //设置广告位ID
        // Load success is the only place the view enters the container; the auto-refresh callbacks
        // only log and reach neither the listener nor analytics.
        mBannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
                LogUtils.d(TAG, "[topon banner ad onBannerLoaded] ");
                if (mListener != null) {
                    mListener.onAdLoaded();
                }

                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("sdk_request_ad_success");
                event.setScene(mScene);
                event.setAdType(AdType.BANNER);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(event);

                // Runs after the listener and the success event, and replaces whatever the
                // container held, so a reload swaps the banner rather than stacking a second one.
                addContainerView(mBannerView);
            }

            @Override
            public void onBannerFailed(AdError error) {
                LogUtils.e(TAG, "[topon banner ad onBannerFailed] error" + error.printStackTrace());
                if (mListener != null) {
                    // The SDK's string error code is converted to an int for the shared listener
                    // interface.
                    mListener.onAdError(Integer.parseInt(error.getCode()), error.getFullErrorInfo());
                }

                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("sdk_request_ad_failed");
                event.setScene(mScene);
                event.setAdType(AdType.BANNER);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                event.setMsg("code=" + error.getCode() + ",msg=" + error.getDesc());
                ZeusAdsAnalytics.adEvent(event);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerClicked] ");
                if (mListener != null) {
                    mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
                }

                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("click_ad");
                event.setScene(mScene);
                event.setAdType(AdType.BANNER);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                event.setAdSourcePlat(
                        TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
                event.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
                event.setAdExtraPosId(atAdInfo.getAdsourceId());
                ZeusAdsAnalytics.adEvent(event);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerShow] ");
                // Marks the banner as displayed so that a later hide, from the SDK close or from
                // the caller, reports onAdClose.
                mShowing = true;
                if (mListener != null) {
                    mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
                }

                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("show_ad");
                event.setScene(mScene);
                event.setAdType(AdType.BANNER);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                event.setAdSourcePlat(
                        TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
                event.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
                event.setAdExtraPosId(atAdInfo.getAdsourceId());
                event.setEcpm((float) atAdInfo.getEcpm());
                // Show events carry the SDK-reported eCPM, revenue and currency, while click
                // events carry only source network identifiers.
                event.setRevenue(atAdInfo.getPublisherRevenue().floatValue());
                event.setCurrency(atAdInfo.getCurrency());

                ZeusAdsAnalytics.adEvent(event);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerClose] ");
                // An SDK close goes through the same hide path as a caller's hide, so the
                // container is cleared and onAdClose fires at most once.
                hide();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtils.d(TAG, "[topon banner ad onBannerAutoRefreshed] ");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError error) {
                LogUtils.e(TAG, "[topon banner ad onBannerAutoRefreshFail] " + error.printStackTrace());
            }
        });


        // Sizes the banner at a 6.4:1 ratio from the screen width, for example 1080 px portrait
        // gives 1080x168 (168.75 truncated), and a landscape width of 2340 is halved to 1170,
        // giving 1170x182.
        int bannerWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (ZeusSDK.getInstance().isLandscapeGame()) {
            bannerWidth /= 2;
        }
        int bannerHeight = (int) (bannerWidth / 6.4f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                bannerWidth, bannerHeight, Gravity.CENTER);
        mBannerView.setLayoutParams(params);
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(String scene) {
        mScene = scene;
        // mBannerView is null only after destroy, so show reports error -1 rather than loading.
        if (mBannerView != null) {
            LogUtils.d(TAG, "[topon banner ad posId] " + mPosId);

            AdsEventInfo event = new AdsEventInfo();
            event.setEventName("sdk_request_ad");
            event.setScene(mScene);
            event.setAdType(AdType.BANNER);
            event.setAdPlat(AdPlatform.TOPON_AD);
            event.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(event);

            mBannerView.loadAd();
        } else {
            LogUtils.e(TAG, "[topon banner ad is destroy] ");
            if (mListener != null) {
                mListener.onAdError(-1, "topon banner ad is destroy.");
            }
        }
    }

    private void addContainerView(View view) {
        if (mContainer != null && view != null) {
            // Clearing first keeps the container holding a single banner view.
            mContainer.removeAllViews();
            mContainer.addView(view);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        // Hides the container even when no banner was ever shown, while the close callback depends
        // on mShowing.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }
        }
    }

    @Override
    public void destroy() {
        // hide runs first so the container is emptied and onAdClose reaches the listener before
        // mListener is cleared.
        hide();
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        mListener = null;
        mActivity = null;
    }

}
