package app.cards

import android.database.sqlite.SQLiteDatabase
import com.rentario.garvaren.android_app.di.AppComponentOwner
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WordFrequencyTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()

    @Test
    fun theBundledDatabaseAnswersAndANewFileReplacesIt() {
        val opener = component.dictionaryOpener()
        // copied from the app's asset on first use
        assertTrue(app.getDatabasePath("word_frequency.db").exists())
        assertEquals(0.62, runBlocking { opener.fetch("word") }!!, 1e-9)
        assertNull(runBlocking { opener.fetch("zebra") })
        val version = opener.frequencyState.value.version
        // the cards' database is ready, as it is long before a file is picked
        runBlocking { component.databaseManager().updates.first { it is CacheLoadedState } }

        // a new frequency file in place of the database, then the opener's callback
        val file = app.getDatabasePath("word_frequency.db")
        file.delete()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE wiki (word TEXT, frequency REAL)")
            db.execSQL("INSERT INTO wiki (word, frequency) VALUES ('zebra', 0.05), ('word', 0.7)")
        }
        assertTrue(component.wordFrequencyFileCallback().matches(file.toOkioPath()))

        assertEquals(0.05, runBlocking { opener.fetch("zebra") }!!, 1e-9)
        assertEquals(0.7, runBlocking { opener.fetch("word") }!!, 1e-9)
        assertEquals(version + 1, opener.frequencyState.value.version)
    }
}
