/*
 * Adapts a TopOn ATInterstitial to the shared full-screen video interface, covering load
 * de-duplication, a load timeout, showing and automatic reloading. load starts an SDK request only
 * when no ad is ready, nothing is showing and no request is in flight. The listener passed to that
 * load is stored and answered once by the SDK's loaded or failed callback. mLoading blocks
 * overlapping requests and is cleared by either callback or by a main-thread message posted 8
 * seconds after the request. show needs a ready ad. When the ad closes, the close callback calls
 * load(null) to fetch the next one, and destroy drops the SDK object and activity.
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
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.log.api.LogUtils;

/**
 * TopOn的全屏视频广告实现
 *
 */
public class ToponFullscreenVideoAd implements IFullScreenVideoAd {

    private static final String TAG = ToponFullscreenVideoAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private IFullScreenVideoAdListener mListener;
    private ATInterstitial mInterstitialVideoAd;
    /**
     * Listener of the load request now in flight; the SDK load callbacks answer it once and then
     * null it, so each caller hears one outcome.
     */
    private OnAdLoadListener mAdLoadListener;
    /**
     * True between the SDK show and close callbacks; load refuses to start a request while it is
     * set.
     */
    private boolean mShowing = false;
    /**
     * Guards against overlapping SDK requests; set when a request starts and cleared by the load
     * callbacks or by the 8-second timeout message.
     */
    private boolean mLoading = false;
    /**
     * Set only by show, so the first request event has a null scene and each reload after a close
     * carries the scene of the show that preceded it.
     */
    private String mScene;

    /**
     * Message code that the handler treats as a load timeout.
     */
    private static final int LOADING_TIMEOUT = 1;
    private Handler mHandler;

