/*
 * Launches MainActivity under Robolectric on a 400 by 800 dp mdpi screen and checks its wiring. It
 * covers the shared application component, a file picker backed by the activity, taps on the
 * Compose scene's bottom bar and floating button, and deep links carrying an articleId extra. Each
 * test builds a fresh activity through launch, whose intent has no extra. The controller's
 * newIntent then delivers a deep link to the running activity.
 */
package com.rentario.garvaren.android_app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import app.definitions.DefinitionsViewModel
import app.screen.DictConfigsComponent
import com.arkivanov.decompose.router.stack.push
import deeplink.ArticleDeeplink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import mainscreen.ArticlesConfiguration
import mainscreen.Child
import mainscreen.DialogConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class MainActivityTest {
    /**
     * A null articleId leaves the extra out entirely, unlike 0L, which is sent and must open
     * nothing.
     */
    private fun intent(articleId: Long?) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .apply { if (articleId != null) putExtra("articleId", articleId) }

    /**
     * setup runs the activity through create, start and resume, so its component and Compose scene
     * exist before any test touches them.
     */
    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, intent(null)).setup()

    /**
     * Reads the bottom entry of the root stack rather than the active one, because the dictionary
     * settings and the article reader are pushed over it; the cast fails if that entry is not the
     * main screen.
     */
    private val MainActivity.main get() = (mainDecomposeComponent.childStack.value.items.first().instance as Child.Main).component

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun startsFromTheManifestWithTheApplicationsComponent() {
        val activity = launch().get()
        val component = (activity.application as GApp).appComponent()
        // The activity must reuse the application's component rather than build its own.
        assertSame(component, activity.appComponent)
        // MainActivity hands the activity to the component's file pickers (this one the dictionary settings')
        val picked = CoroutineScope(Dispatchers.Unconfined).async { component.extraFileOpenController().chooseFile() }
        // Robolectric records the started intent. Replying to it with RESULT_OK and a data Uri
        // must complete chooseFile with that same Uri.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val uri = Uri.parse("content://docs/words.db")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri, picked.getCompleted())
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theBottomBarHasFiveTabsAndOpensTheOneTapped() {
        val activity = launch().get()
        val scene = activity.composeScene!!
        // One frame at time 0 lays out the scene, so the pointer events below hit drawn items.
        scene.render(0L)
        // the fourth of five equal items, in the middle of the 56dp bar
        val position = Offset(400f * 3.5f / 5f, 800f - 28f)
        // At mdpi one dp is one pixel. Each of the five items is 80 px wide, so the fourth's
        // centre is at 3.5 × 80 = 280. y = 800 − 28 = 772 is the middle of the 56 dp bar.
        scene.sendPointerEvent(PointerEventType.Press, position)
        scene.sendPointerEvent(PointerEventType.Release, position)
        assertTrue(ScreenTab.Fourth.isSelected(activity.main.childStack.value.active.instance))
        // the definitions, whose button opens the dictionary settings over the tabs
        val definitions = activity.main.childStack.value.active.instance as DefinitionsViewModel
        definitions.navigator!!.openDictConfigs()
        assertTrue(activity.mainDecomposeComponent.childStack.value.active.instance is DictConfigsComponent)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theDashboardsButtonOpensTheNotes() {
        val activity = launch().get()
        val scene = activity.composeScene!!
        scene.render(0L)
        // the floating button at the end, 16dp above the 56dp bar
        val position = Offset(400f - 16f - 28f, 800f - 56f - 16f - 28f)
        // x = 400 − 16 − 28 = 356 and y = 800 − 56 − 16 − 28 = 700, the centre of a 56 dp button
        // inset 16 dp from the end edge and from the bar's top.
        scene.sendPointerEvent(PointerEventType.Press, position)
        scene.sendPointerEvent(PointerEventType.Release, position)
        assertTrue(activity.main.childStack.value.active.instance is notes.screen.NotesComponent)
    }

    @Test
    fun anArticleIdClearsTheDialogsAndOpensTheArticlesTab() {
        val controller = launch()
        val root = controller.get().mainDecomposeComponent
        root.dialogNavigation.push(DialogConfiguration.First)
        // newIntent delivers the deep link to the already running activity instead of starting a
        // new one.
        controller.newIntent(intent(7L))
        // The pushed dialog must be replaced by the single None entry, leaving the stack with
        // exactly one item.
        assertEquals(listOf(DialogConfiguration.None), root.dialogsStack.value.items.map { it.configuration })
        assertSame(ArticlesConfiguration, controller.get().main.childStack.value.active.configuration)
        assertEquals(ArticleDeeplink(7L), root.deeplinks.value)
        // the reader opens over the tabs on that article
        assertEquals(7L, (root.childStack.value.active.instance as screen.article.ArticleComponent).stateHolder.timestamp)
    }

    @Test
    fun anArticleIdOfZeroOpensNothing() {
        val controller = launch()
        val root = controller.get().mainDecomposeComponent
        root.dialogNavigation.push(DialogConfiguration.First)
        controller.newIntent(intent(0L))
        // An id of 0 counts as no article: the pushed dialog, the first tab and the empty deep
        // link all stay as they were.
        assertSame(DialogConfiguration.First, root.dialogsStack.value.active.configuration)
        assertTrue(ScreenTab.First.isSelected(controller.get().main.childStack.value.active.instance))
        assertNull(root.deeplinks.value)
    }
}
