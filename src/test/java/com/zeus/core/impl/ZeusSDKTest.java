/*
 * Covers the privacy policy flow of ZeusSDK and the forwarding of lifecycle calls. Agreeing runs
 * the registered private-policy callbacks before the listener's onAccept and is remembered, so a
 * later showPrivacyPolicy skips the dialog and accepts at once. Refusing stores nothing. The
 * lifecycle test registers a listener with ActivityLifecycleManager and checks which activity and
 * ZeusPlatform.Lifecycle calls reach it.
 */
package com.zeus.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zeus.core.api.ZeusApplication;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZeusSDKTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Records each listener call, in order, into calls, which each test shares with its callback
     * or lifecycle listener.
     */
    private final OnPrivacyPolicyListener listener = new OnPrivacyPolicyListener() {
        @Override
        public void onAccept() {
            calls.add("accept");
        }

        @Override
        public void onRefuse() {
            calls.add("refuse");
        }
    };

    /**
     * Builds a resumed activity and asks for the policy. It then runs the main looper so that any
     * posted part of showing the dialog, or an immediate accept, has happened before returning.
     */
    private Activity showPolicy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusSDK.getInstance().showPrivacyPolicy(activity, false, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeTellsCallbacksThenAcceptsAndIsRemembered() {
        // The test runs under the app's own application class, a ZeusApplication, whose SDK
        // reports the channel name zeus.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZeusApplication);
        assertEquals("zeus", ZeusSDK.getInstance().getChannelName());
        ZeusSDK.getInstance().addPrivatePolicyCallback(() -> calls.add("agree"));
        showPolicy();
        // Showing the dialog calls nothing; only the button press does.
        assertTrue(calls.isEmpty());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("agree", "accept"), calls);
        assertTrue(ZeusSDK.getInstance().isAgreePrivacyPolicy());

        // Clearing the recorded dialog lets the next check show that the stored agreement displays
        // none, while onAccept still runs.
        ShadowDialog.reset();
        showPolicy();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("agree", "accept", "accept"), calls);
    }

    @Test
    public void refuseStoresNoAgreement() {
        showPolicy();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("refuse"), calls);
        assertFalse(ZeusSDK.getInstance().isAgreePrivacyPolicy());
    }

    @Test
    public void lifecycleReachesListeners() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }

            @Override
            public void onNewIntent(Intent intent) {
                calls.add("intent " + intent.getAction());
            }
        });
        // The pause, a new intent sent through ZeusPlatform.Lifecycle, and the destroy each reach
        // the listener; the intent sent after destroy does not appear.
        controller.pause();
        ZeusPlatform.Lifecycle.onNewIntent(new Intent("x"));
        controller.stop().destroy();
        ZeusPlatform.Lifecycle.onNewIntent(new Intent("after destroy"));
        assertEquals(List.of("pause", "intent x", "destroy"), calls);
    }
}
