/*
 * Watches the ids of card sets, cards and relations in the worker's database as one combined flow.
 * Each combined change goes to a collector that also receives the caller's scope, the worker and a
 * shared holder.
 */
package app.sync2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import repository.IdListCombiner
import sync.IdsChangeCollector

class SelectAllIdsLoader(
    private val owner: CardSetSyncWorker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val manager = owner.databaseManager
        // The holder starts out null and is shared with the collector across every emission.
        val previousIds = Ref.ObjectRef<Any?>()
        val cardSetIds = manager.cardSetDao.selectAllIds()
        val cardIds = manager.cardDao.selectAllCardIds()
        val relationIds = manager.cardDao.selectAllRelationIds()
        // Card set ids, card ids and relation ids are watched together.
        combine(cardSetIds, combine(cardIds, relationIds, IdListCombiner(3, null, 0)), IdListCombiner(3, null, 1))
            .collect(IdsChangeCollector(previousIds, scope, owner, 4))
    }
}
