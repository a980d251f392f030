/*
 * Saves the set, then loads the store under the saved set's id and shows the saved copy.
 */
package app.cardset

import app.cardset3.CardSetComponent
import app.model.CardSet
import app.transcription.save

class SnapshotLoader(val component: CardSetComponent, val set: CardSet) {

    suspend fun load() {
        val savedSet = component.setRepository.save(set)
        component.store.load(savedSet.id) { component.showSet(savedSet) }
    }
}
