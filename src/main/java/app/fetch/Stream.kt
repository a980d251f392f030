package app.fetch

import app.resource.CacheLoadState
import app.resource.ResourceStore
import app.state.getFlowValue
import kotlinx.coroutines.flow.Flow

/** Loads the store's resource for [key] anew and follows that load's states. */
fun <K : Any> ResourceStore<*, K>.stream(key: K): Flow<CacheLoadState<Any?>> = getFlowValue(this, key)
