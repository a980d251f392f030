/*
 * Checks, under Robolectric, that the app's component factory builds the screens the navigation
 * asks for. It covers the component type behind each main tab, a pushed screen that back closes,
 * an article reader whose search survives activity recreation, and refusal of a configuration with
 * no screen. Most tests launch MainActivity and read the root child stack of its main Decompose
 * component. They navigate through the presenter held by the application's app component, so the
 * tests and the activity share one presenter.
 */
package app.factory

import android.content.Intent
import app.article.ArticleState
import app.article2.importArticle
import app.cardsets.list.CardSetsComponent
import app.dashboard.Dashboard
import app.definitions.DefinitionsViewModel
import app.garvaren.config.ArticleConfiguration
import app.garvaren.config.DictConfigsConfiguration
import app.navigation.ScreenConfig
import app.screen.DictConfigsComponent
import app.screen2.ArticlesComponent
import app.settings.SettingsComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.rentario.garvaren.android_app.GApp
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mainscreen.Child
import notes.screen.NotesComponent
import model.PartOfSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import screen.article.ArticleComponent

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class ComponentFactoryTest {
    /**
     * A getter, so each access fetches the application of the test that is running rather than one
     * captured when the class instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GApp

    /**
     * setup() drives the activity through create, start, post-create, resume and visible, so its
     * Decompose root exists before a test reads it.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()

    /**
     * Reads the current snapshot of the root stack on each access; a test must re-read it after
     * navigating, because an older snapshot does not change.
     */
    private val ActivityController<MainActivity>.root get() = get().mainDecomposeComponent.childStack.value

    @Test
    fun eachTabIsBuiltAsItsScreensComponent() {
        val controller = launch()
        // Right after launch the active root child must be the Main child; the cast fails the test
        // otherwise.
        val main = (controller.root.active.instance as Child.Main).component
        val expected = mapOf(
            ScreenTab.First to Dashboard::class.java,
            ScreenTab.Second to ArticlesComponent::class.java,
            ScreenTab.Third to CardSetsComponent::class.java,
            ScreenTab.Fourth to DefinitionsViewModel::class.java,
            ScreenTab.Fifth to SettingsComponent::class.java,
            ScreenTab.Sixth to NotesComponent::class.java,
        )
        // Opens each tab in turn. The active child of the main component's own stack must be an
        // instance of the mapped class, and the tab must report itself selected for that child.
        // The child is part of the failure message.
        for ((tab, type) in expected) {
            main.openTab(tab)
            val child = main.childStack.value.active.instance
            assertTrue("$tab: $child", type.isInstance(child))
            assertTrue(tab.isSelected(child))
        }
        // the list screens open root screens through the component's presenter
        main.openTab(ScreenTab.Third)
        // An identity check: the card sets screen holds the very presenter object of the app
        // component, not an equal copy.
        assertSame(app.appComponent().presenter, (main.childStack.value.active.instance as CardSetsComponent).navigation)
    }

    @Test
    fun aPushedScreenClosesOnBackAndTheTabsShowAgain() {
        val controller = launch()
        // The non-null assertion relies on the presenter existing once the activity is launched.
        // navigate pushes the dictionary configs screen onto the root stack, above Main.
        app.appComponent().presenter!!.navigate(DictConfigsConfiguration)
        assertTrue(controller.root.active.instance is DictConfigsComponent)
        controller.get().onBackPressed()
        // Back pops the pushed screen, leaving a stack of exactly one entry, the Main child.
        assertEquals(1, controller.root.items.size)
        assertTrue(controller.root.active.instance is Child.Main)
    }

    @Test
    fun theReadersSavedDefinitionsComeBackAfterTheActivityIsRecreated() {
        // Imports an article before the activity starts. last() waits for the import flow's final
        // emission, whose second element holds the saved article and its id.
        val id = runBlocking {
            app.appComponent().articleState().importArticle("Cats", "The cat sleeps.", null).last().second!!.id
        }
        val controller = launch()
        app.appComponent().presenter!!.navigate(ArticleConfiguration(ArticleState(id)))
        val reader = controller.root.active.instance as ArticleComponent
        // Sets a query and a noun filter. recreate() destroys and rebuilds the activity, so the
        // component after it is a new instance (assertNotSame). Its presenter must still carry the
        // same query and filter, which shows the state was saved and restored, not the object
        // kept.
        reader.presenter.searchWord("cat", listOf(PartOfSpeech.Noun))
        controller.recreate()
        val restored = controller.root.active.instance as ArticleComponent
        assertNotSame(reader, restored)
        assertEquals("cat" to listOf(PartOfSpeech.Noun), restored.presenter.queryFlow.value to restored.presenter.selectedFilterFlow.value)
    }

    /**
     * A screen configuration that no branch of the factory maps to a component.
     */
    private object UnknownScreen : ScreenConfig()

    @Test
    fun aTabConfigurationWithoutAScreenIsRefused() {
        /**
         * Builds the factory directly, without an activity, and calls it like a function with a
         * fresh lifecycle.
         */
        val factory = ComponentFactory(app.appComponent(), 1)
        val error = assertThrows(RuntimeException::class.java) {
            factory(DefaultComponentContext(LifecycleRegistry()), UnknownScreen)
        }
        /**
         * Only the message prefix is checked, so any text after it may change freely.
         */
        assertTrue(error.message!!.startsWith("Unsupported configuration"))
    }
}
