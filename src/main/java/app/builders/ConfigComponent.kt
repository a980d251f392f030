/*
 * Maps the callback's screen number to a view model built from the app's service graph, gives it
 * the screen router, and ties its clear to the component context's destruction.
 */
package app.builders

import app.callbacks.FactoryCallback
import app.definitions.DefinitionsCallback
import app.definitions.DefinitionsViewModel
import app.definitions.EntryContent
import app.setup.ExtraConfig
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.rentario.garvaren.android_app.di.AppComponent

/**
 * Builds the screen component [callback] names from the app's services, in [context], starting
 * from [state] and started as [definitionsCallback] tells; the component is cleared with its context.
 */
class ConfigComponent(
    private val callback: FactoryCallback,
    private val services: AppComponent,
    private val context: ComponentContext,
    private val state: EntryContent,
    private val definitionsCallback: DefinitionsCallback,
) {
    /**
     * Any screen number other than 19 throws IllegalArgumentException.
     */
    fun build(): Any = when (callback.screen) {
        // Each service is fetched when build runs, and definitionsCache, historyStore and
        // screenRouter are read through get().
        19 -> DefinitionsViewModel(
            state,
            services.appConfig(),
            services.definitionsLookup(),
            services.cardSetRegistry(),
            services.cardRepository(),
            services.dictionaryOpener(),
            services.definitionsCache.get(),
            definitionsCallback,
            ExtraConfig(),
            services.timestampHolder(),
            services.eventReporter(),
            services.preferenceStore(),
            services.historyStore.get(),
            services.cachedMediaPlayer(),
        ).also { component ->
            component.navigator = services.screenRouter.get()
            // Registering clear on destroy ties the view model's cleanup to the component
            // context's lifecycle, so it runs once that context is destroyed.
            context.lifecycle.doOnDestroy(component::clear)
        }
        else -> throw IllegalArgumentException("No screen component for ${callback.screen}")
    }
}
