package com.rentario.garvaren.android_app.di

/**
 * Implemented by the Application: the activities take the app's one [AppComponent] from it.
 */
interface AppComponentOwner {
    fun appComponent(): AppComponent
}
