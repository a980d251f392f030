/*
 * A list row with text, size, bar color, first flag and id.
 */
package app.definitions

import app.model.ListItemBase
import ui.items.ItemSize

class SynonymListItem(
    text: String,
    val size: ItemSize,
    val barColor: Int,
    val isFirst: Boolean,
    val persistentId: Long,
) : ListItemBase(113, text)
