// Minimal copy of app.html2.logError (app/html2/ResponseKt.kt, analytics and logs work) so the
// loaders can log while app/html2 is out of the build; goes when ResponseKt.kt comes in.
package app.html2

import co.touchlab.kermit.Logger

fun logError(message: String, tag: String?) =
    Logger.e(message, tag = tag ?: "")
