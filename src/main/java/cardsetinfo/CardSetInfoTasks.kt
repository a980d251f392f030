package cardsetinfo

import app.cardsetinfo.LocalCardInfo
import app.cardsetinfo.RemoteCardInfo
import app.model.CardSet
import app.model.CardSetSettings
import app.resource.CacheLoadedState
import app.screen.cardset.CardSetInfoComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.datetime.Clock
import kotlin.jvm.internal.Ref

/** Loads the shown set into [CardSetInfoComponent.cardSetLoader]: a stored set from the database, a remote one as given. */
class CardSetIoTask(private val owner: CardSetInfoComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val state = owner.state) {
            is LocalCardInfo -> if (state.id != null) {
                owner.cacheStateRef.setLocalState(state.id, null)
                owner.cacheStateRef.state.collect(owner.cardSetLoader)
            }
            is RemoteCardInfo -> {
                val now = Clock.System.now()
                owner.cardSetLoader.value = CacheLoadedState(CardSet(0, state.remoteId, state.name, now, now, emptyList(), emptyList(), "",
                    CardSetSettings(state.description, state.source), false, state.tags))
            }
        }
    }
}

/**
 * Stores the edits of a stored set: each change of the input after the first is written with the
 * loaded set's other fields, unless its name is empty (the screen shows that error instead).
 * [previous] holds the last input written.
 */
class CardSetObserver(
    private val owner: CardSetInfoComponent,
    private val previous: Ref.ObjectRef<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.cardSetStateFlow.drop(1).distinctUntilChanged().combine(owner.cardSetLoader) { input, loaded -> input to loaded.data }
            .collect { (input, set) ->
                if (set == null || input == previous.element || input.name?.isEmpty() == true) return@collect
                previous.element = input
                owner.repository.cards.database.articleDao.update(set.copy(
                    name = input.name ?: set.name,
                    info = CardSetSettings(input.description ?: set.info.description, input.source ?: set.info.source),
                    isAvailableInSearch = input.isAvailableInSearch ?: set.isAvailableInSearch,
                    tags = input.tags?.map { it.text }?.filter { it.isNotEmpty() } ?: set.tags,
                ))
            }
    }
}
