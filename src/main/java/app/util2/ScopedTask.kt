package app.util2

import app.ext.Box
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Runs [block] in its own scope (the IO dispatcher with a supervisor job) for each state published to it,
 * dropping the run for the previous state; [state] holds the last run's progress and result.
 */
class ScopedTask<S, R>(val scope: CoroutineScope, private val block: suspend (S) -> R) {
    val input = MutableStateFlow<Box<S>?>(null)

    val state: StateFlow<CacheLoadState<R>> get() = result

    private val result = MutableStateFlow<CacheLoadState<R>>(CacheLoadingState())

    init {
        scope.launch {
            input.filterNotNull().collectLatest { box ->
                result.value = CacheLoadingState()
                result.value = try {
                    CacheLoadedState(block(box.state))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    ErrorResource(e, true)
                }
            }
        }
    }

    companion object {
        /** A task bound to a scope on the IO dispatcher with a supervisor job. */
        fun <S, R> createScope(block: suspend (S) -> R): ScopedTask<S, R> =
            ScopedTask(CoroutineScope(Dispatchers.IO + SupervisorJob()), block)
    }
}
