/*
 * Helpers read a load state's data, loading flag and version; withLoading settles a loading state
 * as loaded or empty; a context element carries the source a coroutine asks.
 */
package app.definition

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.space.DefinitionLoader
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun <T> CacheLoadState<List<T>>.values(): List<T>? = data

/**
 * Reads the flow's current value without suspending.
 */
fun <T> StateFlow<CacheLoadState<List<T>>>.values(): List<T>? = value.data

fun CacheLoadState<*>.isLoading(): Boolean = this is CacheLoadingState

fun CacheLoadState<*>.isFinished(): Boolean = !isLoading()

/**
 * The state's version, which loadWords sets to its fetchAttempts when a load fails.
 */
fun CacheLoadState<*>.attempts(): Int = version

/** A loading state without [loading] becomes loaded with its data (empty without data). */
fun <T> CacheLoadState<T>.withLoading(loading: Boolean): CacheLoadState<T> =
    if (loading || this !is CacheLoadingState) this else data?.let { CacheLoadedState(it, isCached, version) } ?: EmptyResource(isCached, version)

/** Names the source a loading coroutine asks. */
class DefinitionSourceContext(val source: DefinitionLoader) : AbstractCoroutineContextElement(Key) {
    // Lets coroutineContext[DefinitionSourceContext] find this element.
    companion object Key : CoroutineContext.Key<DefinitionSourceContext>
}
