/*
 * Holds a companion of static helpers inside an abstract class whose own abstract members (views,
 * velocities, margin params, offsets) have no implementation here and share no state with those
 * helpers. The helpers cover ASCII case conversion and comparison, number and duration formatting,
 * index and sign checks, file deletion around an action, packing of bounded size ranges, TLS name
 * lookup, and several composable UI functions. Each composable opens a restart group on the
 * ComposerScope and folds parameter change states into a bitmask. shouldExecute then decides
 * between running the body and skipping to the group end, and endRestartGroup's scope gets an
 * update block built from the arguments. editTextField and toAutofillTypeArray both use
 * ContentLambda to carry string values.
 */
package app.compose.helpers

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.appset.AppHelpers
import app.auth.compose.FloatingButton
import app.auth.compose.LocalTextStyle
import app.auth.compose.ProgressIndicator
import app.auth.compose.TextBasic
import app.auth.compose.TextComposable
import app.auth.compose.TextDefaults
import app.auth.compose.TopBar
import app.cards.CardEntry
import app.cards.model.CardModel
import app.common.CardRestartLambda
import app.compose.helpers.ComposeHelpers
import app.compose.factory.ComposeFactory
import app.compose.screens.DispatchArgsLambda
import app.concurrent.Task
import app.concurrent.TaskQueue
import app.concurrent.TaskRunner
import app.dashboard2.RowItem
import app.feed.ListEntry
import app.html2.Dimens
import app.html2.LocalDimensions
import app.html2.LocalPaddings
import app.html2.ScreenDimens
import app.io.CacheFlowSettings
import app.items.ListContentLambda
import app.lists.ComposeFunctions
import app.render.ArticlesClickAction
import app.render.ArticlesSlots
import app.render.ItemClickAction
import app.resource.CacheLoadState
import app.resources.ThemeColors
import app.screen2.ArticlesComponent
import app.state.ComposerScope
import app.state.EmptyValue
import app.state.MutableStateValue
import app.state.StateHolder
import app.tls.TlsVersion
import app.ui.common.ResourceUi
import app.ui.compose.ItemLambda
import app.ui.draw.RectangleShapes
import app.ui.foundation.ListItemBase
import app.ui.lambdas.LambdaDispatcher
import app.core.ScopedLambda
import app.ui.layout.Arrangements
import app.ui.layout.BoxMeasure
import app.ui.layout.BoxScopeImpl
import app.ui.layout.ColumnMeasure
import app.ui.layout.FixedInsets
import app.ui.layout.InsetValues
import app.ui.layout.PaddingModifiers
import app.ui.layout.SizeModifiers
import app.ui.node.NodeSetters
import app.ui.notes.NoteSize
import app.ui.notes.SwipeToDismissKt
import app.ui.painter.PainterHolder
import app.ui.popup.AlignmentHolder
import app.ui.popup.ContentType
import app.ui.popup.Filter
import app.ui.popup.Modifier
import app.ui.popup.ModifierHolder
import app.ui.popup.ContentLambda
import app.ui.shape.CircleShapes
import app.ui.text.StringDescFactory
import app.ui.text.StringResolver
import app.ui.tools.NodeHelpers
import app.ui.unit.UnitHolder
import app.util3.ComposableLambdas
import java.io.File

/**
 * Declares abstract hooks over views, parent CoordinatorLayouts, margin layout params, velocities
 * and integer positions, with no fields and no behavior of its own. A subclass must implement
 * every member. The companion's static functions use none of them.
 */
