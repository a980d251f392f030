package app.time

import kotlinx.datetime.Instant

/** Moments from stored times. */
object DateTime {
    /** The moment [millis] milliseconds after the epoch. */
    fun fromMillis(millis: Long): Instant = Instant.fromEpochMilliseconds(millis)
}
