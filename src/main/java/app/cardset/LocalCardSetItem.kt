package app.cardset

import app.model.ListItemBase

/** A row of the card-sets list for a set stored on the device, with its card count. */
class LocalCardSetItem(val id: Long, val name: String, val cardCount: Int) : ListItemBase(id = 400, tag = id) {
    override fun matches(another: ListItemBase): Boolean =
        super.matches(another) && another is LocalCardSetItem && name == another.name && cardCount == another.cardCount
}
