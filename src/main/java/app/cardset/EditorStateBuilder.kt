/*
 * Turns cache load states into what several screens show. The editor builder lays pending card
 * edits over the loaded set, the study builder maps loaded data into study content, and the
 * set-list builder stacks an online and an offline section. The article builder makes one section
 * item per layout span. The set-list and article builders then merge the view model's extras into
 * the list.
 */
package app.cardset

import app.article.ArticleViewModel
import app.article.items.ArticleSectionItem
import app.cardset3.CardSetComponent
import app.content.ContentType
import app.content.items.MissingContentItem
import app.listing.mergeExtras
import app.model.Article
import app.model.CardSet
import app.model.MarkSet
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.CacheLoadingState
import app.setlist.SetListViewModel
import app.setlist.items.Availability
import app.setlist.items.HeaderItem
import app.setlist.items.SectionMarkerItem
import app.setlist.items.addErrorRow
import app.setlist.items.addIdleRow
import app.setlist.items.addLoadingRow
import app.setlist.items.addSetRows
import app.state.mapState
import app.state.stateWithData
import app.statehandling.handleState
import app.strings.Strings
import app.study.StudyViewModel
import app.studyprogress.StudyProgress
import app.studysettings.StudySettings
import app.sync2.EditMode
import app.text.TextResource
import kotlinx.coroutines.flow.update

class EditorStateBuilder(val component: CardSetComponent) {

    /**
     * Outside EDITING mode the result is always a fresh loading state, whatever was cached. In
     * EDITING mode, with a pending set and loaded data, each stored card is swapped for the
     * pending card with the same id. The stored order and card count are kept, and pending cards
     * with unknown ids are not added.
     */
    fun build(cacheState: CacheLoadState, editedSet: CardSet?, editMode: EditMode): CacheLoadState {
        var state = cacheState
        if (editMode == EditMode.EDITING) {
            if (editedSet != null && state is CacheLoadedState) {
                val loaded = state
                val set = loaded.data as CardSet
                val cards = set.cards.map { card -> editedSet.findCard(card.id) ?: card }
                state = stateWithData(set.copy(cards = cards), state)
                // Compared against the stored data, not the merged state, so a pending card equal
                // to its stored copy is treated as saved.
                val storedSet = loaded.data as CardSet
                // Drop pending edits that already match the stored cards
                component.editedSet.update { pending ->
                    pending?.copy(cards = pending.cards.filter { card -> storedSet.findCard(card.id) != card })
                }
            }
        } else {
            state = CacheLoadingState()
        }
        return state
    }
}

class StudyStateBuilder(val viewModel: StudyViewModel) {

    /**
     * Errors pass through unchanged; loaded data is rebuilt by the view model from settings and
     * progress.
     */
    fun build(state: CacheLoadState, settings: StudySettings, progress: StudyProgress): CacheLoadState {
        return mapState(state, mapError = { it }, mapData = { data -> viewModel.buildContent(data, settings, progress) })
    }
}

class SetListItemsBuilder(val viewModel: SetListViewModel) {

    /**
     * Online sets get loading, set or error rows, and downloaded sets get idle, set or error rows.
     * Local sets only add set rows, under the same offline header.
     */
    fun build(onlineSets: CacheLoadState, downloadedSets: CacheLoadState, localSets: CacheLoadState): List<Any> {
        val items = buildList<Any> {
            add(HeaderItem(TextResource(Strings.onlineSetsTitle)))
            handleState(onlineSets, onLoading = { addLoadingRow() }, onLoaded = { addSetRows(it) }, onError = { addErrorRow(it) })
            add(SectionMarkerItem(1105, Availability.Online))
            add(HeaderItem(TextResource(Strings.offlineSetsTitle)))
            handleState(downloadedSets, onIdle = { addIdleRow() }, onLoaded = { addSetRows(it) }, onError = { addErrorRow(it) })
            handleState(localSets, onLoaded = { addSetRows(it) })
            add(SectionMarkerItem(1105, Availability.Offline))
        }
        // The cast assumes the extras state value is already a plain list.
        mergeExtras(items, viewModel.extras.state.value as List<Any>, viewModel.extrasPlacement)
        return items
    }
}

class ArticleItemsBuilder(val viewModel: ArticleViewModel) {

    /**
     * Only a loaded article yields items; any other state returns an empty list carried with the
     * incoming state.
     */
    fun build(state: CacheLoadState, translations: List<Any>, loadedTypes: Iterable<ContentType>): CacheLoadState {
        var items: List<Any> = emptyList()
        if (state is CacheLoadedState) {
            val list = ArrayList<Any>()
            val type = ContentType.Article
            if (!loadedTypes.contains(type)) {
                list.add(MissingContentItem(1204, type))
            }
            val sections = ArrayList<Any>()
            val article = state.data as Article
            // Lets each section know whether the span before it was wholly marked; false for the
            // first span.
            var previousWholeMark = false
            for (span in article.layout.spans) {
                // subList's end is exclusive, so a span from 4 to 7 covers elements 4 to 6. The
                // mark filter uses the same bounds, keeping a mark at element 5 as index 1 and
                // dropping one at 7.
                val elements = article.elements.subList(span.start, span.end)
                val start = span.start
                val end = span.end
                // Marks of this span, with element indexes relative to the span start
                val marks = article.layout.marks
                    .filter { start <= it.elementIndex && end > it.elementIndex }
                    .map { it.copy(elementIndex = it.elementIndex - start) }
                val markSet = MarkSet(marks)
                // True when a single mark covers the whole single element
                val wholeMark = elements.size == 1 && marks.size == 1 && marks[0].start == 0 &&
                    marks[0].end == elements[0].text.length
                // Translations are sliced with the element bounds, one per element; with none,
                // each section gets an empty list.
                sections.add(
                    ArticleSectionItem(
                        elements,
                        if (translations.isNotEmpty()) translations.subList(span.start, end) else emptyList(),
                        markSet,
                        wholeMark,
                        previousWholeMark
                    )
                )
                previousWholeMark = wholeMark
            }
            list.addAll(sections)
            // Here the extras state is unwrapped first, and null data means no extras.
            val extras = (viewModel.extras.state.value as CacheLoadState).data() as List<Any>?
            mergeExtras(list, extras ?: emptyList(), viewModel.extrasPlacement)
            items = list
        }
        return stateWithData(items, state)
    }
}
