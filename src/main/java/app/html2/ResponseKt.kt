/*
 * Shared helpers for logging, error reporting, cookie matching and unwrapping Response values.
 * Every logging helper goes through Logger and passes an empty tag when none is given. reportError
 * first sends the throwable to the optional global errorReporter and then logs it with its stack
 * trace. unwrap turns an Err into a thrown ErrorException that keeps the status code.
 */
@file:JvmName("ResponseKt")

package app.html2

import analytics.AnalyticEvent
import analytics.EventReporter
import co.touchlab.kermit.Logger
import com.arkivanov.decompose.router.stack.StackNavigator
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.http.hostIsIp
import io.ktor.http.isSecure
import io.ktor.util.toLowerCasePreservingASCIIRules
import resources.Strings
import ui.text.RawStringDesc
import ui.text.ResourceStringDesc
import ui.text.StringDesc
import kotlin.time.TimeSource

@JvmField
var errorReporter: EventReporter? = null

fun matchesRequest(cookie: Cookie, url: Url): Boolean {
    // A leading dot is stripped, so ".a.b" matches like "a.b"; a null domain or path throws
    // instead of matching.
    val domain = cookie.domain?.toLowerCasePreservingASCIIRules()?.trimStart('.')
        ?: throw IllegalStateException("Domain field should have the default value")
    val path = cookie.path ?: throw IllegalStateException("Path field should have the default value")
    // The trailing slash is added so that cookie path /api matches /api/x but not /apix.
    val queryPath = if (path.endsWith('/')) path else path + "/"
    val host = url.host.toLowerCasePreservingASCIIRules()
    val encodedPath = url.encodedPath
    val requestPath = if (encodedPath.endsWith('/')) encodedPath else encodedPath + "/"
    // The host must equal the domain or end with "." plus the domain, so x.a.b matches a.b; IP
    // hosts match only exactly.
    if (host != domain && (hostIsIp(host) || !host.endsWith(".$domain"))) return false
    // Secure cookies match only when the URL's protocol is secure.
    return (queryPath == "/" || requestPath == queryPath || requestPath.startsWith(queryPath)) &&
        (!cookie.secure || url.protocol.isSecure())
}

@JvmName("error")
fun logError(message: String, tag: String?) =
    Logger.e(message, tag = tag ?: "")

fun reportError(code: String, tag: String?, e: Throwable) {
    // This step is skipped when no reporter is set; the event has no parameters.
    errorReporter?.report(AnalyticEvent(code, emptyMap<String, Any?>(), e))
    val message = e.message ?: ""
    logError("$e: $message: ${e.stackTraceToString()}", tag)
}

// Runs the block and logs the elapsed clock time after the tag.
fun <T> measureAndLog(tag: String, onBlock: () -> T): T {
    val start = TimeSource.Monotonic.markNow()
    val result = onBlock()
    logVerbose(tag + start.elapsedNow(), null)
    return result
}

@Suppress("UNCHECKED_CAST")
fun StackNavigator<*>.applyDefaults() {
    (this as StackNavigator<Any>).navigate(StackFunction.POP as (List<Any>) -> List<Any>, StackDiffListener(0))
}

fun <T> Response<T>.unwrap(): T =
    when (this) {
        is Ok -> value
        is Err -> throw ErrorException(value, statusCode)
        else ->
            throw RuntimeException("Unknown response type $this")
    }

fun Throwable.toErrorResult(): StringDesc {
    val message = message
    // Falls back to the generic unexpected-error string when the throwable has no message.
    return if (message != null) RawStringDesc(message) else ResourceStringDesc(Strings.unexpectedError)
}

fun logVerbose(message: String, tag: String?) =
    Logger.v(message, tag = tag ?: "")

@JvmName("info")
fun logInfo(message: String, tag: String?) =
    Logger.i(message, tag = tag ?: "")

fun logDebug(message: String, tag: String?) =
    Logger.d(message, tag = tag ?: "")
