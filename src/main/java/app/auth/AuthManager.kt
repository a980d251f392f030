/*
 * Runs the Telegram sign-in and publishes its progress as a state flow. awaitState calls start,
 * which marks the state as loading, launches a LoginStarter and joins it. awaitState then waits
 * until the state is no longer loading. activityRef must hold an activity first, or start does
 * nothing.
 */
package app.auth

import androidx.activity.ComponentActivity
import app.authapi.TelegramAuth
import app.common.AppContext
import app.resource.EmptyResource
import app.resource.CacheLoadingState as LoadingResource
import app.resource.CacheLoadState as Resource
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Управляет жизненным циклом авторизации через Telegram: запуск флоу,
 * отображение состояния загрузки и сброс результата.
 */
internal class AuthManager(
    appContext: AppContext,
    isDebug: Boolean,
) : TelegramAuth {
    /**
     * Main-dispatcher scope on which start launches each login job.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    val state = MutableStateFlow<Resource<Unit>>(EmptyResource())

    override val publicState: StateFlow<Resource<Unit>> = state

    /** Активная job текущего флоу авторизации. */
    internal var loginJob: Job? = null

    var refreshJob: Job? = null

    /** Слабая ссылка на экран, инициировавший авторизацию. */
    var activityRef: WeakReference<ComponentActivity>? = null

    /** Текущее состояние; возвращает управление только после завершения флоу. */
    override suspend fun awaitState(): Resource<Unit> {
        start()
        // With no activity, start returns early and an empty state passes this filter at once.
        state.filter { it !is LoadingResource }.first()

        return state.value
    }

    /**
     * Запускает флоу авторизации: открывает TelegramLogin и ожидает
     * завершения запущенной job.
     */
    suspend fun start() {
        val activity = activityRef?.get() ?: return

        // A call made while loading returns at once, so only one login job runs; its caller then
        // waits on the same flow.
        if (state.value is LoadingResource) return

        state.value = LoadingResource()

        val job = scope
            .launch {
                LoginStarter(
                    activity = activity,
                    authManager = this@AuthManager,
                )()
            }
        loginJob = job
        // Clears the reference when the job ends, including when it is cancelled from outside.
        job.invokeOnCompletion { loginJob = null }
        loginJob?.join()
        loginJob = null
    }

    override fun reset() {
        while (true) {
            val currentState = state.value
            val newState = EmptyResource()

            // Retries if another writer changed the state between the read and the swap, so reset
            // always ends empty.
            if (state.compareAndSet(expect = currentState, update = newState)) {
                break
            }
        }
    }
}
