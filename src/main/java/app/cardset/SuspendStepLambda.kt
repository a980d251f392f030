/*
 * Combines two values into one result inside a single two-argument suspend function, where kind
 * picks the branch and captured supplies that branch's owner object. Kind 0 turns a card set and
 * its progress levels into editor rows for the card set store. It also binds the store's pending
 * focus requests to the new rows and carries row ids over from the previous list. Kind 1 builds an
 * Article from two database queries and finds each sentence token's character span. Kinds 2 to 4
 * merge or map load-state values, and any other kind builds the article list rows with their ids.
 */
package app.cardset

import app.articles.ArticlesVMImpl
import app.articles.ui.ArticleViewItem
import app.audio.toViewData
import app.cash.sqldelight.Query
import app.cardset.vm.CardSetStoreImpl
import app.data.ArticleRepository
import app.data.ProgressLevels
import app.data.WordsRepository
import app.database3.DbArticle
import app.database.DbNlpSentence
import app.definitions.Indent
import app.definitions.SubHeaderContentType
import app.definitions.WordAntonymViewItem
import app.definitions.WordAudioFilesViewItem
import app.definitions.WordDefinitionViewItem
import app.definitions.WordDividerViewItem
import app.definitions.WordExampleViewItem
import app.definitions.WordPartOfSpeechViewItem
import app.definitions.WordSubHeaderViewItem
import app.definitions.WordSynonymViewItem
import app.definitions.WordTitleViewItem
import app.definitions.WordTranscriptionViewItem
import app.prefs.HintType
import app.hints.ui.HintViewItem
import app.items.HintedItemsVM
import app.model.Article
import app.model.ArticleStyle
import app.model.CardSet
import app.model.ShortArticle
import app.model.toStringDesc
import app.database3.NlpSentence
import app.nlp.TokenSpan
import app.res.MR
import app.resource.CacheLoadState as Resource
import app.resource.mapping.mapLoadedData
import app.resource.mapping.toResourceLike
import app.resource.merging.merge
import app.settings.Hints
import app.ui.BaseViewItem
import app.ui.ids.generateViewItemIds
import dev.icerock.moko.resources.desc.Resource
import ui.text.StringDesc
import kotlin.jvm.internal.Ref
import kotlinx.datetime.Instant

/**
 * captured must match kind: a card set store for 0, an article repository for 1, a words
 * repository for 2, a hinted-items VM for 3, a callback holder for 4, and an articles VM
 * otherwise. Each branch casts first, second and captured unchecked, so a wrong pairing fails with
 * ClassCastException.
 */
