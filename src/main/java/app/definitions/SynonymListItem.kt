package app.definitions

import app.model.ListItemBase

/**
 * Every instance passes the same code, 113, to ListItemBase. Items differ only by their own
 * fields.
 */
class SynonymListItem(
    synonym: String,
    val indent: IndentSize,
    val position: Int,
    val isSelected: Boolean,
    val stableId: Long,
) : ListItemBase(113, synonym)
