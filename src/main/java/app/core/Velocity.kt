package app.core

import app.html2.AppInfo
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.logging.LogLevel

/**
 * What the Space HTTP client is set up from (providers/SpaceAuthProvider builds it): the device
 * id source, the app info, the cookie store, the session manager, the codec, whether logging is
 * on, and the analytics reporter that the error tracker reports to.
 */
class Velocity(
    val deviceIdRepository: Any,
    val version: AppInfo,
    val cookies: CookiesStorage,
    val authManager: () -> Any,
    val codec: Any,
    val enabled: Boolean,
    val errorTracker: () -> Any,
) {
    val logLevel: LogLevel get() = if (enabled) LogLevel.ALL else LogLevel.NONE
}
