package app.cardsets2

import J9.F_2
import androidx.lifecycle.O_2
import app.cardset.AddRemoteCardSetTask
import app.cardset.LocalCardSetItem
import app.cardset.RemoteCardSet
import app.cardset.RemoveCardSetTask
import app.cardsets.CardSetsScreen
import app.core.AnalyticsReporter
import app.dashboard2.DashboardHint
import app.learning2.AppDatabase
import app.list.ListItemBase
import app.prefs.HintType as PrefsType
import app.routes.CardSetRoute
import app.routes.RemoteCardSetRoute
import app.compose.helpers.A_2
import app.compose.helpers.B_2
import t.E_2

/**
 * One click handler for several list actions. The type decides what item must be: 0 and 1 need a
 * RemoteCardSet, 2 to 4 a LocalCardSetItem, and any other value a DashboardHint. Any other item
 * throws ClassCastException.
 */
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
                // Null entries, such as a missing name, are dropped from the event parameters.
                AnalyticsReporter.sendEvent(
                    "CardSets.searchCardSetClicked",
                    A_2.L(
                        Pair("remoteId", remoteId),
                        Pair("name", remoteCardSet.name)
                    ).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                val navigation = this.viewModel.navigation
                // Navigation may be null. The click is still reported, but nothing is opened.
                navigation?.navigate(RemoteCardSetRoute(remoteId))

                return Unit
            }
            1 -> {
                val remoteCardSet = this.item as RemoteCardSet
                val remoteId = remoteCardSet.remoteCardSetId
                AnalyticsReporter.sendEvent(
                    "CardSets.searchCardSetAddClicked",
                    A_2.L(
                        Pair("remoteId", remoteId),
                        Pair("name", remoteCardSet.name)
                    ).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                // Adding runs as a task on the view model scope, so this returns before the card
                // set has been added.
                F_2.z(this.viewModel.scope, null, AddRemoteCardSetTask(this.viewModel, remoteId, null), 3)

                return Unit
            }
            2 -> {
                val localCardSetItem = this.item as LocalCardSetItem

                val navigation = this.viewModel.navigation
                navigation?.navigate(CardSetRoute(localCardSetItem.id))

                return Unit
            }
            3 -> {
                val localCardSetItem = this.item as LocalCardSetItem
                AnalyticsReporter.sendEvent(
                    "Dashboard.onCardSetStartLearningClicked",
                    LinkedHashMap<Any?, Any?>(),
                    null,
                    this.viewModel.configuration
                )

                val navigation = this.viewModel.navigation
                // Learning is pushed rather than navigated to, unlike the other branches.
                navigation?.push(AppDatabase(localCardSetItem.id))

                return Unit
            }
            4 -> {
                val localCardSetItem = this.item as LocalCardSetItem
                AnalyticsReporter.sendEvent(
                    "CardSets.cardSetRemoved",
                    E_2.y("name", localCardSetItem.name).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                // The removal event is sent before the task starts, so it is reported even if
                // removal later fails.
                F_2.z(this.viewModel.scope, null, RemoveCardSetTask(this.viewModel, localCardSetItem, null), 3)

                return Unit
            }
            else -> {
                val dashboardHint = this.item as DashboardHint
                // The result is cast to PrefsType, and its name forms the reported "Hint_" key.
                val prefsType = k9.n_2.X(dashboardHint.hintTypes) as PrefsType
                this.viewModel.configuration.report(O_2.i("Hint_" + prefsType.name))

                B_2.A(this.viewModel.scope2, prefsType)

                return Unit
            }
        }
    }
}
