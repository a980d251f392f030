package app.store

import app.resource.CacheLoadState
import app.resource.ResourceStore
import kotlinx.coroutines.flow.Flow

/** Loads [key] and follows the states of that load. */
fun <K : Any> ResourceStore<*, K>.getFlowValue(key: K): Flow<CacheLoadState<Any?>> = app.state.getFlowValue(this, key)
