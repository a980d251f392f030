package app.cardset

import app.cardset3.CardSetComponent
import kotlinx.coroutines.CoroutineScope

class InitialStateLoader(val component: CardSetComponent) : suspend (CoroutineScope) -> Unit {
    constructor(component: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(component)

    override suspend fun invoke(scope: CoroutineScope) = load()


    /**
     * The editor's "create card": waits for the posted saves, then adds an empty card to the set.
     */
    suspend fun load() {
        component.store.syncSet()
        component.createCard()
    }
}