internal class SuspendStepLambda(
    private val captured: Any?,
    private val kind: Int
) : suspend (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // The store's focus events, focus requests, id generator and current view items are read
        // and written here, so each call changes shared store state as well as returning rows.
        0 -> {
            val cardSetRes = first as Resource<CardSet>
            val progressRes = second as Resource<ProgressLevels>
            val store = captured as CardSetStoreImpl
            var items: List<BaseViewItem<*>> = emptyList()
            // Rows are built only for a Loaded card set; in any other state an empty list is
            // wrapped with that state.
            if (cardSetRes is Resource.Loaded) {
                val cardSet = cardSetRes.data
                // progressLevels is null when progress has no data, and then every title row gets
                // a null level.
                val progressLevels = progressRes.data()
                val state = store.state
                val result = ArrayList<BaseViewItem<*>>()
                for (card in cardSet.cards) {
                    val cardItems = ArrayList<BaseViewItem<*>>()
                    val progressLevel = progressLevels?.levelFor(card.progress)
                    val cardId = card.id
                    cardItems.add(WordTitleViewItem(card.term, emptyList(), cardId, progressLevel))
                    // Local sets always get a transcription row, with an empty string when there
                    // is none, so it can be edited. Remote sets get the row only when a
                    // transcription exists.
                    if (!state.value.isRemoteCardSet() || card.transcriptions.isNotEmpty()) {
                        cardItems.add(WordTranscriptionViewItem(card.transcriptions.firstOrNull() ?: "", cardId))
                    }
                    if (card.audioFiles.isNotEmpty()) {
                        cardItems.add(WordAudioFilesViewItem(card.audioFiles.map { it.toViewData() }))
                    }
                    cardItems.add(WordPartOfSpeechViewItem(card.partOfSpeech.toStringDesc(), card.partOfSpeech, cardId))

                    // These record where focus can land: labels sit on the first definition, and
                    // every other target goes to the last row of its section.
                    var firstDefinitionItem: WordDefinitionViewItem? = null
                    var lastDefinitionItem: WordDefinitionViewItem? = null
                    if (card.definitions.isEmpty()) {
                        // an empty definition row lets the user start typing one
                        cardItems.add(
                            WordDefinitionViewItem(
                                definition = "",
                                index = 0,
                                isLast = true,
                                cardId = card.id
                            )
                        )
                    } else {
                        // With definitions ["a", "b"], row 0 gets the card's labels and isLast
                        // false, and row 1 gets no labels and isLast true. The add-label control
                        // is shown only on row 0 of a local set.
                        card.definitions.forEachIndexed { index, definition ->
                            val definitionItem = WordDefinitionViewItem(
                                definition = definition,
                                index = index,
                                isLast = index == card.definitions.size - 1,
                                cardId = card.id,
                                labels = if (index == 0) card.labels else emptyList(),
                                showAddLabel = index == 0 && !state.value.isRemoteCardSet()
                            )
                            lastDefinitionItem = definitionItem
                            if (index == 0) {
                                firstDefinitionItem = definitionItem
                            }
                            cardItems.add(definitionItem)
                        }
                    }

                    // Each section header carries whether its list is empty, and the header is
                    // added even when there are no entries.
                    cardItems.add(
                        WordSubHeaderViewItem(
                            StringDesc.Resource(MR.strings.examples),
                            card.examples.isEmpty(),
                            SubHeaderContentType.EXAMPLES,
                            card.id
                        )
                    )
                    var lastExampleItem: WordExampleViewItem? = null
                    card.examples.forEachIndexed { index, example ->
                        val exampleItem = WordExampleViewItem(example, index, index == card.examples.lastIndex, card.id)
                        lastExampleItem = exampleItem
                        cardItems.add(exampleItem)
                    }

                    cardItems.add(
                        WordSubHeaderViewItem(
                            StringDesc.Resource(MR.strings.synonyms),
                            card.synonyms.isEmpty(),
                            SubHeaderContentType.SYNONYMS,
                            card.id
                        )
                    )
                    var lastSynonymItem: WordSynonymViewItem? = null
                    card.synonyms.forEachIndexed { index, synonym ->
                        val synonymItem = WordSynonymViewItem(synonym, index, index == card.synonyms.size - 1, card.id)
                        lastSynonymItem = synonymItem
                        cardItems.add(synonymItem)
                    }

                    cardItems.add(
                        WordSubHeaderViewItem(
                            StringDesc.Resource(MR.strings.antonyms),
                            card.antonyms.isEmpty(),
                            SubHeaderContentType.ANTONYMS,
                            card.id
                        )
                    )
                    var lastAntonymItem: WordAntonymViewItem? = null
                    card.antonyms.forEachIndexed { index, antonym ->
                        val antonymItem = WordAntonymViewItem(antonym, Indent.SMALL, index, index == card.antonyms.size - 1, card.id)
                        lastAntonymItem = antonymItem
                        cardItems.add(antonymItem)
                    }

                    // Every card's rows end with a divider, so a set of n cards yields n dividers.
                    result.addAll(cardItems)
                    result.add(WordDividerViewItem())

                    // Read-only copies let the null checks below smart-cast, which the vars
                    // assigned inside the forEach lambdas do not allow.
                    val firstDefinition = firstDefinitionItem
                    val lastDefinition = lastDefinitionItem
                    val lastExample = lastExampleItem
                    val lastSynonym = lastSynonymItem
                    val lastAntonym = lastAntonymItem

                    // bind pending focus requests of this card to its freshly built items
                    val focusEventsFlow = store.focusEvents
                    // Starting from the unhandled events drops handled ones when the flow is
                    // rewritten below. Since the flow is rewritten after each card, events from
                    // earlier cards carry over to later ones.
                    val events = focusEventsFlow.value.filterNot { it.isHandled() }.toMutableList()
                    val focusRequests = store.focusRequests
                    // Completed requests are removed from the store's own list, so they are never
                    // matched again on later rebuilds.
                    focusRequests.removeAll { it.isCompleted }
                    for (request in focusRequests) {
                        when (request) {
                            is RepeatableFocusRequest -> {
                                // A repeatable request keeps only its newest event: the old one is
                                // cancelled and marked handled before a new event for the rebuilt
                                // row takes its place.
                                if (firstDefinition != null && request.target == FocusTarget.Label && request.cardId == cardId) {
                                    request.event?.let {
                                        it.isCancelled = true
                                        it.state.isHandled = true
                                    }
                                    val event = FocusEvent(firstDefinition, 1, request)
                                    request.event = event
                                    events.add(event)
                                }
                                if (lastDefinition != null && request.target == FocusTarget.Definition && request.cardId == cardId) {
                                    request.event?.let {
                                        it.isCancelled = true
                                        it.state.isHandled = true
                                    }
                                    val event = FocusEvent(lastDefinition, 0, request)
                                    request.event = event
                                    events.add(event)
                                }
                                if (lastExample != null && request.target == FocusTarget.Example && request.cardId == cardId) {
                                    request.event?.let {
                                        it.isCancelled = true
                                        it.state.isHandled = true
                                    }
                                    val event = FocusEvent(lastExample, 0, request)
                                    request.event = event
                                    events.add(event)
                                }
                                if (lastSynonym != null && request.target == FocusTarget.Synonym && request.cardId == cardId) {
                                    request.event?.let {
                                        it.isCancelled = true
                                        it.state.isHandled = true
                                    }
                                    val event = FocusEvent(lastSynonym, 0, request)
                                    request.event = event
                                    events.add(event)
                                }
                                if (lastAntonym != null && request.target == FocusTarget.Antonym && request.cardId == cardId) {
                                    request.event?.let {
                                        it.isCancelled = true
                                        it.state.isHandled = true
                                    }
                                    val event = FocusEvent(lastAntonym, 0, request)
                                    request.event = event
                                    events.add(event)
                                }
                            }
                            is SingleFocusRequest -> {
                                // A single request just gets a new event from createEvent, and any
                                // event it made before is left as it is.
                                if (firstDefinition != null && request.target == FocusTarget.Label && request.cardId == cardId) {
                                    events.add(request.createEvent(firstDefinition))
                                }
                                if (lastDefinition != null && request.target == FocusTarget.Definition && request.cardId == cardId) {
                                    events.add(request.createEvent(lastDefinition))
                                }
                                if (lastExample != null && request.target == FocusTarget.Example && request.cardId == cardId) {
                                    events.add(request.createEvent(lastExample))
                                }
                                if (lastSynonym != null && request.target == FocusTarget.Synonym && request.cardId == cardId) {
                                    events.add(request.createEvent(lastSynonym))
                                }
                                if (lastAntonym != null && request.target == FocusTarget.Antonym && request.cardId == cardId) {
                                    events.add(request.createEvent(lastAntonym))
                                }
                            }
                        }
                    }
                    // The flow is written once per card, after all requests have been checked
                    // against that card's rows.
                    focusEventsFlow.value = events
                }
                // Only local sets get the trailing create-card row.
                if (!state.value.isRemoteCardSet()) {
                    result.add(CreateCardViewItem(-1L, Unit, 700))
                }

                // keep ids of unchanged rows so the list doesn't redraw them
                val idGenerator = store.idGenerator
                val oldItems = store.viewItems.value.data() ?: emptyList()
                // Ids are reused by position only when the row count is the same. For example, 10
                // old and 10 new rows copy ids index by index, but a definition row whose label
                // count changed gets a fresh id so it is redrawn. Any change in count gives every
                // row a new id.
                if (result.size == oldItems.size) {
                    oldItems.forEachIndexed { index, oldItem ->
                        val newItem = result[index]
                        if (oldItem is WordDefinitionViewItem && newItem is WordDefinitionViewItem) {
                            if (oldItem.labels.size != newItem.labels.size) {
                                newItem.id = idGenerator.nextId()
                            } else {
                                result[index].id = oldItem.id
                            }
                        } else {
                            result[index].id = oldItem.id
                        }
                    }
                } else {
                    for (item in result) {
                        item.id = idGenerator.nextId()
                    }
                }
                items = result
            }
            // The rows take on the load state of cardSetRes, so the UI sees the card set's status
            // even when items is empty.
            items.toResourceLike(cardSetRes)
        }
        1 -> {
            val articleQuery = first as Query<DbArticle>
            val sentencesQuery = second as Query<DbNlpSentence>
            // Sentences are parsed even when there is no article row, and in that case null is
            // returned.
            val dbArticle = articleQuery.executeAsOneOrNull()
            val sentences = sentencesQuery.executeAsList().map { sentence ->
                val text = sentence.text
                val tokens = sentence.tokens
                // locate the tokens one after another in the sentence text
                val spans = if (tokens.isEmpty()) {
                    emptyList()
                } else {
                    val tokenSpans = ArrayList<TokenSpan>()
                    var token = tokens.firstOrNull()
                    var tokenIndex = 0
                    var i = 0
                    // Tokens are matched in order by scanning forward. For text "Hi, you" with
                    // tokens ["Hi", ",", "you"]: "Hi" is found at 0 giving (0,2), "," at 2 giving
                    // (2,3), the space is skipped, and "you" gives (4,7). If a token never
                    // matches, the scan runs to the end of the text and that token and all later
                    // ones get no span.
                    while (token != null && i < text.length) {
                        // The length check keeps subSequence inside the text near its end.
                        if (token.length + i <= text.length && text.subSequence(i, token.length + i) == token) {
                            tokenSpans.add(TokenSpan(i, token.length + i))
                            i += token.length
                            tokenIndex++
                            token = if (tokenIndex < tokens.size) tokens[tokenIndex] else null
                        } else {
                            i++
                        }
                    }
                    tokenSpans
                }
                NlpSentence(
                    sentence.articleId,
                    sentence.orderId,
                    text,
                    spans,
                    sentence.tags,
                    sentence.lemmas,
                    sentence.chunks
                )
            }
            if (dbArticle != null) {
                val repository = captured as ArticleRepository
                val id = dbArticle.id
                val name = dbArticle.name
                val date = dbArticle.date
                val isRead = dbArticle.isRead
                val styleJson = dbArticle.style
                // The style column holds JSON decoded with the database's Json instance, so a
                // malformed value throws here.
                val style = repository.database.json.decodeFromString(ArticleStyle.serializer(), styleJson)
                Article(id, name, date, isRead, sentences, style)
            } else {
                null
            }
        }
        2 -> {
            // Both load states go to merge, and their data is combined by the repository's
            // mergeData.
            val repository = captured as WordsRepository
            (first as Resource<Any?>).merge(second as Resource<Any?>) { firstData, secondData ->
                repository.mergeData(firstData, secondData)
            }
        }
        3 -> {
            // The VM's buildViewItems receives the loaded data together with the current hints
            // through mapLoadedData.
            val vm = captured as HintedItemsVM
            val hints = second as Hints
            (first as Resource<Any?>).mapLoadedData { data ->
                vm.buildViewItems(data, hints)
            }
        }
        4 -> {
            // The merge lambda keeps only the card set, so the second value adds only its load
            // state to the result.
            val merged = (first as Resource<CardSet>).merge(second as Resource<Any?>) { cardSet, _ -> cardSet }
            // The ObjectRef is shared across calls, so clearing element below stops the callback
            // from running on later emissions.
            val onLoaded = captured as Ref.ObjectRef<(() -> Unit)?>
            val callback = onLoaded.element
            // The callback is consumed on the first Loaded emission, so it runs once when the
            // merged value is first Loaded.
            if (callback != null) {
                if (merged is Resource.Loaded) {
                    callback()
                    onLoaded.element = null
                }
            }
            merged
        }
        else -> {
            // Any kind other than 0 to 4 lands here, so a mistyped kind reaches this branch and
            // fails on the casts.
            val vm = captured as ArticlesVMImpl
            val hints = second as Hints
            val articlesRes = first as Resource<List<ShortArticle>>
            // A resource without data gives an empty article list, which still yields the hint row
            // when it applies.
            val articles = articlesRes.data() ?: emptyList()
            val viewItems = ArrayList<BaseViewItem<*>>()
            // The hint row goes first and only while the Articles hint is missing from the hints
            // set.
            if (HintType.Articles !in hints) {
                viewItems.add(HintViewItem(1204, HintType.Articles))
            }
            // article.date is read as epoch milliseconds and formatted with the VM's date
            // formatter.
            for (article in articles) {
                viewItems.add(
                    ArticleViewItem(
                        article.id,
                        article.name,
                        vm.dateFormatter.format(Instant.fromEpochMilliseconds(article.date)),
                        article.isRead
                    )
                )
            }
            // New ids are produced against the VM's current rows and its id generator.
            generateViewItemIds(viewItems, vm.viewItems.value.data() ?: emptyList(), vm.idGenerator)
            val canLoadNextPage = articlesRes.canLoadNextPage
            // The result keeps the source's version and next-page flag and replaces only its data
            // with the built rows.
            articlesRes.copyWith(articlesRes.version, viewItems, canLoadNextPage)
        }
    }
}
