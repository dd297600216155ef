// Stand-in for an ad network that the TopOn ad library mediates (an ad service, not rebuilt): what the app lets it read.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean alist();

    boolean isCanUsePhoneState();
}
