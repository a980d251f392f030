package app.screens

import app.callbacks.FactoryCallback
import app.screenstate.ScreenState
import app.settings.SettingsComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.rentario.garvaren.android_app.di.AppComponent
import session.SessionManager

/**
 * Builds the screen component [callback] names from the app's services, in [context], starting
 * from [state]; the component is destroyed with its context.
 */
class ComponentBuilder(
    private val callback: FactoryCallback,
    private val services: AppComponent,
    private val context: ComponentContext,
    private val state: ScreenState,
) {
    fun build(): Any = when (callback.screen) {
        7 -> SettingsComponent(
            context,
            state,
            services.authManager().networks.keys.toTypedArray(),
            services.dateFormatter(),
            services.authManager(),
            services.loggingSettings(),
            services.appEnvironment(),
            false,
            services.appInfo.get(),
            services.wordFrequencyGradationProvider(),
            services.fileOpenController(),
            services.eventReporter(),
            services.appInfo.get(),
            services.emailOpener(),
            services.webLinkOpener(),
            services.databaseManager(),
            services.preferenceStore(),
            SessionManager(services.authManager().sessionFlow, services.cardSetSyncWorker()),
        ).also { component -> context.lifecycle.doOnDestroy(component::onDestroy) }
        else -> throw IllegalArgumentException("No screen component for ${callback.screen}")
    }
}
