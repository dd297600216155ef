// Stand-in for the TopOn ad library (an ad service, not rebuilt): the app's views a native ad registers.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** The stand-in acts on the click views and the close view only; the other views need nothing. */
public class ATNativePrepareInfo {
    View mCloseView;
    List<View> mClickViews;

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setCloseView(View view) {
        mCloseView = view;
    }

    public void setClickViewList(List<View> views) {
        mClickViews = views;
    }
}
