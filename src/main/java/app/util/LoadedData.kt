package app.util

import app.resource.CacheLoadedState

/** The loaded data. */
fun <T> CacheLoadedState<T>.unwrap(): T = data
