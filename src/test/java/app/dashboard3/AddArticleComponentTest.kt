/*
 * Tests the add-article form opened from the Second tab's ArticlesComponent, with a local server
 * serving HTML pages registered by path. Forms are edited by updating the screen's stateFlow
 * directly, and submitArticle saves them. The saved helper waits for a saved id, and listed waits
 * for the article list to become non-empty. The tests cover pasted text, restoring the form after
 * the activity is recreated, loading a link into the title, text, style and source, and the
 * blank-title and bad-link errors.
 */
package app.dashboard3

import android.content.Intent
import app.addarticle.loadLink
import app.events.FormEvent
import app.model.ArticleHeader
import app.model.ArticleStyle
import kotlinx.serialization.json.Json
import app.render.ArticlesClickAction
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.screen2.ArticlesComponent
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreen.Child
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.PageHost

@RunWith(RobolectricTestRunner::class)
class AddArticleComponentTest {
    private val pages = PageHost()
    /**
     * The page routes are installed on the server before it starts; each test instance gets its
     * own server.
     */
    private val server = pages.install(LocalServer()).start()
    /**
     * The controller is kept so that a test can recreate the activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
    private val activity = controller.get()
    /**
     * The Second tab is opened during construction, so each test starts from the articles list.
     */
    private val articles: ArticlesComponent = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        .run { openTab(ScreenTab.Second); childStack.value.active.instance as ArticlesComponent }

    @After
    fun stop() = server.stop()

    /**
     * The cast requires the add form to be the root stack's active child.
     */
    private fun addScreen() = activity.mainDecomposeComponent.childStack.value.active.instance as AddArticleComponent

    private suspend fun listed() = withTimeout(10_000) {
        // Waits for at least one article, counting null data as zero, then returns the articles'
        // names.
        articles.state.first { (it.articles.data?.size ?: 0) > 0 }.articles.data!!.map { it.name }
    }

    private suspend fun AddArticleComponent.saved() =
        withTimeout(10_000) { stateFlow.first { it.data?.savedId != null } }.data!!.savedId!!

    @Test
    fun aPastedTextIsSavedFromTheListsCreateButton(): Unit = runBlocking {
        // Click action 1 on the list opens an empty form.
        ArticlesClickAction(articles, 1).invoke()
        val screen = addScreen()
        // The update keeps the state loaded and replaces only the toolbar and the text.
        screen.stateFlow.update { CacheLoadedState(it.data!!.copy(toolbar = "Notes", text = "First line. Second line.")) }
        screen.submitArticle()
        val id = screen.saved()
        assertEquals(listOf("Notes"), listed())
        // Raw SQL counts the sentences stored for the saved id, which should be the two sentences
        // of the pasted text. The mapper reads the first column of the single row, and the
        // argument 1 is the number of bound parameters, filled with the id.
        assertEquals(2L, articles.repository.container.driver.executeQuery(null, "SELECT count(*) FROM DBNLPSentence WHERE articleId = ?",
            { it.next(); app.cash.sqldelight.db.QueryResult.Value(it.getLong(0)!!) }, 1) { bindLong(0, id) }.value)
    }

    @Test
    fun theEditedFormComesBackAfterTheActivityIsRecreated(): Unit = runBlocking {
        // Passing null and true opens an empty form.
        articles.screenState!!.openArticle(null, true)
        addScreen().stateFlow.update { CacheLoadedState(it.data!!.copy(toolbar = "Draft", text = "Typed so far.")) }
        // recreate destroys and rebuilds the activity, and the rebuilt stack's add form must still
        // hold the typed draft.
        val restored = controller.recreate().get().mainDecomposeComponent.childStack.value.active.instance as AddArticleComponent
        val form = restored.stateFlow.value.data!!
        assertEquals("Draft" to "Typed so far.", form.toolbar to form.text)
    }

    @Test
    fun theListsLinkButtonOpensTheFormWhoseLinkFieldLoadsThePage(): Unit = runBlocking {
        pages.page("/pages/b.html", "<html><head><title>Page B</title></head><body><p>Beta one.</p></body></html>")
        // Click action 2 opens the link form, whose syntax flag starts false.
        ArticlesClickAction(articles, 2).invoke()
        val screen = addScreen()
        assertEquals(false, screen.stateFlow.value.data!!.syntax)
        screen.loadLink(server.baseUrl + "/pages/b.html")
        // The form's source is set once the page has loaded, and by then the toolbar holds the
        // page's title.
        assertEquals("Page B", withTimeout(10_000) { screen.stateFlow.first { it.data?.source != null } }.data!!.toolbar)
    }

    @Test
    fun aLinkIsFetchedIntoTheFormAndSaved(): Unit = runBlocking {
        pages.page("/pages/a.html", "<html><head><title>Page A</title></head><body><div><h2>Alpha</h2><p>Alpha one. Alpha two.</p><p>Beta one. Beta two.</p></div></body></html>")
        val url = server.baseUrl + "/pages/a.html"
        // Opening with a URL and false loads the page straight away, without a separate loadLink
        // call.
        articles.screenState!!.openArticle(url, false)
        val screen = addScreen()
        val form = withTimeout(10_000) { screen.stateFlow.first { it is CacheLoadedState } }.data!!
        assertEquals("Page A", form.toolbar)
        assertEquals("Alpha\nAlpha one. Alpha two.\nBeta one. Beta two.", form.text.trim())
        // The style records the page's one heading, Alpha.
        assertEquals(ArticleStyle(listOf(ArticleHeader(2, 0, 5))), form.style)
        assertEquals(url, form.source)
        screen.submitArticle()
        val id = screen.saved()
        assertEquals(listOf("Page A"), listed())
        val row = articles.repository.container.database.queries.selectById(id).executeAsOne()
        // The stored row's style column is JSON, and it must decode back to the form's style.
        assertEquals(form.style, Json.decodeFromString(ArticleStyle.serializer(), row.style))
    }

    @Test
    fun aBlankTitleIsRejectedAndABadLinkFails(): Unit = runBlocking {
        articles.screenState!!.openArticle(null, true)
        val blank = addScreen()
        blank.stateFlow.update { CacheLoadedState(it.data!!.copy(text = "Some text.")) }
        // A form with text but no title is refused with BlankTitle, and no id is saved.
        blank.submitArticle()
        assertEquals(FormEvent.BlankTitle, blank.stateFlow.value.data!!.event)
        assertNull(blank.stateFlow.value.data!!.savedId)

        // back() returns to the list before the missing page is opened.
        activity.mainDecomposeComponent.back()
        articles.screenState!!.openArticle(server.baseUrl + "/pages/missing.html", false)
        val failed = withTimeout(10_000) { addScreen().stateFlow.first { it is ErrorResource } }
        // The failed state still carries a form, and its text is empty.
        assertEquals("", failed.data!!.text)
    }
}
