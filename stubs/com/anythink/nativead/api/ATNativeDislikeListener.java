// Stand-in for the TopOn ad library (an ad service, not rebuilt): a native ad's close view was clicked.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
