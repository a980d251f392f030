// Stand-in for Media3's media cache (media3-datasource is not on Maven Central): the folder it keeps.
package androidx.media3.datasource.cache

import androidx.media3.database.DatabaseProvider
import java.io.File

interface Cache

interface CacheEvictor

/** Keeps everything. */
class NoOpCacheEvictor : CacheEvictor

class SimpleCache(val cacheDir: File, val evictor: CacheEvictor, val databaseProvider: DatabaseProvider) : Cache {
    init {
        cacheDir.mkdirs()
    }
}
