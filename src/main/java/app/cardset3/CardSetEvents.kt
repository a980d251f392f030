package app.cardset3

/** The editor's analytics parameters, as its callbacks create them (`LinkedHashMap()`). */
internal fun LinkedHashMap(): LinkedHashMap<String, Any?> = kotlin.collections.LinkedHashMap()
