/*
 * With switchId 0, builds an AuthManager that keeps its data in space/authData under the given
 * Path, creating the directory first. Any other value builds a CIO-engine HttpClient configured
 * from a Velocity object. The seven required providers are positional slots whose expected types
 * change between branches, and the optional sber slot is read only in the first branch.
 */
package providers

import okio.Path
import okio.FileSystem
import device.DeviceIdRepository
import app.html2.EventBuffer
import app.auth.GoogleAuthRepository as GoogleAuthController
import auth.AuthStateManager as TelegramAuthController
import app.core.Velocity
import app.di.CastingProvider
import app.html2.AppInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import app.space.AuthRepository
import app.space.HttpClientConfigurator
import auth.session.AuthManager
import app.authapi.VkAuth as VkAuthController
import auth.AuthStateManager as YandexAuthController
import auth.AuthStateManager as SberAuthController
import security.SecureCodec
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class SpaceAuthProvider(
    owner: Any?,
    private val opener: Provider<Any>,
    private val user: Provider<Any>,
    private val params: Provider<Any>,
    private val id: Provider<Any>,
    private val cachePool: Provider<Any>,
    private val encoder: Provider<Any>,
    private val deviceNode: Provider<Any>,
    private val switchId: Int,
    /** The Sber sign-in (auth.AuthStateManager), which only the AuthManager branch reads. */
    private val sber: Provider<Any>? = null,
) : Provider<Any> {

    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val entryNode = opener.get() as Path
                val repository = user.get() as AuthRepository
                val googleToken = params.get() as GoogleAuthController
                val vkToken = id.get() as VkAuthController
                // YandexAuthController, TelegramAuthController and SberAuthController all alias
                // auth.AuthStateManager, so these casts check one type and cannot tell the three
                // slots apart.
                val yandexToken = cachePool.get() as YandexAuthController
                val telegramToken = encoder.get() as TelegramAuthController
                val cache = deviceNode.get() as FileSystem
                // With switchId 0, sber must be non-null or !! throws NullPointerException.
                val sberToken = sber!!.get() as SberAuthController
                val targetDirs = entryNode.resolve("space")
                if (!cache.exists(targetDirs)) {
                    cache.createDirectories(targetDirs)
                }
                val targetFile = targetDirs.resolve("authData")
                AuthManager(repository, googleToken, vkToken, yandexToken, telegramToken, sberToken, targetFile, cache)
            }
            else -> {
                val deviceIdRepository = opener.get() as DeviceIdRepository
                val version = user.get() as AppInfo
                val pool = params.get() as EventBuffer
                // The id and deviceNode values are wrapped in DoubleCheck.lazy, so each is created
                // at most once, on first request, instead of while this client is built.
                val pst = DoubleCheck.lazy<Any>(id)
                val handle = cachePool.get() as SecureCodec
                val vault = encoder.get() as Boolean
                val encode = DoubleCheck.lazy<Any>(deviceNode)
                val velocity = Velocity(deviceIdRepository, version, pool, CastingProvider(pst, 3), handle, vault, CastingProvider(encode, 4))
                // A new client and Velocity are made on every get().
                HttpClient(CIO, HttpClientConfigurator(velocity, 0))
            }
        }
    }
}
