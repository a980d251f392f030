/*
 * Wraps a Preferences DataStore in a StateFlow cache. Reads come synchronously from data.value,
 * while writes are launched on PreferenceUtils.SCOPE and show up in data only after DataStore
 * emits the edit. A read right after put or putSerialized may therefore still see the old value.
 * Building an instance blocks the calling thread until the first snapshot has been read.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlin.coroutines.EmptyCoroutineContext

public class PreferenceStore(@JvmField public val dataStore: DataStore<Preferences>) {
    @JvmField
    public val data: StateFlow<Preferences>

    init {
        // The current preferences are read synchronously so the state flow starts with real data.
        val fetch = DataFetchSuspend(this)
        val initial = runBlocking(EmptyCoroutineContext, fetch)
        // Eagerly starts collecting at once on the shared scope, so value follows later edits even
        // when no one subscribes.
        val dataFlow = dataStore.data.stateIn(
            PreferenceUtils.SCOPE,
            SharingStarted.Eagerly,
            initial,
        )
        this.data = dataFlow
    }

    public fun <T> getSerialized(
        serializer: KSerializer<T>,
        key: String,
    ): T? =
        try {
            val prefs = this.data.value
            val json = PreferenceUtils.SERIALIZER
            // A missing key falls back to an empty JSON object, which decodes only if the
            // serializer accepts it, and any decode failure returns null.
            val jsonString = prefs[stringPreferencesKey(key)] ?: "{}"
            json.decodeFromString(serializer, jsonString)
        } catch (e: Throwable) {
            null
        }

    public fun put(value: Any?, key: String) {
        val scope = PreferenceUtils.SCOPE
        // Returns before the write happens, and a value of an unsupported type throws inside the
        // launched coroutine, not here.
        scope.launch(block = SetValueSuspend(value, key, this.dataStore))
    }

    public fun putSerialized(
        key: String,
        value: Any?,
        strategy: KSerializer<*>,
    ) {
        val dataStore = this.dataStore
        val scope = PreferenceUtils.SCOPE
        scope.launch(block = SetSerializedSuspend(dataStore, key, strategy, value))
    }

    /**
     * Only a string-typed key with this name is read, so a name stored as Int or Boolean gives
     * null.
     */
    public fun getRaw(key: String): String? {
        val prefs = this.data.value
        return prefs[stringPreferencesKey(key)]
    }

    public fun getString(key: String): String? = getRaw(key)
}
