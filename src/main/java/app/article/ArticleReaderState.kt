package app.article

import app.nlp.PhraseType
import content.ArticleRef
import entries.WordEntry
import kotlinx.serialization.Serializable
import model.PartOfSpeech
import app.definitions.DefinitionsViewModel
import sources.Source

/**
 * The reader's configuration and saved state: the article ([articleId]) and the word and parts of
 * speech its definitions sheet had open ([definitionsArgs], the sheet's view model's state).
 */
@Serializable
data class ArticleState(@JvmField val articleId: Long, val definitionsArgs: app.definitions.EntryContent = app.definitions.EntryContent())

/**
 * The annotation choice, stored under "articleSelectionState2": the parts of speech and phrase
 * types to mark, whether known cards are marked by their progress, the dictionaries whose
 * entries are not marked, and whether only entries of more than one word are.
 */
@Serializable
data class SelectionState(
    val partsOfSpeech: Set<PartOfSpeech>,
    val phraseTypes: Set<PhraseType>,
    val highlightCards: Boolean,
    val disabledDictionaries: List<String>,
    val phrasesOnly: Boolean,
)

typealias AnnotationSettings = SelectionState

/**
 * The reader's screen state: the definitions shown, [mutationCount] (raised by every change),
 * the article [id], loading and refreshing marks, the annotation choice and the tapped word's
 * [panel].
 */
data class EntryContent(
    val definitions: DefinitionsViewModel,
    @JvmField val mutationCount: Int,
    @JvmField val id: Long,
    @JvmField val loading: Boolean,
    @JvmField val selectionState: SelectionState,
    @JvmField val refreshing: Boolean,
    @JvmField val panel: ArticlePanel?,
) {
    val revision: Int get() = mutationCount

    fun copy(revision: Int): EntryContent = copy(mutationCount = revision)

    /** The tapped word's panel (a choice between entries, or the word opened). */
    val target: ArticlePanel? get() = panel

    fun copy(target: ArticlePanel?): EntryContent = copy(panel = target)

    companion object {
        /** A copy whose fields named by a set bit of [mask] (bit i for field i) keep their value. */
        @JvmStatic
        fun copy(c: EntryContent, mutationCount: Int, loading: Boolean, selection: SelectionState?, refreshing: Boolean, panel: Any?, mask: Int) =
            EntryContent(
                c.definitions,
                if (mask and 2 != 0) c.mutationCount else mutationCount,
                c.id,
                if (mask and 8 != 0) c.loading else loading,
                if (mask and 16 != 0) c.selectionState else selection!!,
                if (mask and 32 != 0) c.refreshing else refreshing,
                if (mask and 64 != 0) c.panel else panel as ArticlePanel?,
            )
    }
}

/** The tapped word: its [entry], the markers over it ([annotations]) and the article's reference. */
data class ArticlePanel(val annotations: List<article.Annotation>, val entry: WordEntry, val article: ArticleRef)

/** A phrase of a chosen type, over characters [start] to [end] of its sentence. */
class PhraseMarker(start: Int, end: Int, val type: PhraseType) : BaseSpan(start, end)

/** An entry of [dictionary] for the words over characters [start] to [end]. */
class DictionaryMarker(start: Int, end: Int, val entry: WordEntry, val dictionary: Source) : BaseSpan(start, end)

/** A known card's word, with its progress level. */
typealias ProgressMarker = ScoredSpan

/** A word of a chosen part of speech. */
typealias PartOfSpeechMarker = LabeledSpan
