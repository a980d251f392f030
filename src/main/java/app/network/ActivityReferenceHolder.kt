package app.network

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.rentario.garvaren.android_app.ActivityHost
import java.lang.ref.WeakReference

class ActivityReferenceHolder(private val application: Application) {
    /** The last started activity that hosts the app's screens. */
    var activity: WeakReference<Activity>? = null

    /**
     * Only onActivityStarted does anything here, and only for activities implementing
     * ActivityHost; every other callback is a no-op.
     */
    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            if (activity is ActivityHost) {
                this@ActivityReferenceHolder.activity = WeakReference(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
