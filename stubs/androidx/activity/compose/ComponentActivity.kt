// Stand-in for androidx.activity.compose.setContent: composes the content into a headless
// ImageComposeScene the size of the activity's display, kept on the activity for rendering.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    composeScene?.close()
    composeScene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density, resources.configuration.fontScale),
        // Effects run on the thread that composes and renders, as on Android's main thread.
        coroutineContext = parent?.effectCoroutineContext ?: kotlinx.coroutines.Dispatchers.Unconfined,
    ) {
        CompositionLocalProvider(LocalContext provides this, content = content)
    }
}
