/*
 * Exercises the dictionary-list screen against real files in the app's dictionary folder. One test
 * pushes the screen onto the root overlay navigation and renders it. The other writes a DSL file
 * and a word list, creates the component directly, adds a third dictionary through a faked
 * document pick, and deletes one. names blocks until the loaded list reaches a given size and
 * returns its sorted names, so each check sees the list only after the reload that follows an add
 * or a delete.
 */
package app.screen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.garvaren.config.DictConfigsConfiguration
import app.resource.CacheLoadedState
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.FileSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DictConfigsComponentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()
    private val fs = FileSystem.SYSTEM

    /**
     * Waiting on the size rather than on the first loaded state skips stale lists; sorting makes
     * the result independent of the order the folder is listed in.
     */
    private fun DictConfigsComponent.names(count: Int) = runBlocking {
        withTimeout(20_000) {
            items.first { it is CacheLoadedState && it.data.size == count }.data!!.map { it.name }.sorted()
        }
    }

    @Test
    fun opensOverTheTabsFromTheRootStack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mainDecomposeComponent.overlayNavigation.push(DictConfigsConfiguration)
        assertTrue(activity.mainDecomposeComponent.childStack.value.active.instance is DictConfigsComponent)
        // A render right after the push checks that the screen draws without throwing.
        activity.composeScene!!.render(0L)
    }

    @Test
    fun listsTheDictionariesAddsAPickedFileAndRemovesOne() {
        val dicts = component.dictsPath()
        fs.createDirectories(dicts)
        // Per the assertion below, the DSL's #NAME header gives the display name "One", while the
        // headerless word list is listed under its file name, "two".
        fs.write(dicts / "one.dsl") { writeUtf8("#NAME \"One\"\n\ncat\n\t[p]noun[/p] [trn]кот[/trn]\n") }
        fs.write(dicts / "two.wordlist") { writeUtf8("cat\ndog\n") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity built just above is the one whose started-for-result request is read during
        // the add.
        val screen = component.createChild(DefaultComponentContext(LifecycleRegistry()), DictConfigsConfiguration) as DictConfigsComponent
        assertEquals(listOf("One", "two"), screen.names(2))

        // add: the user picks a DSL file, which is copied into the folder and loaded
        val uri = Uri.parse("content://docs/three.dsl")
        // The shadow content resolver serves this stream whenever the app opens the uri.
        shadowOf(app.contentResolver).registerInputStream(uri, "#NAME \"Three\"\n\ndog\n\t[p]noun[/p] [trn]пёс[/trn]\n".byteInputStream())
        // Dispatchers.Unconfined starts addDslDict at once on this thread, so it has already asked
        // for a file and suspended by the time the next line reads the pending request.
        val adding = CoroutineScope(Dispatchers.Unconfined).launch { screen.addDslDict() }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Delivering the result with the uri resumes addDslDict, which copies and loads the file;
        // join waits until that has finished.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        runBlocking { adding.join() }
        assertEquals(listOf("One", "Three", "two"), screen.names(3))

        // remove: the file and its index go
        val one = runBlocking { screen.items.first() }.data!!.single { it.name == "One" }
        screen.onDictDeleted(one)
        assertEquals(listOf("Three", "two"), screen.names(2))
        assertFalse(fs.exists(dicts / "one.dsl"))
        // Deleting a dictionary also removes the "_index" file kept beside it.
        assertFalse(fs.exists(dicts / "one.dsl_index"))
    }
}
