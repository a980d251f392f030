/*
 * Runs one of six card-set screen actions on its item, chosen by the type code fixed at
 * construction. Types 0 and 1 expect a RemoteCardSet, types 2 to 4 a LocalCardSetItem, and any
 * other value a DashboardHint, so a mismatched item throws ClassCastException. Every branch except
 * type 2 records analytics against the screen's configuration. The branch then navigates, pushes a
 * configuration, launches a task on the screen's scope, or marks a hint as shown. Every branch
 * returns Unit.
 */
package app.cardsets2

import analytics.AnalyticEvent
import kotlinx.coroutines.launch
import app.cardset.AddRemoteCardSetTask
import app.cardset.LocalCardSetItem
import app.cardset2.RemoteCardSet
import app.cardset.RemoveCardSetTask
import app.cardsets.list.CardSetsComponent as CardSetsScreen
import app.core.AnalyticsReporter
import app.dashboard2.DashboardHint
import app.garvaren.config.LearningConfiguration
import app.model.ListItemBase
import app.prefs.HintType as PrefsType
import app.routes.CardSetRoute
import app.routes.RemoteCardSetRoute
import app.compose.helpers.AppUtils

class CardSetActionCallback(
    val viewModel: CardSetsScreen,
    val item: ListItemBase,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.type) {
            0 -> {
                val remoteCardSet = this.item as RemoteCardSet
                val remoteId = remoteCardSet.remoteCardSetId
                // filterValues drops pairs whose value is null, so a missing id or name is left
                // out of the event rather than sent as null.
                AnalyticsReporter.sendEvent(
                    "CardSets.searchCardSetClicked",
                    mapOf(
                        Pair("remoteId", remoteId),
                        Pair("name", remoteCardSet.name)
                    ).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                val navigation = this.viewModel.navigation
                // Navigation is nullable; when it is absent the click is still reported, but
                // nothing navigates.
                navigation?.navigate(RemoteCardSetRoute(remoteId))

                return Unit
            }
            1 -> {
                val remoteCardSet = this.item as RemoteCardSet
                val remoteId = remoteCardSet.remoteCardSetId
                AnalyticsReporter.sendEvent(
                    "CardSets.searchCardSetAddClicked",
                    mapOf(
                        Pair("remoteId", remoteId),
                        Pair("name", remoteCardSet.name)
                    ).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                // Adding runs asynchronously on the screen's scope, so this returns before
                // AddRemoteCardSetTask has finished.
                this.viewModel.scope.launch(block = AddRemoteCardSetTask(this.viewModel, remoteId))

                return Unit
            }
            2 -> {
                val localCardSetItem = this.item as LocalCardSetItem

                val navigation = this.viewModel.navigation
                // Opening a local set is the only branch that sends no analytics event.
                navigation?.navigate(CardSetRoute(localCardSetItem.id))

                return Unit
            }
            3 -> {
                val localCardSetItem = this.item as LocalCardSetItem
                // The event carries an empty map, so only its name is recorded.
                AnalyticsReporter.sendEvent(
                    "Dashboard.onCardSetStartLearningClicked",
                    LinkedHashMap<Any?, Any?>(),
                    null,
                    this.viewModel.configuration
                )

                val navigation = this.viewModel.navigation
                // Learning is opened by pushing a LearningConfiguration for the set's id, not by
                // navigating to a route.
                navigation?.push(LearningConfiguration(localCardSetItem.id))

                return Unit
            }
            4 -> {
                val localCardSetItem = this.item as LocalCardSetItem
                AnalyticsReporter.sendEvent(
                    "CardSets.cardSetRemoved",
                    mapOf("name" to localCardSetItem.name).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                // The removal task receives the whole item, not only its id, and runs
                // asynchronously on the screen's scope.
                this.viewModel.scope.launch(block = RemoveCardSetTask(this.viewModel, localCardSetItem))

                return Unit
            }
            else -> {
                val dashboardHint = this.item as DashboardHint
                // Only the first hint type is used; first() throws NoSuchElementException when
                // hintTypes is empty.
                val prefsType = dashboardHint.hintTypes.first() as PrefsType
                // Unlike the other branches, this reports directly through configuration.report.
                // The event name is "Hint_" followed by the type's name.
                this.viewModel.configuration.report(AnalyticEvent("Hint_" + prefsType.name, emptyMap<String, Any?>(), null))

                // The hint is marked as shown through scope2, not the scope used for the card-set
                // tasks.
                AppUtils.setHintShown(this.viewModel.scope2, prefsType)

                return Unit
            }
        }
    }
}