    /**
     * Built as a field initializer before the constructor body runs, and it reads fields such as
     * mHandler and mAdLoadListener only when the SDK calls back.
     */
    private ATInterstitialListener mAtInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdLoaded] ");
            mLoading = false;

            if (mHandler != null) {
                // Cancels the pending timeout so that it cannot fire later and clear mLoading
                // while a newer request is in flight.
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mAdLoadListener != null) {
                mAdLoadListener.onAdLoaded();
                // Dropping the reference stops a later load's result from reaching this caller a
                // second time.
                mAdLoadListener = null; // 加载成功只执行一次
            }

            //成功发request_success事件，失败发request_failed事件
            AdsEventInfo requestSuccessEvent = new AdsEventInfo();
            requestSuccessEvent.setEventName("sdk_request_ad_success");
            requestSuccessEvent.setScene(mScene);
            requestSuccessEvent.setAdType(AdType.FULLSCREEN_VIDEO);
            requestSuccessEvent.setAdPlat(AdPlatform.TOPON_AD);
            requestSuccessEvent.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(requestSuccessEvent);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            LogUtils.e(TAG, "[topon fullscreen video ad onInterstitialAdLoadFail] " + adError.printStackTrace());
            mLoading = false;
            if (mHandler != null) {
                // Same timeout cancellation as on success, for the same reason.
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mAdLoadListener != null) {
                mAdLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                mAdLoadListener = null; // 失败只执行一次
            }

            AdsEventInfo requestFailedEvent = new AdsEventInfo();
            requestFailedEvent.setEventName("sdk_request_ad_failed");
            requestFailedEvent.setScene(mScene);
            requestFailedEvent.setAdType(AdType.FULLSCREEN_VIDEO);
            requestFailedEvent.setAdPlat(AdPlatform.TOPON_AD);
            requestFailedEvent.setAdPosId(mPosId);
            requestFailedEvent.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
            ZeusAdsAnalytics.adEvent(requestFailedEvent);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }

            AdsEventInfo event = new AdsEventInfo();
            event.setEventName("click_ad");
            event.setScene(mScene);
            event.setAdType(AdType.FULLSCREEN_VIDEO);
            event.setAdPlat(AdPlatform.TOPON_AD);
            event.setAdPosId(mPosId);
            event.setAdSourcePlat(
                    TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
            event.setAdSourcePosId(adInfo.getNetworkPlacementId());
            event.setAdExtraPosId(adInfo.getAdsourceId());
            event.setEcpm((float) adInfo.getEcpm());
            event.setRevenue(adInfo.getPublisherRevenue().floatValue());
            event.setCurrency(adInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(event);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdShow] ");
            // While this is true, load calls, including outside ones, are rejected with -1.
            mShowing = true;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }

            AdsEventInfo event = new AdsEventInfo();
            event.setEventName("show_ad");
            event.setScene(mScene);
            event.setAdType(AdType.FULLSCREEN_VIDEO);
            event.setAdPlat(AdPlatform.TOPON_AD);
            event.setAdPosId(mPosId);
            event.setAdSourcePlat(
                    TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
            event.setAdSourcePosId(adInfo.getNetworkPlacementId());
            event.setAdExtraPosId(adInfo.getAdsourceId());
            event.setEcpm((float) adInfo.getEcpm());
            event.setRevenue(adInfo.getPublisherRevenue().floatValue());
            event.setCurrency(adInfo.getCurrency());
            ZeusAdsAnalytics.adEvent(event);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdClose] ");
            // Must be cleared before the reload below, because load refuses to run while mShowing
            // is true.
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
            }

            // 无论广告展示后播放是否成功，只要广告关闭了则表示该片广告已播放完毕, 则需要重新加载
            load(null);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdVideoStart]");
            if (mListener != null) {
                mListener.onVideoPlayStart(AdPlatform.TOPON_AD, mPosId);
            }
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            LogUtils.d(TAG, "[topon fullscreen video ad onInterstitialAdVideoEnd]");
            if (mListener != null) {
                mListener.onVideoPlayFinish(AdPlatform.TOPON_AD, mPosId);
            }
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            LogUtils.e(TAG, "[topon fullscreen video ad onInterstitialAdVideoError]" + adError.printStackTrace());
            if (mListener != null) {
                // Playback errors go to the display listener, not the load listener, and leave
                // mShowing unchanged, so only the close callback ends the showing state.
                mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
            }
        }
    };

    public ToponFullscreenVideoAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        init(activity);

        //如果8s没有返回广告，则结束加载状态，允许重新加载
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity) {
        // Each instance is bound to one placement id; the same SDK listener is reattached whenever
        // this object is recreated.
        mInterstitialVideoAd = new ATInterstitial(activity, mPosId); //传入Activity，上下文和申请到的Placement ID
        mInterstitialVideoAd.setAdListener(mAtInterstitialListener); //设置广告回调
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mInterstitialVideoAd != null && mInterstitialVideoAd.isAdReady()) {
            LogUtils.d(TAG, "[topon fullscreen video ad is ready] " + true);
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // mActivity is null only after destroy, so any load after that reports error -1.
        if (mActivity != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[topon fullscreen video ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "topon fullscreen video ad is showing");
                }
                return;
            }

            if (mInterstitialVideoAd == null) {
                // Recreates the SDK object when it is missing while the activity is still held.
                init(mActivity);
            }
            if (mInterstitialVideoAd != null) {
                // An ad that is already ready is reported at once without a request, an analytics
                // event or any change to mAdLoadListener.
                if (mInterstitialVideoAd.isAdReady()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (!mLoading) {
                        // The listener and the flag are stored before the SDK load starts, so
                        // callbacks that arrive for this request find them.
                        mAdLoadListener = listener;
                        mLoading = true;
                        if (mHandler != null) {
                            // Arms the 8000 ms timeout that the load callbacks cancel on their
                            // path.
                            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L); //发送延时没有结果自动取消的消息
                        }

                        AdsEventInfo event = new AdsEventInfo();
                        event.setEventName("sdk_request_ad");
                        event.setScene(mScene);
                        event.setAdType(AdType.FULLSCREEN_VIDEO);
                        event.setAdPlat(AdPlatform.TOPON_AD);
                        event.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(event);

                        mInterstitialVideoAd.load();
                    } else {
                        // A second caller during a load gets error -1, and the first caller's
                        // listener still receives the result.
                        LogUtils.w(TAG, "[topon fullscreen video ad is loading] " + mPosId);
                        if (listener != null) {
                            listener.onAdError(-1, "topon fullscreen video ad is loading");
                        }
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "[topon fullscreen video ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "topon fullscreen video ad is destroy.");
            }
        }
    }

    @Override
    public void show(String scene) {
        mScene = scene;
        // A ready ad must exist; show never triggers a load itself, so callers are expected to
        // load first.
        if (mInterstitialVideoAd != null && mInterstitialVideoAd.isAdReady()) {
            LogUtils.d(TAG, "[to show topon fullscreen video ad] ");
            if (mActivity != null) {
                // Uses the scene id mapped for this ad type, position and scene when one exists,
                // and otherwise shows without a scene id.
                String sceneId = TopOnAdUtils.getSceneId(AdType.FULLSCREEN_VIDEO, mPosId, mScene);
                if (TextUtils.isEmpty(sceneId)) {
                    mInterstitialVideoAd.show(mActivity);
                } else {
                    mInterstitialVideoAd.show(mActivity, sceneId);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "topon fullscreen video ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // Once the SDK object and the activity are cleared, show reports not ready and load
        // reports the destroy error.
        mInterstitialVideoAd = null;
        mActivity = null;
        mListener = null;
        mAdLoadListener = null;
    }
}
