/*
 * Drives the launch screen through each path to GameActivity: refusing the privacy policy,
 * agreeing and closing the splash ad, closing while paused, no ad answer, the back key, and a
 * launch that is not MAIN. Each test launches with an intent carrying magic_extra_data and answers
 * the policy dialog. It then runs the main looper, so posted ad answers and callbacks take effect
 * before anything is asserted.
 */
package com.zeus.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.anythink.core.api.AdServer;
import com.zeus.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZeusAdsSplashAdActivityTest {

    private ActivityController<ZeusAdsSplashAdActivity> controller;
    private ZeusAdsSplashAdActivity activity;

    /**
     * setup runs create, start and resume. The idle that follows runs the work the activity posted
     * to the main looper during start-up.
     */
    private void launch(String action) {
        Intent intent = new Intent(action).putExtra("magic_extra_data", "from the launcher");
        controller = Robolectric.buildActivity(ZeusAdsSplashAdActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerPrivacyPolicy(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Searches only the activity's own window by tag, so it reaches the splash ad's content ("ad")
     * and close control ("close") but no view in a separate dialog window.
     */
    private void click(String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    /**
     * The hand-on must name GameActivity and carry the launcher's magic_extra_data, and the splash
     * screen must be finishing.
     */
    private void assertGameStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from the launcher", next.getStringExtra("magic_extra_data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseStartsTheGameAtOnce() {
        launch(Intent.ACTION_MAIN);
        answerPrivacyPolicy(DialogInterface.BUTTON_NEGATIVE);
        assertGameStarted();
    }

    @Test
    public void agreeShowsTheSplashAdAndItsCloseStartsTheGame() {
        launch(Intent.ACTION_MAIN);
        answerPrivacyPolicy(DialogInterface.BUTTON_POSITIVE);
        View ad = activity.getWindow().getDecorView().findViewWithTag("ad");
        assertTrue(ad.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click("close");
        assertGameStarted();
    }

    @Test
    public void aCloseWhilePausedStartsTheGameOnResume() {
        launch(Intent.ACTION_MAIN);
        answerPrivacyPolicy(DialogInterface.BUTTON_POSITIVE);
        // The ad click comes before the pause. The close that follows during the pause starts
        // nothing until resume.
        click("ad");
        controller.pause();
        click("close");
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        assertGameStarted();
    }

    @Test
    public void withoutAnAdAnswerTheTimeoutStartsTheGame() {
        // From here on, this application's ad requests get no answer, so only the timeout can end
        // the splash. Seven seconds after agreeing nothing has started, and the game starts once
        // the eighth second passes.
        AdServer.dropRequests(RuntimeEnvironment.getApplication());
        launch(Intent.ACTION_MAIN);
        answerPrivacyPolicy(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertGameStarted();
    }

    @Test
    public void backIsSwallowedUntilAnAdClick() {
        launch(Intent.ACTION_MAIN);
        answerPrivacyPolicy(DialogInterface.BUTTON_POSITIVE);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Before any ad click, a back key down is consumed and the activity stays open. After a
        // click, a full back press of down then up finishes it.
        assertTrue(activity.dispatchKeyEvent(back));
        assertFalse(activity.isFinishing());
        click("ad");
        activity.dispatchKeyEvent(back);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaunchThatIsNotMainFinishesAtOnce() {
        // An action other than MAIN finishes the activity at once, without showing the policy
        // dialog.
        launch(Intent.ACTION_VIEW);
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
