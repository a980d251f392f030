/*
 * Serializable error payload whose SerialName fixes its encoded type name.
 */
package app.html2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.garvaren.shared.general.Error")
data class Error(val message: String)
