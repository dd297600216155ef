// Stand-in for an ad network that the TopOn ad library mediates (an ad service, not rebuilt): its set-up in the library.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController mController;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    /** The network asks the controller before it reads the device; the stand-in reads nothing. */
    public void setKSATCustomController(KSATCustomController controller) {
        mController = controller;
    }
}
