package app.network

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.factory.CardQueryArgs
import java.lang.ref.WeakReference

class ActivityReferenceHolder(private val application: Application) {
    /**
     * Only onActivityStarted does anything here, and only for activities implementing
     * CardQueryArgs; every other callback is a no-op.
     */
    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            if (activity is CardQueryArgs) {
                WeakReference(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
