/*
 * Holds served toggles, and a JSON object lacking the domain field decodes to the default.
 */
package app.toggles

import kotlinx.serialization.Serializable

@Serializable
data class Toggles(
    val topLevelDomain: String = DEFAULT_DOMAIN
)

const val DEFAULT_DOMAIN = "com"
