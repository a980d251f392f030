package cardsetinfo

import kotlinx.serialization.Serializable

/** The info screen's edits not yet stored; a null field shows the stored value. */
@Serializable
data class CardSetInfoInput(
    val name: String?,
    val source: String?,
    val description: String?,
    val isAvailableInSearch: Boolean?,
    val tags: List<TagItem>?,
)

/** A tag row; [id] keeps the row while its text changes. */
@Serializable
data class TagItem(val id: Long, val text: String)

/** The info screen's fields that can take the focus. */
enum class FocusField { Name, Tag }

/** Asks the screen to focus [field]. */
data class FocusRequest(val field: FocusField)
