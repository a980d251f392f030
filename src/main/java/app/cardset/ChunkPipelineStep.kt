/*
 * Reshapes values coming through Kotlin flows and passes the result to a downstream collector.
 * Each instance holds a fixed variant number, and emit switches on it. Some branches filter or
 * reshape lists and sets. Some run a database query and wrap its outcome in a cache load state.
 * Others read a stored preference or pull a field out of UI state. Most branches cast the incoming
 * value to the type they expect, so a mismatched value fails with a ClassCastException before
 * anything reaches the delegate.
 */
package app.cardset

import T1.Z_2
import T1.b0_2
import T1.c0_2
import T1.c_2
import T1.j0_2
import T1.k0_2
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import app.annotations.ArticleAnnotator
import app.article.AnnotationSettings
import app.article.ArticleUiState
import app.article.DictionaryMarker
import app.article.EntryCollector
import app.article.MarkersMapper
import app.article.NodeEnterCallback
import app.article.PartOfSpeechMarker
import app.article.PhraseMarker
import app.article.PhraseNodeFilter
import app.article.ProgressMarker
import app.cardsets.CardSetsMapper
import app.definitions.DefinitionStateMappers
import app.dictionary.Dictionary
import app.entries.WordEntry
import app.events.EventState
import app.filter.Excludable
import app.html2.logError
import app.input.InputResult
import app.model.Article
import app.model.CardSetInfo
import app.model.KeyedSet
import model.PartOfSpeech
import app.model.WordCard
import app.nlp.PhraseSpan
import app.nlp.PhraseType
import app.parse.DefaultTextFormat
import app.parse.parseText
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.sets.QueryLambda
import app.state.copyStateWithMask
import app.state.mapLoadedData
import app.sync.SqlQueries
import app.tags.toPartOfSpeech
import app.text.SentenceLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import opennlp.tools.chunker.ChunkSample
import java.util.concurrent.CancellationException

