/*
 * Drives NoteRepository over the app's database manager. It inserts two notes, lists them with the
 * larger first argument first, edits one and deletes the other. After each step it waits for the
 * notes flow to publish exactly the expected list.
 */
package app.notes

import com.rentario.garvaren.android_app.di.AppComponentOwner
import app.cards.CardRecord
import app.cards.DatabaseManager
import app.nlp.PageListSerializerSource
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoteRepositoryTest {
    @Test
    fun noteIsInsertedListedNewestFirstUpdatedAndDeleted() = runBlocking {
        val manager = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().databaseManager()
        // Waits up to 10 s for the database manager to load before the repository is built.
        withTimeout(10_000) { manager.updates.first { it is CacheLoadedState } }
        // A stub source whose ensureLoaded returns at once.
        val repository = NoteRepository(manager, object : PageListSerializerSource {
            override suspend fun ensureLoaded() {}
        })
        // Matches on whole-list equality, so order and every field count. A state without data
        // gives null, which never matches.
        suspend fun listed(expected: List<CardRecord>) = withTimeout(10_000) {
            repository.notes.first { it.dataOrNull() == expected }
        }

        // Comparing the returned records with the listed ones requires inserts to return what is
        // stored.
        val older = repository.insertNoteAsync(1_000, "older")
        val newer = repository.insertNoteAsync(2_000, "newer")
        listed(listOf(newer, older))
        repository.updateNoteAsync(older.entryId, "edited")
        // Only the text changes; the entry id and other fields stay as inserted.
        listed(listOf(newer, older.copy(text = "edited")))
        repository.deleteNoteAsync(newer.entryId)
        listed(listOf(older.copy(text = "edited")))
        assertEquals(1, repository.notes.value.dataOrNull()!!.size)
    }
}
