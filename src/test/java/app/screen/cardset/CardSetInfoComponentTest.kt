/*
 * Drives the card-set info screen inside MainActivity at a fixed screen size. openInfo creates and
 * opens a set through openSet, waits for its items, then runs a callback that leaves the info
 * screen active, and checks that the info state holds the editor set's id. Edits go through
 * FieldUpdater and the component's state flow. await polls the screen's loaded UI state and stored
 * polls the repository until the set with the given id meets a condition, so each check waits out
 * the asynchronous save instead of sleeping.
 */
package app.screen.cardset

import app.cardset.CardSetState
import app.cardset3.CardSetCallbacks
import app.cardset3.openSet
import app.cardsetinfo.LocalCardInfo
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.core.CardSetInfoUiState
import app.ui.compose.FieldUpdater
import app.core.NameError
import app.model.CardSet
import app.resource.CacheLoadedState
import app.transcription.cardSets
import com.rentario.garvaren.android_app.GApp
import com.rentario.garvaren.android_app.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CardSetInfoComponentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val app = activity.application as GApp

    /** Creates set [name] in the Third tab, opens it, then its info from the editor. */
    private fun openInfo(name: String): CardSetInfoComponent {
        val editor = activity.openSet(name)
        // withTimeoutOrNull lets the helper go on after 10 seconds even if the items never load;
        // the assertions that follow then fail.
        runBlocking { withTimeoutOrNull(10_000) { editor.itemsFlow.first { it is CacheLoadedState } } }
        // Invoking this callback leaves CardSetInfoComponent as the active child, which the next
        // line casts.
        CardSetCallbacks(editor, 7)()
        val info = activity.mainDecomposeComponent.childStack.value.active.instance as CardSetInfoComponent
        activity.composeScene!!.render(0L)
        assertEquals(LocalCardInfo((editor.uiState.value as CardSetState.LocalCardSet).id), info.state)
        return info
    }

    /**
     * On timeout withTimeoutOrNull yields null, and the error message then shows the last UI state
     * for diagnosis.
     */
    private fun CardSetInfoComponent.await(condition: (CardSetInfoUiState) -> Boolean): CardSetInfoUiState =
        runBlocking { withTimeoutOrNull(10_000) { uiState.first { it is CacheLoadedState && condition(it.data) } } }
            ?.let { (it as CacheLoadedState).data } ?: error("not met by ${uiState.value}")

    /**
     * single throws if the repository holds more than one set with this id.
     */
    private fun stored(id: Long, condition: (CardSet) -> Boolean): CardSet =
        runBlocking { withTimeoutOrNull(10_000) { app.appComponent().cardRepository().cardSets().first { sets -> sets.any { it.id == id && condition(it) } } } }
            ?.single { it.id == id } ?: error("not stored")

    @Test
    fun theInfoRenamesAndTagsTheSet() {
        val info = openInfo("Animals")
        val id = (info.state as LocalCardInfo).id!!
        assertEquals("Animals", info.await { true }.name)
        activity.composeScene!!.render(0L)
        // Once rendered, the screen has registered its "SAVED_STATE" entry with the state keeper.
        assertTrue(info.stateKeeper.isRegistered("SAVED_STATE"))

        val field = mutableStateOf(TextFieldValue("Animals"))
        // Each call updates the field at one index; the stored check below shows index 0 saving
        // the name and index 2 the source.
        FieldUpdater(info, field, 0)(TextFieldValue("Birds"))
        FieldUpdater(info, field, 1)(TextFieldValue("see https://example.com/owls.pdf"))
        FieldUpdater(info, field, 2)(TextFieldValue("https://example.com"))
        // The shared field ends up holding the text of the last update.
        assertEquals("https://example.com", field.value.text)
        stored(id) { it.name == "Birds" && it.info.source == "https://example.com" }
        // The wait that follows expects exactly one tag afterwards, and the one link reported is
        // not a page.
        CardSetScreenAction(info, 2)()
        val ui = info.await { it.tags.size == 1 }
        assertEquals(listOf(false), ui.links.map { it.isPage })
        info.renameTag(0, "nature")
        assertEquals(listOf("nature"), stored(id) { it.tags.isNotEmpty() }.tags)
    }

    @Test
    fun anEmptyNameIsShownAsAnErrorAndNotStored() {
        val info = openInfo("Colors")
        val id = (info.state as LocalCardInfo).id!!
        info.await { true }
        FieldUpdater(info, mutableStateOf(TextFieldValue("Colors")), 0)(TextFieldValue(""))
        val ui = info.await { it.nameError != null }
        // An empty name produces NameError.Empty while the shown name stays "Colors", so nothing
        // empty reaches the store.
        assertEquals(NameError.Empty to "Colors", ui.nameError to ui.name)
        // Two successive updates: the stored set named "Hues" still carries "bright", so the later
        // update kept the earlier one's change.
        info.cardSetStateFlow.update { it.copy(description = "bright") }
        info.cardSetStateFlow.update { it.copy(name = "Hues") }
        assertEquals("bright", stored(id) { it.name == "Hues" }.info.description)
    }
}
