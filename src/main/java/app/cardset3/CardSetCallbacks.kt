/*
 * Runs one of several card set screen actions, chosen by the index given at construction. Index 0
 * returns the current UI state, and the component registers that result with its state keeper. The
 * other indexes launch a coroutine on the component's scope, or navigate or pop through the
 * component's listChild. Indexes 1 to 4 and the fallback branch log an analytics event first; 5
 * and 6 do not. The class keeps no state of its own and reads everything from the component on
 * each call.
 */
package app.cardset3

import app.cardset.AddItemCoroutine
import app.cardset.InitialStateLoader
import app.cardset.ItemUpdateApplier
import app.cardset.data
import app.cardset.LocalCardSet
import app.cardset.RemoteCardSet
import app.cardset.StateActionCoroutine
import app.cardsetinfo.CardSetInfo
import app.cardsetinfo.LocalCardInfo
import app.cardsetinfo.RemoteCardInfo
import app.core.AnalyticsReporter.sendEvent
import app.garvaren.config.LearningConfiguration as StartLearningEvent
import app.garvaren.config.CardSetInfoConfiguration
import kotlinx.coroutines.launch

// One callback class for several actions of the card set screen, picked by [index].
class CardSetCallbacks(
    private val component: CardSetComponent,
    private val index: Int
) : () -> Any? {
    /**
     * Any index outside 0–6, negative ones included, falls through to the info branch.
     */
    override fun invoke(): Any? {
        when (index) {
            // The state keeper casts this callback to () -> CardSetState?, so this value must be a
            // CardSetState for saving to work.
            0 -> return component.uiState.value
            1 -> {
                sendEvent("CardSet.cardCreatePressed", LinkedHashMap(), null, component.analytics)
                // invoke returns Unit at once, and the launched coroutine finishes later on the
                // component's scope.
                component.scope.launch(
                    block = InitialStateLoader(
                        component, null
                    )
                )
                return Unit
            }
            2 -> {
                sendEvent("CardSet.onTryAgainClicked", LinkedHashMap(), null, component.analytics)
                component.scope.launch(
                    block = StateActionCoroutine(component.uiState.value, component, null)
                )
                return Unit
            }
            3 -> {
                sendEvent("CardSet.addClicked", LinkedHashMap(), null, component.analytics)
                component.scope.launch(
                    block = AddItemCoroutine(component, null)
                )
                return Unit
            }
            4 -> {
                sendEvent("CardSet.startLearningClicked", LinkedHashMap(), null, component.analytics)
                // data() is null until the set has loaded. A press before then sends the event and
                // does nothing more.
                val cs = component.cardSetFlow.value.data()
                if (cs != null) {
                    // While no listChild is attached, navigation is skipped without any error.
                    component.listChild?.let {
                        val event = StartLearningEvent(cs.id)
                        it.navigate(event)
                    }
                }
                return Unit
            }
            5 -> {
                component.listChild?.let {
                    it.pop()
                }
                return Unit
            }
            6 -> {
                // This launching branch sends no analytics event.
                component.scope.launch(
                    block = ItemUpdateApplier(
                        component, null
                    )
                )
                return Unit
            }
            else -> {
                sendEvent("CardSet.infoPressed", LinkedHashMap(), null, component.analytics)
                val state = component.uiState.value
                // A local set needs only its id. A remote set needs the set that stateHolder has
                // loaded.
                val info: CardSetInfo? = when (state) {
                    is LocalCardSet -> LocalCardInfo(state.id)
                    is RemoteCardSet -> {
                        val cs = component.stateHolder.state.value.data()
                        // If the remote set has not loaded yet, info stays null and no navigation
                        // happens.
                        if (cs != null) RemoteCardInfo(cs) else null
                    }
                }
                if (info != null) {
                    component.listChild?.let {
                        val mainComponent = it
                        mainComponent.navigate(
                            CardSetInfoConfiguration(info)
                        )
                    }
                }
                return Unit
            }
        }
    }
}
