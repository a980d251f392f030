package com.rentario.garvaren.android_app

import android.app.Application
import co.touchlab.kermit.Logger
import com.rentario.garvaren.android_app.di.AppComponent
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Application named in the manifest; it builds the app's one [AppComponent] when the process
 * starts.
 */
open class GApp : Application(), AppComponentOwner {
    private lateinit var appComponent: AppComponent

    /** Work that lives as long as the app (the toggles load). */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Whether the start imports the first-run samples (the tests' Application, for other screens, doesn't). */
    protected open val importsSamples: Boolean = true

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
        appComponent.networkMonitor().let { monitor ->
            monitor.app = this
            registerActivityLifecycleCallbacks(monitor.callbacks)
        }
        registerActivityLifecycleCallbacks(appComponent.activityReferenceHolder().callbacks)
        Logger.addLogWriter(appComponent.fileLogWriter())
        appComponent.togglesLoader()(scope)
        // The analytics engines start with the app's first report target.
        appComponent.eventReporter()
        // The first-run samples (each imported once).
        if (importsSamples) scope.launch { appComponent.importSamples() }
        // Card-set sync runs while a user is signed in.
        appComponent.cardSetStore().start(scope)
    }

    override fun appComponent(): AppComponent = appComponent
}
