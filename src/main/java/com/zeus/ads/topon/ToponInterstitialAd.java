/*
 * Wraps a TopOn ATInterstitial for one placement behind the IInterstitialAd interface. It turns
 * the SDK callbacks into IInterstitialAdListener events and ZeusAdsAnalytics records. Callers load
 * and then show: load answers through a one-shot OnAdLoadListener that is kept until the SDK
 * replies, while show reports errors and display events through the listener given to
 * setAdListener. Shared flags tie the two flows together: mLoading blocks overlapping requests,
 * mShowing blocks loading while an ad is on screen, and mIsReward with mOnReward decide on close
 * whether a rewarded show grants or fails its reward. Closing an ad starts the next load by
 * itself.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

/**
 * topon插屏广告
 */
public class ToponInterstitialAd implements IInterstitialAd {
    private static final String TAG = ToponInterstitialAd.class.getName();
    /**
     * Shown as a toast when a rewarded show is displayed and the stored "adguide" flag is true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    //message id of the loading timeout (8 seconds)
    private static final int LOADING_TIMEOUT = 1;

    /**
     * Set to null by destroy; load treats a null activity as a destroyed ad and refuses to
     * request.
     */
    private Activity mActivity;
    /**
     * Created by init for the current activity and placement; null after destroy until the next
     * load recreates it.
     */
    private ATInterstitial mInterstitialAd;
    private IInterstitialAdListener mListener;

    /**
     * Scene from the latest show call; the load-time analytics events also use it, so requests
     * made before the first show carry null.
     */
    private String mScene;
    private String mPosId;
    private boolean mShowing = false;
    private boolean mIsReward = false;
    /**
     * Set by a click during the current show and read on close to pick reward or reward failure.
     */
    private boolean mOnReward = false;
    /**
     * True from the start of a request until the SDK answers or the 8-second timeout fires.
     */
    private boolean mLoading = false;
    private Handler mHandler;
    /**
     * Listener of the request in flight; loads that are refused or answered from a ready ad do not
     * replace it.
     */
    private OnAdLoadListener mAdLoadListener;

    public ToponInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        init(activity);
        // The timeout only clears mLoading so a later load can send a fresh request; it does not
        // notify mAdLoadListener.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    /**
     * Registers the shared callback object, so every SDK event for this placement lands in
     * atInterstitialListener.
     */
    private void init(Activity activity) {
        mInterstitialAd = new ATInterstitial(activity, mPosId);
        mInterstitialAd.setAdListener(atInterstitialListener);
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            LogUtils.d(TAG, "[topon interstitial ad is ready] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener adLoadListener) {
        // Checks run in order: destroyed, showing, recreate the SDK object, already ready, already
        // loading; only when all of these pass is a new request sent.
        if (mActivity == null) {
            LogUtils.e(TAG, "[topon interstitial ad is destroy] ");
            if (adLoadListener != null) {
                adLoadListener.onAdError(-1, "topon interstitial ad is destroy.");
            }
            return;
        }
        if (mShowing) {
            LogUtils.w(TAG, "[topon interstitial ad is showing] ");
            if (adLoadListener != null) {
                adLoadListener.onAdError(-1, "topon interstitial ad is showing");
            }
            return;
        }
        if (mInterstitialAd == null) {
            init(mActivity);
        }
        if (mInterstitialAd == null) {
            return;
        }
        // A cached ad answers onAdLoaded at once, with no request and no analytics event.
        if (mInterstitialAd.isAdReady()) {
            if (adLoadListener != null) {
                adLoadListener.onAdLoaded();
            }
        } else {
            if (!mLoading) {
                // Stored before the request so the load callbacks can find it, even if the SDK
                // answers quickly.
                this.mAdLoadListener = adLoadListener;
                mLoading = true;
                if (mHandler != null) {
                    // For example, with a request at 0 ms and no reply, mLoading turns false at
                    // 8000 ms, and the next load sends a new request.
                    mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 1000 * 8);
                }
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.setEventName("sdk_request_ad");
                adsEventInfo.setScene(mScene);
                adsEventInfo.setAdType(AdType.INTERSTITIAL);
                adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
                adsEventInfo.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(adsEventInfo);

                mInterstitialAd.load(); //请求广告
            } else {
                LogUtils.w(TAG, "[topon interstitial ad is loading] " + mPosId);
                if (adLoadListener != null) {
                    adLoadListener.onAdError(-1, "topon interstitial ad is loading");
                }
            }
        }

    }

