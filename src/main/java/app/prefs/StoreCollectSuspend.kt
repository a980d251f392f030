/*
 * Applies the given ClearBooleansSuspend block to the owner's DataStore in one edit, so all hint
 * flags are set false in a single transaction.
 */
package app.prefs

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

public class StoreCollectSuspend(
    @JvmField
    public val `$owner`: PreferenceStore,
    @JvmField
    public val `$edit`: ClearBooleansSuspend,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = this.`$owner`
        val edit = this.`$edit`
        val data = owner.dataStore
        data.edit(edit)
    }
}
