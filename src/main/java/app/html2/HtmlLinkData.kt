/*
 * A serializable link covering a start and end offset, with its target href.
 */
package app.html2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.garvaren.shared.general.HtmlLinkData")
data class HtmlLinkData(val start: Int, val end: Int, val href: String)
