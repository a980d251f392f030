package app.html2

import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.util.date.GMTDate
import java.util.concurrent.atomic.AtomicLong
import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.use

/**
 * Cookies live in memory, and every read or write of the buffer happens under the mutex.
 */
class EventBuffer(@JvmField val fileSystem: FileSystem,
                  @JvmField val logPath: Path
) : CookiesStorage {
    // Holds a CacheLoadedState once CookieLoadJob has read the file.
    @JvmField val cache = MutableStateFlow<Any?>(null)
    @JvmField val pending = ArrayList<Cookie>()
    /**
     * Holds the earliest known expiry. It starts at 0 so the first get runs the cleanup, and
     * becomes Long.MAX_VALUE when no cookie expires.
     */
    @JvmField val minTimestamp = AtomicLong(0)
    // Saves take the lock too, so each writes the list as it stands and none overwrites a newer one.
    private val mutex = Mutex()
    private val scope = CoroutineScope(Dispatchers.Main)

    // Set before init starts the load, which reads the file with it.
    @JvmField val json = lazy { Json { ignoreUnknownKeys = true } }

    init {
        scope.launch(Dispatchers.IO) {
            CookieLoadJob(this@EventBuffer).run()
        }
    }

    override suspend fun get(requestUrl: Url): List<Cookie> {
        cache.first { it is CacheLoadedState<*> }
        return mutex.withLock {
            // Example: cookies expire at 100 and 200 and the time is 150. The first is dropped and
            // minTimestamp becomes 200, so gets before 200 skip the cleanup.
            val currentTime = GMTDate().timestamp
            if (currentTime >= minTimestamp.get()) {
                // Drop the expired cookies and remember the next expiration time
                pending.removeAll { cookie ->
                    val expires = cookie.expires
                    expires != null && expires.timestamp < currentTime
                }
                var minTime = Long.MAX_VALUE
                for (cookie in pending) {
                    val expires = cookie.expires
                    if (expires != null) minTime = minOf(minTime, expires.timestamp)
                }
                minTimestamp.set(minTime)

                scope.launch(Dispatchers.IO) {
                    mutex.withLock { WriteEventsJob(this@EventBuffer, null).invokeSuspend(Unit) }
                }
            }

            // Returns a new list holding only the cookies that match the URL.
            pending.filter { matchesRequest(it, requestUrl) }
        }
    }

    /**
     * Returns null for an empty file or a first line other than "1.0"; otherwise the rest is
     * decoded as JSON, ignoring unknown keys.
     */
    internal fun readFile(): CookieStorageState? {
        return fileSystem.source(logPath).buffer().use { source ->
            // The first line holds the file format version
            if (source.readUtf8Line() == "1.0") {
                val body = source.readUtf8()
                json.value.decodeFromString(CookieStorageState.serializer().nullable, body)
            } else null
        }
    }

    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) {
        cache.first { it is CacheLoadedState<*> }
        mutex.withLock {
            // Blank-named cookies are ignored; the return leaves withLock, which still releases
            // the lock.
            if (cookie.name.isBlank()) return

            // A stored cookie with the same name that matches this URL is replaced.
            pending.removeAll { it.name == cookie.name && matchesRequest(it, requestUrl) }

            val cookiePath = cookie.path
            // A missing path, or one not starting with "/", becomes the request path; for example,
            // "a" on /x/y becomes "/x/y".
            val withPath = if (cookiePath != null && cookiePath.startsWith("/")) {
                cookie
            } else {
                cookie.copy(path = requestUrl.encodedPath)
            }
            val domain = withPath.domain
            // A missing or blank domain is taken from the request host.
            pending.add(if (domain == null || domain.isBlank()) withPath.copy(domain = requestUrl.host) else withPath)

            // An earlier expiry lowers minTimestamp, so the first get at or after it runs the
            // cleanup.
            cookie.expires?.let {
                if (minTimestamp.get() > it.timestamp) minTimestamp.set(it.timestamp)
            }

            scope.launch(Dispatchers.IO) {
                mutex.withLock { WriteEventsJob(this@EventBuffer, null).invokeSuspend(Unit) }
            }
        }
    }

    override fun close() {}
}
