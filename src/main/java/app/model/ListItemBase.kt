package app.model

/**
 * A row of a screen's list: [type] (the `id` it is built with) is the row's kind and [value] (its
 * `tag`) what tells rows of one kind apart. The screens compare rows with [matches] to keep a row
 * when its list is rebuilt.
 */
abstract class ListItemBase(id: Int, tag: Any?) {
    val type: Int = id
    val value: Any? = tag

    open fun matches(another: ListItemBase): Boolean = type == another.type && value == another.value
}
