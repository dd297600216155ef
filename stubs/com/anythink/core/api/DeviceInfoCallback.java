// Stand-in for the TopOn ad library (an ad service, not rebuilt): answer to ATSDK.testModeDeviceInfo.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String info);
}