abstract class ComposeHelpers2() {
    abstract fun edge(): Int
    abstract fun isOutwardVelocity(
        velocity: Float
    ): Boolean
    abstract fun isCloseToInnerEdge(
        view: View
    ): Boolean
    abstract fun isSignificantSwipe(
        dx: Float,
        dy: Float
    ): Boolean
    abstract fun shouldHide(
        view: View,
        velocity: Float
    ): Boolean
    abstract fun updateLayoutParams(
        params: ViewGroup.MarginLayoutParams,
        left: Int,
        right: Int
    )
    abstract fun innerMargin(
        params: ViewGroup.MarginLayoutParams
    ): Int
    abstract fun slideOffset(
        position: Int
    ): Float
    abstract fun hiddenOffset(): Int
    abstract fun expandedOffset(): Int
    abstract fun minPosition(): Int
    abstract fun maxPosition(): Int
    abstract fun outerEdge(
        view: View
    ): Int
    abstract fun parentInnerEdge(
        parent: CoordinatorLayout
    ): Int
    companion object {
        /**
         * Lowercases only the ASCII letters A to Z and leaves every other character, including
         * non-ASCII letters, as it is.
         */
        @JvmStatic
        fun toAsciiLowerCase(
            str: String
        ): String {
            val length: Int = str.length
            for (i: Int in 0 until length) {
                val charAt: Char = str[i]
                var i2: Int = i
                if ('A' <= charAt) {
                    if (charAt <= 'Z') {
                        // The array is copied only at the first uppercase letter. Characters
                        // before index i have already been checked, so the inner loop starts at i
                        // and the outer loop never resumes after the return.
                        val charArray: CharArray = str.toCharArray()
                        while (i2 < length) {
                            val c2: Char = charArray[i2]
                            if ('A' <= c2) {
                                if (c2 <= 'Z') {
                                    // ASCII upper and lower case differ only in bit 0x20. For
                                    // example, 'C' (0x43) xor 0x20 gives 0x63, which is 'c'.
                                    charArray[i2] = (c2.code xor 0x20).toChar()
                                }
                            }
                            i2 = i2 + 1
                        }
                        return String(charArray)
                    }
                }
            }
            // Reached only when no character was in A to Z, so the same String instance comes back
            // with no copy.
            return str
        }
        /**
         * Formats a float with one decimal place. NaN and both infinities get fixed words because
         * the arithmetic below cannot represent them.
         */
        @JvmStatic
        fun formatRounded(
            f3: Float
        ): String {
            return if (java.lang.Float.isNaN(f3)) {
                "NaN"
            } else if (java.lang.Float.isInfinite(f3)) {
                if (f3 < 0.0f) "-Infinity" else "Infinity"
            } else {
                // rounds half up to one decimal place
                val scale = Math.max(1, 0)
                // scale is 1, so factor is 10. For example, 1.26f gives scaled 12.6 and truncated
                // 12; the fraction 0.6 is at least 0.5, so the result is 13 / 10 = 1.3 and the
                // output is "1.3".
                val factor = Math.pow(10.0, scale.toDouble()).toFloat()
                val scaled = f3 * factor
                // toInt truncates toward zero, so the fraction test compares the dropped part of
                // the scaled value against 0.5.
                val truncated = scaled.toInt()
                val roundedValue = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
                if (scale > 0) {
                    roundedValue.toString()
                } else {
                    roundedValue.toInt().toString()
                }
            }
        }
        /**
         * Mirror of toAsciiLowerCase: uppercases only a to z, copies only at the first lowercase
         * letter, and otherwise returns the input instance unchanged.
         */
        @JvmStatic
        fun toAsciiUpperCase(
            str: String
        ): String {
            val length: Int = str.length
            for (i: Int in 0 until length) {
                val charAt: Char = str[i]
                var i2: Int = i
                if ('a' <= charAt) {
                    if (charAt <= 'z') {
                        val charArray: CharArray = str.toCharArray()
                        while (i2 < length) {
                            val c2: Char = charArray[i2]
                            if ('a' <= c2) {
                                if (c2 <= 'z') {
                                    charArray[i2] = (c2.code xor 0x20).toChar()
                                }
                            }
                            i2 = i2 + 1
                        }
                        return String(charArray)
                    }
                }
            }
            return str
        }
        /**
         * Runs action on path only after deleteIfExists reports that nothing is left at the path,
         * either because no file existed or because the delete succeeded. If the first delete
         * fails, action is never called.
         */
        @JvmStatic
        fun deleteFileWith(
            path: CacheFlowSettings,
            action: (CacheFlowSettings) -> Unit
        ) {
            if (!deleteIfExists(path)) {
                return
            } else {
                action.invoke(path)
                // Clears whatever action created at the path. The result of this second delete is
                // ignored, so a failure here does not surface to the caller.
                deleteIfExists(path)
            }
        }
        /**
         * Draws a circular clickable icon whose icon and padding depend on noteSize. Bit 0x1 of
         * defaults means modifier was not supplied and bit 0x2 means noteSize was not supplied;
         * changed carries the caller's known parameter states.
         */
        @JvmStatic
        fun actionButton(
            modifier: Modifier?,
            noteSize: NoteSize?,
            padding: InsetValues?,
            onClicked: () -> Unit,
            composer: ComposerScope,
            changed: Int,
            defaults: Int
        ) {
            var currentModifier: Modifier? = modifier
            var currentSize: NoteSize? = noteSize
            val currentPadding: InsetValues?
            composer.startRestartGroup(1255900583)
            // When modifier is defaulted, its slot is marked with 6 and no comparison is made.
            // Otherwise the slot gets 4 if the composer reports a change or 2 if not.
            val i = defaults and 0x1
            var i9: Int
            if (i != 0) {
                i9 = changed or 6
            } else {
                i9 = (if (composer.changed(currentModifier)) 4 else 2) or changed
            }
            val i2 = defaults and 0x2
            if (i2 != 0) {
                i9 = i9 or 0x30
            } else if (changed and 0x30 == 0) {
                // A null size is compared as ordinal -1, so a switch between null and a real size
                // still shows up as a change.
                val ordinal: Int = currentSize?.ordinal ?: -1
                i9 = i9 or if (composer.changedInt(ordinal)) 0x20 else 0x10
            }
            // The padding slot (0x380) is set to 0x80 without comparing padding, and onClicked is
            // compared only when the caller left its slot (0xc00) empty.
            var i5: Int = i9 or 0x80
            if (changed and 0xc00 == 0) {
                i5 = i5 or if (composer.changedInstance(onClicked)) 0x800 else 0x400
            }
            val i6 = 1
            // The second argument is false only when the bits under mask 0x493 equal 0x492, which
            // is 2, 0x10, 0x80 and 0x400 together. That is the "unchanged" pattern for the
            // modifier, size, padding and click slots with bit 0 clear; only then may the body be
            // skipped.
            if (composer.shouldExecute(i5 and 0x1, i5 and 0x493 != 1170)) {
                composer.startDefaults()
                val i8: Int
                // With caller bit 0x1 set and valid defaults, the previous defaults stand and the
                // passed padding is kept. Otherwise the missing arguments get their default
                // values.
                if (changed and 0x1 != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    i8 = i5 and 0x380.inv()
                    currentPadding = padding
                } else {
                    if (i != 0) {
                        currentModifier = Filter.Default
                    }
                    if (i2 != 0) {
                        currentSize = NoteSize.Small
                    }
                    // The padding size comes from noteSize: Small uses a fixed 4f, and any other
                    // size reads buttonPadding from the Dimens provided under LocalPaddings. Each
                    // case sits in its own replace group so that switching size swaps the group.
                    val f2: Float = if (currentSize == NoteSize.Small) {
                        composer.startReplaceGroup(1074349983)
                        composer.end(false)
                        4f
                    } else {
                        composer.startReplaceGroup(1074384827)
                        val f1: Float = (composer.consume(LocalPaddings.key) as Dimens).buttonPadding
                        composer.end(false)
                        f1
                    }
                    // In this branch, the padding argument is replaced by equal insets of f2 on
                    // all four sides.
                    currentPadding = FixedInsets(f2, f2, f2, f2)
                    // Clears the padding slot, so later checks read only the modifier, size and
                    // click slots.
                    i8 = i5 and 0x380.inv()
                }
                composer.endDefaults()
                val painter = ButtonHolder.painterFor(
                    if (currentSize == NoteSize.Small) {
                        ThemeColors.iconSmall
                    } else {
                        ThemeColors.iconLarge
                    },
                    composer
                )
                val clipped = PainterHolder.clip(
                    currentModifier,
                    CircleShapes.circle
                )
                // i7 is 1 only when the click slot equals 0x800, meaning onClicked was reported as
                // changed.
                val i7: Int = if (i8 and 0x1c00 != 2048) 0 else i6
                var v0: Any? = composer.rememberedValue()
                // The wrapped click lambda is rebuilt only when onClicked changed or nothing has
                // been remembered yet. Otherwise the remembered instance is reused across
                // recompositions.
                if (i7 != 0 || v0 === EmptyValue.empty) {
                    v0 = ScopedLambda(12, onClicked)
                    composer.updateRememberedValue(v0)
                }
                TextComposable.icon(painter, PaddingModifiers.padding(ListItemBase.clickable(clipped, false, null, v0 as () -> Unit, 15), currentPadding), (composer.consume(LocalTextStyle.key) as TextDefaults).iconTint(), composer, 56, 0)
            } else {
                composer.skipToGroupEnd()
                currentPadding = padding
            }
            // endRestartGroup may return null. When it does not, the block stores the resolved
            // modifier, size and padding along with the original changed and defaults bits.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = DispatchArgsLambda(currentModifier, currentSize, currentPadding, onClicked, changed, defaults, 7)
            }
        }
        /**
         * Shows a row's content through ComposeUtils.itemContent, drawn at half alpha when the row
         * is dimmed.
         */
        @JvmStatic
        fun articleItem(
            modifier: Modifier,
            articleViewItem: RowItem,
            composer: ComposerScope,
            changed: Int
        ) {
            composer.startRestartGroup(674124333)
            // modifier is compared only when the caller left its slot (bits 6) empty.
            // articleViewItem is always compared, giving 32 for changed or 16 for unchanged.
            val i1: Int = (if (changed and 6 == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) or (if (composer.changed(articleViewItem)) 32 else 16)
            if (composer.shouldExecute(i1 and 0x1, i1 and 0x13 != 18)) {
                // isDimmed picks alpha 0.5f, and anything else draws fully opaque at 1.0f.
                ComposeUtils.itemContent(PainterHolder.alpha(modifier, if (articleViewItem.isDimmed) 0.5f else 1.0f), null, articleViewItem.content, null, composer, 0, 10)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ItemLambda(changed, 14, modifier, articleViewItem)
            }
        }
        /**
         * Wraps a row in swipeToDismiss keyed by the row id, forwarding onClick and onDeleted and
         * supplying the row content as a composable lambda.
         */
        @JvmStatic
        fun articleCard(
            articleViewItem: RowItem,
            onClick: () -> Unit,
            onDeleted: () -> Unit,
            composer: ComposerScope,
            changed: Int
        ) {
            composer.startRestartGroup(63956806)
            val i1: Int = (if (composer.changed(articleViewItem)) 4 else 2) or changed or (if (composer.changedInstance(onClick)) 32 else 16) or (if (composer.changedInstance(onDeleted)) 256 else 128)
            // The body is skipped only when masked bits 0x93 equal 146 (0x92): all three
            // parameters reported unchanged and bit 0 clear.
            if (composer.shouldExecute(i1 and 0x1, i1 and 0x93 != 146)) {
                val id: Long? = articleViewItem.id
                val content = ComposableLambdas.composableLambda(1516078500, LambdaDispatcher(15, articleViewItem), composer)
                // Shifting by 6 moves the onClick slot (0x70) to 0x1c00 and the onDeleted slot
                // (0x380) to 0xe000, matching their argument positions in swipeToDismiss. For
                // example, a changed onClick at 0x20 becomes 0x800. 0x30186 supplies fixed states
                // for the other arguments.
                val i2: Int = i1 shl 6
                SwipeToDismissKt.swipeToDismiss(Filter.Default, id, true, onClick, onDeleted, content, composer, i2 and 0x1c00 or 0x30186 or (i2 and 0xe000), 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = CardRestartLambda(articleViewItem, onClick, onDeleted, changed, 20)
            }
        }
        /**
         * Builds the articles screen. An outer box fills the size with the theme background and
         * holds a column with a top bar, followed by either a lazy list or an empty state. A
         * second box matching the parent aligns a floating add button bottom-end.
         */
        @JvmStatic
        fun itemListContent(
            component: ArticlesComponent,
            modifier: Modifier,
            composer: ComposerScope,
            changed: Int
        ) {
            composer.startRestartGroup(-610594189)
            val i1: Int = (if (composer.changedInstance(component)) 4 else 2) or changed or (if (composer.changed(modifier)) 32 else 16)
            if (composer.shouldExecute(i1 and 0x1, i1 and 0x13 != 18)) {
                // Collecting component.state here means each new state value recomposes this
                // group, and the list-or-empty decision below is re-evaluated.
                val state = StateHolder.collectAsState(component.state, composer)
                var remembered: Any? = composer.rememberedValue()
                val empty = EmptyValue.empty
                // The text state is created only on the first composition; later passes get the
                // same MutableStateValue from the composer.
                if (remembered === empty) {
                    remembered = StateHolder.mutableStateOf("")
                    composer.updateRememberedValue(remembered)
                }
                val textState: MutableStateValue = remembered as MutableStateValue
                val background: Modifier = ListItemBase.background(
                    modifier.then(SizeModifiers.fillMaxSize),
                    (composer.consume(LocalTextStyle.key) as TextDefaults).background(),
                    RectangleShapes.rectangle
                )
                val boxPolicy = BoxMeasure.boxMeasurePolicy(AlignmentHolder.topStart, false)
                val hash: Long = composer.compoundKeyHash
                // Folds the 64-bit compound key hash into an Int by xoring in its upper 32 bits
                // before truncating.
                val keyHash: Int = (hash xor (hash ushr 32)).toInt()
                val localMap = composer.currentLocalMap()
                val boxModifier: Modifier = ModifierHolder.materialize(composer, background)
                val factory = NodeSetters.nodeFactory
                // Every layout node follows the same order: start the node, create it while
                // inserting or reuse it otherwise, then set the measure policy, local map, key
                // hash and materialized modifier.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                StateHolder.set(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.setLocalMap
                StateHolder.set(composer, localMap, setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                StateHolder.setCompositeKeyHash(composer, keyHash, setKeyHash)
                val keyHashUpdater = NodeSetters.keyHashUpdater
                StateHolder.applyUpdater(composer, keyHashUpdater)
                val setModifier = NodeSetters.setModifier
                StateHolder.set(composer, boxModifier, setModifier)
                // The column lays children out from the top with start alignment and reuses the
                // node factory and setters fetched for the outer box.
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.top, AlignmentHolder.start, composer, 0)
                val columnHash: Long = composer.compoundKeyHash
                val columnKeyHash: Int = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocalMap = composer.currentLocalMap()
                val defaultModifier: Filter = Filter.Default
                val columnModifier: Modifier = ModifierHolder.materialize(composer, defaultModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                StateHolder.set(composer, columnPolicy, setMeasurePolicy)
                StateHolder.set(composer, columnLocalMap, setLocalMap)
                NodeHelpers.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, keyHashUpdater)
                StateHolder.set(composer, columnModifier, setModifier)
                TopBar.topBar(ArticlesSlots.title, null, null, null, 0L, 0L, 0.0f, composer, 6, 126)
                // A null or empty data list takes the empty-state branch. Any non-empty list goes
                // to the lazy column.
                val listItems: Collection<*>? = (state.value as CacheLoadState).data() as List<*>?
                if (listItems != null && !listItems.isEmpty()) {
                    composer.startReplaceGroup(-17137937)
                    val listModifier: Modifier = AppHelpers.withInsets(composer, defaultModifier)
                    // The list lambda is rebuilt when the list instance changes or when component
                    // changed, either by the caller's slot value 4 or by the composer's instance
                    // check.
                    val listChanged: Boolean = composer.changedInstance(listItems) or (i1 and 0xe == 4 || composer.changedInstance(component))
                    var listContent: Any? = composer.rememberedValue()
                    if (listChanged || listContent === empty) {
                        listContent = ListContentLambda(17, listItems, component)
                        composer.updateRememberedValue(listContent)
                    }
                    ComposeFunctions.lazyColumn(0, 510, null, null, null, null, composer, null, listModifier, listContent as (Any?) -> Unit, null, false)
                    composer.end(false)
                } else {
                    // The empty state receives the whole CacheLoadState with a resolved title and
                    // action label. Its action lambda is kept across passes unless component
                    // changed.
                    composer.startReplaceGroup(-16778585)
                    val value: CacheLoadState = state.value as CacheLoadState
                    val titleDesc = ResourceUi.stringDesc(StringDescFactory.instance, ThemeColors.emptyListTitle)
                    composer.startReplaceGroup(-277630598)
                    val title: String = StringResolver.resolve(titleDesc, composer)
                    composer.end(false)
                    val action: String = ResourceUi.stringResource(ThemeColors.emptyListAction, composer)
                    val actionChanged: Int = if (i1 and 0xe != 4 && !composer.changedInstance(component)) 0 else 1
                    var onAction: Any? = composer.rememberedValue()
                    if (actionChanged != 0 || onAction === empty) {
                        onAction = ArticlesClickAction(component, 0)
                        composer.updateRememberedValue(onAction)
                    }
                    ComposeUtils.emptyState(null, value, title, action, onAction as () -> Unit, composer, 384, 17)
                    composer.end(false)
                }
                // Closes the column node. The two later end(true) calls close the button box and
                // then the outer box, in reverse order of startNode.
                composer.end(true)
                // This box sits inside the outer box, so matchParentModifier sizes it to that box
                // and the bottom-end alignment places the button in its corner.
                val fabBoxModifier: Modifier = AppHelpers.withInsets(composer, BoxScopeImpl.instance.matchParentModifier())
                val fabPolicy = BoxMeasure.boxMeasurePolicy(AlignmentHolder.bottomEnd, false)
                val fabHash: Long = composer.compoundKeyHash
                val fabKeyHash: Int = (fabHash xor (fabHash ushr 32)).toInt()
                val fabLocalMap = composer.currentLocalMap()
                val fabMaterialized: Modifier = ModifierHolder.materialize(composer, fabBoxModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                StateHolder.set(composer, fabPolicy, setMeasurePolicy)
                StateHolder.set(composer, fabLocalMap, setLocalMap)
                NodeHelpers.applyKeyHash(fabKeyHash, composer, setKeyHash, composer, keyHashUpdater)
                StateHolder.set(composer, fabMaterialized, setModifier)
                // Same keying as the empty-state action: the add lambda is rebuilt only when
                // component changed or nothing is remembered yet.
                val addChanged: Int = if (i1 and 0xe != 4 && !composer.changedInstance(component)) 0 else 1
                var onAdd: Any? = composer.rememberedValue()
                if (addChanged != 0 || onAdd === empty) {
                    onAdd = ArticlesClickAction(component, 1)
                    composer.updateRememberedValue(onAdd)
                }
                val onAddClick: () -> Unit = onAdd as () -> Unit
                val fabModifier: Modifier = PaddingModifiers.paddingAll(defaultModifier, (composer.consume(LocalDimensions.key) as ScreenDimens).screenPadding)
                FloatingButton.floatingActionButton(12582912, 124, 0L, 0L, null, composer, ArticlesSlots.fabIcon, fabModifier, null, onAddClick)
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposeFactory(changed, 14, component, modifier)
            }
        }
        /**
         * Chooses a composable by the runtime type of item. RowItem goes to articleCard, CardEntry
         * shows its first card, and any other type renders a plain "unknown item" text.
         */
        @JvmStatic
        fun renderItem(
            item: ListEntry,
            component: ArticlesComponent,
            composer: ComposerScope,
            changed: Int
        ) {
            composer.startRestartGroup(861272743)
            // item's slot gets 4 or 2 and component's slot gets 32 or 16. The lambda checks below
            // test these exact values.
            val i1: Int = changed or (if (composer.changed(item)) 4 else 2) or (if (composer.changed(component)) 32 else 16)
            val i2 = 1
            if (composer.shouldExecute(i1 and 0x1, i1 and 0x13 != 18)) {
                val isRow: Boolean = item is RowItem
                val empty = EmptyValue.empty
                if (isRow) {
                    composer.startReplaceGroup(-1245577745)
                    val row: RowItem = item as RowItem
                    val i3: Int = i1 and 0x70
                    val i4: Int = i1 and 0xe
                    // A lambda is rebuilt when either component (slot value 32) or item (slot
                    // value 4) changed. For example, a new item with the same component gives 0 or
                    // 1, which is 1.
                    val clickChanged: Int = (if (i3 != 32) 0 else 1) or (if (i4 == 4) 1 else 0)
                    var onClick: Any? = composer.rememberedValue()
                    if (clickChanged != 0 || onClick === empty) {
                        onClick = ItemClickAction(component, item, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction: () -> Unit = onClick as () -> Unit
                    val deleteChanged: Int = (if (i3 != 32) 0 else 1) or (if (i4 != 4) 0 else i2)
                    var onDeleted: Any? = composer.rememberedValue()
                    if (deleteChanged != 0 || onDeleted === empty) {
                        onDeleted = ItemClickAction(component, item, 1)
                        composer.updateRememberedValue(onDeleted)
                    }
                    articleCard(row, onClickAction, onDeleted as () -> Unit, composer, 0)
                    composer.end(false)
                } else if (item is CardEntry) {
                    composer.startReplaceGroup(41956833)
                    // Only the first card of the entry is shown, cast to CardModel, inside equal
                    // insets of contentPadding.
                    val card: CardModel = CollectionHelpers.firstItem(item.cards) as CardModel
                    val f4: Float = (composer.consume(LocalPaddings.key) as Dimens).contentPadding
                    val insets = FixedInsets(f4, f4, f4, f4)
                    val cardChanged: Int = (if (i1 and 0x70 != 32) 0 else 1) or (if (i1 and 0xe != 4) 0 else i2)
                    var onCardClick: Any? = composer.rememberedValue()
                    if (cardChanged != 0 || onCardClick === empty) {
                        onCardClick = ItemClickAction(component, item, 2)
                        composer.updateRememberedValue(onCardClick)
                    }
                    ResourceUi.cardItem(null, card, insets, onCardClick as () -> Unit, composer, 0, 1)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(42181428)
                    // The fallback puts the item's toString into the text, so an unexpected entry
                    // type is visible on screen instead of being dropped.
                    TextBasic.text("unknown item $item", null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposeFactory(changed, 13, item, component)
            }
        }
        /**
         * Builds a ContentLambda from the values ButtonHolder.valuesOf returns for str.
         * toAutofillTypeArray reads those values back as strings.
         */
        @JvmStatic
        fun editTextField(
            str: String
        ): ContentLambda {
            return ContentLambda(ButtonHolder.valuesOf(str))
        }
        /**
         * Shows a 30 by 30 circular progress indicator centered in a full-width box, with
         * contentPadding in the first and third padding positions and 0 in the second and fourth.
         */
        @JvmStatic
        fun spacerBox(
            changed: Int,
            composer: ComposerScope
        ) {
            composer.startRestartGroup(2098408494)
            // With no parameters to compare, the body may be skipped only when changed is 0.
            if (composer.shouldExecute(changed and 0x1, changed != 0)) {
                val f1: Float = 30.0f
                val fillWidth = SizeModifiers.fillMaxWidth
                val paddingKey = LocalPaddings.key
                val padded: Modifier = PaddingModifiers.paddingDefault(fillWidth, (composer.consume(paddingKey) as Dimens).contentPadding, 0.0f, (composer.consume(paddingKey) as Dimens).contentPadding, 0.0f, 10)
                val boxPolicy = BoxMeasure.boxMeasurePolicy(AlignmentHolder.topStart, false)
                val hash: Long = composer.compoundKeyHash
                val keyHash: Int = (hash xor (hash ushr 32)).toInt()
                val localMap = composer.currentLocalMap()
                val boxModifier: Modifier = ModifierHolder.materialize(composer, padded)
                val factory = NodeSetters.nodeFactory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                StateHolder.set(composer, boxPolicy, NodeSetters.setMeasurePolicy)
                StateHolder.set(composer, localMap, NodeSetters.setLocalMap)
                StateHolder.setCompositeKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                StateHolder.applyUpdater(composer, NodeSetters.keyHashUpdater)
                StateHolder.set(composer, boxModifier, NodeSetters.setModifier)
                // The same f1 of 30 gives both width and height, so the indicator stays square.
                val sized: Modifier = SizeModifiers.size(Filter.Default, f1, f1)
                val center = AlignmentHolder.center
                ProgressIndicator.circular(BoxScopeImpl.instance.align(sized, center), 0L, 0.0f, 0L, 0, composer, 0, 30)
                // Closes the single box node opened above; the progress indicator is its only
                // child.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposeHelpers(changed)
            }
        }
        /**
         * Logs at fine level as queue name, message left-justified to 22 characters, and task
         * name. For example, "q" with "run" and task "t" gives "q run" followed by 19 spaces, then
         * ": t".
         */
        @JvmStatic
        fun logMessage(
            task: Task,
            queue: TaskQueue,
            message: String
        ) {
            TaskRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }
        /**
         * Accepts an empty range where startIndex equals endIndex. The bounds test runs first, so
         * (-1, -2, 5) throws IndexOutOfBoundsException rather than IllegalArgumentException.
         */
        @JvmStatic
        fun checkStartEndIndex(
            startIndex: Int,
            endIndex: Int,
            size: Int
        ) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + size)
            }
            // Reached only with both ends inside 0..size. For example, (4, 2, 10) fails here.
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex)
            }
        }
        /**
         * Zero passes; any negative value throws with the given name and value in the message.
         */
        @JvmStatic
        fun checkNonNegative(
            value: Long,
            name: String
        ) {
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }
        /**
         * Same rules and check order as checkStartEndIndex, with fromIndex and toIndex in the
         * messages.
         */
        @JvmStatic
        fun checkFromToIndex(
            fromIndex: Int,
            toIndex: Int,
            size: Int
        ) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size)
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex)
            }
        }
        /**
         * Returns true when no file exists, so callers read true as "nothing left at the path".
         * False means the file existed and File.delete failed.
         */
        @JvmStatic
        fun deleteIfExists(
            path: CacheFlowSettings
        ): Boolean {
            val file: File = path.toFile()
            return if (file.exists()) {
                file.delete()
            } else {
                true
            }
        }
        /**
         * Compares two strings, treating only ASCII letters as equal across case. Equal lengths
         * are required, and every non-letter must match exactly.
         */
        @JvmStatic
        fun equalsIgnoreCaseAscii(
            first: String,
            second: String
        ): Boolean {
            var index: Int = 0
            val length: Int = first.length
            // An identical instance returns at once. A length mismatch returns false before any
            // character is read.
            if (first === second) return true
            if (length != second.length) return false
            while (true) {
                if (index >= length) return true
                val char: Char = first[index]
                val char2: Char = second[index]
                index = index + 1
                if (char != char2) {
                    // Setting bit 0x20 and subtracting 'a' maps both cases of a letter to 0..25.
                    // For example, 'Q' and 'q' both give 16. A non-letter gives 26 or more, or
                    // wraps to a large Char when negative, so '[' against '{' fails.
                    val lowered: Char = ((char.code or 0x20) - 97).toChar()
                    if (lowered >= '\u001a' || lowered != ((char2.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
        }
        /**
         * Packs height bounds clamped to 262142 and width bounds limited by a radius that the
         * height leaves room for. Int.MAX_VALUE keeps a max bound unbounded.
         */
        @JvmStatic
        fun computeBoundedRange(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int
        ): Long {
            val rng2: Int
            // minHeight is always clamped, while maxHeight is clamped only when it is bounded.
            val rng: Int = Math.min(minHeight, 262142)
            if (maxHeight == Int.MAX_VALUE) {
                rng2 = Int.MAX_VALUE
            } else {
                rng2 = Math.min(maxHeight, 262142)
            }
            val rngRight: Int
            if (rng2 == Int.MAX_VALUE) {
                // The bounded max height picks the width radius. If max height is unbounded, the
                // clamped min height picks it instead.
                rngRight = rng
            } else {
                rngRight = rng2
            }
            // A smaller height leaves a larger width radius. For example, max height 1000 gives
            // 262142 and max height 10000 gives 65534. Any other height goes to
            // UnitHolder.reportInvalidSize, and its return value is used as the radius.
            val rangeRadius: Int = when {
                rngRight < 8191 -> 262142
                rngRight < 32767 -> 65534
                rngRight < 65535 -> 32766
                rngRight < 262143 -> 8190
                else -> UnitHolder.reportInvalidSize(rngRight)
            }
            val boundedMax: Int
            if (maxWidth == Int.MAX_VALUE) {
                boundedMax = Int.MAX_VALUE
            } else {
                // Both width bounds are limited by the radius. For example, height 10000 with
                // maxWidth 100000 packs a max width of 65534.
                boundedMax = Math.min(rangeRadius, maxWidth)
            }
            return UnitHolder.pack(Math.min(rangeRadius, minWidth), boundedMax, rng, rng2)
        }
        /**
         * Same scheme as computeBoundedRange with the axes swapped: width bounds are clamped to
         * 262142 and pick the radius that limits the height bounds.
         */
        @JvmStatic
        fun computeBoundedRangeReversed(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int
        ): Long {
            val cur: Int
            val prev: Int = Math.min(minWidth, 262142)
            if (maxWidth == Int.MAX_VALUE) {
                cur = Int.MAX_VALUE
            } else {
                cur = Math.min(maxWidth, 262142)
            }
            val rng: Int
            if (cur == Int.MAX_VALUE) {
                rng = prev
            } else {
                rng = cur
            }
            val rng2: Int = when {
                rng < 8191 -> 262142
                rng < 32767 -> 65534
                rng < 65535 -> 32766
                rng < 262143 -> 8190
                else -> UnitHolder.reportInvalidSize(rng)
            }
            val rangeRadius: Int
            if (maxHeight == Int.MAX_VALUE) {
                rangeRadius = Int.MAX_VALUE
            } else {
                rangeRadius = Math.min(rng2, maxHeight)
            }
            return UnitHolder.pack(prev, cur, Math.min(rng2, minHeight), rangeRadius)
        }
        /**
         * Only these five exact names are accepted; the match is case-sensitive, and any other
         * string throws IllegalArgumentException naming it.
         */
        @JvmStatic
        fun tlsVersionFromJavaName(
            javaName: String
        ): TlsVersion {
            when (javaName) {
                "SSLv3" -> return TlsVersion.SSL_3_0
                "TLSv1" -> return TlsVersion.TLS_1_0
                "TLSv1.1" -> return TlsVersion.TLS_1_1
                "TLSv1.2" -> return TlsVersion.TLS_1_2
                "TLSv1.3" -> return TlsVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }
        /**
         * Rounds a nanosecond count to the nearest s, ms or µs, with halves rounded away from
         * zero, and right-aligns the result to 6 characters.
         */
        @JvmStatic
        fun formatNanos(
            l1: Long
        ): String {
            val str: String = when {
                // Negative values subtract half a unit before dividing, because Long division
                // truncates toward zero. For example, -1500 ns gives (-2000) / 1000 = -2 µs.
                l1 <= -999_500_000L -> "${(l1 - 500_000_000) / 1_000_000_000} s "
                l1 <= -999_500L -> "${(l1 - 500_000) / 1_000_000} ms"
                l1 <= 0L -> "${(l1 - 500) / 1_000} \u00B5s"
                // The 999_500 cutoff moves values that would round to 1000 µs up a unit. For
                // example, 999_500 ns gives (1_499_500) / 1_000_000, which is 1 ms.
                l1 < 999_500L -> "${(l1 + 500) / 1_000} \u00B5s"
                l1 < 999_500_000L -> "${(l1 + 500_000) / 1_000_000} ms"
                else -> "${(l1 + 500_000_000) / 1_000_000_000} s "
            }
            // Seconds carry a trailing space so that "s " takes the same width as "ms" and "µs".
            // For example, 1_500_000 becomes "  2 ms".
            return String.format("%6s", str)
        }
        /**
         * Casts contentType to ContentLambda and its values to a string collection, so any other
         * ContentType fails with ClassCastException. The resulting array keeps the collection's
         * iteration order.
         */
        @JvmStatic
        fun toAutofillTypeArray(
            contentType: ContentType
        ): Array<String> {
            val list: Collection<String> = (contentType as ContentLambda).values as Collection<String>
            return list.toTypedArray()
        }
    }
}
