package app.sync

import app.space.SpaceDashboard

// Maps a snapshot to the ids of its items.
object CacheEntryIdMapper : (SpaceDashboard) -> List<Any?> {
    override fun invoke(p1: SpaceDashboard): List<Any?> {
        val cacheItems = p1.content.items
        // One id per item, in item order; an empty snapshot gives an empty list.
        return cacheItems.map { it.id }
    }
}
