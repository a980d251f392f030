/*
 * Serializable list of wrapped cookies plus oldestCookie, stored under a fixed serial name.
 */
package app.html2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.rentario.garvaren.shared.general.CookieStorageState")
data class CookieStorageState(
    val cookies: List<CookieWrapper>,
    val oldestCookie: Long,
)
