package app.analytics

/** A screen that analytics reports by [screenName] each time it is shown. */
interface AnalyticsScreen {
    val screenName: String
}
