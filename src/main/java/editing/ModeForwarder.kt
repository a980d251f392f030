package editing

import app.sync2.EditMode
import kotlinx.coroutines.flow.FlowCollector

/** Hands each mode on to [downstream] (kind 6: EditingStateSetter's forwarding). */
class ModeForwarder(private val downstream: FlowCollector<EditMode>, kind: Int) : FlowCollector<EditMode> {
    override suspend fun emit(value: EditMode) = downstream.emit(value)
}
