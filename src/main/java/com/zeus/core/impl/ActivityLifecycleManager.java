/*
 * Registers itself with the Application for lifecycle callbacks and fans events out to listeners
 * held in a copy-on-write list. A volatile field tracks the last created or resumed activity. A
 * concurrent map ties each listener to that activity when it is added, and pause, resume and
 * destroy go only to listeners whose mapped activity matches. Activity results, new intents and
 * permission results come in through the public forwarding methods, such as those in
 * ZeusPlatform.Lifecycle, and reach every listener.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the activity lifecycle on to the listeners. A listener belongs to the app's current activity
 * (the last one created or resumed) when it is added, and gets the pause, resume and destroy of that
 * activity only; it is dropped after that activity's destroy, or when it is removed.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleManager sInstance = new ActivityLifecycleManager();

    /**
     * Iteration walks a snapshot, so a dispatch loop stays intact even when listeners are removed
     * during it, as onActivityDestroyed does.
     */
    private final List<ActivityLifecycleAdapter> mListeners = new CopyOnWriteArrayList<>();

    /**
     * A listener added while no activity is current gets no entry here. It never matches an
     * activity, receives only the forwarded result, intent and permission calls, and is never
     * dropped automatically.
     */
    private final Map<ActivityLifecycleAdapter, Activity> mOwners = new ConcurrentHashMap<>();

    private volatile Activity mCurrentActivity;

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    void init(Application application) {
        // Unregistering first keeps a repeated init from registering this object twice and
        // doubling every callback.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (listener != null) {
            mListeners.add(listener);
            Activity owner = mCurrentActivity;
            if (owner != null) {
                mOwners.put(listener, owner);
            }
        }
    }

    public void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        mListeners.remove(listener);
        mOwners.remove(listener);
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
        mCurrentActivity = activity;
        for (ActivityLifecycleAdapter listener : mListeners) {
            if (mOwners.get(listener) == activity) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleAdapter listener : mListeners) {
            if (mOwners.get(listener) == activity) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Entries are removed before onDestroy runs, so a listener that calls
        // removeActivityLifecycleListener from its onDestroy finds nothing left to remove.
        for (ActivityLifecycleAdapter listener : mListeners) {
            if (mOwners.get(listener) == activity) {
                mListeners.remove(listener);
                mOwners.remove(listener);
                listener.onDestroy();
            }
        }
        // The field is cleared only when the destroyed activity is still the current one; if
        // another activity was created or resumed since, that one stays current.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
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
