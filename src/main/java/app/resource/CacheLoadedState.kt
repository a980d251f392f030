package app.resource

/**
 * A cached value once loaded. Written minimal for the cookie store; the app's loading-state type
 * (app.resource) comes with the preferences work and may take its place.
 */
class CacheLoadedState<out T>(val value: T)
