package app.sync2

import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import auth.session.AuthManager
import kotlinx.coroutines.flow.StateFlow
import profile.Profile

/** The session, as the status watcher collects it. */
val AuthManager.accountState: StateFlow<CacheLoadState<Profile>> get() = sessionFlow

/** The session now. */
fun AuthManager.currentState(): CacheLoadState<Profile> = sessionFlow.value

/** The loaded state, or null while loading, empty or failed. */
fun asLoaded(state: CacheLoadState<*>?): CacheLoadedState<*>? = state as? CacheLoadedState<*>

/** A loaded state's value. */
val <T> CacheLoadedState<T>.value: T get() = data

/** The session's states as the status watcher names them. */
typealias LoadState = CacheLoadState<*>

typealias Loaded = CacheLoadedState<*>
