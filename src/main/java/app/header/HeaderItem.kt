package app.header

import app.model.ListItemBase
import ui.text.StringDesc

/** A section title of a list. */
class HeaderItem(val title: StringDesc) : ListItemBase(1200, title.toString())
