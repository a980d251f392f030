package app.compose.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object Collections {
    /** A scope on [context] whose failed children don't cancel the others ([fallback] is not used). */
    fun io(context: CoroutineContext, fallback: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)
}
