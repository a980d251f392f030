package definitions

import app.model.ListItemBase
import ui.items.ItemSize
import ui.items.WordItem

/** A definition's row. */
fun String.toViewItem(): ListItemBase = WordItem(this, ItemSize.NORMAL)
