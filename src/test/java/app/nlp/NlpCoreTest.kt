/*
 * Runs the app component's NLP core over an imported article. It checks sentence splitting,
 * tokens, part-of-speech tags, lemmas and chunk tags. It then checks that the definitions lookup
 * lists lemmas as a word's related forms.
 */
package app.nlp

import app.article2.importArticle
import app.resource.CacheLoadedState
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NlpCoreTest {
    private val component = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent()

    @Test
    fun theImportSplitsTagsLemmatizesAndChunksThroughTheCore(): Unit = runBlocking {
        // waits until the models are read (each state logged as "NLPCore state")
        component.nlpCore().ensureLoaded()
        // ensureLoaded returned, so the state must already be loaded.
        assertTrue(component.nlpCore().state.value is CacheLoadedState)
        // toList collects every import emission; the last one's second element is the saved
        // article.
        val saved = component.articleState().importArticle("Dogs", "The dogs were running home. Mr. Smith gave up.\nShe reads books", null)
            .toList().last().second!!
        // The text is split at sentence ends but not after the abbreviation "Mr.", and the newline
        // ends a sentence that has no final period.
        assertEquals(listOf("The dogs were running home.", "Mr. Smith gave up.", "She reads books"), saved.sentences.map { it.text })
        val first = saved.sentences[0]
        // The final period is a token of its own, so "dogs" sits at index 1.
        assertEquals(listOf("The", "dogs", "were", "running", "home", "."), first.tokens)
        assertEquals(model.PartOfSpeech.Noun, first.tag(1).toPartOfSpeech())
        assertEquals("dog", first.lemmas[1])
        // "B-NP" is the chunk tag that begins a noun phrase.
        assertEquals("B-NP", first.chunks[0])
        // The state is still loaded after the import has used the core.
        assertTrue(component.nlpCore().state.value is CacheLoadedState)
    }

    @Test
    fun theDefinitionsLookAWordUpWithItsLemma(): Unit = runBlocking {
        // ServiceProvider id 4 gives the definitions the core as their word forms
        val forms = component.definitionsLookup().remoteApi.fetch()
        // "dogs" yields its lemma. A word that is already its own lemma gets no related forms.
        assertEquals(listOf("dog"), forms.relatedForms("dogs"))
        assertEquals(emptyList<String>(), forms.relatedForms("dog"))
    }
}
