/*
 * Dialog with a transparent window background and no title that, unless built cancelable, ignores
 * back presses and outside touches, and hands each dispatched touch to an optional observer before
 * normal handling.
 */
package com.zeus.ads.topon;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;

public class ToponNativeInterstitialAdDialog extends Dialog {

    private OnDispatchTouchEvent mListener;

    public interface OnDispatchTouchEvent {
        void dispatchTouchEvent(MotionEvent event);
    }

    public ToponNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public ToponNativeInterstitialAdDialog(Context context, boolean cancelable) {
        // The theme is resolved by the name zeus_ads_dialog_style in the context's package.
        this(context, context.getResources().getIdentifier("zeus_ads_dialog_style", "style", context.getPackageName()), cancelable);
    }

    public ToponNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public ToponNativeInterstitialAdDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        // With cancelable true the Dialog's default cancel behaviour is left unchanged.
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            mListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent listener) {
        this.mListener = listener;
    }
}
