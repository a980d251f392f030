package app.di

import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.space.DefinitionLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The web definition services the definitions look-up asks besides the local dictionaries. */
class ServiceRepository(services: List<DefinitionLoader>) {
    val active: StateFlow<List<DefinitionLoader>> = MutableStateFlow(services)

    val state: StateFlow<CacheLoadState<List<DefinitionLoader>>> = MutableStateFlow(CacheLoadedState(services))
}
