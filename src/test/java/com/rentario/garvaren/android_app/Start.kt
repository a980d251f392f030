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

/**
 * The start (README, "Start"): launches the app from the manifest, shows the tab given by
 * -Dtab (ScreenTab: First..Sixth or 1..6), passes -DarticleId as the `articleId` extra, renders the screen
 * to a PNG and prints its path.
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
        // The reader opened by articleId is drawn once its article is read.
        (activity.mainDecomposeComponent.childStack.value.active.instance as? screen.article.ArticleComponent)?.let { reader ->
            kotlinx.coroutines.runBlocking {
                kotlinx.coroutines.withTimeout(20_000) { reader.combinedState.first { it !is app.resource.CacheErrorState<*> } }
            }
        }
        // a frame after the stack's fade, so a screen opened over the tabs shows
        val image = activity.composeScene!!.also { it.render(0L); it.render(500_000_000L) }.render(1_500_000_000L)
        val file = File(System.getProperty("out") ?: "target/start/screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("Screen: $file")
    }
}
