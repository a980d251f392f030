package app.sync

import app.space.SpaceDashboard as CacheSnapshot

// Maps a snapshot to the ids of its items.
object CacheEntryIdMapper : (CacheSnapshot) -> List<Any?> {
    override fun invoke(p1: CacheSnapshot): List<Any?> {
        val cacheItems = p1.content.items
        // One id per item, in item order; an empty snapshot gives an empty list.
        return cacheItems.map { it.id }
    }
}
