/*
 * Reads stored cookies through the layout, records the oldest cookie timestamp, converts them to
 * Ktor cookies and adds them to the pending list before publishing a loaded state into the cache.
 * Any failure publishes an empty loaded state instead.
 */
package app.html2

import app.resource.CacheLoadedState
import io.ktor.http.Cookie
import java.util.ArrayList

class CookieLoadJob(
  private val layout: EventBuffer
) {
  suspend fun run() {
    val cache = layout.cache
    val pending = layout.pending
    try {
      // A null result throws here, so a missing file ends in the catch branch and yields the empty
      // state.
      val cookies = layout.readFile()!!
      layout.minTimestamp.set(cookies.oldestCookie)

      val cookiesList = cookies.cookies.map { it.toCookie() }
      pending.addAll(cookiesList)
      // Built from the whole pending list, so entries already queued there are published along
      // with the loaded ones.
      val loadedState = CacheLoadedState(pending)
      cache.value = loadedState
    } catch (e: Throwable) {
      // A failed load publishes an empty cookie list
      val loadedState = CacheLoadedState(ArrayList<Cookie>())
      cache.value = loadedState
    }
  }
}
