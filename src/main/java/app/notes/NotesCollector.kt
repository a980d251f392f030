package app.notes

import app.cards.CardRecord
import app.cash.sqldelight.Query
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.FlowCollector

/** Publishes the notes, newest first, each time the notes query signals a change. */
class NotesCollector(val variant: Int, val owner: NoteRepository) : FlowCollector<Query<CardRecord>> {
    override suspend fun emit(value: Query<CardRecord>) {
        owner.notes.value = CacheLoadedState(value.executeAsList())
    }
}
