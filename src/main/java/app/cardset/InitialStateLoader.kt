package app.cardset

import app.cardset3.CardSetComponent

class InitialStateLoader(val component: CardSetComponent) {

    /**
     * Only syncs the store and shows nothing by itself.
     */
    suspend fun load() {
        component.store.syncSet()
    }
}
