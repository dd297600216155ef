// Stand-in for an ad network that the TopOn ad library mediates (an ad service, not rebuilt): its set-up in the library.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private TTCustomController mController;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    /** The network asks the controller before it reads the device; the stand-in reads nothing. */
    public void setTtCustomController(TTCustomController controller) {
        mController = controller;
    }
}