    @Override
    public void show(String scene, boolean isReward) {
        this.mScene = scene;
        this.mIsReward = isReward;
        // Resetting mOnReward here keeps a click from an earlier show from counting toward this
        // one.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show topon interstitial ad] ");
            // With no activity, nothing is shown and no error is reported.
            if (mActivity != null) {
                String toponSceneId = TopOnAdUtils.getSceneId(AdType.INTERSTITIAL, mPosId, mScene);
                // When no TopOn scene id is mapped for this placement and scene, the ad is shown
                // without one.
                if (TextUtils.isEmpty(toponSceneId)) {
                    mInterstitialAd.show(mActivity);
                } else {
                    mInterstitialAd.show(mActivity, toponSceneId);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "topon interstitial ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // After this, load reports the ad as destroyed to its own listener, and show finds no ad
        // and, with mListener cleared, reports nothing.
        mInterstitialAd = null;
        mActivity = null;
        mListener = null;
        mAdLoadListener = null;
    }

    private ATInterstitialListener atInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {  //广告加载完成
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdLoaded] ");
            if (mHandler != null) {
                // A null token removes every pending message, which cancels the timeout so it
                // cannot clear mLoading during a later request.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mAdLoadListener != null) {
                mAdLoadListener.onAdLoaded();
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("sdk_request_ad_success");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
            adsEventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) { //广告加载失败
            LogUtils.e(TAG, "[topon interstitial ad onInterstitialAdLoadFail] " + adError.printStackTrace());
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (mAdLoadListener != null) {
                // The SDK error code arrives as a string and is parsed to the int the load
                // listener expects.
                mAdLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("sdk_request_ad_failed");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
            adsEventInfo.setAdPosId(mPosId);
            adsEventInfo.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) { //点击广告
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }
            // Any click during the show marks the reward as earned; the grant itself waits for
            // onInterstitialAdClose.
            mOnReward = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("click_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
            adsEventInfo.setAdPosId(mPosId);
            adsEventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            adsEventInfo.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            adsEventInfo.setAdExtraPosId(atAdInfo.getAdsourceId());
            adsEventInfo.setReward(mIsReward);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) { //展示广告
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdShow] ");
            // Stays true until close; load refuses to request while it is set.
            mShowing = true;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }
            //奖励插屏展示时提示点击广告
            if (mIsReward) {
                if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.setEventName("show_ad");
            adsEventInfo.setScene(mScene);
            adsEventInfo.setAdType(AdType.INTERSTITIAL);
            adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
            adsEventInfo.setAdPosId(mPosId);
            adsEventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()));
            adsEventInfo.setAdSourcePosId(atAdInfo.getNetworkPlacementId());
            adsEventInfo.setAdExtraPosId(atAdInfo.getAdsourceId());
            // The eCPM and publisher revenue are narrowed to float for the analytics entity.
            adsEventInfo.setEcpm((float) atAdInfo.getEcpm());
            adsEventInfo.setRevenue(atAdInfo.getPublisherRevenue().floatValue());
            adsEventInfo.setCurrency(atAdInfo.getCurrency());
            adsEventInfo.setReward(mIsReward);
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) { //关闭广告
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdClose] ");
            // Cleared before the load(null) at the end of this method; otherwise that load would
            // be refused as showing.
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }
            // The reward outcome is posted with a 500 delay, so it follows onAdClose. Only
            // rewarded shows get an outcome: for example, with mIsReward true, a click gives
            // onAdReward and no click gives onAdRewardFailed.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward) {
                        if (mOnReward) {
                            if (mListener != null) {
                                mListener.onAdReward(AdPlatform.TOPON_AD, mPosId);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onAdRewardFailed(AdPlatform.TOPON_AD, mPosId);
                            }
                        }
                        // Reset so the next rewarded show starts unearned, even before show resets
                        // it again.
                        mOnReward = false;
                    }
                }
            }, 500);
            // Preloads the next ad with no load listener, so its result shows only in logs and
            // analytics; it also replaces any stored mAdLoadListener.
            load(null);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdVideoStart] ");
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            LogUtils.d(TAG, "[topon interstitial ad onInterstitialAdVideoEnd] ");
        }

        // Video errors go to the show listener, not to the load listener.
        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            LogUtils.e(TAG, "[topon interstitial ad onInterstitialAdVideoError] ");
            if (mListener != null) {
                mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
            }
        }
    };
}
