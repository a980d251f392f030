package app.cache

import app.store.CacheState

/** Writes the flow's dashboard to the cache file (through a temporary file, so a reader never sees half of it). */
class CacheWriteJob(private val state: CacheState) : suspend () -> Unit {
    override suspend fun invoke() {
        val snapshot = state.flow.value.data ?: return
        val file = state.flowSettings
        val temporary = file.parent!!.resolve(file.name + ".tmp")
        state.source.createDirectories(file.parent!!)
        state.source.write(temporary) { writeUtf8(state.json.encodeToString(state.serializer, snapshot)) }
        state.source.atomicMove(temporary, file)
        state.writes++
    }
}
