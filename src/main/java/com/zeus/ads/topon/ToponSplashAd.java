/*
 * Shows a splash ad through an ATSplashAd and reports each step to the host's ISplashAdListener
 * and to ZeusAdsAnalytics. show stores the scene, calls init to inflate the splash layout into the
 * caller's container and create the ATSplashAd, sends a request event, then starts loading. init
 * fills an optional branding bar with a shortened title, description and the app icon, and builds
 * the SDK object from either a plain placement id or a JSON config string. The anonymous listener
 * handles SDK callbacks: on load it hides the branding bar and shows the ad in the inner splash
 * frame. The callbacks use mPosId and mScene, so both are set before loading starts.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * topon 开屏广告
 */
public class ToponSplashAd implements ISplashAd {
    private static final String TAG = ToponSplashAd.class.getName();
    private Activity mActivity;//activity
    private ViewGroup mContainer;
    private String mPosId;
    private String mTitle;
    private String mDesc;
    private ISplashAdListener mListener;
    /**
     * Set by show and read by every analytics event and by onAdClose, so callbacks report the
     * scene from the most recent show call.
     */
    private String mScene;//场景
    private RelativeLayout mLogoView;
    private TextView mDesView;
    private TextView mTitleView;
    private ImageView mLogoIconView;

    /**
     * Stays null until init runs and is cleared by destroy; onAdLoaded checks it before showing.
     */
    private ATSplashAd mATSplashAd;

    /**
     * Inner frame of the inflated layout where the SDK renders the ad; mContainer holds the whole
     * inflated layout.
     */
    private FrameLayout splashContainer;

    /**
     * Only stores the arguments; nothing is inflated or loaded until show is called.
     */
    public ToponSplashAd(Activity activity, ViewGroup container, String posId, String title, String desc) {
        mActivity = activity;
        mContainer = container;
        mPosId = posId;
        mTitle = title;
        mDesc = desc;
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show(String scene) {
        mScene = scene;

        // Without an activity or a container nothing is inflated or loaded; the listener gets
        // error code -1 with an empty message.
        if (mActivity == null || mContainer == null) {
            if (mListener != null) {
                mListener.onAdError(-1, "");
            }
            return;
        }
        init(mActivity, mContainer, mTitle, mDesc);
        // The request event is sent before loadAd, so it comes before the success or failure event
        // that the listener reports later.
        if (mATSplashAd != null) {
            //上报请求
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.SPLASH);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
            mATSplashAd.loadAd();
        }
    }

