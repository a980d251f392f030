package app.navigation

/**
 * A configuration of the tab stack (TabDecomposeComponent.ChildConfiguration): one per tab screen.
 */
abstract class ScreenConfig
