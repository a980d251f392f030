package themes

/** A holder whose [theme] StateSelector's kind 1 reads. */
class ThemeHolder(@JvmField val theme: Any?)
