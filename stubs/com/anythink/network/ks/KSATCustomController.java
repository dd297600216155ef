// Stand-in for an ad network that the TopOn ad library mediates (an ad service, not rebuilt): what the app lets it read.
package com.anythink.network.ks;

public interface KSATCustomController {
    boolean getCanReadICCID();

    boolean getCanReadMacAddress();

    boolean getCanReadNearbyWifiList();
}
