package app.resource

/**
 * The empty state of a resource not loaded yet; [mask] tells which arguments are left at their
 * default (bit 2: [version] is not given and the version is 0).
 */
@Suppress("FunctionName")
fun LoadedPlaceholder(version: Int, mask: Int): CacheLoadState<Any?> = EmptyResource(version = if (mask and 2 != 0) 0 else version)
