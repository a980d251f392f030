/*
 * Runs the articles tab against a local HTTP server whose PageHost serves test pages. articlesTab
 * starts MainActivity, switches its main component to the Second tab and returns that tab's
 * component. rows waits until the tab's loaded list meets a condition, and sentenceTexts reads the
 * sentence rows of an article straight from the database through the SQLDelight driver. The tests
 * cover importing from a fetched page and from pasted text, links that fail to load and save
 * nothing, and an article marked read.
 */
package app.screen2

import android.content.Intent
import app.article2.ArticleShort
import app.article2.MarkArticleReadAction
import app.article2.importArticle
import app.resource.CacheLoadedState
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreen.Child
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.PageHost

@RunWith(RobolectricTestRunner::class)
class ArticlesComponentTest {
    private val pages = PageHost()
    private val server = pages.install(LocalServer()).start()

    @After
    fun stop() = server.stop()

    private fun articlesTab(): ArticlesComponent {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Second)
        return main.childStack.value.active.instance as ArticlesComponent
    }

    /**
     * The wait ends on the first loaded list satisfying until, and fails after 10 seconds.
     */
    private suspend fun ArticlesComponent.rows(until: (List<ArticleShort>) -> Boolean): List<ArticleShort> =
        withTimeout(10_000) { state.first { it.articles is CacheLoadedState && until(it.articles.data!!) }.articles.data!! }

    /**
     * executeQuery takes no identifier and one parameter, binding the article id at index 0; the
     * mapper walks the cursor until next() returns false, in orderId order.
     */
    private fun sentenceTexts(component: ArticlesComponent, articleId: Long): List<String> =
        component.repository.container.driver.executeQuery(null, "SELECT text FROM DBNLPSentence WHERE articleId = ? ORDER BY orderId", { cursor ->
            val texts = ArrayList<String>()
            while (cursor.next().value) texts += cursor.getString(0)!!
            app.cash.sqldelight.db.QueryResult.Value(texts)
        }, 1) { bindLong(0, articleId) }.value

    @Test
    fun articlesFromALinkAndFromTextAreListedNewestFirstWithTheirSentences(): Unit = runBlocking {
        val articles = articlesTab()
        val reader = articles.repository
        pages.page("/pages/fox.html", """
            <html><head><title>The fox</title></head><body>
            <nav><a href="/">Home</a></nav>
            <div><h1>Foxes</h1><p>The quick brown fox jumps. It lands on the dog!</p>
            <p>Then it runs away?  Yes. The dog stays behind.</p><p>Nobody knows where the fox went after that.</p></div>
            </body></html>""".trimIndent())
        val url = server.baseUrl + "/pages/fox.html"
        val page = reader.repository.loadArticle(url)
        assertEquals("The fox", page.title)
        // importArticle returns a flow; last() waits for it to complete, and the second half of
        // its final pair is the saved article.
        val fromLink = reader.importArticle(page.title, page.text, url).last().second!!
        val fromText = reader.importArticle("Pasted", "One sentence here. And another one.", "").last().second!!

        val rows = articles.rows { it.size == 2 }
        // "Pasted" was imported after the fox page and is listed first, which is the newest-first
        // order.
        assertEquals(listOf("Pasted", "The fox"), rows.map { it.name })
        assertEquals(listOf("One sentence here.", "And another one."), sentenceTexts(articles, fromText.id))
        val linkSentences = sentenceTexts(articles, fromLink.id)
        // the article's block, without the menu
        assertEquals(listOf("Foxes", "The quick brown fox jumps.", "It lands on the dog!", "Then it runs away?", "Yes.",
            "The dog stays behind.", "Nobody knows where the fox went after that."), linkSentences)
        // The saved article holds as many sentences as the database has rows for it.
        assertEquals(linkSentences.size, fromLink.sentences.size)
        // Punctuation is split off into its own token, so "jumps." yields "jumps" and ".".
        assertEquals(listOf("The", "quick", "brown", "fox", "jumps", "."), fromLink.sentences.first { it.text.startsWith("The") }.tokens)
    }

    @Test
    fun aBadLinkFailsAndSavesNothing(): Unit = runBlocking {
        val articles = articlesTab()
        // One link points at a port where nothing listens and the other is not a URL; each must
        // make loadArticle throw.
        for (url in listOf("http://127.0.0.1:1/nothing", "not a link")) {
            try {
                articles.repository.repository.loadArticle(url)
                fail("loaded $url")
            } catch (expected: Exception) {
            }
        }
        // rows with an always-true condition returns the first loaded list, which must be empty.
        assertEquals(emptyList<ArticleShort>(), articles.rows { true })
    }

    @Test
    fun anArticleMarkedReadIsShownRead(): Unit = runBlocking {
        val articles = articlesTab()
        val saved = articles.repository.importArticle("To read", "Short text.", "").last().second!!
        val manager = articles.repository.container
        val row = manager.database.queries.selectById(saved.id).executeAsOne()
        // The Triple carries the database manager, null and a flow already holding the loaded row;
        // with true as the flag, the row is then expected to show as read.
        val action = MarkArticleReadAction(Triple(manager, null, MutableStateFlow(CacheLoadedState(row))), true, null)
        @Suppress("UNCHECKED_CAST")
        (action as suspend CoroutineScope.() -> Unit).invoke(this)
        assertTrue(articles.rows { it.singleOrNull()?.isRead == true }.single().isRead)
    }
}
