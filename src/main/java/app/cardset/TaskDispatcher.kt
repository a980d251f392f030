/*
 * Packs many small callbacks into one function object: the constructor captures an opcode and two
 * untyped values, and invoke casts those values back to the types the matching branch expects,
 * then runs that branch. The branches cover creating card sets and notes, reporting analytics and
 * updating state flows, screen navigation, opening links and classified text through intents,
 * copying a bundled database, cutting a path out of a URL string, and text-layout position math.
 * Branches share no state of their own. Each call to invoke reads the current contents of the
 * captured objects, so repeated calls can give different results. An opcode paired with values of
 * the wrong types fails with ClassCastException at the first cast.
 */
package app.cardset

import analytics.AnalyticEvent
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import app.cardset3.CardSetComponent
import app.cardsetinfo.CardSetInfoItem
import app.cardsets.CardSetsOutput
import app.cardsets.CardSetsScreen
import app.config.PageConfig
import app.config.PageEntry
import app.config.PageSource
import app.definitions.AudioFile
import app.definitions.CardSetUiEvent
import app.definitions.DefinitionsViewModel
import app.definitions.DictWordRef
import worddict.WordTeacherDictWord
import app.dictconfigs.DictItem
import app.dictconfigs.SourceType
import app.io.copySource
import app.items.Source
import app.learningresult.LearningItem
import app.learningresult.LearningResultComponent
import app.main.ArticlesConfig
import app.main.CardSetsConfig
import app.garvaren.config.ConfigData
import app.main.DefinitionsConfig
import app.main.DefinitionsDialogConfig
import app.main.NavigationCompleteCallback
import app.main.PresenterState
import app.main.PresenterStateImpl
import app.main.SettingsConfig
import app.main.StackTransformer
import app.model.CardSet
import app.model.ErrorHolder
import app.navigation.ConfigTransformer
import app.router.ArticlesEvent
import app.router.BackEvent
import app.router.CardSetsEvent
import app.router.DefinitionsEvent
import app.router.FactoryEvent
import app.router.SettingsEvent
import app.screen.DictConfigsComponent
import app.screen.cardset.CardSetInfoComponent
import app.resource.CacheLoadedState
import app.state.ConfigDataState
import app.resource.EmptyResource
import app.state.dataOrNull
import app.state.observeConfig
import app.state.toLoaded
import app.theme.ThemeColors
import app.ui.UiHolder
import com.rentario.garvaren.android_app.MainActivity
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import learning.LearningScreenComponent
import learning.session.AnswerState
import notes.model.ItemState
import notes.model.NoteItem
import notes.screen.NotesComponent
import notes.screen.TodoOutput
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.buffer
import okio.source
import okio.use

/**
 * Runs one of several small actions, selected by [opcode], on the two captured values.
 */
