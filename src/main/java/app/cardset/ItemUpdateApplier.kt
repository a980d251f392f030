/*
 * Re-applies enrichment to every card of the set currently held by the set resource, pushing each
 * enriched copy back through updateCard. With no set loaded, nothing is updated.
 */
package app.cardset

import app.cardset3.CardSetComponent
import app.model.CardSet
import app.resource.AnyLoadState as CacheLoadState
import kotlinx.coroutines.CoroutineScope

class ItemUpdateApplier(private val component: CardSetComponent) : suspend (CoroutineScope) -> Unit {
    constructor(component: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(component)

    override suspend fun invoke(scope: CoroutineScope) = applyItems()

    suspend fun applyItems() {
        val set = (component.setResource.state.value as CacheLoadState).data() as CardSet?
        val cards = set?.cards ?: emptyList()
        val enrichments = component.cardEnricher.enrich(cards)
        // Enrichments are read by index, so they must line up one-to-one with the cards. Null
        // primary or secondary values keep the card's own, while extra is always replaced.
        cards.forEachIndexed { index, card ->
            val enrichment = enrichments[index]
            component.updateCard(
                card.copy(
                    extra = enrichment.extra,
                    primaryValues = enrichment.primaryValues ?: card.primaryValues,
                    secondaryValues = enrichment.secondaryValues ?: card.secondaryValues
                )
            )
        }
    }
}
