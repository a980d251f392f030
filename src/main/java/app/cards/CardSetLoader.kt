/*
 * Emits one fixed CardSet into a CardSetDao's first flow when run as a suspend block, so that flow
 * must be a MutableSharedFlow.
 */
package app.cards

import app.appset.CardSetDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import app.model.CardSet

class CardSetLoader(
    val cardSetLoaderBuffer: CardSetDao,
    val cardSet: CardSet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        (cardSetLoaderBuffer.first as MutableSharedFlow<CardSet>).emit(cardSet)
    }
}
