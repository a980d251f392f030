package app.cards

import app.appset.ObjectHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import model.CardSet

class CardSetLoader(
    val cardSetLoaderBuffer: ObjectHolder,
    val cardSet: CardSet
) : suspend (CoroutineScope) -> Unit {
    /**
     * The holder must contain a MutableSharedFlow<CardSet>; emit may suspend until subscribers
     * accept the set.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        (cardSetLoaderBuffer.first as MutableSharedFlow<CardSet>).emit(cardSet)
    }
}
