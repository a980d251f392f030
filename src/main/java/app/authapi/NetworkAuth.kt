package app.authapi

import app.resource.CacheLoadState
import kotlinx.coroutines.flow.StateFlow

/** A sign-in network's side of the sign-in: its token, asked for with [awaitAuth], forgotten with [reset]. */
interface TokenAuth {
    val publicState: StateFlow<CacheLoadState<AuthToken>>

    /** Signs in (or reuses or refreshes the token held): the token, empty if cancelled, or the error. */
    suspend fun awaitAuth(): CacheLoadState<AuthToken>

    fun reset()
}

/** VK ID sign-in (app.auth.VkAuthenticator). */
interface VkAuth : TokenAuth

/** Telegram login (app.auth.AuthManager): tells only whether the login finished. */
interface TelegramAuth {
    val publicState: StateFlow<CacheLoadState<Unit>>

    suspend fun awaitState(): CacheLoadState<Unit>

    fun reset()
}
