/*
 * Checks when the ad platform plugin initialises ATSDK: not before the privacy policy is agreed,
 * exactly once after agreement, and right away during ZeusSDK.init when agreement was stored
 * earlier. ATSDK.getInits records each init call made in the application, and the load listener
 * records each ad answer.
 */
package com.zeus.ads.topon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.plugin.AdPluginManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToponAdTest {

    /**
     * The one init record expected, in the getInits form
     * appId,appKey,channel,subChannel,customMap.
     */
    private static final String INIT = "a5f0d2c1b3e4a6,5c2e8f1a9b7d3e6f4a0c8b2d1e9f7a3c,zeus,zeus_official,{segmentChannel=zeus_official}";

    private final List<String> loads = new ArrayList<>();

    /**
     * Adds "loaded", or "error " plus the code, for each answer in the order they arrive.
     */
    private final OnAdLoadListener loadListener = new OnAdLoadListener() {
        @Override
        public void onAdLoaded() {
            loads.add("loaded");
        }

        @Override
        public void onAdError(int code, String msg) {
            loads.add("error " + code);
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adLibraryStartsOnceWhenPrivacyPolicyIsAgreed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IInterstitialAd ad = AdPluginManager.getInstance().getAdPlugin(AdPlatform.TOPON_AD)
                .createInterstitialAd(activity, "b-1");
        ad.load(loadListener);
        idle();
        // Nothing has initialised ATSDK in this application, so getInits is empty and the load
        // gets the AdServer NOT_INIT error 2001.
        assertEquals(List.of(), ATSDK.getInits(activity));
        assertEquals(List.of("error 2001"), loads);

        ZeusSDK.getInstance().showPrivacyPolicy(activity, false, new OnPrivacyPolicyListener() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onRefuse() {
            }
        });
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Creating a further ad after agreement must not add a second init; the list below still
        // holds one record.
        AdPluginManager.getInstance().getAdPlugin(AdPlatform.TOPON_AD).createSplashAd(activity, "s-1", null, "", "");
        ad.load(loadListener);
        // The idle runs the posted ad answer, and the same ad object, loaded again, now succeeds.
        idle();
        assertEquals(List.of(INIT), ATSDK.getInits(activity));
        assertEquals(List.of("error 2001", "loaded"), loads);
    }

    @Test
    public void adLibraryStartsAtOnceWhenAgreedBefore() {
        // With agreement already stored, no dialog is needed, and ZeusSDK.init initialises the ad
        // library during the call.
        ZeusStorageManager.getInstance().putBoolean("agree_privacy_policy", true);
        ZeusSDK.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(List.of(INIT), ATSDK.getInits(RuntimeEnvironment.getApplication()));
    }
}
