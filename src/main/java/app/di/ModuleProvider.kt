/*
 * Returns the source provider's value cast to the type its id expects. Id 0 wraps the value in an
 * array instead.
 */
package app.di

import android.content.Context
import analytics.AnalyticsReporter
import analytics.AppMetricaInitializer
import app.auth.AuthConfig
import app.auth.AuthService
import app.auth.Outcome
import com.rentario.garvaren.android_app.R
import dagger.internal.Provider

class ModuleProvider(private val guard: Any?, private val source: Provider<out Any>, private val id: Int) : Provider<Any> {
    override fun get(): Any = when (id) {
        // Id 0 wraps the single initializer in a one-element AnalyticsReporter array.
        0 -> arrayOf<AnalyticsReporter>(source.get() as AppMetricaInitializer)
        1 -> source.get() as AuthService
        2 -> source.get() as Outcome
        // Id 3 treats the source value as a Context and returns the yandex_client_id string
        // resource.
        3 -> (source.get() as Context).getString(R.string.yandex_client_id)
        else -> source.get() as AuthConfig
    }
}
