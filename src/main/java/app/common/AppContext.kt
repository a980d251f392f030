package app.common

/** What the sign-in flows read from the app: the clock that token expiry is checked against. */
class AppContext {
    /** Milliseconds since the epoch. */
    fun currentTime(): Long = System.currentTimeMillis()
}
