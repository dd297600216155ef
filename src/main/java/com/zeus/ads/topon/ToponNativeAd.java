/*
 * Wraps an asynchronous native-ad loader behind the INativeAd interface. load requests one ad and
 * keeps it in a pending slot. show moves it into the displayed slot, renders it into the caller's
 * container and empties the pending slot, so the next load fetches a fresh ad. The loader
 * callbacks, the impression/click listener and the activity lifecycle listener all share the same
 * fields: the pending and shown ad, the loading and showing flags, and the scene. A self-rendered
 * ad is bound to a layout looked up by resource name, while a template-rendered ad draws itself;
 * destroy releases both ads and drops the activity, after which load reports an error.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.topon.utils.TopOnAdUtils;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToponNativeAd implements INativeAd {
    private static final String TAG = ToponNativeAd.class.getName();
    /**
     * Message code posted by load as a request timeout; its only effect in the handler is clearing
     * mLoading.
     */
    private static final int LOADING_TIMEOUT = 1;
    private OnAdLoadListener mLoadListener;
    private INativeAdListener mListener;
    private String mPosId;
    private Activity mActivity;
    private String mScene;
    private int mNativeWidth;
    private int mNativeHeight;
    private ViewGroup mContainer;

    /**
     * True from makeAdRequest until a load callback or the timeout, and while true a second load
     * is refused with "is loading"; mShowing is set only by the impression callback and cleared by
     * hide.
     */
    private boolean mLoading;
    private boolean mShowing;
    private Handler mHandler;
    private ATNativeAdView mAtNativeAdView;
    /**
     * mNativeAd is the ad currently rendered and the only one the lifecycle listener forwards to;
     * mNativeAdTemp is a loaded ad not yet shown, which isReady and load check.
     */
    private NativeAd mNativeAd;
    private NativeAd mNativeAdTemp;
    private ATNative mATNativeLoader;
    /**
     * Views registered with the SDK as click targets in self-render mode; cleared and refilled on
     * every bind.
     */
    private List<View> mClickView = new ArrayList<>();
    private ActivityLifecycleAdapter mLifecycleListener;

    public ToponNativeAd(final Activity activity, String posId, int width, int height) {
        mActivity = activity;
        mPosId = posId;
        mNativeWidth = width;
        mNativeHeight = height;
        // Runs on the main looper; when the 8000 ms timeout from load arrives before a load
        // callback has cancelled it, clearing mLoading lets the next load call issue a new
        // request.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
        // Forwards the host activity's pause, resume and destroy to the displayed ad only, never
        // to the pending one; the adapter is kept in a field so destroy can unregister the same
        // instance.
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
        init();
    }

    /**
     * Builds the loader whose callback fills mNativeAdTemp; runs from the constructor and again
     * from load whenever the loader is null.
     */
    private void init() {
        mATNativeLoader = new ATNative(mActivity, mPosId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.d(TAG, "[topon native ad onNativeAdLoaded]");
                if (mHandler != null) {
                    // Removing the pending timeout keeps it from later clearing the flag of a
                    // newer request.
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                if (mATNativeLoader != null) {
                    // A success callback can still yield no ad from getNativeAd; that case falls
                    // through to the failure path and reaches the load listener as code -1.
                    mNativeAdTemp = mATNativeLoader.getNativeAd();
                    if (mNativeAdTemp != null) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoaded();
                            // The listener is cleared after one call so each request notifies its
                            // caller exactly once.
                            mLoadListener = null;
                        }
                        AdsEventInfo info = new AdsEventInfo();
                        info.setEventName("sdk_request_ad_success");
                        info.setScene(mScene);
                        info.setAdType(AdType.NATIVE);
                        info.setAdPlat(AdPlatform.TOPON_AD);
                        info.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(info);
                        return;
                    }
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdError(-1, "native ad is null");
                    mLoadListener = null;
                }
                AdsEventInfo info = new AdsEventInfo();
                info.setEventName("sdk_request_ad_failed");
                info.setScene(mScene);
                info.setAdType(AdType.NATIVE);
                info.setAdPlat(AdPlatform.TOPON_AD);
                info.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(info);
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                LogUtils.e(TAG, "[topon native ad onNativeAdLoadFail] " + error.printStackTrace());
                if (mLoadListener != null) {
                    // The SDK reports the error code as a string, so it is parsed to the int the
                    // load listener expects.
                    mLoadListener.onAdError(Integer.parseInt(error.getCode()), error.getFullErrorInfo());
                    mLoadListener = null;
                }
                mLoading = false;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                AdsEventInfo info = new AdsEventInfo();
                info.setEventName("sdk_request_ad_failed");
                info.setScene(mScene);
                info.setAdType(AdType.NATIVE);
                info.setAdPlat(AdPlatform.TOPON_AD);
                info.setAdPosId(mPosId);
                info.setMsg("code=" + error.getCode() + ",msg=" + error.getDesc());
                ZeusAdsAnalytics.adEvent(info);
            }
        });
    }

    @Override
    public void setAdListener(INativeAdListener adListener) {
        mListener = adListener;
    }

    /**
     * True only while a loaded ad waits in the pending slot; show consumes it, so this turns false
     * right after a show.
     */
    @Override
    public boolean isReady() {
        if (mATNativeLoader != null && mNativeAdTemp != null) {
            LogUtils.d(TAG, "[topon native ad ready]true");
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: destroyed (no activity), showing, pending ad already held, request in
     * flight, then a new request; every branch except the last answers the listener synchronously.
     */
    @Override
    public void load(OnAdLoadListener loadListener) {
        if (mActivity != null) {
            if (mShowing) {
                if (loadListener != null) {
                    loadListener.onAdError(-1, "topon native ad is showing");
                }
            } else {
                if (mATNativeLoader == null) {
                    init();
                }
                if (mATNativeLoader != null) {
                    // A pending ad from an earlier load is reused: the listener is told at once,
                    // with no new request or analytics event.
                    if (mNativeAdTemp != null) {
                        if (loadListener != null) {
                            loadListener.onAdLoaded();
                        }
                    } else if (!mLoading) {
                        // Stored so the asynchronous loader callback can answer this caller.
                        mLoadListener = loadListener;
                        mLoading = true;
                        if (mHandler != null) {
                            // If neither load callback arrives within 8000 ms, the handler clears
                            // mLoading so a later load can request again.
                            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                        }
                        AdsEventInfo info = new AdsEventInfo();
                        info.setEventName("sdk_request_ad");
                        info.setScene(mScene);
                        info.setAdType(AdType.NATIVE);
                        info.setAdPlat(AdPlatform.TOPON_AD);
                        info.setAdPosId(mPosId);
                        ZeusAdsAnalytics.adEvent(info);
                        Map<String, Object> localExtra = new HashMap<>();
                        LogUtils.d(TAG, "mNativeWidth = " + mNativeWidth + "mNativeHeight = " + mNativeHeight);
                        // Uses the stored size when positive, otherwise 375 by 266 dp converted by
                        // DimensUtils.dip2px; because show overwrites the stored size with the
                        // container's measured size, later requests follow the real container.
                        localExtra.put("key_width", mNativeWidth > 0 ? mNativeWidth : DimensUtils.dip2px(mActivity, 375));
                        localExtra.put("key_height", mNativeHeight > 0 ? mNativeHeight : DimensUtils.dip2px(mActivity, 266));
                        localExtra.put("tt_image_height", 0);
                        localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT); // 高度包裹内容
                        mATNativeLoader.setLocalExtra(localExtra);
                        mATNativeLoader.makeAdRequest();
                    } else if (loadListener != null) {
                        LogUtils.w(TAG, "[topon native ad is loading] " + mPosId);
                        loadListener.onAdError(-1, "topon native ad is loading");
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "[topon native ad is destroy] ");
            if (loadListener != null) {
                loadListener.onAdError(-1, "topon native ad is destroy.");
            }
        }
    }

    @Override
    public void show(final Activity activity, ViewGroup container, String scene) {
        mScene = scene;
        mContainer = container;
        // Does nothing unless both a container and a pending ad exist, so calling show before load
        // completes has no effect.
        if (mContainer != null && mNativeAdTemp != null) {
            // Any previously shown ad is destroyed before the pending one takes its place, so at
            // most one rendered ad is held.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = mNativeAdTemp;
            // The container is emptied and the new ad view added but kept hidden until rendering
            // is done.
            mContainer.removeAllViews();
            mAtNativeAdView = new ATNativeAdView(mActivity);
            mContainer.addView(mAtNativeAdView);
            mAtNativeAdView.setVisibility(View.GONE);
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    LogUtils.d(TAG, "[on dislike click] ");
                    // The SDK close/dislike button goes through hide, which reports onAdClose only
                    // if an impression was recorded.
                    hide();
                }
            });
            mNativeAd.setNativeEventListener(mATNativeEventListener);
            LogUtils.d(TAG, "[topon native ad] isNativeExpress=" + mNativeAd.isNativeExpress());
            ATNativePrepareInfo atNativePrepareInfo = null;
            if (!mNativeAd.isNativeExpress()) {// isNativeExpress true为模版渲染
                // The self-render layout is resolved by name at runtime, so the host app must
                // provide a layout named zeus_ads_topon_native_ad_item containing every id looked
                // up in bindSelfRenderView.
                int layout = activity.getResources().getIdentifier("zeus_ads_topon_native_ad_item", "layout", activity.getPackageName());
                View inflateView = LayoutInflater.from(activity).inflate(layout, null);
                if (inflateView.getParent() != null) {
                    ((ViewGroup) inflateView.getParent()).removeView(inflateView);
                }
                // Prepare info exists only for self-rendered ads; template ads pass null to
                // prepare.
                atNativePrepareInfo = new ATNativePrepareInfo();
                bindSelfRenderView(activity, mNativeAd.getAdMaterial(), inflateView, atNativePrepareInfo);
                mNativeAd.renderAdContainer(mAtNativeAdView, inflateView);
            } else {
                mNativeAd.renderAdContainer(mAtNativeAdView, null);
            }
            mAtNativeAdView.setVisibility(View.VISIBLE);
            // prepare runs after rendering, with the ad view and, for self-rendered ads, the views
            // filled by bindSelfRenderView.
            mNativeAd.prepare(mAtNativeAdView, atNativePrepareInfo);
            mContainer.setVisibility(View.VISIBLE);
            // 记录实际宽高
            mNativeWidth = mContainer.getMeasuredWidth();
            mNativeHeight = mContainer.getMeasuredHeight();
            // Emptying the pending slot makes isReady false and forces the next load to make a
            // real request.
            mNativeAdTemp = null;
        }
    }

    /**
     * Fills the inflated layout from the ad material and records in the prepare info which views
     * the SDK treats as title, description, icon, main image, logo, close and click targets. Each
     * section starts hidden and becomes visible only when the material supplies content for it.
     * Views and resources are resolved through mActivity, not the context argument.
     */
    private void bindSelfRenderView(Context context, ATNativeMaterial material, View selfView, ATNativePrepareInfo atNativePrepareInfo) {
        FrameLayout mediaView = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_image", "id", mActivity.getPackageName()));
        mediaView.removeAllViews();
        mediaView.setVisibility(View.GONE);
        RelativeLayout advertiser_icon_title_layout = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_bottom", "id", mActivity.getPackageName()));
        advertiser_icon_title_layout.setVisibility(View.GONE);

        // icon
        FrameLayout iconView = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_icon", "id", mActivity.getPackageName()));
        iconView.removeAllViews();
        iconView.setVisibility(View.GONE);

        // title
        TextView title = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_title", "id", mActivity.getPackageName()));

        // describe
        TextView desc = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_desc", "id", mActivity.getPackageName()));

        TextView adSource = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_logo_text", "id", mActivity.getPackageName()));
        ATNativeImageView logoImg = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_logo", "id", mActivity.getPackageName()));

        ImageView closeButton = selfView.findViewById(mActivity.getResources().getIdentifier("zeus_ads_topon_native_ad_close", "id", mActivity.getPackageName()));
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        // Click targets are the close button, the media container and the bottom layout; the list
        // is rebuilt on each bind so views from an earlier ad do not linger.
        mClickView.clear();
        mClickView.add(closeButton);
        mClickView.add(mediaView);
        mClickView.add(advertiser_icon_title_layout);
        // 主标题
        if (!TextUtils.isEmpty(material.getTitle())) {
            title.setText(material.getTitle());
            atNativePrepareInfo.setTitleView(title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // 描述文案
        if (!TextUtils.isEmpty(material.getDescriptionText())) {
            desc.setText(material.getDescriptionText());
            atNativePrepareInfo.setDescView(desc);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        // 图标
        View imageView = material.getAdIconView();
        iconView.removeAllViews();
        if (imageView != null) {
            iconView.addView(imageView);
            atNativePrepareInfo.setIconView(imageView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(material.getIconImageUrl())) {
                ATNativeImageView imageIconView = new ATNativeImageView(mActivity);
                iconView.addView(imageIconView);
                imageIconView.setImage(material.getIconImageUrl());
                atNativePrepareInfo.setIconView(imageIconView);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

        }


        //If your self render view includes adMediaView, please add adMediaView to your defined mediaView here.
        View adMediaView = material.getAdMediaView(mediaView, mediaView.getWidth());
        mediaView.removeAllViews();
        // A view can have only one parent and addView throws if it already has one, so the media
        // view is detached first.
        if (adMediaView != null && adMediaView.getParent() != null) {
            ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
        }

        if (adMediaView != null) {
            mediaView.addView(adMediaView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            mediaView.setVisibility(View.VISIBLE);
        } else {
            // Fallback image: the main image URL, else the first entry of the image URL list; if
            // both are empty the media area stays hidden.
            String imageUrl = material.getMainImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> list = material.getImageUrlList();
                if (list != null && list.size() > 0) {
                    imageUrl = list.get(0);
                }
            }
            LogUtils.d(TAG, "[imageUrl] " + imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                ATNativeImageView mainImageView = new ATNativeImageView(mActivity);
                mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mainImageView.setImage(imageUrl);
                mediaView.addView(mainImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                atNativePrepareInfo.setMainImageView(mainImageView);
                mediaView.setVisibility(View.VISIBLE);
            }
        }

        // logo
        if (material.getAdLogo() != null) {
            logoImg.setImageBitmap(material.getAdLogo());
            logoImg.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(material.getAdChoiceIconUrl())) {
                logoImg.setImage(material.getAdChoiceIconUrl());
                atNativePrepareInfo.setAdLogoView(logoImg);
                logoImg.setVisibility(View.VISIBLE);
            } else {
                logoImg.setImageBitmap(null);
                logoImg.setVisibility(View.GONE);
                String sourceStr = material.getAdFrom();
                if (!TextUtils.isEmpty(sourceStr)) {
                    adSource.setText(sourceStr);
                    adSource.setVisibility(View.VISIBLE);
                }
            }
        }

        // The close button and bottom layout are revealed only after all content is bound, and the
        // close button is registered as the SDK close view.
        closeButton.setVisibility(View.VISIBLE);
        atNativePrepareInfo.setCloseView(closeButton);
        atNativePrepareInfo.setClickViewList(mClickView);
        advertiser_icon_title_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAd != null) {
            if (mAtNativeAdView != null) {
                // The ad is detached from its view before being destroyed and dropped.
                mNativeAd.clear(mAtNativeAdView);
            }
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.TOPON_AD, mScene);
            }
        }
    }

    @Override
    public void destroy() {
        // Unregisters the lifecycle listener first so later activity events cannot reach an ad
        // being torn down.
        ActivityLifecycleManager.getInstance().removeActivityLifecycleListener(mLifecycleListener);
        hide();
        // The pending ad is released here because hide only handles the shown one.
        if (mNativeAdTemp != null) {
            mNativeAdTemp.destory();
            mNativeAdTemp = null;
        }
        mContainer = null;
        mATNativeLoader = null;
        // Nulling the activity makes every later load take the "destroy" error branch.
        mActivity = null;
        mLoadListener = null;
        mListener = null;
    }

    /**
     * One listener instance is attached to every shown ad; the impression callback is the only
     * place mShowing becomes true, which both blocks later loads and lets hide report the close.
     */
    private ATNativeEventListener mATNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
            LogUtils.d(TAG, "[topon native ad onAdImpressed] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.TOPON_AD, mPosId);
            }
            mShowing = true;
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("show_ad");
            info.setScene(mScene);
            info.setAdType(AdType.NATIVE);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            // The analytics event carries the serving network's name, placement ids, eCPM,
            // publisher revenue and currency from the ATAdInfo of this impression.
            info.setAdSourcePlat(TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()));
            info.setAdSourcePosId(entity.getNetworkPlacementId());
            info.setAdExtraPosId(entity.getAdsourceId());
            info.setEcpm((float) entity.getEcpm());
            info.setRevenue(entity.getPublisherRevenue().floatValue());
            info.setCurrency(entity.getCurrency());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            LogUtils.d(TAG, "[topon native ad onAdClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.TOPON_AD, mPosId);
            }
            AdsEventInfo info = new AdsEventInfo();
            info.setEventName("click_ad");
            info.setScene(mScene);
            info.setAdType(AdType.NATIVE);
            info.setAdPlat(AdPlatform.TOPON_AD);
            info.setAdPosId(mPosId);
            info.setAdSourcePlat(TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()));
            info.setAdSourcePosId(entity.getNetworkPlacementId());
            info.setAdExtraPosId(entity.getAdsourceId());
            info.setEcpm((float) entity.getEcpm());
            info.setRevenue(entity.getPublisherRevenue().floatValue());
            info.setCurrency(entity.getCurrency());
            ZeusAdsAnalytics.adEvent(info);
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {
            LogUtils.d(TAG, "[topon native ad onAdVideoStart] ");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {
            LogUtils.d(TAG, "[topon native ad onAdVideoEnd] ");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {
            LogUtils.d(TAG, "[topon native ad onAdVideoProgress] ");
        }
    };

}
