package com.rentario.garvaren.android_app

import app.cardsets.list.CardSetsComponent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.dashboard.Dashboard
import app.definitions.DefinitionsViewModel
import app.definitions.EntryContent
import app.navigation.ConfigComponentData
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
 * The tab stack's screens, each opening its configuration there: the bottom bar's five (MainActivity.tabs;
 * the definitions tab is the factory's ConfigComponentData, which starts from the last word looked
 * up) and the notes, which the dashboard's button opens (Sixth).
 */
enum class ScreenTab(val configuration: ScreenConfig, val title: String, private val icon: ImageVector) {
    First(DashboardConfiguration(), "Dashboard", Icons.Filled.Home),
    Second(ArticlesConfiguration, "Articles", Icons.Filled.Info),
    Third(CardSetsConfiguration, "Card sets", Icons.Filled.List),
    Fourth(ConfigComponentData(EntryContent()), "Definitions", Icons.Filled.Search),
    Fifth(ScreenSpec, "Settings", Icons.Filled.Settings),
    Sixth(NotesConfiguration, "Notes", Icons.Filled.Create);

    /**
     * A tab whose screen component isn't built yet is shown by its configuration; a built one by
     * its component.
     */
    fun isSelected(child: Any): Boolean = when (child) {
        is Dashboard -> this == First
        is ArticlesComponent -> this == Second
        is CardSetsComponent -> this == Third
        is DefinitionsViewModel -> this == Fourth
        is SettingsComponent -> this == Fifth
        is NotesComponent -> this == Sixth
        else -> configuration::class.isInstance(child)
    }

    @Composable
    fun Icon() {
        androidx.compose.material.Icon(icon, contentDescription = title)
    }
}
