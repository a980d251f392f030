package com.rentario.garvaren.android_app

import app.cardsets.list.CardSetsComponent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.dashboard.Dashboard
import app.garvaren.config.DashboardConfiguration
import app.navigation.CardSetsConfiguration
import app.navigation.NotesConfiguration
import app.navigation.ScreenConfig
import app.navigation.ScreenSpec
import app.settings.SettingsComponent
import mainscreen.ArticlesConfiguration
import app.screen2.ArticlesComponent
import notes.screen.NotesComponent

/**
 * The bottom bar's tabs, each opening its configuration in the tab stack.
 */
enum class ScreenTab(val configuration: ScreenConfig, val title: String, private val icon: ImageVector) {
    First(DashboardConfiguration(), "Dashboard", Icons.Filled.Home),
    Second(ArticlesConfiguration, "Articles", Icons.Filled.Info),
    Third(CardSetsConfiguration, "Card sets", Icons.Filled.List),
    Fourth(NotesConfiguration, "Notes", Icons.Filled.Create),
    Fifth(ScreenSpec, "Settings", Icons.Filled.Settings);

    /**
     * A tab whose screen component isn't built yet is shown by its configuration; a built one by
     * its component.
     */
    fun isSelected(child: Any): Boolean = when (child) {
        is Dashboard -> this == First
        is ArticlesComponent -> this == Second
        is CardSetsComponent -> this == Third
        is NotesComponent -> this == Fourth
        is SettingsComponent -> this == Fifth
        else -> configuration::class.isInstance(child)
    }

    @Composable
    fun Icon() {
        androidx.compose.material.Icon(icon, contentDescription = title)
    }
}
