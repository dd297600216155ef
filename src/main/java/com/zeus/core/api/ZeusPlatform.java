/*
 * Static entry points that a game calls from its own activity overrides. Each forwards its
 * arguments unchanged to the ActivityLifecycleManager singleton, which passes them to every
 * registered listener, whatever activity that listener belongs to. Nothing here checks which
 * activity made the call.
 */
package com.zeus.core.api;

import android.content.Intent;

import com.zeus.core.impl.ActivityLifecycleManager;

public abstract class ZeusPlatform {

    /**
     * What the game's activities hand on to the SDK's lifecycle listeners.
     */
    public static class Lifecycle {

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            ActivityLifecycleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public static void onNewIntent(Intent intent) {
            ActivityLifecycleManager.getInstance().onNewIntent(intent);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ActivityLifecycleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

}
