package app.model

/**
 * A row of a list screen: [id] is the row's kind (e.g. 1201 a dashboard article) and [tag] tells
 * rows of one kind apart. Other packages' imports of ListItemBase point here.
 */
open class ListItemBase(val id: Int, val tag: String) {
    /** Whether [other] shows the same row (same kind and tag); subclasses add what must also match. */
    open fun isSameAs(other: ListItemBase): Boolean = id == other.id && tag == other.tag
}
