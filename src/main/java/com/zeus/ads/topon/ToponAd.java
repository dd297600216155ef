/*
 * Adapts the TopOn ad SDK to the plugin interface: it reports its platform and supported ad types,
 * and builds banner, splash, interstitial, reward video, full-screen video, native and native
 * interstitial ad objects. init only stores the context, app id and app key. SDK startup runs in
 * initTopOnAdSdk, either right away if privacy consent was already given, from
 * onPrivacyPolicyAgree later, or when a splash ad is requested. That method runs its full setup at
 * most once per instance, guarded by mInit. It sets channel data, the per-process WebView
 * directory and the privacy switches of the bundled ad networks before calling ATSDK.init and
 * start.
 */
package com.zeus.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ToponAd extends IAdPluginAdapter implements PrivatePolicyCallback {
    private static final String TAG = ToponAd.class.getName();

    private String mAppId;
    private String mAppKey;

    /**
     * Context and credentials are stored by init and read only by initTopOnAdSdk; mInit becomes
     * true only after ATSDK.start returns.
     */
    private Context mContext;
    private boolean mInit;

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.TOPON_AD;
    }

    @Override
    public void init(Context context, AdInitParams adInitParams) {
        LogUtils.i(TAG, "[topon ad plugin init] version=" + "v5.0.0");
        LogUtils.i(TAG, "[topon ad sdk init] version=" + ATSDK.getSDKVersionName());
        mContext = context;
        mAppId = adInitParams.getAppId();
        mAppKey = adInitParams.getAppKey();
        // Without prior consent, the SDK stays uninitialized until onPrivacyPolicyAgree or
        // createSplashAd calls initTopOnAdSdk.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()){
            onPrivacyPolicyAgree();
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        initTopOnAdSdk();
    }

    private void initTopOnAdSdk(){
        // Makes repeated calls from init, the consent callback and createSplashAd no-ops after the
        // first full run.
        if (mInit){
            return;
        }

        // Returns without setting mInit, so a later call can try again once valid values exist.
        if (mContext == null || TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)){
            LogUtils.e(TAG, "topon appid or appkey is null");
            return;
        }
        LogUtils.d(TAG, "[topon params] AppId=" + mAppId + ", AppKey=***");
        String platform = ZeusSDK.getInstance().getChannelName();
        String channel = ZeusSDK.getInstance().getChannelNameTag();
        // Channel data is passed only when both the channel name and its tag are non-empty. The
        // tag serves as both the sub-channel and the "segmentChannel" custom map value.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(platform)){
            LogUtils.d(TAG, "[topon init] channel=" + platform + ", subChannel=" + channel);
            final Map<String, Object> customMap = new HashMap<>();
            customMap.put("segmentChannel", channel);
            ATSDK.initCustomMap(customMap);
            ATSDK.setChannel(platform);
            ATSDK.setSubChannel(channel);
        }
        // Since Android 9, processes other than the main one must give WebView a distinct data
        // directory. The process name is used as the suffix whenever it differs from the package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = AppUtils.getProcessName(mContext);
            if (!mContext.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        /**
         * 广点通
         */
        GlobalSetting.setAgreePrivacyStrategy(true);
        // Each key in the map is set to false before the SDK starts, and the conversion option
        // "soate" is set to false below.
        Map<String, Boolean> map = new HashMap<>();
        map.put("ssid", false);
        map.put("bssid", false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("soate", false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        /**
         * 穿山甲
         */
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
        });
        /**
         * 快手
         */
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public boolean getCanReadICCID() {
                return false;
            }

            @Override
            public boolean getCanReadMacAddress() {
                return false;
            }

            @Override
            public boolean getCanReadNearbyWifiList() {
                return false;
            }
        });
        // Network logging follows the host SDK's debug mode, and the device info callback only
        // logs what it receives.
        ATSDK.setNetworkLogDebug(ZeusSDK.getInstance().isDebugMode());
        ATSDK.testModeDeviceInfo(mContext, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String info) {
                LogUtils.d(TAG, "[topon device info] " + info);
            }
        });
        ATSDK.init(mContext, mAppId, mAppKey);
        ATSDK.start();
        mInit = true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isSupport(AdType adType) {
        // Exactly these seven ad types are reported as supported; no other type is listed.
        return adType == AdType.SPLASH
                || adType == AdType.BANNER
                || adType == AdType.INTERSTITIAL
                || adType == AdType.NATIVE_INTERSTITIAL
                || adType == AdType.NATIVE
                || adType == AdType.VIDEO
                || adType == AdType.FULLSCREEN_VIDEO;
    }

    @Override
    public IBannerAd createBannerAd(Activity activity, String posId, ViewGroup container) {
        LogUtils.d(TAG,"[getBannerAd] activity=" + activity + ",posId=" + posId);
        // Each factory returns null when the activity is null or the position id is empty;
        // otherwise it builds the TopOn wrapper.
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponBannerAd(activity, posId, container);
        }
        return null;
    }

    @Override
    public ISplashAd createSplashAd(Activity activity, String posId, ViewGroup container, String title, String desc) {
        LogUtils.d(TAG,"[getSplashAd] activity=" + activity + ",posId=" + posId + ",title=" + title + ",desc=" + desc);
        // Calling the consent hook here starts the SDK before a splash ad is built, even if init
        // found no prior consent. The splash factory alone also requires a non-null container.
        onPrivacyPolicyAgree();
        if (activity != null && container != null && !TextUtils.isEmpty(posId)){
            return new ToponSplashAd(activity, container, posId, title, desc);
        }
        return null;
    }

    @Override
    public IInterstitialAd createInterstitialAd(Activity activity, String posId) {
        LogUtils.d(TAG,"[getInterstitialAd] activity = " + activity + ",posId = " + posId);
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponInterstitialAd(activity, posId);
        }
        return null;
    }

    @Override
    public IRewardVideoAd createRewardVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG,"[getRewardVideoAd] activity = " + activity + ",posId = " + posId);
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponRewardVideoAd(activity, posId);
        }
        return null;
    }

    @Override
    public IFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG,"[getFullScreenVideoAd] activity = " + activity + ",posId = " + posId);
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponFullscreenVideoAd(activity, posId);
        }
        return null;
    }

    @Override
    public INativeAd createNativeAd(Activity activity, String posId, int width, int height) {
        LogUtils.d(TAG,"[getNativeAd] activity = " + activity + ",posId = " + posId);
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponNativeAd(activity, posId, width, height);
        }
        return null;
    }

    @Override
    public IInterstitialAd createNativeInterstitialAd(Activity activity, String posId) {
        LogUtils.d(TAG,"[getNativeInterstitialAd] activity = " + activity + ",posId = " + posId);
        if (activity != null && !TextUtils.isEmpty(posId)){
            return new ToponNativeInterstitialAd(activity, posId);
        }
        return null;
    }

}
