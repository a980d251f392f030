package app.store

import app.resource.CacheLoadState
import app.schedule.CacheWriter
import app.space.SpaceDashboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path

/**
 * The dashboard's disk cache as CacheSyncService sets it up: the cache file ([flowSettings]) on
 * [source], the delayed [writer], the [scope] its jobs run in, the [flow] of the cached dashboard
 * and the JSON codec of the file. [writes] counts the file's writes, from the value given.
 */
class CacheState(var writes: Int) {
    lateinit var flowSettings: Path
    lateinit var source: FileSystem
    lateinit var writer: CacheWriter
    lateinit var scope: CoroutineScope
    lateinit var flow: MutableStateFlow<CacheLoadState<SpaceDashboard>>
    lateinit var json: Json
    lateinit var serializer: KSerializer<Any?>
}
