package resources

/**
 * A string of the app's resources, by its id.
 */
data class StringResource(val resourceId: Int)