class TaskDispatcher(val opcode: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * Branches that run only for their side effects end in Unit. Any opcode outside 0 through 28,
     * negative ones included, falls to the else branch.
     */
    override fun invoke(): Any? = when (opcode) {
        0 -> {
            val self = first as CardSetComponent
            val item = second as CardSet
            // Replaces the whole UI state with a LocalCardSet keyed by the captured set's id. It
            // does not merge into the old value.
            self.uiState.update { LocalCardSet(item.id) }
            Unit
        }
        1 -> {
            val self = first as CardSetInfoComponent
            // The new flag is the negation of the captured item's flag, not of the current cards
            // state.
            val isAvailableInSearch = !(second as CardSetInfoItem).isAvailableInSearch
            self.logFieldChange("isAvailableInSearchChanged")
            // update applies the copy atomically to whatever the state holds at that moment, so
            // the other fields of the card state are kept.
            self.cards.update { current ->
                current.copy(isAvailableInSearch = isAvailableInSearch)
            }
            Unit
        }
        2 -> {
            val owner = first as l0.f_2
            val factory = second as l0.c_2
            // Passes an empty map as the middle argument, and the call's result is what invoke
            // returns.
            G.i0_2(owner, emptyMap(), factory)
        }
        3 -> {
            val holder = first as Regex
            val input = second as String
            // Searches from index 0 and returns the first MatchResult, or null when nothing
            // matches.
            holder.find(input, 0)
        }
        4 -> {
            val value = first as e1.w_2
            val state = second as MutableState<Any?>
            // Writes the state only when field b or c differs from the current value's, so an
            // equal value does not notify observers. Other fields are not compared, and the
            // current value must be of the same type or the cast throws.
            if (value.b != (state.value as e1.w_2).b || value.c != (state.value as e1.w_2).c) {
                state.value = value
            }
            Unit
        }
        5 -> {
            val state = first as K.N0_2?
            val textRange = second as Z0.g_2?
            if (state != null) {
                val listeners = state.c
                val nextValue =
                    if (listeners.isEmpty()) state.b else {
                        val builder = K.p0_2(state.b)
                        for (i in 0 until listeners.size) {
                            listeners[i].invoke(builder)
                        }
                        builder.b
                    }
                state.b = nextValue
                // The value is stored before returning, so the next call starts from the
                // transformed value. A null result falls back to the captured range.
                nextValue ?: textRange
            } else {
                textRange
            }
        }
        6 -> {
            val range = first as Z0.e_2
            val uriHandler = second as P0.Y_2
            // A callback registered on the action takes precedence over opening the URL. The
            // second action kind only ever runs its callback, if it has one.
            when (val action = range.a as Z0.m_2) {
                is Z0.l_2 -> {
                    val callback = action.c
                    if (callback != null) {
                        callback.a(action)
                    } else {
                        try {
                            val url = action.a
                            try {
                                val context = uriHandler.a
                                val uri = Uri.parse(url)
                                // Fires an ACTION_VIEW intent from the handler's context. If no
                                // installed app resolves it, the ActivityNotFoundException is
                                // rethrown as IllegalArgumentException and caught by the outer
                                // handler.
                                context.startActivity(Intent("android.intent.action.VIEW", uri))
                            } catch (ex: ActivityNotFoundException) {
                                throw IllegalArgumentException("Can't open $url.", ex)
                            }
                        } catch (ignored: IllegalArgumentException) {
                            // No activity can open the link; the click is ignored.
                        }
                    }
                }

                is Z0.k_2 -> action.c?.a(action)
            }
            Unit
        }
        7 -> {
            val self = first as CardSetsScreen
            val name = second as String
            // The card set is created inside the screen's scope, so invoke returns Unit before the
            // set exists. CardSetOpened is emitted only after createCardSet returns the new id.
            self.scope.launch {
                val createCardSet = self.repository.createCardSet(name)
                self.onOutput(CardSetsOutput.CardSetOpened(cardSetId = createCardSet))
            }
            Unit
        }
        8 -> {
            // The captured backup is used only when field a of the first object is null.
            val backup = second as z3.a_2?
            (first as M3.g_2).a
                ?.let { (it.d.value as A3.g_2).b() }
                ?: backup!!
        }
        9 -> {
            val queryDriver = first as M3.g_2
            val query = second as String
            // The query text is passed to compileStatement exactly as given, with no arguments
            // bound here.
            val database = queryDriver.i() as A3.c_2
            M3.b_2(A3.j(database.a.compileStatement(query)))
        }
        10 -> {
            val activity = first as MainActivity
            val config = second as ThemeColors
            // The value of the theme colors holder is read when invoke runs, not when the
            // dispatcher is built.
            observeConfig(activity.mainDecomposeComponent, config.value as ConfigData)
            Unit
        }
        11 -> {
            val event = first as FactoryEvent
            val presenter = second as PresenterState
            // Each event kind maps to one navigation call paired with its own completion callback.
            // The back event goes through a separate helper that acts on the same navigation
            // object.
            when (event) {
                is BackEvent -> app.html2.T_2.f((presenter as PresenterStateImpl).navigation)
                is DefinitionsEvent -> (presenter as PresenterStateImpl).navigation.o(
                    ConfigTransformer(10, DefinitionsConfig(DictWordRef("owl"))),
                    NavigationCompleteCallback.onDefinitionsOpened,
                )

                is ArticlesEvent -> (presenter as PresenterStateImpl).navigation.o(
                    StackTransformer(3, ArticlesConfig),
                    NavigationCompleteCallback.onArticlesOpened,
                )

                is CardSetsEvent -> (presenter as PresenterStateImpl).navigation.o(
                    StackTransformer(2, CardSetsConfig),
                    NavigationCompleteCallback.onCardSetsOpened,
                )

                is SettingsEvent -> (presenter as PresenterStateImpl).navigation.o(
                    StackTransformer(4, SettingsConfig),
                    NavigationCompleteCallback.onSettingsOpened,
                )
            }
            Unit
        }
        12 -> {
            (first as Ref.ObjectRef<Any?>).element = (second as () -> Any?).invoke()
            Unit
        }
        13 -> {
            m1.j(
                app.compose.helpers.B_2.y(
                    (first as R.e_2).W((second as () -> Any?).invoke() as M0.v_2),
                ),
            )
        }
        14 -> {
            (first as N.d_2).d.invoke(second as N.g_2)
            Unit
        }
        15 -> {
            val context = first as Context
            val classification = second as TextClassification
            // The request code is the hash of the classified text, or 0 when there is no text.
            // Classifications with equal text and matching intents can share one PendingIntent,
            // and FLAG_UPDATE_CURRENT replaces its extras with this intent's.
            val pendingIntent = PendingIntent.getActivity(
                context,
                classification.text?.hashCode() ?: 0,
                classification.intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // On API 34 and above, the send carries an options bundle derived from
            // ActivityOptions.makeBasic, and a cancelled intent is only logged. On older releases
            // the send has no options and CanceledException propagates to the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(
                        L1.x0_2.g(ActivityOptions.makeBasic())
                            .toBundle(),
                    )
                } catch (ex: PendingIntent.CanceledException) {
                    Log.e(
                        "TextClassification",
                        "error sending pendingIntent: $pendingIntent error: $ex",
                    )
                }
            } else {
                pendingIntent.send()
            }
            Unit
        }
        // Forwards the captured event to the captured handler. Opcode 17 does the same for an
        // audio file.
        16 -> {
            (first as (CardSetUiEvent) -> Unit).invoke(second as CardSetUiEvent)
        }
        17 -> {
            (first as (AudioFile) -> Unit).invoke(second as AudioFile)
        }
        18 -> {
            val viewModel = first as DefinitionsViewModel
            val action = second as () -> Any?
            viewModel.analytics.report(
                AnalyticEvent("Definitions.suggestedShowAllSearchWordClicked", LinkedHashMap(), null),
            )
            ((viewModel.pendingState.flow.value as ConfigDataState).items() as List<WordTeacherDictWord>?)?.let { words ->
                viewModel.pageRangeFlow.update { EmptyResource() }
                // This runs only when the pending state holds items. The page range is reset to
                // empty, and the loaded words, mapped to domain objects, become the range as
                // cached data. A null item list leaves both flows untouched.
                viewModel.rangeFlow.update {
                    CacheLoadedState(words.map { it.toDomain() })
                }
            }
            // The captured action runs last, whether or not any words were loaded.
            action.invoke()
            Unit
        }
        19 -> {
            // Copies the bundled word frequency database into place on first use.
            val context = first as Context
            val fileSystem = second as FileSystem
            // Only the final path is checked. A temp file left behind by an interrupted copy is
            // overwritten on the next run, because sink truncates an existing file.
            val path = context.getDatabasePath("word_frequency.db").toOkioPath()
            if (!fileSystem.exists(path)) {
                // The copy goes to a temp name first and is then moved. The final path therefore
                // appears only after the whole asset has been written, and a crash mid-copy does
                // not leave a partial database under the final name.
                val tmp = context.getDatabasePath("word_frequency.db.tmp").toOkioPath()
                // use closes the buffered sink, which flushes it, before the move runs.
                fileSystem.sink(tmp).buffer().use { output ->
                    val stream = context.assets.open("word_frequency.db")
                    copySource(stream.source(), output)
                }
                fileSystem.atomicMove(tmp, path)
            }
            "".toPath()
        }
        20 -> {
            val parts = first as ArrayList<*>
            val url = second as R8.Q_2
            val path = url.e
            // With no parts the result is an empty string, whatever the URL.
            if (parts.isEmpty()) ""
            else {
                val firstPathChar = path.indexOf('/', url.h.a.length + 3)
                // With no slash after that point there is no path, and an empty string is
                // returned.
                if (firstPathChar == -1) ""
                else {
                    val pathEnd = path.indexOfAny(charArrayOf('?', '#'), firstPathChar)
                    // Without a ? or # marker, the path runs to the end of the string.
                    if (pathEnd == -1) path.substring(firstPathChar) else path.substring(firstPathChar, pathEnd)
                }
            }
        }
        21 -> {
            val answer = second as String
            (first as LearningScreenComponent).session?.let { session ->
                if ((session.state.value as AnswerState?)?.card?.term == answer) session.onCorrectAnswer()
            }
            Unit
        }
        22 -> {
            val self = first as DictConfigsComponent
            val item = second as DictItem
            // The event is reported before the delete, so it is sent even if the deletion then
            // throws.
            self.analytics.report(AnalyticEvent("DictConfigs.dictDeleted", LinkedHashMap(), null))
            self.dataSource.delete(item.path)
            Unit
        }
        23 -> {
            val self = first as DictConfigsComponent
            val type = second as SourceType
            // The generic add-click event carries the type name and is reported before the event
            // for the specific type.
            self.analytics.report(
                AnalyticEvent(
                    "DictConfigs.configAddClicked",
                    mapOf<String, Any?>("type" to type.name).filterValues { it != null },
                    null,
                ),
            )
            when (type) {
                SourceType.Dsl -> {
                    self.analytics.report(AnalyticEvent("DictConfigs.dslDictAddClicked", LinkedHashMap(), null))
                    // The dictionary is added on the Default dispatcher in scope3, so invoke
                    // returns before the add finishes.
                    self.scope3.launch(Dispatchers.Default) {
                        self.addDslDict()
                    }
                }
                SourceType.Yandex -> {
                    self.analytics.report(AnalyticEvent("DictConfigs.yandexConfigAddClicked", LinkedHashMap(), null))
                    val configRepository = self.configRepository
                    val items = (configRepository.state.value as ConfigDataState).items() as List<PageEntry>?
                    val index = items?.maxOfOrNull { it.id + 1 } ?: 1
                    val source = PageSource.Yandex
                    val sourceConfig = PageConfig("https://dictionary.yandex.net/", "", "")
                    val yandexLabels = mapOf("yandex_lookup_lang" to "en-en")
                    val translatePrompt = "yandex_lookup" to yandexLabels
                    val entry = PageEntry(index, source, sourceConfig, mapOf(translatePrompt))
                    // The list is rebuilt from the state current inside the atomic update, so an
                    // entry added concurrently is kept. The state that update returns is the one
                    // that gets saved.
                    val newState = configRepository.state.updateAndGet { current ->
                        val list = ((current as ConfigDataState).items() as List<PageEntry>?) ?: emptyList()
                        current.toLoaded(list + entry)
                    }
                    // A state with no loaded data is saved as an empty list.
                    configRepository.save((newState.dataOrNull() as List<PageEntry>?) ?: emptyList())
                }
            }
            Unit
        }
        24 -> {
            val screen = first as LearningResultComponent
            val term = second as LearningItem
            screen.analytics.report(AnalyticEvent("LearningResult.onTermClicked", LinkedHashMap(), null))
            val config = screen.config
            // Without a config nothing navigates, although the analytics event has already been
            // reported.
            if (config != null) {
                val termId = DictWordRef(term.word, Pa.j.w0(term.partsOfSpeech))
                val mainDecomposeComponent = config.activity.mainDecomposeComponent
                val screenConfig = DefinitionsDialogConfig(termId)
                mainDecomposeComponent.navigation.o(
                    StackTransformer(0, screenConfig),
                    NavigationCompleteCallback(9),
                )
            }
            Unit
        }
        25 -> {
            val self = first as NotesComponent
            val item = second as NoteItem
            // As with opcode 7, the note is created asynchronously, and NoteOpened is emitted with
            // the new id once createNote returns.
            self.scope.launch {
                val createNote = self.repository.createNote(item)
                self.onTodoOutput(TodoOutput.NoteOpened(noteId = createNote))
            }
            Unit
        }
        26 -> {
            val holder = first as UiHolder
            val note = second as Source
            // Returns true only when an item is selected and its id equals the captured note's id.
            // The note must be a NoteItem, or the cast throws.
            val selected = (holder.state.value as ItemState).selectedItem
            selected != null && selected.id == (note as NoteItem).id
        }
        27 -> {
            val holder = first as V.i0_2
            val size = ((second as MutableState<*>).value as m1.l_2).a
            val textState = holder.i()
            // Packed unspecified offset, returned when no position can be computed.
            var offset = 9205357640488583168L
            if (textState != null) {
                val id = textState.a
                val textRange = holder.m()
                if (textRange != null && textRange.b.length != 0) {
                    val modeType = holder.q.value as K.T_2?
                    val modeIndex = if (modeType == null) -1 else V.k0_2.`$SwitchMap$K$T_2`[modeType.ordinal]
                    if (modeIndex != -1) {
                        val cursor = when (modeIndex) {
                            // Indexes 1 and 2 take the upper 32 bits of the packed value from n(),
                            // and index 3 takes the lower 32 bits. Example: (5 shl 32) or 9 gives
                            // 5 for the first case and 9 for the second.
                            1, 2 -> holder.n().b shr 32
                            3 -> holder.n().b and 0xffffffffL
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val nodeValue = cursor.toInt()
                        val mode = holder.d
                        if (mode != null) {
                            val geometry = mode.d()
                            if (geometry != null) {
                                val holderKey = holder.d
                                if (holderKey != null) {
                                    val content = holderKey.a.a
                                    if (content != null) {
                                        // The mapped offset is clamped to the content length, so
                                        // 12 with a length of 8 becomes 8.
                                        val entryOffset = holder.b.b(nodeValue).coerceIn(0, content.b.length)
                                        // The upper 32 bits are reinterpreted as a Float bit
                                        // pattern, not converted numerically.
                                        val viewX = Float.fromBits((geometry.d(id) shr 32).toInt())
                                        val paragraph = geometry.a
                                        val paragraphLayout = paragraph.b
                                        val lineIndex = paragraphLayout.d(entryOffset)
                                        val lineLeft = paragraph.e(lineIndex)
                                        val lineRight = paragraph.f(lineIndex)
                                        // x is clamped between the line's two edges, taken in
                                        // min/max order so it works whichever edge is larger.
                                        // Example: edges 10 and 50 with x at 70 clamp x to 50.
                                        val clampedX = viewX.coerceIn(minOf(lineLeft, lineRight), maxOf(lineLeft, lineRight))
                                        // The position is kept only when size is 0 or x moved by
                                        // no more than half the integer in size's upper 32 bits.
                                        // Example: with that half at 16, a move from 70 to 50 is
                                        // 20, which exceeds it, so the initial offset remains.
                                        if (size == 0L || !(abs(viewX - clampedX) > (size shr 32).toInt() / 2)) {
                                            val lineTop = paragraphLayout.f(lineIndex)
                                            // The vertical position is the midpoint between the
                                            // values f and b give for the line. Example: 100 and
                                            // 140 give 120.
                                            val lineCenter = (paragraphLayout.b(lineIndex) - lineTop) / 2 + lineTop
                                            // x goes into the upper 32 bits and the center into
                                            // the lower 32, both as raw Float bits. The mask keeps
                                            // a negative bit pattern from filling the upper half
                                            // with sign bits.
                                            offset = (clampedX.toRawBits().toLong() shl 32) or
                                                (lineCenter.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            u0.b_2(offset)
        }
        28 -> {
            val scope = first as CoroutineScope
            val block = second as suspend () -> Unit
            // invoke returns Unit without waiting for the block. A failure in the block goes to
            // the scope's job, not to the caller.
            scope.launch(start = CoroutineStart.DEFAULT) {
                block()
            }
            Unit
        }
        else -> {
            val owner = first as Ref.ObjectRef<ErrorHolder?>
            val result = second as LearningScreenComponent
            val errorHolder = owner.element
            // The pending error is shown only while the component is active.
            if (errorHolder != null && (result.isActive.value as Boolean)) {
                result.errorHandler.show(errorHolder.message)
            }
            // The error is cleared in every case, so each one is shown at most once, and one
            // raised while the component is inactive is dropped.
            owner.element = null
            Unit
        }
    }

    /**
     * Builds a dispatcher for opcode 6, with the range as the first value and the handler as the
     * second.
     */
    constructor(linkScope: K.N0_2, range: Z0.e_2?, uriHandler: P0.Y_2?) : this(6, range as Any?, uriHandler as Any?)

    /**
     * Builds a dispatcher for opcode 28, which launches the block in the scope every time invoke
     * runs.
     */
    constructor(scope: CoroutineScope?, block: (suspend () -> Unit)?) : this(28, scope as Any?, block as Any?)
}
