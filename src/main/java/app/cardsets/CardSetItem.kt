package app.cardsets

import app.model.ListItemBase

/** A card set row of the dashboard: its [name] and [info] line; [isExpanded] shows the set opened out. */
class CardSetItem(
    val cardSetId: String,
    val name: String,
    val info: String,
    val isLoading: Boolean,
    val isExpanded: Boolean,
) : ListItemBase(1203, cardSetId)
