package app.navigation

/** A screen whose showing is reported to analytics under [screenName]. */
interface ScreenComponent {
    val screenName: String
}
