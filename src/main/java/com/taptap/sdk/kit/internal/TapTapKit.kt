/*
 * Keeps the application context and a weak reference to the resumed activity, updated by lifecycle
 * callbacks it registers on the Application. Call init first: getContext reads a lateinit property
 * and throws before it is set. Actions given to doOnNextResume wait in a list that the next
 * onActivityResumed runs once and empties.
 */
package com.taptap.sdk.kit.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Holds the application context the SDK was started with and tracks the app's resumed activity,
 * taking an activity given to [init] as resumed.
 */
object TapTapKit {
    private lateinit var context: Context

    /**
     * Weak so holding it does not keep a finished activity in memory.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    private val nextResumeActions = mutableListOf<(Activity) -> Unit>()

    fun init(context: Context) {
        this.context = context.applicationContext
        if (context is Activity) resumedActivity = WeakReference(context)
        (this.context as? Application)?.let {
            // Removing first means a second init leaves one tracker registered, not two.
            it.unregisterActivityLifecycleCallbacks(activityTracker)
            it.registerActivityLifecycleCallbacks(activityTracker)
        }
    }

    fun getContext(): Context = context

    fun getResumedActivity(): Activity? = resumedActivity?.get()

    /**
     * Runs [action] once, the next time an activity of the app is resumed.
     */
    fun doOnNextResume(action: (Activity) -> Unit) {
        nextResumeActions.add(action)
    }

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            resumedActivity = WeakReference(activity)
            // Copied and cleared before the loop, so an action that queues another one waits for
            // the following resume.
            val actions = nextResumeActions.toList()
            nextResumeActions.clear()
            actions.forEach { it(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            // A pause of another activity leaves the tracked one in place.
            if (resumedActivity?.get() === activity) resumedActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
