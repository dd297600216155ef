package com.zeus.core.impl.base.lifecycle;

import android.content.Intent;

/**
 * Activity lifecycle events of the app, each a no-op until overridden.
 */
public abstract class ActivityLifecycleAdapter {

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
