package sync

import app.sync2.CardSetSyncWorker
import app.sync2.IdleTimeout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Watches the ids of the sets, cards and set-to-card rows (kind 4): a set or card added or removed
 * after the first emission asks the worker for a push once sync has been idle for a second.
 */
class IdsChangeCollector(
    private val previousIds: Ref.ObjectRef<Any?>,
    private val scope: CoroutineScope,
    private val owner: CardSetSyncWorker,
    kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val previous = previousIds.element
        previousIds.element = value
        if (previous != null && previous != value) scope.launch { IdleTimeout(owner)() }
    }
}
