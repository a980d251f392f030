/*
 * Maps each kind to one no-argument action on the learning screen's viewModel. It returns Unit,
 * except for kinds outside 0 to 7, which return viewModel.params. Kinds 0 and 3 reload, 1 and 7
 * open navigation, and 2 restarts. Kind 4 removes the current card wherever the session holds it
 * and then queues a sync request. Kind 5 posts a new message event and 6 flips a flag. Kinds 2, 4
 * and 6 log their analytics event before doing anything else.
 */
package app.learning.ui

import kotlinx.coroutines.launch
import analytics.AnalyticsService as AnalyticsProvider
import app.core.AnalyticsReporter as EventLogging
import app.sync2.DelayedStart
import app.sync2.ProcessSyncItemCoroutine
import app.text.wrapStringRes
import learning.LearningScreenComponent
import learning.session.MessageEvent
import app.garvaren.config.ConfigData
import navigation.Navigation
import resources.ThemeColors
import ui.text.StringDesc

class ViewModelAction(val viewModel: LearningScreenComponent, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val unit = Unit

        when (kind) {
            0 -> {
                viewModel.reload()
                return unit
            }
            1, 7 -> {
                val navigation = viewModel.navigation
                // With no navigation set, kinds 1 and 7 do nothing and still return Unit.
                if (navigation != null) {
                    Navigation.open(navigation.root.mainDecomposeComponent, navigation.screen.config as ConfigData)
                }
                return unit
            }
            2 -> {
                val analytics = viewModel.analytics
                val params = LinkedHashMap<String, Any?>()
                val eventState = AnalyticsProvider.AppMetrica
                EventLogging.log("Learning.onTryAgainClicked", params, null, analytics)
                Navigation.restart(viewModel.navigator, viewModel.params)
                return unit
            }
            3 -> {
                viewModel.reload()
                return unit
            }
            4 -> {
                val analytics = viewModel.analytics
                val dataBatch = LinkedHashMap<String, Any?>()
                val eventState = AnalyticsProvider.AppMetrica
                EventLogging.log("Learning.onDeleteCardClicked", dataBatch, null, analytics)
                // The card comes from the current item first and from currentCard() second. If
                // neither exists, the action stops after logging: nothing is removed and no sync
                // starts.
                val wordLearningState = viewModel.session?.currentItem?.value?.card
                    ?: viewModel.session?.currentCard()
                    ?: return unit
                val wordId = wordLearningState.id
                val wordLearningUseCases = viewModel.session
                if (wordLearningUseCases != null) {
                    wordLearningUseCases.cards =
                        wordLearningUseCases.cards.filter { it.id != wordId }
                    val itemQueue = wordLearningUseCases.itemQueue
                    if (itemQueue != null) {
                        val index = itemQueue.cards.indexOfFirst { it.id == wordId }
                        if (index != -1) {
                            // Deleting a card before the current position moves index back one so
                            // it still points at the same card: A, B, C at index 2 with A deleted
                            // leaves B, C at index 1, still C. Deleting the card at index keeps
                            // index, so the next card moves into place, or current becomes null if
                            // it was last.
                            if (index < itemQueue.index) {
                                itemQueue.index--
                            }
                            itemQueue.cards = itemQueue.cards.filter { it.id != wordId }
                            itemQueue.items = itemQueue.items.filter { it.card.id != wordId }
                            itemQueue.current.value = itemQueue.items.getOrNull(itemQueue.index)
                        }
                    }
                    val reviewQueue = wordLearningUseCases.reviewQueue
                    if (reviewQueue != null) {
                        val index2 = reviewQueue.cards.indexOfFirst { it.id == wordId }
                        if (index2 != -1) {
                            if (index2 < reviewQueue.index) {
                                reviewQueue.index--
                            }
                            reviewQueue.cards = reviewQueue.cards.filter { it.id != wordId }
                            reviewQueue.entries = reviewQueue.entries.filter { it.cardId != wordId }
                            reviewQueue.current.value = reviewQueue.cards.getOrNull(reviewQueue.index)
                        }
                    }
                    // With both queues pruned, the session advances only if the deleted card was
                    // its current item or, failing that, its current card.
                    val currentCard = wordLearningUseCases.currentItem.value?.card
                    if (currentCard != null && currentCard.id == wordId) {
                        wordLearningUseCases.nextItem()
                    } else {
                        val nextCard = wordLearningUseCases.currentCard()
                        if (nextCard != null && nextCard.id == wordId) {
                            wordLearningUseCases.nextCard()
                        }
                    }
                }
                val store = viewModel.cardSetStore
                val time = viewModel.clock.currentTimeMillis()
                val request = DelayedStart(wordLearningState, time, null)
                // The sync runs in cardSetStore's own scope with the deletion time, so invoke
                // returns before it completes.
                store.scope.launch { ProcessSyncItemCoroutine(store, request).invoke() }
                return unit
            }
            5 -> {
                val events = viewModel.messageEvent
                // compareAndSet retries if events changed between the read and the write. Ids
                // start at 0 and count up, for example 4 to 5, so a repeated message still gives a
                // distinct event.
                do {
                    val current = events.value
                    val next = MessageEvent(
                        if (current != null) current.id + 1 else 0,
                        StringDesc.wrapStringRes(ThemeColors.SESSION_MESSAGE)
                    )
                } while (!events.compareAndSet(current, next))
                return unit
            }
            6 -> {
                val analytics = viewModel.analytics
                val params = LinkedHashMap<String, Any?>()
                val eventState = AnalyticsProvider.AppMetrica
                EventLogging.log("Learning.onPlaySoundOnTypingCompletionClicked", params, null, analytics)
                val bool = viewModel.playSoundOnTypingCompletion
                // Reading and flipping inside one compareAndSet loop keeps a concurrent change
                // from being overwritten.
                do {
                    val prev = bool.value
                } while (!bool.compareAndSet(prev, !prev))
                return unit
            }
            else -> {
                return viewModel.params
            }
        }
    }
}
