package com.zeus.example;

import android.app.Activity;
import android.os.Bundle;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.impl.ZeusAdsPluginCreator;

/**
 * The example game's activity, which the launch screen hands on to: it shows a banner.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ZeusAdsPluginCreator().createBannerAd(this, "banner_ad", BannerGravity.BOTTOM).show("game");
    }

}
