/*
 * Adapts a dagger Lazy into a no-argument function whose call fetches the lazy value and casts it
 * to the type picked by id.
 */
package app.di

import analytics.EventReporter
import auth.session.AuthManager
import app.prefs.PreferenceStore
import app.toggles.ToggleSettings
import dagger.Lazy

class CastingProvider(private val provider: Lazy<out Any>, private val id: Int) : () -> Any {
    /**
     * Ids 1 and 3 both cast to AuthManager and 2 and 4 to EventReporter; any id outside 0 to 4
     * casts to PreferenceStore, and a value of the wrong type throws ClassCastException.
     */
    override fun invoke(): Any = when (id) {
        0 -> provider.get() as ToggleSettings
        1 -> provider.get() as AuthManager
        2 -> provider.get() as EventReporter
        3 -> provider.get() as AuthManager
        4 -> provider.get() as EventReporter
        else -> provider.get() as PreferenceStore
    }
}
