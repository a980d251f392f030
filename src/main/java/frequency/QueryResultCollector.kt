package frequency

import app.database3.UndefinedFrequencyTerm
import app.sync2.CardFrequencyUpdater
import app.sync2.CardLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The frequency worker's collection (kind 3) of the cards whose term frequency is not set: each is
 * looked up in the word-frequency database, and a word it lacks gets -1 (undefined). The job is
 * marked active while it works and done after.
 */
class QueryResultCollector(
    kind: Int,
    private val owner: CardLoader,
) : FlowCollector<List<UndefinedFrequencyTerm>> {
    override suspend fun emit(value: List<UndefinedFrequencyTerm>) {
        if (value.isEmpty()) return
        owner.stateFlow.value = owner.stateFlow.value.paused(true)
        val frequencies = Ref.ObjectRef<List<Number>>()
        frequencies.element = value.map { owner.source.fetch(it.term.lowercase()) ?: -1.0 }
        CardFrequencyUpdater(value, frequencies).invoke(owner.store.database)
        owner.store.database.driver.notifyListeners("DBCard")
        owner.stateFlow.value = owner.stateFlow.value.cancelled()
    }
}
