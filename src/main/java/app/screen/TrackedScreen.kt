package app.screen

/** A screen known to analytics by its name. */
interface TrackedScreen {
    val screenName: String
}
