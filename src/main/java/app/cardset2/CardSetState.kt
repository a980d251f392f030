package app.cardset2

/** A state whose [content] StateSelector's kind 0 reads. */
class CardSetState(@JvmField val content: Any?)
