package app.cards

import app.database.QueryDriver
import app.database.WordFrequencyQueries
import app.database3.Wiki
import app.prefs.PreferenceStore
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import dbsetup.DatabasePreparer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The word-frequency database "word_frequency.db", copied from the app's asset on first use.
 * FileOpenCallback replaces driver and queries when the user picks another frequency file; the
 * preferences then tell that the database holds the user's file ([USER_FILE_KEY]).
 */
class DictionaryOpener(val driverFactory: DriverFactory, databasePreparer: DatabasePreparer, private val preferences: PreferenceStore) {
    var driver: QueryDriver
    var queries: WordFrequencyQueries
    private val state: MutableStateFlow<CacheLoadState<Unit>>

    init {
        databasePreparer.prepare()
        driver = driverFactory.createDriver("word_frequency.db")
        queries = WordFrequencyQueries(driver)
        state = MutableStateFlow(CacheLoadedState(Unit))
    }

    /** Loaded; its version grows each time the frequencies change. */
    val frequencyState: StateFlow<CacheLoadState<Unit>> get() = state

    /** The word's frequency, or null when the database doesn't hold the word. */
    suspend fun fetch(word: String): Double? = withContext(Dispatchers.IO) {
        (queries.selectFrequency(word).executeAsOneOrNull() as Wiki?)?.frequency
    }

    /** Tells the readers of [frequencyState] that the frequencies changed: the user's file is in place. */
    fun reload() {
        preferences.put(true, USER_FILE_KEY)
        state.update { CacheLoadedState(Unit, version = it.version + 1) }
    }

    companion object {
        /** True once the user's file has replaced the bundled one. */
        const val USER_FILE_KEY = "isWordFrequencyUserFile"
    }
}
