/*
 * Wraps one TopOn native ad placement as an interstitial: a loader fetches an ad in the background
 * and the ad is later rendered inside a centered dialog. The flow is load() → loader callback
 * stores the ad in mNativeAdTemp → show() moves it into mNativeAd, binds its views and opens the
 * dialog → impression and click callbacks set mShowing and mOnReward → hide() tears the ad down,
 * reports close and reward, and starts the next load. The flags mLoading, mShowing, mIsReward and
 * mOnReward are shared by these callbacks and gate what load(), show() and hide() may do.
 * Analytics events are sent at request, success, failure, impression and click.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acting as the dialog's dismiss listener routes every way the dialog can close, including back
 * press or an outside touch, into hide().
 */
public class ToponNativeInterstitialAd implements IInterstitialAd, DialogInterface.OnDismissListener {
    private static final String TAG = ToponNativeInterstitialAd.class.getName();

    /**
     * Shown as a toast on impression, only for a reward show and only when the stored "adguide"
     * flag is true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Message code for the load timeout; the main-thread handler clears mLoading when it arrives.
     */
    private static final int LOADING_TIMEOUT = 1;
    private String mPosId;
    private ATNative mATNativeLoader;
    /**
     * The ad currently bound to the dialog, whose lifecycle calls are forwarded; hide() destroys
     * it and sets it to null.
     */
    private NativeAd mNativeAd;
    /**
     * A loaded ad waiting for show(); isReady() depends only on this and the loader, and show()
     * moves it into mNativeAd and then clears it.
     */
    private NativeAd mNativeAdTemp;
    /**
     * One-shot listener for the current request; each loader callback sets it to null after
     * calling it, so a request reports at most once.
     */
    private OnAdLoadListener mLoadListener;
    private IInterstitialAdListener mListener;
    private Activity mActivity;
    private boolean mLoading;
    /**
     * True only from the impression callback until hide(); while set, load() and show() refuse to
     * run.
     */
    private boolean mShowing;
    private boolean mIsReward;
    /**
     * Set by any click during the current show and read 800 ms after close to choose between
     * reward and reward-failed.
     */
    private boolean mOnReward;
    private ToponNativeInterstitialAdDialog mAdDialog;
    private FrameLayout mContainer;
    private Handler mHandler;
    /**
     * Reused list of clickable views, cleared and refilled on each self-render bind.
     */
    private List<View> mClickView = new ArrayList<>();
    private ATNativeAdView mAtNativeAdView;
    private String mScene;
    private ActivityLifecycleAdapter mLifecycleListener;

    public ToponNativeInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
        // The timeout only resets mLoading. mLoadListener stays set, so a late loaded or failed
        // callback still reaches it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
        // Pause, resume and destroy of the activity are forwarded to the shown ad only. The ad
        // that is loaded but not shown gets none of them. The adapter is kept in a field so
        // destroy() can unregister it.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(mLifecycleListener = new ActivityLifecycleAdapter() {

            @Override
            public void onPause() {
                if (mNativeAd != null) {
                    mNativeAd.onPause();
                }
            }

            @Override
            public void onResume() {
                if (mNativeAd != null) {
                    mNativeAd.onResume();
                }
            }

