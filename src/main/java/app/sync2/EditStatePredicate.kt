package app.sync2

import kotlin.coroutines.Continuation

/** True for every mode but EDITING: the modes EditingStateSetter forwards before it emits EDITING. */
class EditStatePredicate(arity: Int, completion: Continuation<*>?) : suspend (EditMode) -> Boolean {
    override suspend fun invoke(mode: EditMode): Boolean = mode != EditMode.EDITING
}
