package app.core

import app.dashboard.Dashboard as DashboardComponent

/** SwitchLambda's kind 23, moved here: a link tapped on the dashboard is reported, then opened. */
class LinkClickLambda(private val payload: Any?) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
                val assigner = payload as DashboardComponent
                val url = o as String
                val reporter = assigner.eventReporter
                val params = LinkedHashMap<String, Any?>()
                AnalyticsReporter.sendEvent("Dashboard.onLinkClicked", params, null, reporter)
                assigner.linkHandler(url)
                return Unit
    }
}
