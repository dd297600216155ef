// Stand-in for the TopOn ad library (an ad service, not rebuilt): details of a splash ad's dismissal (none here).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    ATSplashAdExtraInfo() {
    }
}
