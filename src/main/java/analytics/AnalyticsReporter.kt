package analytics

/**
 * An analytics engine that EventReporter may send to; [engine] says which service it is.
 */
interface AnalyticsReporter {
    val engine: AnalyticsService
}
