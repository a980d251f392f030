/*
 * Tests loading the dictionaries folder with the app's real component under Robolectric. Most
 * tests write files into the component's dictsPath and then wait on cardSetRegistry's flow for a
 * loaded state. They inspect the Sources it holds: the DSL dictionaries' names, languages and
 * entries, the _index files written beside them, and the word list. Other checks build
 * DslDictionary directly to see an index read again or rebuilt. The last group runs the dictionary
 * copy tasks to check the first-run copy and its per-file version preference.
 */
package dict.trie

import androidx.datastore.preferences.core.intPreferencesKey
import app.net.DslDictionary
import app.samples.SampleStep
import app.resource.CacheLoadedState
import app.wordlist.WordListDictionary
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.PartOfSpeech
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sources.Language
import sources.Source

@RunWith(RobolectricTestRunner::class)
class DictionariesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()
    private val fs = FileSystem.SYSTEM
    private val dicts: Path = component.dictsPath()

    /**
     * The bundled asset is read as UTF-8 text through okio, both to seed the folder and to compare
     * against copied files.
     */
    private fun asset(name: String) = app.assets.open(name).source().buffer().use { it.readUtf8() }

    private fun write(name: String, text: String) {
        // The folder is created first because okio's write does not create missing parent
        // directories.
        fs.createDirectories(dicts)
        fs.write(dicts / name) { writeUtf8(text) }
    }

    private fun loaded(): List<Source> = runBlocking {
        // The first loaded state is taken whatever its size, so the files must be in place before
        // the registry is first read.
        withTimeout(20_000) { component.cardSetRegistry().value.first { it is CacheLoadedState }.data!! }
    }

    /** Two DSL files and a word list in the dictionaries folder, before the loader starts. */
    private fun folder() {
        write("en_ru_sample.dsl", asset("en_ru_sample.dsl"))
        // A minimal DSL file: a #NAME header, headwords at the start of a line, and tab-indented
        // body lines with [p] and [trn] tags. The body of banana carries the syn and ant markers
        // checked at the end of the first test.
        write("extra.dsl", "#NAME \"Extra\"\n\napple\n\t[p]adj[/p] [trn]яблочный[/trn]\nbanana\n\t[p]noun[/p] [trn]банан[/trn]\n\tsyn:\n\tplantain\n\tant:\n\tcherry\n")
        write("en_common.wordlist", asset("en_common.wordlist"))
    }

    @Test
    fun loadsTheFolderWritesEachIndexAndLooksWordsUp() {
        folder()
        val dictionaries = loaded()
        // Three files go in and three Sources come out, matched only by file name.
        assertEquals(setOf("en_ru_sample.dsl", "extra.dsl", "en_common.wordlist"), dictionaries.map { it.path.name }.toSet())
        // Only the two DSL files are checked for an _index file beside them; the word list's index
        // is not checked here.
        assertTrue(fs.exists(dicts / "en_ru_sample.dsl_index"))
        assertTrue(fs.exists(dicts / "extra.dsl_index"))

        val sample = dictionaries.single { it.path.name == "en_ru_sample.dsl" } as DslDictionary
        // the header names the dictionary and its languages
        assertEquals("Sample English-Russian", sample.name)
        assertEquals(Language.EN, sample.sourceLanguage)
        assertEquals(Language.RU, sample.targetLanguage)

        val run = runBlocking { sample.findEntries(listOf("run")) }.single()
        assertEquals("run", run.term)
        assertEquals(listOf("rʌn"), run.aliases)
        // The entry's name uses a no-break space and a non-breaking hyphen where the header name
        // has a plain space and hyphen, so it differs from sample.name.
        assertEquals(listOf("Sample\u00A0English\u2011Russian"), run.names)
        // The keys are compared as a list, so the definitions map must keep Verb before Noun.
        assertEquals(listOf(PartOfSpeech.Verb, PartOfSpeech.Noun), run.definitions.keys.toList())
        val verb = run.definitions.getValue(PartOfSpeech.Verb).single()
        assertEquals(listOf("бежать"), verb.definitions)
        assertEquals(listOf("to run fast — быстро бежать"), verb.examples)

        // a label before a translation belongs to that translation's sense
        val apple = runBlocking { sample.findEntries(listOf("Apple")) }.single().definitions.getValue(PartOfSpeech.Noun)
        // The query was "Apple" with a capital, yet it matched. The noun has two senses with one
        // translation each, and only the second sense carries a label.
        assertEquals(listOf(listOf("яблоко"), listOf("что-то очень хорошее")), apple.map { it.definitions })
        assertEquals(listOf(emptyList(), listOf("разговорное")), apple.map { it.labels })
        assertEquals(listOf("an apple a day — яблоко в день"), apple[0].examples)

        // prefix search, in each dictionary's index
        assertEquals(listOf("apple", "apply"), sample.index.index.getWordsWithPrefix("app").map { it.word() }.sorted())
        // Only the word list also holds "application", so each dictionary's prefix search runs on
        // its own index.
        val list = dictionaries.single { it is WordListDictionary }
        assertEquals(listOf("apple", "application", "apply"), list.index.index.getWordsWithPrefix("app").map { it.word() }.sorted())
        // findEntries returns only the words it finds: "cherry" is not in the word list, so one
        // entry comes back for two queries.
        assertEquals(listOf("banana"), runBlocking { list.findEntries(listOf("banana", "cherry")) }.map { it.term })
        // A word missing from a dictionary gives an empty list, not an error.
        assertTrue(runBlocking { sample.findEntries(listOf("cherry")) }.isEmpty())
        // lines after a "syn" marker are synonyms, after an "ant" marker antonyms
        val extra = dictionaries.single { it.path.name == "extra.dsl" }
        val banana = runBlocking { extra.findEntries(listOf("banana")) }.single().definitions.getValue(PartOfSpeech.Noun).single()
        assertEquals(listOf(listOf("plantain"), listOf("cherry")), listOf(banana.synonyms, banana.antonyms))
    }

    @Test
    fun aSecondLoadReadsTheIndexAndACorruptIndexIsBuiltAgain() {
        folder()
        loaded()
        val indexPath = dicts / "en_ru_sample.dsl_index"
        // The index bytes written by the registry's load are kept, to show below that neither a
        // second load nor a rebuild changes them.
        val index = fs.read(indexPath) { readByteString() }
        // the index is read, not rebuilt: a word only the index holds is found
        val again = DslDictionary(fs, dicts / "en_ru_sample.dsl")
        // A second DslDictionary on the same file loads while the index from the first load
        // already exists.
        runBlocking { again.load() }
        assertEquals(index, fs.read(indexPath) { readByteString() })
        assertEquals("Sample English-Russian", again.name)
        assertEquals(listOf("слово"), runBlocking { again.findEntries(listOf("word")) }.single().definitions.values.single().single().definitions)

        // a broken index file is dropped and the index is built again from the dictionary
        fs.write(indexPath) { writeInt(0); writeUtf8(" "); writeInt(7) }
        // After the index is overwritten with nine bytes of junk, loading must rebuild it. The
        // rebuilt bytes equal the saved ones, so building from the same DSL file gives identical
        // output.
        val rebuilt = DslDictionary(fs, dicts / "en_ru_sample.dsl")
        runBlocking { rebuilt.load() }
        assertEquals(index, fs.read(indexPath) { readByteString() })
        assertEquals("run", runBlocking { rebuilt.findEntries(listOf("run")) }.single().term)
    }

    @Test
    fun theFirstRunCopiesTheBundledDictionariesOnce() {
        val store = component.preferenceStore()
        // The collector drops every progress step the copy tasks report.
        val noSteps = FlowCollector<SampleStep> { }
        runBlocking { component.dictionaryCopyTasks().forEach { it.execute(noSteps) } }
        // The copy matches the bundled asset text exactly.
        assertEquals(asset("en_ru_sample.dsl"), fs.read(dicts / "en_ru_sample.dsl") { readUtf8() })
        // Only the two bundled files are in the folder after the copy, so exactly two dictionaries
        // load.
        assertEquals(setOf("en_ru_sample.dsl", "en_common.wordlist"), loadedNames(2))
        runBlocking {
            // Each copied file records its copy version in a preference keyed by its file name.
            // The test waits for en_ru_sample.dsl's key to reach 1.
            withTimeout(20_000) { store.data.first { it[intPreferencesKey("copyDictTaskVersion_en_ru_sample.dsl")] == 1 } }
        }

        // copied by this version: a second run leaves the file alone, a missing file is copied again
        fs.write(dicts / "en_ru_sample.dsl") { writeUtf8("#NAME \"Mine\"\n") }
        fs.delete(dicts / "en_common.wordlist")
        runBlocking { component.dictionaryCopyTasks().forEach { it.execute(noSteps) } }
        // The file's version is already recorded, so the second run keeps the changed content
        // instead of copying over it.
        assertEquals("#NAME \"Mine\"\n", fs.read(dicts / "en_ru_sample.dsl") { readUtf8() })
        // The deleted word list is copied again on the second run.
        assertEquals(asset("en_common.wordlist"), fs.read(dicts / "en_common.wordlist") { readUtf8() })
    }

    /**
     * Unlike loaded(), this skips loaded states whose count differs from count, so it waits until
     * all the expected files are in.
     */
    private fun loadedNames(count: Int): Set<String> = runBlocking {
        withTimeout(20_000) {
            component.cardSetRegistry().value.first { it is CacheLoadedState && it.data.size == count }.data!!
        }
    }.map { it.path.name }.toSet()

    @Test
    fun aBrokenFileIsLeftOutAndTheOthersLoad() {
        folder()
        // a folder with a dictionary's name can't be read as one
        fs.createDirectories(dicts / "broken.dsl")
        // The folder holds three readable files plus a directory named like a DSL dictionary.
        val dictionaries = loaded()
        assertEquals(setOf("en_ru_sample.dsl", "extra.dsl", "en_common.wordlist"), dictionaries.map { it.path.name }.toSet())
        // After loading, the unreadable entry no longer exists, so the loader removes it rather
        // than only skipping it.
        assertFalse(fs.exists(dicts / "broken.dsl"))
    }
}
