/*
 * Reacts to lifecycle events in one of several ways, chosen by kind. Kind 0 recreates the classes
 * listed in restored saved state and passes every view model through P_2.a. Kind 1 replaces a job
 * when the owner starts or resumes, and kind 2 cancels pending input on stop. Kinds 0 and 4 demand
 * ON_CREATE as their first event, and they, like the default branch, remove themselves on their
 * first event so their work runs only once.
 */
package app.restore

import J9.F_2

import app.auth.LifecycleEventKeeper
import app.auth.ResumeTask

import androidx.fragment.app.q_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.P_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.Z_2

import c.ComponentActivity

import java.util.HashSet

// One observer class for several lifecycle reactions; kind selects the reaction for target.
class LifecycleDispatcher(val kind: Int, val target: Any) : LifecycleEventObserver {



    /**
     * The unchecked cast is the array cast in kind 3.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val owner = target as SavedStateRegistryOwner
                // A kind 0 observer must be added before the owner is created; any other first
                // event is an AssertionError.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw AssertionError("Next event must be ON_CREATE")
                }
                // Removing the observer first keeps the restore from running again on later
                // events.
                source.lifecycle.removeObserver(this)
                val bundle = owner.savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter")
                // With no restored bundle under this key there is nothing to recreate, and the
                // branch does nothing.
                if (bundle != null) {
                    val classes = bundle.getStringArrayList("classes_to_restore")
                        ?: throw IllegalStateException(
                            "SavedState with restored state for the component " +
                                    "\"androidx.savedstate.Restarter\" must contain list of strings by the key " +
                                    "\"classes_to_restore\""
                        )
                    for (className in classes) {
                        val clazz = try {
                            // The class is loaded without running its static initializers. A class
                            // that does not extend RestoredComponent fails in asSubclass with an
                            // uncaught ClassCastException.
                            Class.forName(className, false, LifecycleDispatcher::class.java.classLoader)
                                .asSubclass(RestoredComponent::class.java).kotlin
                        } catch (e: ClassNotFoundException) {
                            throw RuntimeException("Class $className wasn't found", e)
                        }

                        val constructor = try {
                            clazz.java.getDeclaredConstructor()
                        } catch (e: NoSuchMethodException) {
                            throw IllegalStateException("Class ${clazz.java.getSimpleName()} " + "must have default constructor in order to be automatically recreated", e)
                        }

                        // Making the constructor accessible lets a private no-argument constructor
                        // be used.
                        constructor.setAccessible(true)
                        try {
                            constructor.newInstance() as RestoredComponent
                        } catch (e: Exception) {
                            // Any failure while constructing is wrapped so that the message names
                            // the class.
                            throw RuntimeException("Failed to instantiate $className", e)
                        }
                        // The owner must also be a Z_2, which supplies the view model store read
                        // below.
                        if (owner !is Z_2) {
                            throw IllegalStateException("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner. Received owner: $owner")
                        }
                        val viewModelStore = (owner as Z_2).viewModelStore
                        val savedStateRegistry = owner.savedStateRegistry
                        // The loop walks a copy of the key set, so changes to the map during the
                        // loop do not affect the iteration; keys whose value is null are skipped.
                        for (key in HashSet<String>(viewModelStore.a.keys)) {
                            val viewModel = viewModelStore.a[key] ?: continue
                            P_2.a(viewModel, savedStateRegistry, owner.lifecycle)
                        }
                        // Recreation is scheduled only while the store still holds at least one
                        // key.
                        if (!HashSet<String>(viewModelStore.a.keys).isEmpty()) {
                            savedStateRegistry.scheduleRecreation()
                        }
                    }
                }
                return
            }

            1 -> {
                val keeper = target as LifecycleEventKeeper
                // Both ON_START and ON_RESUME trigger this, and nothing happens while listener is
                // null. The old job goes to f(null) before a new ResumeTask job replaces it, so
                // keeper keeps only the latest one.
                if (event === Lifecycle.Event.ON_RESUME || event === Lifecycle.Event.ON_START) {
                    if (keeper.listener != null) {
                        keeper.job?.f(null)
                        keeper.job = F_2.z(keeper.scope, null, ResumeTask(keeper, null), 3)
                    }
                }
                return
            }

            2 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    // E may be null, in which case ON_STOP does nothing.
                    var view = (target as q_2).E
                    view?.cancelPendingInputEvents()
                }
                return
            }

            3 -> {
                val observers = HashMap<String, String>()
                val permissionStates = target as Array<androidx.lifecycle.i_2>
                // Any present adapter fails with a NullPointerException.
                if (permissionStates.size > 0) {
                    val first = permissionStates[0]
                    throw NullPointerException()
                }
                // An empty array returns with no effect.
                if (permissionStates.size > 0) {
                    val first = permissionStates[0]
                    throw NullPointerException()
                }
                return
            }

            4 -> {
                // This has the same ON_CREATE precondition and self-removal as kind 0, so Q_2.b
                // runs at most once.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw IllegalStateException("Next event must be ON_CREATE, it was " + event)
                }
                source.lifecycle.removeObserver(this)
                (target as Q_2).b()
                return
            }

            else -> {
                // Every kind not listed above, including negative ones, ends here and removes
                // itself after the first event of any type.
                target as ComponentActivity
                target.ensureViewModelStore()
                target.lifecycle.removeObserver(this)
                return
            }
        }
    }
}
