/*
 * Draws the active child of the main component's stack, choosing a screen by the type of the
 * child's component. Each known component type gets its own screen. Any other component gets a
 * centered placeholder headed by the matching tab's title, or by the configuration's text when no
 * tab matches.
 */
package mainscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.settings.SettingsComponent
import app.compose.screens.DefinitionsScreen
import app.definitions.DefinitionsViewModel
import app.settings.SettingsScreen
import app.dashboard.Dashboard
import app.dashboard.DashboardScreen
import app.cardsets.list.CardSetsComponent
import app.cardsets.list.CardSetsUI
import com.arkivanov.decompose.extensions.compose.stack.Children
import app.compose.helpers.ArticlesScreen
import app.screen2.ArticlesComponent
import com.rentario.garvaren.android_app.ScreenTab
import notes.screen.NotesComponent
import notes.screen.NotesScreen

/**
 * The active tab's screen; a tab whose screen isn't built yet shows its name.
 */
@Composable
fun MainUI(component: MainComponent, modifier: Modifier) {
    // Children draws the stack's active child, so the when below picks a screen for that child's
    // instance.
    Children(stack = component.childStack, modifier = modifier) { child ->
        when (val instance = child.instance) {
            is SettingsComponent -> SettingsScreen(instance)
            is NotesComponent -> NotesScreen(instance)
            is Dashboard -> DashboardScreen(instance)
            is ArticlesComponent -> ArticlesScreen(instance)
            is CardSetsComponent -> CardSetsUI(instance)
            is DefinitionsViewModel -> DefinitionsScreen(instance)
            else -> {
                // The first tab whose isSelected accepts the instance is used; when no tab accepts
                // it, tab is null.
                val tab = ScreenTab.entries.firstOrNull { it.isSelected(instance) }
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // When no tab matches, the configuration's toString is shown, so an unknown
                    // screen still shows some text.
                    Text(tab?.title ?: child.configuration.toString(), style = MaterialTheme.typography.h5)
                }
            }
        }
    }
}
