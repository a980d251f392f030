package com.rentario.garvaren.android_app

import android.app.Application
import com.rentario.garvaren.android_app.di.AppComponent
import com.rentario.garvaren.android_app.di.AppComponentOwner

/**
 * The Application named in the manifest; it builds the app's one [AppComponent] when the process
 * starts.
 */
class GApp : Application(), AppComponentOwner {
    private lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
    }

    override fun appComponent(): AppComponent = appComponent
}
