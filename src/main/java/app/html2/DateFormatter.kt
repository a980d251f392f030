package app.html2

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.Instant

@OptIn(ExperimentalTime::class)
class DateFormatter {
    /** The current moment. */
    fun now(): kotlin.time.Instant = kotlin.time.Clock.System.now()

    fun getCurrentTimestamp(): Long {
        return Clock.System.now().toEpochMilliseconds()
    }

    /** The same, under the name the learning screen's card delete uses. */
    fun currentTimeMillis(): Long = getCurrentTimestamp()

    fun formatTimestampToDate(instant: Instant): String {
        // Uses the device time zone, so the same instant can print as a different day elsewhere.
        val date = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        // Parts are not zero-padded: day 5 of month 3 prints as "5.3.", then the year.
        return "${date.dayOfMonth}.${date.monthNumber}.${date.year}"
    }

    /** The same, under the name the local dashboard rows use. */
    fun formatDate(instant: Instant): String = formatTimestampToDate(instant)
}
