package app.cardset

import kotlinx.serialization.Serializable

/**
 * The card-sets list's input: the search [query], the name typed for a new set (null while no set
 * is being created) and whether the search field has focus.
 */
@Serializable
data class CardSetsUiState(
    val query: String = "",
    val newCardSetText: String? = null,
    val isSearchFocused: Boolean = false,
)
