package items

/** A state whose [info] StateSelector's kind 5 reads. */
class ItemState(@JvmField val info: ItemInfo?)

/** The [label] of an [ItemState]'s info. */
class ItemInfo(@JvmField val label: Any?)

/** A holder whose [data] StateSelector's kind 6 reads. */
class ItemHolder(@JvmField val data: Any?)
