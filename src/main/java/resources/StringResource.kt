package resources

/** A string resource of the app, by its Android id. */
data class StringResource(val resourceId: Int)
