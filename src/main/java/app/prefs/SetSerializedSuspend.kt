/*
 * Runs as the coroutine body that PreferenceStore.putSerialized launches, opening one DataStore
 * edit and passing the key, serializer and value to KeyedPublishLambda as the edit block.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer

public class SetSerializedSuspend(
    @JvmField
    public val `$this_setSerialized`: DataStore<Preferences>,
    @JvmField
    public val `$key`: String,
    @JvmField
    public val `$serializer`: KSerializer<*>,
    @JvmField
    public val `$value`: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = this.`$this_setSerialized`
        val key = this.`$key`
        val serializer = this.`$serializer`
        val value = this.`$value`
        // edit suspends until the block has run and the change is stored, so the launched
        // coroutine ends only after the write.
        @Suppress("UNCHECKED_CAST")
        dataStore.edit(KeyedPublishLambda(key, serializer, value, null) as suspend (MutablePreferences) -> Unit)
    }
}
