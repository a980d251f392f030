package app.cardset

import app.model.ListItemBase

/** A list row that StateSelector's default kind finds, of the [type] given. */
abstract class CardUpdateQuery(type: Int, tag: Any?) : ListItemBase(type, tag)
