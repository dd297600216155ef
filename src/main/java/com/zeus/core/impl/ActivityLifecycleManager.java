package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the activity lifecycle of the app on to every listener.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleManager sInstance = new ActivityLifecycleManager();

    private final List<ActivityLifecycleAdapter> mListeners = new CopyOnWriteArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    void init(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
