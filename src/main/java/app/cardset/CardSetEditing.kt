package app.cardset

import app.model.Card
import app.model.CardSet
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The callers name the local state at the package's top. */
typealias LocalCardSet = CardSetState.LocalCardSet

/** The card with [id] in this set, if any. */
fun CardSet.findCard(id: Long): Card? = cards.find { it.id == id }

/** A card's item kinds as the editor's analytics names them ("itemType"). */
enum class CardQueryArgs(val label: String?) {
    Definition("definition"), Label("label"), Example("example"), Synonym("synonym"), Antonym("antonym"),
}

/** The card items that the editor adds and focuses. */
enum class ItemKind { Definition, Label, Example, Synonym, Antonym }

/** An item of [kind] being added to card [cardId]; the editor focuses it. */
data class PendingAddAction(val kind: ItemKind, val cardId: Long)

/** An added item of [kind] of card [cardId] waiting for its save. */
data class PendingSaveAction(val kind: ItemKind, val cardId: Long)

/** The editor's loading rows, as [source] holds them. */
class LoadingStateFlow(source: Flow<List<Any>>, @Suppress("UNUSED_PARAMETER") kind: Int) : Flow<List<Any>> by source

/** The loaded value of this state, if any. */
fun <T> CacheLoadState<T>.data(): T? = data

/** Loading, then [loader]'s result or its failure. */
fun <T> loadResource(loader: suspend () -> T): Flow<CacheLoadState<T>> = flow {
    emit(CacheLoadingState())
    emit(try {
        CacheLoadedState(loader())
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ErrorResource(e, true)
    })
}
