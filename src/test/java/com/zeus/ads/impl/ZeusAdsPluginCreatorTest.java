/*
 * Robolectric tests of the ad objects that ZeusAdsPluginCreator builds, plus the splash ad. Before
 * each test, a resumed activity is created and the privacy dialog is agreed to. One Events list
 * serves as every listener and load callback, so each test asserts the exact order of the recorded
 * callbacks. Ad views are found by their tags inside the activity, a dialog's decor view or a
 * given container. The main looper is idled or advanced so that posted callbacks and delayed
 * rewards fire.
 */
package com.zeus.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.splash.IZeusSplashAdListener;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZeusAdsPluginCreatorTest {

    private final ZeusAdsPluginCreator creator = new ZeusAdsPluginCreator();
    /**
     * A fresh instance per test, so each test starts with an empty event list.
     */
    private final Events events = new Events();
    /**
     * Kept so tests can pause, stop and destroy the activity the ads belong to.
     */
    private ActivityController<Activity> controller;
    private Activity activity;

    /** Every listener kind at once: each callback is written down. */
    private static class Events extends ArrayList<String> implements IBannerAdListener, IInterstitialAdListener,
            IFullScreenVideoAdListener, IRewardVideoAdListener, INativeAdListener, IZeusSplashAdListener,
            OnAdLoadListener, OnPrivacyPolicyListener {
        public void onAdLoaded() { add("loaded"); }
        public void onAdError(int code, String msg) { add("error " + code); }
        public void onAdShow(AdPlatform platform, String posId) { add("show"); }
        public void onAdClick(AdPlatform platform, String posId) { add("click"); }
        public void onAdClose(AdPlatform platform, String posId) { add("close"); }
        public void onAdReward(AdPlatform platform, String posId) { add("reward"); }
        public void onAdRewardFailed(AdPlatform platform, String posId) { add("reward failed"); }
        public void onVideoPlayStart(AdPlatform platform, String posId) { add("play start"); }
        public void onVideoPlayFinish(AdPlatform platform, String posId) { add("play end"); }
        /**
         * Splash callbacks carry AdsInfo, whose platform and source position id are recorded for
         * the splash assertion.
         */
        public void onAdShow(AdsInfo info) { add("show " + info.getAdPlatform() + " " + info.getSourcePosId()); }
        public void onAdClick(AdsInfo info) { add("click"); }
        public void onAdClose(AdsInfo info) { add("close"); }
        /**
         * Privacy outcomes are not recorded, so only ad callbacks reach the list.
         */
        public void onAccept() { }
        public void onRefuse() { }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Views are found by tag, and idling afterwards lets callbacks posted by the click run before
     * the caller asserts.
     */
    private static void click(View root, String tag) {
        root.findViewWithTag(tag).performClick();
        idle();
    }

    /**
     * Fails if the newest dialog is not showing; the decor view is returned so click can search
     * the whole dialog by tag.
     */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Before
    public void agreePrivacyPolicy() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // The test clicks the positive button of the newest dialog, agreeing to the policy before
        // any ad is created.
        ZeusSDK.getInstance().showPrivacyPolicy(activity, false, events);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bannerShowsAtItsGravityAndClosesOnce() {
        // The banner is shown without a load call and still reports loaded before show.
        IZeusBannerAd ad = creator.createBannerAd(activity, "banner_ad", BannerGravity.TOP);
        ad.setAdListener(events);
        ad.show("home");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test takes the banner container as the content view's last child.
        View container = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertNotNull(container.findViewWithTag("ad"));
        ad.hide();
        // A second hide adds no event, so close is reported once.
        ad.hide();
        assertEquals(List.of("loaded", "show", "close"), events);
        assertEquals(View.GONE, container.getVisibility());
    }

    private IZeusInterstitialAd playInterstitial(String posId, long rewardDelay) {
        IZeusInterstitialAd ad = creator.createInterstitialAd(activity, posId);
        ad.setAdListener(events);
        ad.load(events);
        idle();
        assertTrue(ad.isReady());
        ad.show("level", true);
        idle();
        click(dialog(), "ad");
        click(dialog(), "close");
        // The reward arrives after a delay; advancing the clock by rewardDelay lets it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rewardDelay));
        assertEquals(List.of("loaded", "show", "click", "close", "reward"), events);

        events.clear();
        // The same object can be shown again after closing, without another load.
        ad.show("level", true);
        idle();
        click(dialog(), "close");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rewardDelay));
        // Closing without a click yields reward failed instead of reward.
        assertEquals(List.of("show", "close", "reward failed"), events);
        return ad;
    }

    @Test
    public void interstitialRewardsAClickAfterClose() {
        IZeusInterstitialAd ad = playInterstitial("interstitial_ad", 500);
        events.clear();
        // After finish, show reports error 4001 at once, with no idle.
        activity.finish();
        ad.show("level", true);
        assertEquals(List.of("error 4001"), events);
    }

    @Test
    public void nativeInterstitialRewardsAClickAfterClose() {
        // The native interstitial needs the longer 800 millisecond wait for the same sequence.
        playInterstitial("native_interstitial_ad", 800);
    }

    @Test
    public void fullScreenVideoPlaysAndCloses() {
        IZeusFullScreenVideoAd ad = creator.createFullScreenVideoAd(activity, "fullscreen_video_ad");
        ad.setAdListener(events);
        ad.load(events);
        idle();
        ad.show("level");
        idle();
        click(dialog(), "close");
        // The full-screen video reports play start and play end but no reward.
        assertEquals(List.of("loaded", "show", "play start", "play end", "close"), events);
    }

    @Test
    public void rewardVideoRewardsAfterPlayEndAndClose() {
        IZeusRewardVideoAd ad = creator.createRewardVideoAd(activity, "reward_video_ad");
        ad.setAdListener(events);
        ad.load(events);
        idle();
        ad.show("level");
        idle();
        click(dialog(), "close");
        // The reward fires after close once 500 milliseconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("loaded", "show", "play start", "play end", "close", "reward"), events);

        events.clear();
        // Finishing the activity makes the next show fail with the same error as the interstitial.
        activity.finish();
        ad.show("level");
        assertEquals(List.of("error 4001"), events);
    }

    @Test
    public void nativeAdShowsInItsContainerAndReportsClicksUntilItsActivityIsDestroyed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        IZeusNativeAd ad = creator.createNativeAd(activity, "native_ad", container);
        ad.setAdListener(events);
        ad.load(events);
        idle();
        assertTrue(ad.isReady());
        ad.show("home");
        idle();
        // isReady turns false once the ad is shown, so each load serves one show.
        assertFalse(ad.isReady());
        // Checks that the native layout was inflated into the given container by finding its title
        // view by id name.
        assertNotNull(container.findViewById(activity.getResources().getIdentifier(
                "zeus_ads_topon_native_ad_title", "id", activity.getPackageName())));
        // Destroying some other activity leaves the ad reporting clicks.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        click(container, "ad");
        // Destroying the ad's own activity stops click reporting: the second click adds nothing,
        // yet hide still reports close.
        controller.pause().stop().destroy();
        click(container, "ad");
        ad.hide();
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void splashShowsInTheContainerWithAdsInfo() {
        FrameLayout container = new FrameLayout(activity);
        ZeusSplashAd ad = new ZeusSplashAd(activity, "splash_ad", container);
        ad.setAdListener(events);
        ad.show("splash");
        idle();
        // The splash ad loads on show and reports its platform and source position id through
        // AdsInfo.
        assertEquals(List.of("loaded", "show TOPON_AD b5f1e0a2c4d6e8"), events);
        click(container, "ad");
        // The click is the third event, after loaded and show.
        assertEquals("click", events.get(2));
    }

    @Test
    public void unknownPositionAndShowBeforeLoadAreErrors() {
        IZeusBannerAd banner = creator.createBannerAd(activity, "no_such_ad", BannerGravity.BOTTOM);
        banner.setAdListener(events);
        banner.show("home");
        IZeusInterstitialAd interstitial = creator.createInterstitialAd(activity, "interstitial_ad");
        interstitial.setAdListener(events);
        interstitial.show("level", false);
        // Both errors arrive synchronously as -1: an unknown position id for the banner, and a
        // show before any load for the interstitial.
        assertEquals(List.of("error -1", "error -1"), events);
    }
}