            @Override
            public void onDestroy() {
                if (mNativeAd != null) {
                    mNativeAd.destory();
                }
            }
        });
        // Runs after the handler exists, because the loader callbacks cancel its messages.
        init();
    }

    private void init() {
        initDialog();
        // Each init() builds a new loader for the position id. Its callbacks report through
        // whatever mLoadListener holds when the result arrives.
        mATNativeLoader = new ATNative(mActivity, mPosId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                LogUtils.d(TAG, "[topon native interstitial ad onNativeAdLoaded] ");
                if (mHandler != null) {
                    // Drops the pending timeout message so it cannot clear mLoading for a later
                    // request.
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                if (mATNativeLoader != null) {
                    // The loaded ad is taken from the loader and kept aside until show(), so a
                    // showing ad is never replaced mid-show.
                    mNativeAdTemp = mATNativeLoader.getNativeAd();
                    if (mNativeAdTemp != null) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoaded();
                            mLoadListener = null;
                        }

                        //埋点
                        AdsEventInfo event = new AdsEventInfo();
                        event.setEventName("sdk_request_ad_success");
                        event.setScene(mScene);
                        event.setAdType(AdType.NATIVE_INTERSTITIAL);
                        event.setAdPlat(AdPlatform.TOPON_AD);
                        event.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(event);
                        return;
                    }
                }
                // Reached when the loader reports success but returns no ad. It is reported as
                // error -1 and logged as a failed request.
                if (mLoadListener != null) {
                    mLoadListener.onAdError(-1, "native ad is null");
                    mLoadListener = null;
                }

                //埋点
                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("sdk_request_ad_failed");
                event.setScene(mScene);
                event.setAdType(AdType.NATIVE_INTERSTITIAL);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(event);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.e(TAG, "[topon native interstitial ad onNativeAdLoadFail] " + adError.printStackTrace());
                if (mLoadListener != null) {
                    // Uses the SDK error's code string converted to an int, with the full error
                    // info as the message.
                    mLoadListener.onAdError(Integer.parseInt(adError.getCode()), adError.getFullErrorInfo());
                    mLoadListener = null;
                }
                mLoading = false;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }

                //埋点
                AdsEventInfo event = new AdsEventInfo();
                event.setEventName("sdk_request_ad_failed");
                event.setScene(mScene);
                event.setAdType(AdType.NATIVE_INTERSTITIAL);
                event.setAdPlat(AdPlatform.TOPON_AD);
                event.setAdPosId(mPosId);
                event.setMsg("code=" + adError.getCode() + ",msg=" + adError.getDesc());
                ZeusAdsAnalytics.adEvent(event);
            }
        });
    }

    private void initDialog() {
        // Runs only once per dialog. The container is sized to a fraction of the window, and the
        // ad view later centers inside it.
        if (mAdDialog == null && mActivity != null) {
            mContainer = new FrameLayout(mActivity);
            mAdDialog = new ToponNativeInterstitialAdDialog(mActivity);

            int width = 0;
            int height = 0;
            // Landscape takes half the width and three quarters of the height; portrait does the
            // reverse. For example, a 1920×1080 landscape window gives 960×810, and a 1080×1920
            // portrait window gives 810×960.
            if (ZeusSDK.getInstance().isLandscapeGame()) {
                width = DimensUtils.getWindowWidth(mActivity) / 2;
                height = DimensUtils.getWindowHeight(mActivity) * 3 / 4;
            } else {
                width = DimensUtils.getWindowWidth(mActivity) * 3 / 4;
                height = DimensUtils.getWindowHeight(mActivity) / 2;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            mAdDialog.addContentView(mContainer, layoutParams);
            mAdDialog.setOnDismissListener(this);
        }
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        // True only when a loaded ad is waiting in mNativeAdTemp. An ad already on screen in
        // mNativeAd does not count.
        if (mATNativeLoader != null && mNativeAdTemp != null) {
            LogUtils.d(TAG, "[native interstitial ad ready]true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Checks run in order: destroyed, showing, loader missing, ad still bound, request in
        // flight. Each early exit reports to the caller's listener, when one is given, and never
        // to mLoadListener.
        if (mActivity == null) {
            LogUtils.e(TAG, "[topon native interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "topon native interstitial ad is destroy.");
            }
            return;
        }

        if (mShowing) {
            if (listener != null) {
                listener.onAdError(-1, "topon native interstitial ad is showing");
            }
            return;
        }

        // Rebuilds the dialog and loader if they are gone. This is reached only while mActivity is
        // still set.
        if (mATNativeLoader == null) {
            init();
        }

        if (mATNativeLoader == null) {
            return;
        }

        // An ad still bound to the dialog is reported as loaded, and no new request is made.
        if (mNativeAd != null) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }

        // A second request is rejected until the first reports or the 8-second timeout clears
        // mLoading.
        if (mLoading) {
            LogUtils.w(TAG, "[topon native interstitial ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "topon native interstitial ad is loading");
            }
            return;
        }

        mLoadListener = listener;
        mLoading = true;
        if (mHandler != null) {
            // After 8000 ms mLoading is cleared even without a result, so load() can request
            // again.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L);
        }

        //埋点
        AdsEventInfo event = new AdsEventInfo();
        event.setEventName("sdk_request_ad");
        event.setScene(mScene);
        event.setAdType(AdType.NATIVE_INTERSTITIAL);
        event.setAdPlat(AdPlatform.TOPON_AD);
        event.setAdPosId(mPosId);
        ZeusAdsAnalytics.adEvent(event);

        Map<String, Object> localParams = new HashMap<>();
        // The requested size is 375×266 dp, converted to pixels for the current screen and handed
        // to the loader as local extras before the request.
        localParams.put("key_width", DimensUtils.dip2px(mActivity, 375.0F));
        localParams.put("key_height", DimensUtils.dip2px(mActivity, 266.0F));
        localParams.put("tt_image_height", 0);
        localParams.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        mATNativeLoader.setLocalExtra(localParams);

        mATNativeLoader.makeAdRequest();
    }

    @Override
    public void show(String scene, boolean isReward) {
        // Scene and reward flag are stored before any check, so a rejected call still overwrites
        // the values that hide() and the analytics later use.
        mScene = scene;
        mIsReward = isReward;
        // mShowing turns true only on impression. Until then, a second show() passes this check.
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdError(-1, "topon native interstitial is showing");
            }
            LogUtils.e(TAG, "[topon native interstitial is showing] ");
            return;
        }

        if (mActivity == null) {
            return;
        }

        if (mContainer == null) {
            return;
        }

        if (mNativeAdTemp == null) {
            return;
        }

        // Any earlier bound ad is destroyed before the waiting ad takes its place.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = mNativeAdTemp;
        mContainer.removeAllViews();

        // A fresh ad view is made for each show. It stays hidden until the ad has been rendered
        // into it.
        mAtNativeAdView = new ATNativeAdView(mActivity);
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.gravity = Gravity.CENTER;
        mContainer.addView(mAtNativeAdView, adLayoutParams);
        mAtNativeAdView.setVisibility(View.GONE);

        // Closing through the ad's own dislike or close button takes the same hide() path as
        // dismissing the dialog.
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d(TAG, "[on dislike click] ");
                hide();
            }
        });
        mNativeAd.setNativeEventListener(mATNativeEventListener);

        LogUtils.d(TAG, "[topon native interstitial ad] isNativeExpress=" + mNativeAd.isNativeExpress());
        ATNativePrepareInfo atNativePrepareInfo = null;
        // Express ads render themselves into the ad view. Other ads are drawn into the inflated
        // item layout, and their child views are listed in the prepare info.
        if (!mNativeAd.isNativeExpress()) {
            // The layout is found by resource name at runtime, so it must exist in the app's
            // package under exactly that name.
            View customView = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_item", "layout", mActivity.getPackageName()), null);
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }

            atNativePrepareInfo = new ATNativePrepareInfo();
            bindSelfRenderView(mActivity, mNativeAd.getAdMaterial(), customView, atNativePrepareInfo);

            mNativeAd.renderAdContainer(mAtNativeAdView, customView);
        } else {
            mNativeAd.renderAdContainer(mAtNativeAdView, null);
        }

        mAtNativeAdView.setVisibility(View.VISIBLE);
        // For express ads the prepare info stays null.
        mNativeAd.prepare(mAtNativeAdView, atNativePrepareInfo);

        mContainer.setVisibility(View.VISIBLE);
        if (mAdDialog != null) {
            mAdDialog.show();
        }
        // Clearing the waiting ad makes isReady() false until the next load succeeds. Resetting
        // mOnReward starts this show with no click.
        mNativeAdTemp = null;
        mOnReward = false;
    }

    private void bindSelfRenderView(Context context, ATNativeMaterial atNativeMaterial,
                                    View customView, ATNativePrepareInfo nativePrepareInfo) {
        // Each view is looked up by resource name and hidden first. It is shown again only if the
        // ad's material fills it.
        final FrameLayout mediaViewLayout = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_image", "id", mActivity.getPackageName()));
        mediaViewLayout.removeAllViews();
        mediaViewLayout.setVisibility(View.GONE);

        final RelativeLayout closeBottomView = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_bottom", "id", mActivity.getPackageName()));
        closeBottomView.setVisibility(View.GONE);

        final FrameLayout iconImageContainer = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_icon", "id", mActivity.getPackageName()));
        iconImageContainer.removeAllViews();
        iconImageContainer.setVisibility(View.GONE);

        final TextView titleView = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_title", "id", mActivity.getPackageName()));
        final TextView descView = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_desc", "id", mActivity.getPackageName()));
        final TextView adSourceView = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_logo_text", "id", mActivity.getPackageName()));
        final ATNativeImageView logoView = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_logo", "id", mActivity.getPackageName()));
        final ImageView iconClose = customView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_close", "id", mActivity.getPackageName()));
        iconClose.setVisibility(View.GONE);
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Clicks count on the close icon, the media area and the bottom bar. Title and description
        // are not in this list.
        mClickView.clear();
        mClickView.add(iconClose);
        mClickView.add(mediaViewLayout);
        mClickView.add(closeBottomView);

        // Title and description are registered with the prepare info only when their text is
        // non-empty; otherwise they are hidden.
        if (!TextUtils.isEmpty(atNativeMaterial.getTitle())) {
            titleView.setText(atNativeMaterial.getTitle());
            nativePrepareInfo.setTitleView(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(atNativeMaterial.getDescriptionText())) {
            descView.setText(atNativeMaterial.getDescriptionText());
            nativePrepareInfo.setDescView(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The icon uses the SDK's own view first, then an image loaded from the icon URL. With
        // neither, the icon container stays hidden.
        View iconView = atNativeMaterial.getAdIconView();
        iconImageContainer.removeAllViews();
        if (iconView != null) {
            iconImageContainer.addView(iconView);
            nativePrepareInfo.setIconView(iconView);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(atNativeMaterial.getIconImageUrl())) {
            ATNativeImageView imageView = new ATNativeImageView(mActivity);
            iconImageContainer.addView(imageView);
            imageView.setImage(atNativeMaterial.getIconImageUrl());
            nativePrepareInfo.setIconView(imageView);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else {
            iconImageContainer.setVisibility(View.GONE);
        }

        // Passes the container's current width. The container is emptied again before anything is
        // added.
        View mediaView = atNativeMaterial.getAdMediaView(mediaViewLayout, mediaViewLayout.getWidth());
        mediaViewLayout.removeAllViews();
        // A view that already has a parent must be detached before addView, or Android throws
        // IllegalStateException.
        if (mediaView != null && mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        if (mediaView != null) {
            mediaViewLayout.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaViewLayout.setVisibility(View.VISIBLE);
        } else {
            // Falls back to the main image URL, then to the first entry of the image list. For
            // example, an empty main URL with the list ["a","b"] uses "a". With no URL at all, the
            // media area stays hidden.
            String imageUrl = atNativeMaterial.getMainImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> imageUrlList = atNativeMaterial.getImageUrlList();
                if (imageUrlList != null && imageUrlList.size() > 0) {
                    imageUrl = imageUrlList.get(0);
                }
            }
            LogUtils.d(TAG, "[imageUrl] " + imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                // no media view: show the main image instead
                ATNativeImageView imageView = new ATNativeImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImage(imageUrl);
                mediaViewLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nativePrepareInfo.setMainImageView(imageView);
                mediaViewLayout.setVisibility(View.VISIBLE);
            }
        }

        // A logo bitmap is only displayed. A logo from the ad-choice URL is also registered with
        // the prepare info.
        if (atNativeMaterial.getAdLogo() != null) {
            logoView.setImageBitmap(atNativeMaterial.getAdLogo());
            logoView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(atNativeMaterial.getAdChoiceIconUrl())) {
            logoView.setImage(atNativeMaterial.getAdChoiceIconUrl());
            nativePrepareInfo.setAdLogoView(logoView);
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setImageBitmap(null);
            logoView.setVisibility(View.GONE);
        }

        // The close icon is shown and registered only after the content is bound.
        iconClose.setVisibility(View.VISIBLE);
        nativePrepareInfo.setCloseView(iconClose);

        // 可点击view
        nativePrepareInfo.setClickViewList(mClickView);
        closeBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After dismiss() inside hide(), this calls hide() again. The second pass finds the dialog
        // closed, the ad null and mShowing false, so it does nothing.
        hide();
    }

    private void hide() {
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // The ad is unbound from its view before it is destroyed, and then dropped so lifecycle
        // forwarding stops.
        if (mNativeAd != null) {
            if (mAtNativeAdView != null) {
                mNativeAd.clear(mAtNativeAdView);
            }
            mNativeAd.destory();
            mNativeAd = null;
        }
        // Close, reward and the automatic reload happen only if an impression set mShowing. An ad
        // hidden before its impression ends silently and is not reloaded.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mScene);
            }
            // The reward result is posted 800 ms after close. For a reward show, one click gives
            // onAdReward; closing with no click gives onAdRewardFailed. A non-reward show reports
            // neither.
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
                        mOnReward = false;
                    }
                }
            }, 800);

            //加载下一次广告
            load(null);
        }
    }

    /**
     * hide() runs before any field is nulled, while the dialog, container and listener are still
     * set. After mActivity is nulled, load() reports an error and show() does nothing.
     */
    @Override
    public void destroy() {
        // Unregistering first stops activity lifecycle calls from reaching the ad while it is torn
        // down.
        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(mLifecycleListener);
        hide();
        // A loaded ad that was never shown is destroyed too, so isReady() becomes false.
        if (mNativeAdTemp != null) {
            mNativeAdTemp.destory();
            mNativeAdTemp = null;
        }
        mContainer = null;
        mATNativeLoader = null;
        mActivity = null;
        mLoadListener = null;
        mListener = null;
        mAdDialog = null;
    }

    /**
     * A single listener shared by every shown ad. It reads the current fields, so mScene and
     * mIsReward are those of the latest show() call.
     */
    private ATNativeEventListener mATNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView atNativeView, ATAdInfo entity) {
            LogUtils.d(TAG, "[topon native interstitial ad onAdImpressed] ");

            // The guide toast appears only for a reward show when the stored flag is true.
            if (mIsReward) {
                if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
            }

            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }
            // Set after onAdShow is delivered. From here on, hide() will report close and reward,
            // and load() and show() refuse to run.
            mShowing = true;

            //埋点
            AdsEventInfo event = new AdsEventInfo();
            event.setEventName("show_ad");
            event.setScene(mScene);
            event.setAdType(AdType.NATIVE_INTERSTITIAL);
            event.setAdPlat(AdPlatform.TOPON_AD);
            event.setAdPosId(mPosId);
            event.setAdSourcePlat(TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()));
            event.setAdSourcePosId(entity.getNetworkPlacementId());
            event.setAdExtraPosId(entity.getAdsourceId());
            event.setEcpm((float) entity.getEcpm());
            event.setRevenue(entity.getPublisherRevenue().floatValue());
            event.setCurrency(entity.getCurrency());
            event.setReward(mIsReward);
            ZeusAdsAnalytics.adEvent(event);
        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeView, ATAdInfo entity) {
            LogUtils.d(TAG, "[topon native interstitial ad onAdClicked] ");
            // Any click, on any registered view, marks the reward as earned for this show.
            mOnReward = true;
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }

            //埋点
            AdsEventInfo event = new AdsEventInfo();
            event.setEventName("click_ad");
            event.setScene(mScene);
            event.setAdType(AdType.NATIVE_INTERSTITIAL);
            event.setAdPlat(AdPlatform.TOPON_AD);
            event.setAdPosId(mPosId);
            event.setAdSourcePlat(TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()));
            event.setAdSourcePosId(entity.getNetworkPlacementId());
            event.setAdExtraPosId(entity.getAdsourceId());
            event.setEcpm((float) entity.getEcpm());
            event.setRevenue(entity.getPublisherRevenue().floatValue());
            event.setCurrency(entity.getCurrency());
            event.setReward(mIsReward);
            ZeusAdsAnalytics.adEvent(event);
        }

        // Video callbacks only log. They do not affect state or reward.
        @Override
        public void onAdVideoStart(ATNativeAdView atNativeView) {
            LogUtils.d(TAG, "[topon native interstitial ad onAdVideoStart] ");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeView) {
            LogUtils.d(TAG, "[topon native interstitial ad onAdVideoEnd] ");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeView, int progress) {
            LogUtils.d(TAG, "[topon native interstitial ad onAdVideoProgress] ");
        }
    };
}
