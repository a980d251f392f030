package sources

import app.pages.SourceType
import app.space.DefinitionLoader
import entries.WordEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Path

/**
 * A dictionary the app looks words up in (a DSL file, a word list). Each entry of a dictionary's
 * word index names the dictionary it came from.
 */
interface Source : DefinitionLoader {
    val type: SourceType
    /** The dictionary's name, shown beside its entries. */
    val name: String
    /** The dictionary's file. */
    val path: Path
    /** The word index; read it only after [load]. */
    val index: SourceIndex

    fun path(): Path = path

    /** Reads the word index from the file, or builds it when it is missing. */
    fun loadIndex()

    /** Loads the dictionary off the caller's thread; throws when the file can't be read. */
    suspend fun load() = withContext(Dispatchers.IO) { loadIndex() }

    /** The entries of the words that the index holds, in the order of [words]. */
    suspend fun findEntries(words: List<String>): List<WordEntry>

    /** As a definitions source: the entries of the word and its related forms. */
    override suspend fun load(words: List<String>): Any? = findEntries(words)
}
