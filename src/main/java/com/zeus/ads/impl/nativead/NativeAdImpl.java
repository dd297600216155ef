/*
 * Native ad of a configured position, created by the position's plug-in at a requested main width
 * and height. The second constructor passes 0 for every size and remembers a container, which
 * show(scene) then uses. show(container, scene) draws into any given container using the creating
 * activity. Unlike the other ad wrappers, a missing ad is reported only by load; show and
 * setAdListener silently do nothing.
 */
package com.zeus.ads.impl.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.AdPosition;
import com.zeus.log.api.LogUtils;

public class NativeAdImpl implements IZeusNativeAd {
    private static final String TAG = NativeAdImpl.class.getName();

    private final Activity mActivity;
    private final String mPosId;
    private ViewGroup mContainer;
    private INativeAd mNativeAd;

    /**
     * type and widgetWidth are only written to the log; mainWidth and mainHeight are the only
     * sizes that reach createNativeAd.
     */
    public NativeAdImpl(Activity activity, String posId, int type, int mainWidth, int mainHeight, int widgetWidth) {
        LogUtils.d(TAG, "[create native ad] posId=" + posId + ", type=" + type + ", widgetWidth=" + widgetWidth);
        mActivity = activity;
        mPosId = posId;
        AdPosition position = AdPosition.find(posId);
        IAdPluginAdapter plugin = position == null ? null : position.getPlugin(AdType.NATIVE);
        if (plugin != null) {
            mNativeAd = plugin.createNativeAd(activity, position.getPlacementId(), mainWidth, mainHeight);
        }
    }

    /**
     * The ad takes the plug-in's default size and shows in the container.
     */
    public NativeAdImpl(Activity activity, String posId, ViewGroup container) {
        this(activity, posId, 0, 0, 0, 0);
        mContainer = container;
    }

    @Override
    public void setAdListener(INativeAdListener listener) {
        if (mNativeAd != null) {
            mNativeAd.setAdListener(listener);
        }
    }

    @Override
    public boolean isReady() {
        return mNativeAd != null && mNativeAd.isReady();
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mNativeAd != null) {
            mNativeAd.load(listener);
        } else if (listener != null) {
            listener.onAdError(-1, "no native ad for position " + mPosId);
        }
    }

    @Override
    public void show(String scene) {
        // mContainer is set only by the container constructor, so for an ad built with the sizing
        // constructor this passes a null container to the plug-in.
        show(mContainer, scene);
    }

    @Override
    public void show(ViewGroup container, String scene) {
        if (mNativeAd != null) {
            mNativeAd.show(mActivity, container, scene);
        }
    }

    @Override
    public void hide() {
        if (mNativeAd != null) {
            mNativeAd.hide();
        }
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

}
