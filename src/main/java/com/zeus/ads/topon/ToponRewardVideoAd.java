/*
 * Wraps a TopOn ATRewardVideoAd for one placement id behind the IRewardVideoAd interface. load()
 * rejects overlapping requests with the mLoading flag, and any one of three things clears it: the
 * SDK's load success callback, its load failure callback, or a main-looper timeout after 8
 * seconds. The load result goes once to the caller's OnAdLoadListener. show() needs a ready ad and
 * may pass a scene id. Playback callbacks go to the IRewardVideoAdListener and send analytics
 * events. mOnReward, set by the reward and play-end callbacks, is read 500 ms after close to
 * choose between reward and reward-failed, and then the next ad is loaded.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class ToponRewardVideoAd implements IRewardVideoAd {

  private static final String TAG = ToponRewardVideoAd.class.getName();
  private ATRewardVideoAd mATRewardVideoAd;

  /**
   * Shown as a toast when playback starts, only if the stored "adguide" flag is true.
   */
  private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

  /**
   * Set to true by onReward or onRewardedVideoAdPlayEnd. Reset to false by show() and after the
   * delayed close check, so each show starts without a reward.
   */
  private boolean mOnReward;

  private IRewardVideoAdListener mListener;

  private String mPosId;

  /**
   * Held weakly so this wrapper does not keep the activity alive. load() and show() stop once it
   * is cleared.
   */
  private WeakReference<Activity> mReference;

  /**
   * Written only by show(), so request events from load() carry the previous show's scene, or null
   * before the first show.
   */
  private String mScene;

  /**
   * Message code the handler treats as "loading took too long".
   */
  private static final int LOADING_TIMEOUT = 1;

  private Handler mHandler;

  /**
   * Blocks a second load while one is in flight. It is cleared by either load callback or by the
   * timeout message.
   */
  private boolean mLoading = false;

  /**
   * Listener of the request in flight. It is notified at most once and then nulled, so later
   * callbacks do not reach it.
   */
  private OnAdLoadListener mAdLoadListener;

  public ToponRewardVideoAd(final Activity activity, String posId) {
    this.mReference = new WeakReference<>(activity);
    this.mPosId = posId;
    init(activity);
    // The timeout only clears mLoading. It does not notify mAdLoadListener, which still waits for
    // the SDK's own success or failure callback.
    mHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case LOADING_TIMEOUT:
            mLoading = false;
            break;
          default:
            break;
        }
      }
    };
  }

  /**
   * mATRewardVideoListener is a field initializer, so it already exists when the constructor calls
   * this.
   */
  private void init(final Activity activity) {
    mATRewardVideoAd = new ATRewardVideoAd(activity, mPosId);
    mATRewardVideoAd.setAdListener(mATRewardVideoListener);
  }

  @Override
  public void setAdListener(IRewardVideoAdListener listener) {
    this.mListener = listener;
  }

  @Override
  public boolean isReady() {
    if (mATRewardVideoAd != null && mATRewardVideoAd.isAdReady()) {
      LogUtils.d(TAG, "[topon reward video ad is ready] " + true);
      return true;
    }
    return false;
  }

  @Override
  public void load(final OnAdLoadListener loadListener) {
    if (mReference == null || mReference.get() == null) {
      LogUtils.e(TAG, "[topon reward video ad is destroy] ");
      if (loadListener != null) {
        loadListener.onAdError(-1, "topon reward video ad is destroy.");
      }
      return;
    }
    // After destroy() nulled the SDK object, a later load re-creates it from the still-live
    // activity.
    if (mATRewardVideoAd == null) {
      init(mReference.get());
    }
    if (mATRewardVideoAd == null) {
      return;
    }
    // An ad that is already cached is reported as loaded at once, without a network request or
    // analytics event.
    if (mATRewardVideoAd.isAdReady()) {
      if (loadListener != null) {
        loadListener.onAdLoaded();
      }
      return;
    }
    // A concurrent caller gets an error instead of sharing the running request's result.
    if (mLoading) {
      LogUtils.w(TAG, "[topon reward video ad is loading] " + mPosId);
      if (loadListener != null) {
        loadListener.onAdError(-1, "topon reward video ad is loading");
      }
      return;
    }
    mAdLoadListener = loadListener;
    mLoading = true;
    if (mHandler != null) {
      // Arms the 8000 ms timeout. Both load callbacks remove it with
      // removeCallbacksAndMessages(null).
      mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
    }
    AdsEventInfo adsEventInfo = new AdsEventInfo();
    adsEventInfo.setEventName("sdk_request_ad");
    adsEventInfo.setScene(mScene);
    adsEventInfo.setAdType(AdType.VIDEO);
    adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
    adsEventInfo.setAdPosId(mPosId);
    ZeusAdsAnalytics.adEvent(adsEventInfo);
    mATRewardVideoAd.load();
  }

  @Override
  public void show(String scene) {
    this.mScene = scene;
    if (mATRewardVideoAd == null || !mATRewardVideoAd.isAdReady()) {
      if (mListener != null) {
        mListener.onAdError(-1, "topon reward video ad is not ready,please load first.");
      }
      return;
    }
    // When TopOn has no scene id for this type, placement and scene, the ad is shown without one.
    String sceneId = TopOnAdUtils.getSceneId(AdType.VIDEO, mPosId, this.mScene);
    // Cleared before the activity check, so a show that returns early still resets the reward
    // state.
    mOnReward = false;
    if (mReference == null || mReference.get() == null) {
      return;
    }
    if (TextUtils.isEmpty(sceneId)) {
      mATRewardVideoAd.show(mReference.get());
    } else {
      LogUtils.d(TAG, "[show video with scene] sceneId = " + sceneId + " ;eventType = " + scene);
      mATRewardVideoAd.show(mReference.get(), sceneId);
    }
  }

  @Override
  public void destroy() {
    mATRewardVideoAd = null;
    mListener = null;
    mAdLoadListener = null;
  }

  /**
   * Receives every TopOn event for this placement and translates it into listener calls and
   * analytics events.
   */
  private ATRewardVideoListener mATRewardVideoListener = new ATRewardVideoListener() {
    @Override
    public void onRewardedVideoAdLoaded() {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdLoaded] ");
      if (mHandler != null) {
        // Cancels the pending timeout so it cannot clear mLoading for a later request.
        mHandler.removeCallbacksAndMessages(null);
      }
      mLoading = false;
      if (mAdLoadListener != null) {
        mAdLoadListener.onAdLoaded();
        mAdLoadListener = null;
      }
      AdsEventInfo adsEventInfo = new AdsEventInfo();
      adsEventInfo.setEventName("sdk_request_ad_success");
      adsEventInfo.setScene(mScene);
      adsEventInfo.setAdType(AdType.VIDEO);
      adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
      adsEventInfo.setAdPosId(mPosId);
      ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdFailed] " + adError.printStackTrace());
      if (mHandler != null) {
        mHandler.removeCallbacksAndMessages(null);
      }
      mLoading = false;
      if (mAdLoadListener != null) {
        // The SDK's string error code is parsed to an int for the plugin listener. The full error
        // info is passed as the message.
        mAdLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
        mAdLoadListener = null;
      }
      AdsEventInfo adsEventInfo = new AdsEventInfo();
      adsEventInfo.setEventName("sdk_request_ad_failed");
      adsEventInfo.setScene(mScene);
      adsEventInfo.setAdType(AdType.VIDEO);
      adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
      adsEventInfo.setAdPosId(mPosId);
      adsEventInfo.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
      ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayStart] ");
      if (mListener != null) {
        mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
        mListener.onVideoPlayStart(AdPlatform.TOPON_AD, mPosId);
      }
      // Reads the persisted "adguide" flag on each play start, so changing it takes effect on the
      // next show.
      if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
        ToastUtils.showToast(REWARD_SCENE_PLAY_COMPLETE_TIPS);
      }
      AdsEventInfo adsEventInfo = new AdsEventInfo();
      adsEventInfo.setEventName("show_ad");
      adsEventInfo.setScene(mScene);
      adsEventInfo.setAdType(AdType.VIDEO);
      adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
      adsEventInfo.setAdPosId(mPosId);
      adsEventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
      adsEventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
      adsEventInfo.setAdExtraPosId(adInfo.getAdsourceId());
      // Play start and click events carry revenue data (eCPM, publisher revenue, currency). The
      // play-end event carries only source ids.
      adsEventInfo.setEcpm((float) adInfo.getEcpm());
      adsEventInfo.setRevenue(adInfo.getPublisherRevenue().floatValue());
      adsEventInfo.setCurrency(adInfo.getCurrency());
      ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayEnd] ");
      if (mListener != null) {
        mListener.onVideoPlayFinish(AdPlatform.TOPON_AD, mPosId);
      }
      // Finishing playback counts as earning the reward even if onReward never arrives.
      mOnReward = true;
      AdsEventInfo adsEventInfo = new AdsEventInfo();
      adsEventInfo.setEventName("play_finish");
      adsEventInfo.setScene(mScene);
      adsEventInfo.setAdType(AdType.VIDEO);
      adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
      adsEventInfo.setAdPosId(mPosId);
      adsEventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
      adsEventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
      adsEventInfo.setAdExtraPosId(adInfo.getAdsourceId());
      ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
      LogUtils.e(TAG, "[topon reward video ad onRewardedVideoAdPlayFailed] " + adError.printStackTrace());
      // Only the show listener is told. mLoading and mAdLoadListener are left untouched.
      if (mListener != null) {
        mListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
      }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdClosed]");
      if (mListener != null) {
        mListener.onAdClose(AdPlatform.TOPON_AD, mPosId);
      }
      // The reward decision runs 500 ms later on the main thread. An onReward that arrives within
      // that window still counts, and the flag is reset afterwards.
      ZeusSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (mOnReward) {
            if (mListener != null) {
              mListener.onAdReward(AdPlatform.TOPON_AD, mPosId);
            }
          } else {
            if (mListener != null) {
              mListener.onAdRewardFailed(AdPlatform.TOPON_AD, mPosId);
            }
          }
          mOnReward = false;
        }
      }, 500);
      //自动刷新广告
      load(null);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
      LogUtils.d(TAG, "[topon reward video ad onRewardedVideoAdPlayClicked] ");
      if (mListener != null) {
        // Clicks reach the show listener before the analytics event is built from the ad info.
        mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
      }
      AdsEventInfo adsEventInfo = new AdsEventInfo();
      adsEventInfo.setEventName("click_ad");
      adsEventInfo.setScene(mScene);
      adsEventInfo.setAdType(AdType.VIDEO);
      adsEventInfo.setAdPlat(AdPlatform.TOPON_AD);
      adsEventInfo.setAdPosId(mPosId);
      adsEventInfo.setAdSourcePlat(TopOnAdUtils.getNetWorkName(adInfo.getNetworkFirmId()));
      adsEventInfo.setAdSourcePosId(adInfo.getNetworkPlacementId());
      adsEventInfo.setAdExtraPosId(adInfo.getAdsourceId());
      adsEventInfo.setEcpm((float) adInfo.getEcpm());
      adsEventInfo.setRevenue(adInfo.getPublisherRevenue().floatValue());
      adsEventInfo.setCurrency(adInfo.getCurrency());
      ZeusAdsAnalytics.adEvent(adsEventInfo);
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
      LogUtils.d(TAG, "[topon reward video ad onReward] ");
      // Only sets the flag. The listener hears about the reward when the close check runs.
      mOnReward = true;
    }
  };

}