// One collector class shared by several flow transformations; `variant` selects which one is applied.
public class ChunkPipelineStep(
  @JvmField val delegate: FlowCollector<Any?>,
  @JvmField val variant: Int
) : FlowCollector<Any?> {

  /**
   * Pins the variant to 17, so emitted values are routed through ArticleMarkerStep.
   */
  constructor(delegate: FlowCollector<Any?>, annotator: ArticleAnnotator) : this(delegate, 17)

  /**
   * One branch runs per value, chosen by variant; any variant without its own branch falls to the
   * last one, which runs a list query.
   */
  override suspend fun emit(value: Any?) {
    when (variant) {
      0 -> {
        val raw = value as List<*>
        // Keeps only items whose isExcluded is false, in their original order; an empty list is
        // forwarded as an empty list.
        val filtered = raw.filter { !(it as Excludable).isExcluded }
        delegate.emit(filtered)
      }
      1 -> {
        val raw = value as CacheLoadState<Any?, Any?>
        val mapped = raw.copyStateWithMask(mapper = CardSetsMapper)
        delegate.emit(mapped)
      }
      2 -> {
        val queries = value as SqlQueries
        // A failing query is logged and turned into an ErrorResource, so the flow keeps running
        // instead of terminating. CancellationException is rethrown first so that coroutine
        // cancellation still propagates rather than being reported as an error.
        val loaded: CacheLoadState<Any?, Any?> = try {
          CacheLoadedState(queries.executeAsList())
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          logError(e.message.toString(), "tryInResource")
          ErrorResource(e, true)
        }
        delegate.emit(loaded)
      }
      3 -> {
        val queries = value as SqlQueries
        val block: () -> Any? = QueryLambda(0, queries)
        val loaded: CacheLoadState<Any?, Any?> = try {
          CacheLoadedState(block())
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          logError(e.message.toString(), "tryInResource")
          ErrorResource(e, true)
        }
        delegate.emit(loaded)
      }
      4 -> {
        val s = value as CacheLoadState<Any?, Any?>
        // A null cache is forwarded as an empty set, so downstream never receives null here.
        val pairs = s.cache as Set<*>? ?: emptySet<Any?>()
        delegate.emit(pairs)
      }
      5 -> {
        val s = value as CacheLoadState<Any?, Any?>
        val allCards = s.cache as Set<*>? ?: emptySet<Any?>()
        delegate.emit(allCards)
      }
      6 -> {
        val raw = value as EventState
        delegate.emit(raw)
      }
      7 -> {
        val raw = value as CacheLoadState<Any?, Any?>
        val mapped = raw.copyStateWithMask(mapper = DefinitionStateMappers.primary)
        delegate.emit(mapped)
      }
      8 -> {
        val s = value as CacheLoadState<Any?, Any?>
        val skeletons = s.cache as List<KeyedSet>? ?: emptyList()
        val mapped = skeletons.map { it.keys.keys }
        // Each KeyedSet contributes the keys of its keys map, and distinct keeps the first
        // occurrence. For sets with keys [a, b] and [b, c], the result is [a, b, c].
        val flattened = mapped.flatten().distinct()
        delegate.emit(flattened)
      }
      9 -> {
        val raw = value as CacheLoadState<Any?, Any?>
        val mapped = raw.copyStateWithMask(mapper = DefinitionStateMappers.secondary)
        delegate.emit(mapped)
      }
      10 -> {
        val state = value as j0_2
        // Only one state subtype carries data to emit. Another rethrows its stored throwable, and
        // the other three raise IllegalStateException.
        val data = when (state) {
          is c0_2 -> throw state.b
          is c_2 -> state.b
          is Z_2, is k0_2, is b0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
        delegate.emit(data)
      }
      11 -> {
        val raw = value as List<Char>
        val format = DefaultTextFormat
        var text = ""
        // Every character is preceded by a space, so ['a', 'b'] becomes " a b" before parsing.
        for (c in raw) {
          text = text + " " + c
        }
        val parsed = parseText(format, text)
        delegate.emit(InputResult(0, parsed))
      }
      12 -> {
        // toInt truncates toward zero, so 1.9 emits true and 2.5 emits false.
        val current = (value as Number).toInt() < 2
        delegate.emit(current)
      }
      13 -> {
        val current = value as Map<*, *>
        // Empty maps are dropped rather than forwarded, so downstream only ever sees maps with
        // entries.
        if (current.isNotEmpty()) {
          delegate.emit(current)
        }
      }
      14 -> {
        val prefs = value as Preferences
        // A missing definitionDisplayMode key yields 0.
        val mode = prefs[intPreferencesKey("definitionDisplayMode")] ?: 0
        delegate.emit(mode)
      }
      15 -> {
        val value1 = value as CacheLoadState<Any?, Any?>
        val s = value1.cache as List<WordCard>?
        val labelLogics = s?.associateBy { Pair(it.key, it.modifier) }
        val b0 = value1.isValid
        // Keeps id and isValid unchanged and replaces only the cached list with the keyed map.
        val c = value1.copy(value1.id, labelLogics, b0)
        delegate.emit(c)
      }
      16 -> {
        val state = value as ArticleUiState
        delegate.emit(state.annotationSettings)
      }
      // 17, the article marker builder, hands on to ArticleMarkerStep.
      17 -> ArticleMarkerStep(delegate).emit(value)
      18 -> {
        val state = value as CacheLoadState<Any?, Any?>
        val mapped = state.mapLoadedData(MarkersMapper)
        delegate.emit(mapped)
      }
      19 -> {
        val state = value as CacheLoadState<Any?, Any?>
        // The state is forwarded unchanged; the cast only checks its type.
        delegate.emit(state)
      }
      20 -> {
        val queries = value as SqlQueries
        val loaded: CacheLoadState<Any?, Any?> = try {
          // The cast to CardSetInfo sits inside the try. A wrong result type is therefore logged
          // and emitted as an ErrorResource, the same as a query failure.
          CacheLoadedState(queries.executeAsOne() as CardSetInfo)
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          logError(e.message.toString(), "tryInResource")
          ErrorResource(e, true)
        }
        delegate.emit(loaded)
      }
      21 -> {
        val queries = value as SqlQueries
        val loaded: CacheLoadState<Any?, Any?> = try {
          CacheLoadedState(queries.executeAsList())
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          logError(e.message.toString(), "tryInResource")
          ErrorResource(e, true)
        }
        delegate.emit(loaded)
      }
      else -> {
        // Runs the same list query and error wrapping as branches 2 and 21.
        val queries = value as SqlQueries
        val loaded: CacheLoadState<Any?, Any?> = try {
          CacheLoadedState(queries.executeAsList())
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          logError(e.message.toString(), "tryInResource")
          ErrorResource(e, true)
        }
        delegate.emit(loaded)
      }
    }
  }
}
