/*
 * Checks the app's preference store. Typed puts of a string, long, int, boolean and serialized
 * object read back as written once their writes land. Hint flags set for every HintType are
 * reported by SettingsRepository and later cleared. Writes complete asynchronously, so each check
 * waits up to 60 s on store.data for a condition that reads the store directly.
 */
package app.prefs

import androidx.datastore.preferences.core.longPreferencesKey
import app.compose.helpers.AppUtils
import app.toggles.Toggles
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val store = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().preferenceStore()

    /**
     * check ignores the emitted value and reads the store itself. The current value is tested
     * first, then every update, until check holds.
     */
    private fun awaitTrue(check: () -> Boolean) = runBlocking {
        withTimeout(60_000) { store.data.first { check() } }
    }

    @Test
    fun storesAndReadsEachKindOfValue() {
        store.put("user-1", "LAST_SYNC_USER_ID")
        store.put(1234567890123L, "LAST_SYNC_DATE_KEY")
        store.put(3, "copyDictTaskVersion_words")
        store.put(true, "IS_ARTICLE_SAMPLE_IMPORTED_KEY")
        store.putSerialized("toggles", Toggles("de"), Toggles.serializer())
        awaitTrue { store.getRaw("toggles") != null && store.data.value.getBoolean("IS_ARTICLE_SAMPLE_IMPORTED_KEY") != null }
        // The long is read with a typed DataStore key straight from the preferences snapshot.
        awaitTrue { store.data.value[longPreferencesKey("LAST_SYNC_DATE_KEY")] != null && store.data.value.getInt("copyDictTaskVersion_words") != null }
        // each put is its own write, landing in any order
        awaitTrue { store.getString("LAST_SYNC_USER_ID") != null }

        assertEquals("user-1", store.getString("LAST_SYNC_USER_ID"))
        assertEquals(1234567890123L, store.data.value[longPreferencesKey("LAST_SYNC_DATE_KEY")])
        assertEquals(3, store.data.value.getInt("copyDictTaskVersion_words"))
        assertEquals(true, store.data.value.getBoolean("IS_ARTICLE_SAMPLE_IMPORTED_KEY"))
        // The object is read back through the same serializer and must equal the one written.
        assertEquals(Toggles("de"), store.getSerialized(Toggles.serializer(), "toggles"))
    }

    @Test
    fun clearingTheHintFlagsResetsThemAll() {
        HintType.entries.forEach { AppUtils.setHintShown(store, it) }
        awaitTrue { HintType.entries.all { AppUtils.getHintFlagFromState(store, it) } }

        // Once every flag is set, the repository's state holds the set of every hint type.
        val closedHints = SettingsRepository(store).state
        assertEquals(HintType.entries.toSet(), closedHints.value)

        // The StoreCollectSuspend instance is the coroutine body itself, running over the store
        // with ClearBooleansSuspend until it completes.
        runBlocking(block = StoreCollectSuspend(store, ClearBooleansSuspend()))
        // Waits until the repository reports that no hints are shown.
        runBlocking { withTimeout(60_000) { closedHints.first { it.isEmpty() } } }
        // The flag reads false, not null, so clearing stores false instead of removing the key.
        assertEquals(false, store.data.value.getBoolean(AppUtils.hintKey(HintType.Introduction)))
    }
}
