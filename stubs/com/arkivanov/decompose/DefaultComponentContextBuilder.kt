// Stand-in for Decompose's Android-only defaultComponentContext(): a DefaultComponentContext bound
// to the activity's lifecycle, state keeper and back dispatcher (see androidx.activity.ComponentActivity in stubs/).
package com.arkivanov.decompose

import androidx.activity.ComponentActivity

fun ComponentActivity.defaultComponentContext(): DefaultComponentContext {
    // Decompose's JVM build looks for a desktop UI thread; the activity's thread is Android's main
    // thread, which it can't tell.
    DecomposeSettings.update { it.copy(mainThreadCheckEnabled = false) }
    return DefaultComponentContext(lifecycle = essentyLifecycle, stateKeeper = stateKeeper, backHandler = backDispatcher)
}
