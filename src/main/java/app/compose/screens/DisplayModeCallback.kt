/*
 * Callback whose kind picks the action: kind 0 ignores its argument and sets
 * viewModel.wordSearchState to an empty list, while any other kind handles a newly chosen
 * DefinitionDisplayMode.
 */
package app.compose.screens

import analytics.AnalyticsService as AnalyticsEngine
import app.core.AnalyticsReporter
import app.definitions.DefinitionDisplayMode
import app.definitions.DefinitionsViewModel

class DisplayModeCallback(
    val viewModel: DefinitionsViewModel,
    val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                viewModel.wordSearchState.value = emptyList()
            }

            else -> {
                val newMode = value as DefinitionDisplayMode
                val analytics = viewModel.analytics
                val params = LinkedHashMap<String, Any>()
                val engine = AnalyticsEngine.AppMetrica
                AnalyticsReporter.sendEvent("Definitions.displayModeChanged", params, null, analytics)
                // The mode is saved by ordinal under "definitionDisplayMode" after the event is
                // sent, so reordering the enum's constants changes which mode a stored number
                // means.
                viewModel.settings.putInt(newMode.ordinal, "definitionDisplayMode")
            }
        }
    }
}
