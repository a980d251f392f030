package analytics

/** The analytics services the app reports to. */
enum class AnalyticsService {
    AppMetrica,
}
