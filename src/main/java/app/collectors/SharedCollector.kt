package app.collectors

import app.cash.sqldelight.Query
import app.model.Card
import app.scheduling.SpanSession
import app.sync2.CardSyncController
import kotlinx.coroutines.flow.FlowCollector

/**
 * The span worker's collection (kind 10) of the cards with out-of-date spans: each emission's cards
 * get their spans in [session]; the job is marked active while it works and done after.
 */
class SharedCollector(
    kind: Int,
    private val owner: CardSyncController,
    private val session: SpanSession,
) : FlowCollector<Query<Card>> {
    override suspend fun emit(value: Query<Card>) {
        val cards = value.executeAsList()
        if (cards.isEmpty()) return
        owner.stateFlow.value = owner.stateFlow.value.paused(true)
        for (card in cards) session.update(card)
        owner.dispatcher.dispatch()
        owner.stateFlow.value = owner.stateFlow.value.cancelled()
    }
}
