// Stand-in for the TopOn ad library (an ad service, not rebuilt): a loaded native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A self-render ad: the app fills its own layout from the material. After prepare() the click
 * views report clicks, the close view reports to the dislike listener, and the impression follows
 * on the main looper.
 */
public class NativeAd {
    private final ATAdInfo mAd;
    private final ATNativeMaterial mMaterial;
    private final List<View> mBound = new ArrayList<>();
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;

    NativeAd(Context context, ATAdInfo ad, Map<String, Object> localExtra) {
        mAd = ad;
        mMaterial = new ATNativeMaterial(context, ad, localExtra);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return mMaterial;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        if (selfRenderView != null) {
            view.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (info != null) {
            if (info.mClickViews != null) {
                for (View clickView : info.mClickViews) {
                    bind(clickView, v -> {
                        if (mEventListener != null) {
                            mEventListener.onAdClicked(view, mAd);
                        }
                    });
                }
            }
            bind(info.mCloseView, v -> {
                if (mDislikeListener != null) {
                    mDislikeListener.onAdCloseButtonClick(view, mAd);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mEventListener != null) {
                mEventListener.onAdImpressed(view, mAd);
            }
        });
    }

    private void bind(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
            mBound.add(view);
        }
    }

    /** Unbinds the views prepare() bound. */
    public void clear(ATNativeAdView view) {
        for (View bound : mBound) {
            bound.setOnClickListener(null);
        }
        mBound.clear();
    }

    /** After this the ad reports nothing more. */
    public void destory() {
        clear(null);
        mEventListener = null;
        mDislikeListener = null;
    }

    /** A text ad has no video to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }
}
