/*
 * Checks, under Robolectric with the real application, that the first start imports the sample
 * article, the sample card set and the bundled dictionaries. Both tests first wait in imported()
 * until the preference store shows both import flags set, so every later check runs after the
 * start-up import. The first test runs the import again and still expects one article and one
 * sample set. The second expects two loaded dictionaries that each find "word", then opens the
 * reader on the sample article and waits for a dictionary marker on that word.
 */
package app.samples

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.article2.articles
import app.resource.CacheLoadedState
import app.transcription.cardSets
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import app.article.DictionaryMarker
import com.rentario.garvaren.android_app.MainActivity
import org.robolectric.Robolectric
import screen.article.ArticleComponent
import screen.article.chooseAnnotations
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.rentario.garvaren.android_app.GApp

@RunWith(RobolectricTestRunner::class)
@Config(application = GApp::class)
class SamplesTest {
    /**
     * Taken from the Robolectric application, so the preferences, article state and repositories
     * read by the helpers are the same ones the start-up import wrote.
     */
    private val component = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent()

    /**
     * first returns on the first preferences snapshot in which both keys are true, at once if they
     * are already set; after 30 seconds without that, the timeout throws instead of hanging the
     * test.
     */
    private suspend fun imported() = withTimeout(30_000) {
        component.preferenceStore().data.first {
            it[booleanPreferencesKey("IS_ARTICLE_SAMPLE_IMPORTED_KEY")] == true &&
                it[booleanPreferencesKey("IS_CARDSET_SAMPLE_IMPORTED_KEY")] == true
        }
    }

    /**
     * Skips loading states by waiting for the first CacheLoadedState; the cast is needed because
     * first's predicate does not narrow the type.
     */
    private suspend fun articleNames() =
        (component.articleState().articles.first { it is CacheLoadedState } as CacheLoadedState).data.map { it.name }

    @Test
    fun theFirstStartImportsTheSamplesOnceAndASecondStartNoMore() = runBlocking {
        // the Application's start imports them
        imported()
        // a second start runs the same steps
        component.importSamples()
        // Exactly one entry after the second run shows that the repeated import added no duplicate
        // article.
        assertEquals(listOf("Article Sample. CORECURSIVE #099, Code, Kickflips and Crunch Time"), articleNames())
        // the sets' first value may come before the cards have loaded
        val sets = withTimeout(30_000) {
            component.cardRepository().cardSets().first { all -> all.any { it.name == "Sample card set" && it.cards.isNotEmpty() } }
        }.filter { it.name == "Sample card set" }
        // Filtering by name ignores other sets, so a size of one rules out a duplicate sample set.
        assertEquals(1, sets.size)
        assertEquals(listOf("sample", "card"), sets.single().cards.map { it.term })
    }

    @Test
    fun theFirstStartInstallsTheBundledDictionariesForLookUpsAndTheReader(): Unit = runBlocking {
        imported()
        // Waiting for exactly two entries skips earlier loaded lists that hold fewer dictionaries.
        val loaded = withTimeout(30_000) { component.cardSetRegistry().value.first { it is CacheLoadedState && it.data.size == 2 } }
        assertTrue(loaded.data!!.all { it.findEntries(listOf("word")).isNotEmpty() })
        // the reader on the sample article marks "word", found in them
        val id = (component.articleState().articles.first { it is CacheLoadedState } as CacheLoadedState).data.single().id
        // With the "articleId" extra the activity's active child is the reader, which the next
        // statement casts to ArticleComponent.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("articleId", id)
        val reader = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .mainDecomposeComponent.childStack.value.active.instance as ArticleComponent
        // copy changes only phrasesOnly and keeps the other annotation choices, before the wait on
        // markers.
        reader.chooseAnnotations { it.copy(phrasesOnly = false) }
        // markers is a list of lists; flatten lets any of them hold the marker for "word".
        withTimeout(30_000) { reader.contextHolder.markers.first { list -> list.flatten().any { it is DictionaryMarker && it.entry.term == "word" } } }
    }
}
