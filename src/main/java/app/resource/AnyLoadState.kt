package app.resource

/** A resource state of any data. */
typealias AnyLoadState = CacheLoadState<Any?>
