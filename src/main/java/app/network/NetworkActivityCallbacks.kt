/*
 * Registers the connectivity service's network callback when the first activity starts and
 * unregisters it when the last one stops, counting started activities in the monitor's shared
 * activeCount. The service's isRegistered flag keeps a second register or unregister from
 * happening. While monitor.app is null nothing is registered or unregistered, though the count
 * still changes.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle

class NetworkActivityCallbacks(
    private val monitor: NetworkMonitor,
) : Application.ActivityLifecycleCallbacks {

    // Listens for network changes only while at least one activity is started
    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 registers; a second started activity takes the count to 2 and
        // does nothing.
        if (monitor.activeCount.incrementAndGet() == 1) {
            monitor.app?.let { app ->
                val service = app.appComponent().connectivityService()
                if (!service.isRegistered) {
                    // The request matches only networks that have internet capability.
                    val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    service.connectivityManager.registerNetworkCallback(builder.build(), service.networkCallback)
                    service.isRegistered = true
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the step from 1 to 0 unregisters; stopping one of two started activities leaves the
        // count at 1.
        if (monitor.activeCount.decrementAndGet() == 0) {
            monitor.app?.let { app ->
                val service = app.appComponent().connectivityService()
                if (service.isRegistered) {
                    service.connectivityManager.unregisterNetworkCallback(service.networkCallback)
                    service.isRegistered = false
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
