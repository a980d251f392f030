/*
 * A serializable form of a Ktor Cookie that keeps the expiry as a Long timestamp instead of a
 * GMTDate. toCookie rebuilds the Cookie field by field, copying all other fields unchanged.
 */
package app.html2

import io.ktor.http.Cookie
import io.ktor.http.CookieEncoding
import io.ktor.util.date.GMTDate
import kotlinx.serialization.Serializable

@Serializable
data class CookieWrapper(
  val name: String,
  val value: String,
  val encoding: CookieEncoding = CookieEncoding.URI_ENCODING,
  val maxAge: Int? = null,
  val expiresTimestamp: Long? = null,
  val domain: String? = null,
  val path: String? = null,
  val secure: Boolean = false,
  val httpOnly: Boolean = false,
  val extensions: Map<String, String> = mapOf(),
) {
  fun toCookie(): Cookie {
    return Cookie(
      name = name,
      value = value,
      encoding = encoding,
      maxAge = maxAge,
      expires = expiresTimestamp?.let {
        // GMTDate takes epoch milliseconds; a null expiresTimestamp gives a cookie with no expiry.
        GMTDate(it)
      },
      domain = domain,
      path = path,
      secure = secure,
      httpOnly = httpOnly,
      extensions = extensions
    )
  }
}
