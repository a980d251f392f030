package app.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Holds the app's INTERNET network callback, which NetworkActivityCallbacks registers while at
 * least one activity is started, and whether it is registered now.
 */
class ConnectivityService(context: Context) {
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    var isRegistered = false
    val networkCallback = object : ConnectivityManager.NetworkCallback() {}
}
