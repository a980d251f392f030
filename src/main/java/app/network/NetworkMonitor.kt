/*
 * Holds the app reference and started-activity count that its NetworkActivityCallbacks reads and
 * updates; the callbacks skip the service while app is null.
 */
package app.network

import android.app.Application
import com.rentario.garvaren.android_app.GApp
import java.util.concurrent.atomic.AtomicInteger

class NetworkMonitor(
    private val application: Application,
) {
    var app: GApp? = null
    val activeCount = AtomicInteger(0)
    val callbacks: Application.ActivityLifecycleCallbacks = NetworkActivityCallbacks(this)
}
