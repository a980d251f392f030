/*
 * Checks ResourceStore's versioned loading. A Store subclass waits on one CompletableDeferred per
 * key, so the test decides when each load finishes. A newer update's result must stay even when an
 * older load finishes later, and a retry after an error must load under the next version.
 * ResourceProgressLoader must report progress and the last item, and an error when its flow is
 * empty.
 */
package app.resource

import app.state.getProgress
import app.state.nextRetryState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceStoreTest {
    /**
     * getValue throws for an unknown key, and await rethrows an exceptional completion; the test
     * expects the store to turn that into ErrorResource.
     */
    private class Store(val answers: Map<String, CompletableDeferred<String>>) : ResourceStore<String, String>() {
        override suspend fun load(sourceVal: String): String? = answers.getValue(sourceVal).await()
    }

    /**
     * Waits up to 60 s for the first state that passes check.
     */
    private suspend fun Store.awaitState(check: (CacheLoadState<Any?>) -> Boolean) =
        withTimeout(60_000) { state.first(check) }

    @Test
    fun newerUpdateWinsOverOlder() = runBlocking {
        val old = CompletableDeferred<String>()
        val new = CompletableDeferred<String>()
        val store = Store(mapOf("old" to old, "new" to new))
        store.update("old", store.state.value)
        // The first load's job is captured before the second update replaces it.
        val oldLoad = store.loadJob!!
        store.update("new", store.state.value)
        new.complete("new data")
        store.awaitState { it is CacheLoadedState }
        // The old load finishes after the new one has loaded. Joining it lets its result land, yet
        // the state must still hold the new data.
        old.complete("old data")
        oldLoad.join()
        assertEquals("new data", store.state.value.dataOrNull())
    }

    @Test
    fun retryAfterErrorLoadsUnderTheNextVersion() = runBlocking {
        // Already failed, so the load throws as soon as it awaits.
        val failing = CompletableDeferred<String>().apply { completeExceptionally(RuntimeException("offline")) }
        val store = Store(mapOf("k" to failing))
        store.update("k", store.state.value)
        val error = store.awaitState { it is ErrorResource } as ErrorResource
        assertEquals("offline", error.error.message)

        val retried = Store(mapOf("k" to CompletableDeferred("data")))
        // A second store starts from the error state. The state from nextRetryState(error) is
        // passed in, and update returns a flow of states.
        retried.state.value = error
        val loaded = withTimeout(60_000) {
            retried.update("k", nextRetryState(error)).first { it is CacheLoadedState }
        }
        assertEquals("data", loaded.dataOrNull())
        // The loaded version is one above the error's: an error at version n gives n + 1.
        assertEquals(error.version + 1, loaded.version)
    }

    @Test
    fun progressLoaderKeepsLastItemAndReportsProgress() = runBlocking {
        val states = ArrayList<CacheLoadState<Any?>>()
        ResourceProgressLoader(CacheLoadingState(progress = 0.5f), flowOf("part", "whole"))
            .loadWithProgress { states.add(it) }
        // The first reported state has progress 0 even though the starting state had 0.5. The
        // second state already carries the last item, "whole", with progress 1.
        assertEquals(0.0f, getProgress(states[0]))
        assertEquals("whole", states[1].dataOrNull())
        assertEquals(1.0f, getProgress(states[1]))

        states.clear()
        ResourceProgressLoader(EmptyResource(), flowOf()).loadWithProgress { states.add(it) }
        // With an empty flow there is no item, so the second reported state is an error.
        assertTrue(states[1] is ErrorResource)
    }
}
