/*
 * Checks that ExportViewModel persists a set of ids as a text file with one id per line.
 * linesState loads from the file and gives an empty set when the file is missing. A write stores
 * the set in its order, and reading drops blank lines and repeated ids. Each test uses a file in a
 * TemporaryFolder and a scope whose child jobs the test joins before reading the file.
 */
package app.io.export

import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ExportViewModelTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * A scope backed by a plain Job that the tests never cancel; writes launched into it are
     * joined in written().
     */
    private val scope = CoroutineScope(Job())

    private fun file() = folder.root.toOkioPath() / "recent"

    /**
     * Suspends until linesState first holds loaded data, then returns that set.
     */
    private suspend fun ExportViewModel.loaded() = (linesState.first { it is CacheLoadedState } as CacheLoadedState).data

    /** Waits for the write StartWriteCoroutine launched into the scope. */
    private suspend fun ExportViewModel.written() {
        write().join()
        // Joins every child of the scope's job as listed at this moment, so the file is complete
        // before it is read.
        scope.coroutineContext.job.children.toList().joinAll()
    }

    @Test
    fun twoIdsAreExportedAndReadBack() = runBlocking {
        val model = ExportViewModel(FileSystem.SYSTEM, file(), scope)
        assertEquals(emptySet<String>(), model.loaded())
        // linkedSetOf keeps insertion order, so 42 is written before 7.
        model.linesState.value = CacheLoadedState(linkedSetOf("42", "7"))
        model.written()
        assertEquals("42\n7\n", FileSystem.SYSTEM.read(file()) { readUtf8() })
        // A second model over the same file reads the same ids in the same order.
        assertEquals(listOf("42", "7"), ExportViewModel(FileSystem.SYSTEM, file(), scope).loaded().toList())
    }

    @Test
    fun blankLinesAndRepeatsAreDroppedOnRead() = runBlocking {
        FileSystem.SYSTEM.write(file()) { writeUtf8("3\n\n5\n3\n") }
        assertEquals(listOf("3", "5"), ExportViewModel(FileSystem.SYSTEM, file(), scope).loaded().toList())
    }
}
