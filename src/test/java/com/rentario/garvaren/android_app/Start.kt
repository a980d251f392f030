package com.rentario.garvaren.android_app

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import mainscreen.Child
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.cardset.LocalCardSetItem
import app.cardsets.list.CardSetsComponent
import app.dashboard.Dashboard
import app.resource.CacheLoadingState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.screen2.ArticlesComponent
import app.settings.SettingsComponent
import app.transcription.cardSets
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import notes.screen.NotesComponent
import org.junit.AfterClass
import org.junit.BeforeClass
import screen.article.ArticleComponent
import server.DictionaryApiHost
import server.LocalServer
import server.PageHost
import server.SpaceHost
import server.TogglesHost
import server.bindLocalServer

/**
 * The start (README, "Start"): launches the app from the manifest, shows the tab given by
 * -Dtab (ScreenTab: First..Sixth or 1..6), passes -DarticleId as the `articleId` extra, renders the screen
 * to a PNG and prints its path. Before the Application runs it brings up the stand-in server
 * (stubs/server) on the port the app's settings name, its hosts answering from the data files
 * beside them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi", application = GApp::class)
class Start {
    @Test
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        System.getProperty("articleId")?.let { intent.putExtra("articleId", it.toLong()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        System.getProperty("tab")?.let { name ->
            val tab = name.toIntOrNull()?.let { ScreenTab.entries[it - 1] } ?: ScreenTab.valueOf(name)
            (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component.openTab(tab)
        }
        val component = (activity.application as AppComponentOwner).appComponent()
        runBlocking {
            withTimeout(30_000) {
                // The first start's samples are in (GApp imports them), then the screen shown has its data.
                component.preferenceStore().data.first {
                    it[booleanPreferencesKey("IS_ARTICLE_SAMPLE_IMPORTED_KEY")] == true && it[booleanPreferencesKey("IS_CARDSET_SAMPLE_IMPORTED_KEY")] == true
                }
                when (val shown = activity.mainDecomposeComponent.childStack.value.active.instance) {
                    is ArticleComponent -> shown.combinedState.first { it !is CacheLoadingState<*> }
                    is Child.Main -> when (val tab = shown.component.childStack.value.active.instance) {
                        is Dashboard -> tab.items.first { it is CacheLoadedState || it is ErrorResource }
                        is ArticlesComponent -> tab.state.first { it.articles is CacheLoadedState }
                        is CardSetsComponent -> {
                            val sets = component.cardRepository().run { cardsFlow.first { it is CacheLoadedState<*> }; cardSets().first() }
                            tab.items.first { rows -> rows.filterIsInstance<LocalCardSetItem>().map { it.id to it.cardCount } == sets.map { it.id to it.cards.size } }
                        }
                        is NotesComponent -> tab.notes.first { it is CacheLoadedState<*> }
                        is SettingsComponent -> tab.viewItems.first { it.isNotEmpty() }
                    }
                }
            }
        }
        // a frame after the stack's fade, so a screen opened over the tabs shows; the recomposer hears of the changes first
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        val image = activity.composeScene!!.also { it.render(0L); it.render(500_000_000L) }.render(1_500_000_000L)
        val file = File(System.getProperty("out") ?: "target/start/screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("Screen: $file")
    }

    companion object {
        private lateinit var localServer: LocalServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            localServer = bindLocalServer().also {
                SpaceHost(it)
                TogglesHost(File("stubs/server/toggles.json").toPath()).install(it)
                DictionaryApiHost(it, File("stubs/server/dictionary.tsv"))
                PageHost().install(it)
            }.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = localServer.stop()
    }
}
