package auth

import android.content.Context
import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/**
 * The activity side of one sign-in network: [init] gives it the activity that the network's
 * sign-in screen starts from and returns to.
 */
class AuthStateManager(val network: String) {
    var activityRef: WeakReference<ComponentActivity>? = null
        private set

    fun init(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
    }
}

/**
 * VK sign-in needs no activity: [init] sets it up once with the application context.
 */
class VkAuthStateManager(private val context: Context) {
    var appContext: Context? = null
        private set

    fun init() {
        appContext = context.applicationContext
    }
}
