/*
 * Tests the text-selection action end to end under Robolectric. selectAndProcess plays the other
 * app: it finds the one activity that answers ACTION_PROCESS_TEXT for plain text and starts it
 * through ProcessTextLauncher with a selected range. start builds TextActionActivity from that
 * intent. Each action test then runs one of the activity's actions by index, reads the intent it
 * started toward MainActivity, and builds MainActivity from that intent to see which screen its
 * extras open.
 */
package com.rentario.garvaren.android_app.features.textaction

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.text.TextRange
import app.cards.ProcessTextLauncher
import app.dashboard3.AddArticleComponent
import app.definitions.DefinitionsViewModel
import app.definitions.EntryContent
import app.garvaren.config.DefinitionsConfiguration
import app.ui.compose.ActionRunner
import com.rentario.garvaren.android_app.MainActivity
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
class TextActionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What another app does: find the text-selection actions and start one with the selected part. */
    private fun selectAndProcess(text: String, range: TextRange): Intent {
        val query = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        // single() fails the test if no activity or more than one answers the query, so this
        // helper needs exactly one text action in the manifest.
        val action = app.packageManager.queryIntentActivities(query, 0).single()
        assertEquals(TextActionActivity::class.java.name, action.activityInfo.name)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records the activity the launcher starts on the host rather than running it,
        // so the intent is read back from the host's shadow.
        ProcessTextLauncher()(host, action, true, text, range)
        return shadowOf(host).nextStartedActivity
    }

    private fun start(intent: Intent) = Robolectric.buildActivity(TextActionActivity::class.java, intent).setup().get()

    @Test
    fun theSelectedWordOpensItsDefinitionsInTheMainActivity() {
        // TextRange(12, 15) covers characters 12 to 14 of "a nightbird owl": "a " is 0–1,
        // "nightbird" 2–10 and the space 11, so the selected text is "owl".
        val intent = selectAndProcess("a nightbird owl", TextRange(12, 15))
        assertEquals(Intent.ACTION_PROCESS_TEXT, intent.action)
        val activity = start(intent)
        assertEquals("owl", activity.text)
        activity.composeScene!!.render(0L)
        // Action 0 is the definitions kind: the intent it starts carries the text with definitions
        // set to true.
        ActionRunner(activity.textActionDecomposeComponent, activity.text, 0)()
        // The started intent is read from the application's shadow, where Robolectric records the
        // activity the action started.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("owl", opened.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
        assertTrue(opened.getBooleanExtra("definitions", false))
        // the main activity opens the word's definitions over the tabs
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        val screen = main.mainDecomposeComponent.childStack.value.active
        // The active configuration must equal a freshly built one for the same word, so this
        // relies on value equality of both classes.
        assertEquals(DefinitionsConfiguration(EntryContent("owl")), screen.configuration)
        assertTrue(screen.instance is DefinitionsViewModel)
    }

    @Test
    fun theOtherKindHandsTheTextToTheMainScreen() {
        val activity = start(selectAndProcess("crow", TextRange(0, 4)))
        // Action 1 is the other kind. Here getBooleanExtra defaults to true, so the assert below
        // fails unless the extra is present and false.
        ActionRunner(activity.textActionDecomposeComponent, activity.text, 1)()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("crow", opened.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
        assertFalse(opened.getBooleanExtra("definitions", true))
        // the main activity opens the add-article screen, loading the text as a link
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        assertEquals("crow", (main.mainDecomposeComponent.childStack.value.active.instance as AddArticleComponent).currentState.uri)
    }

    @Test
    fun anIntentWithoutTextShowsAnEmptyText() {
        // An intent without EXTRA_PROCESS_TEXT still starts the activity, and its text is the
        // empty string, not null.
        assertEquals("", start(Intent(Intent.ACTION_PROCESS_TEXT)).text)
    }
}
