package providers

import files.CacheFlowSettings
import files.CacheFlowSource
import device.DeviceIdRepository
import app.html2.EventBuffer
import authproviders.GoogleAuthController
import authproviders.TelegramAuthController
import app.core.Velocity
import app.di.CastingProvider
import app.html2.AppInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import app.space.AuthRepository
import app.space.HttpClientConfigurator
import androidx.lifecycle.O_2
import auth.session.AuthManager
import oauth.VkAuthController
import oauth.YandexAuthController
import security.SecureCodec
import inject.Provider
import inject.ProviderSettings

class SpaceAuthProvider(
    owner: O_2,
    private val opener: Provider,
    private val user: Provider,
    private val params: Provider,
    private val id: Provider,
    private val cachePool: Provider,
    private val encoder: Provider,
    private val deviceNode: Provider,
    private val switchId: Int,
) : Provider {

    override fun get(): Any {
        // switchId 0 builds an AuthManager, and any other value builds an HTTP client. Both
        // branches read the same seven providers as different types, so the constructor order must
        // match the branch being used. A mismatch throws ClassCastException.
        return when (switchId) {
            0 -> {
                val entryNode = opener.get() as CacheFlowSettings
                val repository = user.get() as AuthRepository
                val googleToken = params.get() as GoogleAuthController
                val vkToken = id.get() as VkAuthController
                val yandexToken = cachePool.get() as YandexAuthController
                val telegramToken = encoder.get() as TelegramAuthController
                val cache = deviceNode.get() as CacheFlowSource
                val targetDirs = entryNode.child("space")
                // The space directory is created first so that authData has an existing parent.
                if (!cache.exists(targetDirs)) {
                    cache.mkdirs(targetDirs)
                }
                val targetFile = targetDirs.child("authData")
                AuthManager(repository, googleToken, vkToken, yandexToken, telegramToken, targetFile, cache)
            }
            else -> {
                val deviceIdRepository = opener.get() as DeviceIdRepository
                val version = user.get() as AppInfo
                val pool = params.get() as EventBuffer
                // id and deviceNode are wrapped as providers rather than resolved with get() here.
                val pst = ProviderSettings.of(id)
                val handle = cachePool.get() as SecureCodec
                val vault = encoder.get() as Boolean
                val encode = ProviderSettings.of(deviceNode)
                val velocity = Velocity(deviceIdRepository, version, pool, CastingProvider(pst, 3), handle, vault, CastingProvider(encode, 4))
                HttpClient(CIO, HttpClientConfigurator(velocity, 0))
            }
        }
    }
}
