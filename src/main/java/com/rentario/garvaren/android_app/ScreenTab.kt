package com.rentario.garvaren.android_app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.garvaren.config.DashboardConfiguration
import app.navigation.CardSetsConfiguration
import app.navigation.NotesConfiguration
import app.navigation.ScreenConfig
import app.navigation.ScreenSpec
import mainscreen.ArticlesConfiguration
import app.screen2.ArticlesComponent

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
     * A tab is selected while its screen component is active (one whose component isn't built yet, its configuration).
     */
    fun isSelected(child: Any): Boolean = configuration::class.isInstance(child) || when (this) {
        Second -> child is ArticlesComponent
        else -> false
    }

    @Composable
    fun Icon() {
        androidx.compose.material.Icon(icon, contentDescription = title)
    }
}