    /**
     * Layout and view ids are looked up by name with getIdentifier against the activity's package,
     * so they must exist in the host app's resources; the view is inflated with no parent and
     * added to the container afterwards.
     */
    private void init(Activity activity, ViewGroup container, String title, String desc) {
        Context context = activity.getApplicationContext();
        View splashView = LayoutInflater.from(context).inflate(activity.getResources().getIdentifier("zeus_ads_topon_layout_splash_2", "layout", activity.getPackageName()), null);
        splashContainer = splashView.findViewById(activity.getResources().getIdentifier("zeus_ads_topon_splash_container", "id", activity.getPackageName()));
        mLogoView = splashView.findViewById(activity.getResources().getIdentifier("zeus_ads_topon_splash_logo_view", "id", activity.getPackageName()));
        if (mLogoView != null) {
            mLogoView.setVisibility(View.VISIBLE);
        }
        mDesView = splashView.findViewById(activity.getResources().getIdentifier("zeus_ads_topon_splash_desc", "id", activity.getPackageName()));
        mTitleView = splashView.findViewById(activity.getResources().getIdentifier("zeus_ads_topon_splash_title", "id", activity.getPackageName()));
        mLogoIconView = splashView.findViewById(activity.getResources().getIdentifier("zeus_ads_topon_splash_logo", "id", activity.getPackageName()));
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            mLogoView.setVisibility(View.GONE);
        } else {
            // The title is cut to its first 8 characters and the description to 13; for example, a
            // 10-character title keeps characters 0 to 7.
            if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            if (desc.length() > 13) {
                desc = desc.substring(0, 13);
            }

            mTitleView.setText(title);
            mDesView.setText(desc);

            // If the icon cannot be loaded, the exception is printed and ignored; the title and
            // description stay as they are.
            try {
                Drawable drawable = activity.getPackageManager().getApplicationIcon(activity.getPackageName());
                if (drawable != null) {
                    if (mLogoIconView != null) {
                        mLogoIconView.setImageDrawable(drawable);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // MATCH_PARENT on both axes makes the splash layout fill the caller's container.
        container.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // mPosId may be a JSON object, e.g. {"topon_splashId":"id1","defaultConfig":"cfg"}, which
        // gives placement "id1" with the default config. If defaultConfig is empty, the code falls
        // through to the plain constructor below using the extracted id. If the first getString
        // throws, mPosId stays the raw JSON text.
        if (!TextUtils.isEmpty(mPosId) && mPosId.startsWith("{") && mPosId.endsWith("}")) {
            //读取配置
            try {
                LogUtils.d(TAG, "[topon splash ad posId config] " + mPosId);
                JSONObject jsonObject = new JSONObject(mPosId);
                // Overwrites the field, so every later analytics event and listener call uses the
                // extracted id.
                mPosId = jsonObject.getString("topon_splashId");
                LogUtils.d(TAG, "[topon_splashId] " + mPosId);
                if (!TextUtils.isEmpty(mPosId)) {
                    String defaultConfig = jsonObject.getString("defaultConfig");
                    LogUtils.d(TAG, "[defaultConfig] " + defaultConfig);
                    if (!TextUtils.isEmpty(defaultConfig)) {
                        mATSplashAd = new ATSplashAd(activity, mPosId, mATSplashAdListener, 6000, defaultConfig);
                        // Returns so the plain constructor below is not also run.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtils.d(TAG, "[topon splash ad posId] " + mPosId);
        mATSplashAd = new ATSplashAd(activity, mPosId, mATSplashAdListener, 6000);
    }


    /**
     * Built when the object is constructed, so it already exists when init passes it to either
     * ATSplashAd constructor.
     */
    private ATSplashAdListener mATSplashAdListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            // isTimeout is only logged; the ad is reported as loaded and shown either way.
            LogUtils.d(TAG, "[topon splash ad onAdLoaded] " + isTimeout);

            if (mListener != null) {
                mListener.onAdLoaded();
            }
            //请求广告成功
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_success");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.SPLASH);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);

            // Hides the branding bar before the ad is shown in the same layout.
            if (mLogoView != null) {
                mLogoView.setVisibility(View.GONE);
            }

            if (mATSplashAd != null) {
                mATSplashAd.show(mActivity, splashContainer);
            }
        }

        @Override
        public void onAdLoadTimeout() {
            // A timeout is only logged here; neither the listener nor analytics is told.
            LogUtils.e(TAG, "[topon splash ad onAdLoadTimeout] ");
        }

        @Override
        public void onNoAdError(AdError adError) {
            LogUtils.e(TAG, "[topon splash ad onNoAdError] " + adError.printStackTrace());
            if (mListener != null) {
                // The SDK gives the error code as a string; it is parsed to an int for
                // ISplashAdListener.
                mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
            }
            //请求失败
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_failed");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.SPLASH);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            // The message takes the form "code=<code>,msg=<desc>".
            eventInfo.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon splash ad onAdShow] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.SPLASH);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            // Source network, placement and ad source id come from ATAdInfo; ecpm is cast to float
            // and publisher revenue is converted with floatValue.
            eventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            eventInfo.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            eventInfo.setAdExtraPosId(atAdInfo.getAdsourceId());
            eventInfo.setEcpm((float) atAdInfo.getEcpm());
            eventInfo.setRevenue(atAdInfo.getPublisherRevenue().floatValue());
            eventInfo.setCurrency(atAdInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon splash ad onAdClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.SPLASH);
            eventInfo.setAdPlat(AdPlatform.TOPON_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            eventInfo.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            eventInfo.setAdExtraPosId(atAdInfo.getAdsourceId());
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            LogUtils.d(TAG, "[topon splash ad onAdDismissed] ");
            if (mListener != null) {
                // The close callback passes mScene, while the show and click callbacks pass
                // mPosId.
                mListener.onAdClose(AdPlatform.TOPON_AD, mScene);
            }
        }
    };

    @Override
    public void destroy() {
        mATSplashAd = null;
        mActivity = null;
        mListener = null;
    }
}
