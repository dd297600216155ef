/*
 * Plays a full app launch as a printed walkthrough: the application class, the privacy policy
 * dialog's title and agree button, the splash ad's text, then the hand-on to GameActivity with the
 * launcher extra. A registered analytics service prints each ad event as the flow runs. Each step
 * idles the main looper so posted dialogs, ad answers and callbacks happen before the next read.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zeus.ads.splash.ZeusAdsSplashAdActivity;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example: starts the app as Android would and plays the user's part on the launch screen.
 * Run it with `mvn -q test -Dtest=GameExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGame() {
        System.out.println("Android started the app: " + RuntimeEnvironment.getApplication().getClass().getName());
        ZeusAnalyticsManager.registerAnalyticsService(new IAnalyticsService() {
            @Override
            public void adEvent(AdEvent event) {
                System.out.println("  analytics: " + event.getAdEvent() + " " + event.getAdType() + " " + event.getAdPosId());
            }

            @Override
            public void payEvent(PayEvent event) {
            }
        });
        // magic_extra_data should reach GameActivity unchanged, as the final printed line shows.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("magic_extra_data", "launcher-extra");
        Activity launcher = Robolectric.buildActivity(ZeusAdsSplashAdActivity.class, launch).setup().get();
        idle();
        // The latest dialog is the policy dialog that the launch screen showed during start-up.
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Launch screen shows: " + shadowOf(policy).getTitle());
        System.out.println("The user taps " + policy.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View ad = launcher.getWindow().getDecorView().findViewWithTag("ad");
        // The ad content holds its title and description on two lines; the newline becomes a space
        // so they print on one line.
        System.out.println("Splash ad shows: " + ((TextView) ad).getText().toString().replace('\n', ' '));
        System.out.println("The user closes the splash ad");
        launcher.getWindow().getDecorView().findViewWithTag("close").performClick();
        idle();
        // Robolectric only records the started intent, so the test builds GameActivity from it
        // itself. Its onCreate shows a bottom banner, whose posted work runs in the following
        // idle.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(GameActivity.class, next).setup();
        idle();
        System.out.println("The app ended at " + next.getComponent().getClassName()
                + " with magic_extra_data=" + next.getStringExtra("magic_extra_data"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
