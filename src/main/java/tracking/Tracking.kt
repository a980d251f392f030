package tracking

/** A screen reported to analytics under [screenName]. */
interface TrackedScreen {
    val screenName: String
}

/** Where a screen came from, for its analytics. */
interface ScreenTracker
