package app.garvaren.config

import app.navigation.ScreenConfig

/**
 * The dashboard tab's configurations.
 */
abstract class DashboardConfigData : ScreenConfig()
