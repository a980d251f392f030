/*
 * Restores and saves a saved-state registry's contents as one Bundle kept under a single key.
 * performRestore must run once, before the lifecycle owner reaches STARTED. performSave merges any
 * restored state that is still held with a fresh bundle from each registered provider.
 */
package app.restore

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.y_2

class SavedStateController(
    val owner: x3.SavedStateRegistryImpl
) {

    val restorer: RestorerHolder = RestorerHolder(owner)

    fun performRestore(savedState: Bundle?) {
        val owner: LifecycleOwner = this.owner.lifecycleOwner
        // Attaches on demand, so restoring does not depend on an earlier attach call.
        if (!this.owner.isAttached) {
            this.owner.performAttach()
        }
        // Enum order decides this: CREATED and earlier pass, while STARTED and RESUMED throw.
        if ((owner.lifecycle as y_2).d.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + (owner.lifecycle as y_2).d)
        }
        if (this.owner.isRestored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // A null bundle or a missing key leaves restoredState null.
        this.owner.restoredState = if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) k9.o_2.w(
            savedState,
            "androidx.lifecycle.BundlableSavedStateRegistry.key"
        ) else null
        this.owner.isRestored = true
    }

    fun performSave(outBundle: Bundle) {
        val savedState = bundleOf(*emptyArray<Pair<String, Any?>>())
        // Restored entries go in first, so a provider with the same key overwrites the leftover
        // entry.
        val savedRegistryState = owner.restoredState
        if (savedRegistryState != null) {
            savedState.putAll(savedRegistryState)
        }
        // The providers map is iterated while holding owner.lock.
        synchronized(owner.lock) {
            for (entry in owner.keyToProviders.entries) {
                val savedStateProvider = (entry.value as SavedStateProvider).saveState()
                savedState.putBundle(entry.key as String, savedStateProvider)
            }
        }
        // An empty result writes nothing, so a later performRestore finds no key and sets
        // restoredState to null.
        if (!savedState.isEmpty) {
            outBundle.putBundle(
                "androidx.lifecycle.BundlableSavedStateRegistry.key", savedState
            )
        }
    }
}
