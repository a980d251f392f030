package app.util4

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.EdgeEffect
import accessibility.ItemInfo
import accessibility.NodeInfo
import builders.ItemListBuilder
import app.io.ByteSource
import bytes.SourceReading
import cards.BannerItem
import cards.CardItem
import cardviews.CardViews
import charsets.CharsetConstants
import chips.ChipLabel
import common.BannerViews
import common.CollectionExt
import common.CollectionUtils
import common.EmptyItems
import common.MessageViews
import common.MutableCollectionExt
import compat.SignatureHelper
import composables.ComposableContent
import composables.ComposableLambdas
import concat.Concat
import config.ConfiguredConnection
import core.LazyMode
import core.LazyValue
import core.PublicationLazy
import core.SynchronizedLazy
import core.Uninitialized
import core.UnitValue
import core.UnsafeLazy
import data.DataConnection
import data.DataSource
import direction.LayoutSide
import draw.AlphaModifier
import draw.ShadowDrawScope
import drawing.BitmapDrawScope
import edge.EdgeEffectApi21
import edge.EdgeEffectApi31
import editing.EditingValue
import emoji.FontEmojiConfig
import emoji.FontMetadataLoader
import emoji.SignatureHelperApi28
import encoding.Base64Codec
import errors.UnexpectedCaseException
import failures.Failures
import flows.BlockFlow
import font.FontResolver
import fonts.FontQuery
import format.FormatPart
import format.FormatTree
import format.MarkerPart
import format.PartGroup
import foundation.FoundationKit
import foundation.ScrollPosition
import functions.Action
import functions.Action1
import functions.Action2
import geometry.PackedOffset
import gestures.PointerBlock
import graphics.BitmapHolder
import graphics.ColorValues
import graphics.GraphicsFactory
import guards.Guards
import guards.Suppression
import handlers.HandlerApi28
import helpers.Helpers
import image.ImageRequest
import image.ImageResult
import insets.InsetModifiers
import io.ktor.utils.io.S_2
import itemlist.IndexClickAction
import itemlist.ItemClickAction
import itemlist.ItemContent
import itemlist.ItemLabel
import itemlist.ItemsScreenContent
import itemlist.ItemsViewModel
import itemlist.ListenerAction
import itemlist.NoticeContent
import items.ListItem
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.AbstractList
import java.util.Arrays
import java.util.Collections
import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.e_2
import kotlin.math.abs
import kotlin.math.ceil
import lambdas.ListContentLambda
import lambdas.ListenerLambda
import lambdas.RestartLambda
import layout.ArrangementKit
import layout.BoxMeasureFactory
import layout.ColumnMeasureFactory
import layout.ContentPadding
import layout.ItemContentLambda
import layout.LayoutKt
import layout.ModifierRestartLambda
import layout.RowMeasureFactory
import layout.SizeModifiers
import layoututil.LayoutBounds
import listitems.ActionChipItem
import listitems.LinkTextItem
import listitems.MoreItem
import listitems.SectionHeaderItem
import listitems.SortItem
import listitems.TagFilterItem
import listitems.TitleItem
import lists.LazyColumns
import loading.LoadingItem
import manifest.ManifestProvider
import material.ButtonStyles
import material.Buttons
import material.ColorLocals
import material.FilterChips
import material.Headers
import material.Progress
import material.Texts
import material.ThemeColors
import model.KeyValue
import naming.ManifestLabels
import node.NodeOps
import notices.NoticeItem
import platform.UiLocals
import platform.ViewConfig
import pointer.PointerHandler
import pointer.PointerInputElement
import popup.PopupProps
import popup.Popups
import popup.SecurePolicy
import promos.PromoItem
import ranges.IntSpan
import ranges.IntStep
import resourcekit.StringRes
import resources.StringIds
import runtime.ComposerKeys
import runtime.UiComposer
import runtime.Updaters
import screens.ListItemRestartLambda
import sectiondata.Section
import sections.SectionViews
import selection.BoxedContentRestart
import selection.HandleContent
import selection.HandleDrawer
import selection.HandleOffset
import selection.HandlePositionProvider
import selection.HandleRestartLambda
import selection.HandleSemanticsBlock
import selection.HandleSizes
import selection.SelectionManager
import semantics.CollectionInfoValue
import semantics.Semantics
import semantics.SemanticsProps
import semantics.SemanticsTreeNode
import setup.ConfigBlock
import shadows.ShadowCache
import sorting.OrderComparator
import sources.SourceFlowBlock
import states.LoadState
import status.Outcome
import storage.DirectBootException
import stringkit.StringResolver
import text.AnnotatedText
import text.AnnotationRange
import text.ClickableLink
import text.LinkStyles
import text.SpanStyleSpec
import text.TextRanges
import text.TextStyleSpec
import text.TextStyles
import textcache.CachedTextStyle
import theme.LinkClickListener
import theme.Spacing
import theme.SpacingLocals
import app.html2.TimestampHolder
import theme.TypeScale
import theme.TypographyLocals
import typing.TypeProjection
import typing.Variance
import ui.EmptyModifier
import ui.Modifiers
import ui.UiAlignment
import ui.UiAlignments
import ui.UiModifier
import units.DensityValues
import units.LayoutDir
import units.ScreenDensity
import visibility.TrackedItem

/**
 * Abstract base whose subclasses supply hasContent and getItemView; none of the companion helpers
 * touch an instance, so they work without one.
 */
abstract class CommonUtils {

	companion object {

		@JvmField
		@Volatile
		var serviceCache: ItemListBuilder? = null

		/**
		 * Returns a style cache entry for layout direction m, the style o with defaults resolved
		 * for m, the density from c and the resolver d. The caller's own entry is tried first,
		 * then the process-wide lastInstance, and only when neither matches is a new entry built
		 * and published as lastInstance, so separate callers can share one entry. Density is
		 * matched on density() alone and the resolver by reference, so an equal but distinct
		 * resolver forces a new entry.
		 */
		@JvmStatic
		fun getCachedTextLayout(cached: CachedTextStyle?, m: LayoutDir, o: TextStyleSpec, c: ScreenDensity, d: FontResolver): CachedTextStyle {
			val last = CachedTextStyle.lastInstance
			return when {
				// resolveDefaults runs again for every comparison and once more when building, so
				// its result must compare equal for the same o and m or the cache never hits.
				cached != null && m == cached.layoutDirection && TextStyles.resolveDefaults(o, m) == cached.style && c.density() == cached.density.density && d === cached.fontResolver -> cached
				last != null && m == last.layoutDirection && TextStyles.resolveDefaults(o, m) == last.style && c.density() == last.density.density && d === last.fontResolver -> last
				else -> CachedTextStyle(m, TextStyles.resolveDefaults(o, m), DensityValues(c.density(), c.fontScale()), d).also { CachedTextStyle.lastInstance = it }
			}
		}

		/**
		 * Gives each new item that lacks an id a stable one. An item equal in class, type, id and
		 * idEquals to some previous item is left alone, as is any item whose id is already
		 * nonzero. The rest take the id of a previous item with the same content hash that
		 * idEquals them, or else a fresh id from idGenerator. Example: prev holds A with id 7; new
		 * items A1 and A2, both id 0 and idEquals A, get 7 and then, with the counter at 20, get
		 * 21.
		 */
		@JvmStatic
		fun diffAndAssignIds(items: AbstractList<ListItem>, prevItems: List<ListItem>, idGenerator: TimestampHolder) {
			val oldById = LinkedHashMap<Int, MutableList<ListItem>>()
			for (prev in prevItems) {
				// Buckets previous items by content hash; LinkedHashMap and list order mean the
				// earliest matching previous item in a bucket wins.
				oldById.getOrPut(prev.content.hashCode()) { ArrayList() }.add(prev)
			}
			for (item in items) {
				// Scans the whole prevItems list rather than the buckets, so this check still sees
				// previous items whose ids were already handed out earlier in this loop.
				if (prevItems.any {
						it.javaClass == item.javaClass && it.type == item.type && it.id == item.id && it.idEquals(item)
					}) {
					continue
				}
				if (item.id != 0L) {
					continue
				}
				val candidates = oldById[item.content.hashCode()]
				val oldItem = candidates?.find { it.idEquals(item) }
				if (oldItem != null) {
					item.id = oldItem.id
					// Removing the match stops a second equal new item from receiving the same id.
					candidates.remove(oldItem)
				} else {
					// The counter is incremented before use, so it always holds the last id handed
					// out and the first generated id is its prior value plus one.
					idGenerator.value += 1L
					item.id = idGenerator.value
				}
			}
		}

		/**
		 * Reads the stretch distance on API 31 and later; earlier versions report 0.
		 */
		@JvmStatic
		fun getEdgeDistance(effect: EdgeEffect): Float {
			return if (Build.VERSION.SDK_INT >= 31) {
				EdgeEffectApi31.getDistance(effect)
			} else {
				0f
			}
		}

		/**
		 * Counts only the bytes already held in the source's buffer, which is what skipBytes
		 * relies on after its require call.
		 */
		@JvmStatic
		fun getBufferedSize(i: ByteSource): Long = i.buffer().size

		@JvmStatic
		fun getSelectedText(w: EditingValue): AnnotatedText =
			w.text.subSequence(TextRanges.selectionStart(w.selection), TextRanges.selectionEnd(w.selection))

		/**
		 * Returns at most i characters after the selection end, clamped to the end of the text.
		 */
		@JvmStatic
		fun getTextAfterSelection(w: EditingValue, i: Int): AnnotatedText {
			val selectionEnd = TextRanges.selectionEnd(w.selection)
			// The overflow test is true only when i and selectionEnd share a sign that sum lacks.
			// Example: selectionEnd 5 and i Int.MAX_VALUE give a negative sum, so the text length
			// is used; without the test min would choose the negative value as the slice end. With
			// length 10, end 8 and i 5 the sum 13 is clamped to 10, returning characters 8 and 9.
			val sum = selectionEnd + i
			// Falls back to the text length when the sum overflows
			val textAfterCursor = if (((i xor sum) and (selectionEnd xor sum)) < 0) w.text.text.length else sum
			return w.text.subSequence(selectionEnd, kotlin.math.min(textAfterCursor, w.text.text.length))
		}

		/**
		 * Returns at most i characters before the selection start, never reaching below index 0.
		 */
		@JvmStatic
		fun getTextBeforeSelection(w: EditingValue, i: Int): AnnotatedText {
			val selectionStart = TextRanges.selectionStart(w.selection)
			// The test is true only when selectionStart and i differ in sign and difference has
			// lost selectionStart's sign, which is exactly signed subtraction overflow; 0 is then
			// used. Example: start 4 and i 10 give -6 with no overflow, and max clamps it to 0,
			// returning characters 0 to 3.
			val difference = selectionStart - i
			// Falls back to 0 when the difference overflows
			val textBeforeCursor = if (((selectionStart xor difference) and (i xor selectionStart)) < 0) 0 else difference
			return w.text.subSequence(kotlin.math.max(0, textBeforeCursor), TextRanges.selectionStart(w.selection))
		}

		/**
		 * True when o is an instance of the Java class that CollectionUtils.javaClassOf returns
		 * for e, subclasses included, following Class.isInstance.
		 */
		@JvmStatic
		fun isInstanceOf(o: Any, e: e_2): Boolean = CollectionUtils.javaClassOf(e).isInstance(o)

		@JvmStatic
		fun invariantTypeOf(b: B_2): TypeProjection = TypeProjection(Variance.INVARIANT, b)

		/**
		 * Tests whether candidate rect1 lies in the given direction from source rect. For
		 * FOCUS_LEFT the candidate's left edge must be strictly left of the source's, and either
		 * the source's right edge must pass the candidate's or the source must start at or beyond
		 * the candidate's right. Example: source spanning 100..200 and candidate 0..50 qualify;
		 * candidate 50..250 fails because neither right-edge condition holds. Any other direction
		 * throws IllegalArgumentException.
		 */
		@JvmStatic
		fun isFocusCandidateInDirection(direction: Int, rect: Rect, rect1: Rect): Boolean {
			return when (direction) {
				View.FOCUS_LEFT -> (rect.right > rect1.right || rect.left >= rect1.right)
					&& rect.left > rect1.left
				View.FOCUS_RIGHT -> (rect.left < rect1.left || rect.right <= rect1.left)
					&& rect.right < rect1.right
				View.FOCUS_UP -> (rect.bottom > rect1.bottom || rect.top >= rect1.bottom)
					&& rect.top > rect1.top
				View.FOCUS_DOWN -> (rect.top < rect1.top || rect.bottom <= rect1.top)
					&& rect.bottom < rect1.bottom
				else -> throw IllegalArgumentException("direction must be one of "
					+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}
		}

		/**
		 * Accepts tab plus the ASCII space and punctuation ranges: space to '/', ';' to '@', '['
		 * to '`' and '{' to '~'. Digits, ':', letters, all other control characters and everything
		 * above '~' are rejected.
		 */
		@JvmStatic
		fun isSafeChar(c1: Char): Boolean {
			return c1 == '\t'
				|| c1 in ' '..'/' || c1 in ';'..'@' || c1 in '['..'`'
				|| c1 in '{'..'~'
		}

		@JvmStatic
		fun isDigitChar(c1: Char): Boolean = c1 in '0'..'9'

		@JvmStatic
		fun isPrintableAsciiChar(c1: Char): Boolean {
			return c1 in '\u0000'..'\u0008' || c1 in '\n'..'\u001F'
				|| c1 in '0'..'9' || c1 == ':' || c1 in 'a'..'z'
				|| c1 in 'A'..'Z' || c1 in '\u007F'..'\u00FF'
		}

		@JvmStatic
		fun isUnsafeChar(c1: Char): Boolean {
			return c1 in '\u0000'..'/' || c1 in 'J'..'\u00FF'
		}

		/**
		 * Checks whether the point from handlePosition(z1) lies inside the visible bounds of the
		 * text layout, edges included, and returns false while the manager has no layout
		 * coordinates. The point arrives packed in a Long with x's float bits in the high 32 and
		 * y's in the low 32, so both halves are unpacked with Float.fromBits.
		 */
		@JvmStatic
		fun isWithinTextLayoutBounds(i0: SelectionManager, z1: Boolean): Boolean {
			val layoutResult = i0.layoutState?.coordinates() ?: return false
			val bounds = LayoutBounds.visibleBoundsOf(layoutResult)
			val p = i0.handlePosition(z1)
			val x = Float.fromBits((p shr 32).toInt())
			// x is tested before y is unpacked, so a horizontal miss returns early.
			if (x < bounds.left || x > bounds.right) {
				return false
			}
			val y = Float.fromBits((p and 0xFFFFFFFFL).toInt())
			return bounds.top <= y && y <= bounds.bottom
		}

		@JvmStatic
		fun isOk(b: Outcome): Boolean {
			return b.isOk()
		}

		/**
		 * Picks the lazy implementation by LazyMode ordinal: 0 gives SynchronizedLazy, 1
		 * PublicationLazy and 2 UnsafeLazy, and any other ordinal throws UnexpectedCaseException.
		 * The mapping rests on declaration order, so reordering or adding LazyMode constants
		 * changes which implementation a mode gets. The two non-synchronized variants are built
		 * empty and then given the initializer and the shared Uninitialized sentinel as their
		 * starting value.
		 */
		@JvmStatic
		fun createLazyDelegate(i: LazyMode, a1: Action): LazyValue<Any?> {
			val uninitialized = Uninitialized.INSTANCE
			return when (i.ordinal) {
				0 -> {
					SynchronizedLazy(
						a1
					)
				}

				1 -> {
					PublicationLazy().also { it.initializer = a1; it.value = uninitialized }
				}

				2 -> {
					UnsafeLazy().also { it.initializer = a1; it.value = uninitialized }
				}

				else -> throw UnexpectedCaseException()
			}
		}

		/**
		 * Always the synchronized variant, the same one createLazyDelegate picks for ordinal 0.
		 */
		@JvmStatic
		fun createLazy(initializer: Action): SynchronizedLazy = SynchronizedLazy(initializer)

		/**
		 * Distance from the source rect's edge facing the direction to the candidate rect1's near
		 * edge, clamped at 0 so touching or overlapping rects give 0. Example: FOCUS_LEFT with
		 * source left 100 and candidate right 60 gives 40; candidate right 120 would give -20,
		 * clamped to 0. Unknown directions throw before the clamp.
		 */
		@JvmStatic
		fun getGapInDirection(direction: Int, rect: Rect, rect1: Rect): Int {
			return when (direction) {
				View.FOCUS_LEFT -> rect.left - rect1.right
				View.FOCUS_RIGHT -> rect1.left - rect.right
				View.FOCUS_UP -> rect.top - rect1.bottom
				View.FOCUS_DOWN -> rect1.top - rect.bottom
				else -> throw IllegalArgumentException("direction must be one of "
					+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}.coerceAtLeast(0)
		}

		/**
		 * Absolute offset between the rects' centres on the axis across the direction: vertical
		 * centres for LEFT and RIGHT, horizontal for UP and DOWN, with halves taken by integer
		 * division. Example: FOCUS_LEFT, source top 0 height 100 (centre 50) and candidate top 30
		 * height 20 (centre 40) give 10.
		 */
		@JvmStatic
		fun getBeamDistance(direction: Int, rect: Rect, rect1: Rect): Int {
			return when (direction) {
				View.FOCUS_LEFT, View.FOCUS_RIGHT -> abs(
					((rect.top + rect.height() / 2) -
						(rect1.top + rect1.height() / 2))
				)
				View.FOCUS_UP, View.FOCUS_DOWN -> abs(
					((rect.left + rect.width() / 2) -
						(rect1.left + rect1.width() / 2))
				)
				else -> throw IllegalArgumentException("direction must be one of "
					+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}
		}

		/**
		 * On API 31 and later returns the distance the effect reports as consumed; earlier
		 * versions call onPull and report the whole f1 as consumed.
		 */
		@JvmStatic
		fun onPullDistance(effect: EdgeEffect, f1: Float, f2: Float): Float {
			return if (Build.VERSION.SDK_INT >= 31) {
				EdgeEffectApi31.onPullDistance(effect, f1, f2)
			} else {
				EdgeEffectApi21.onPull(effect, f1, f2)
				f1
			}
		}

		/**
		 * Rejects NaN with IllegalArgumentException; otherwise Math.round rounds half up (2.5 to
		 * 3, -2.5 to -2) and saturates at Int.MIN_VALUE and Int.MAX_VALUE, infinities included.
		 */
		@JvmStatic
		fun roundToInt(f1: Float): Int {
			require(!f1.isNaN()) { "Cannot round NaN value." }
			return java.lang.Math.round(f1)
		}

		/**
		 * Same rule as roundToInt for Double, saturating at the Long limits.
		 */
		@JvmStatic
		fun roundToLong(d2: Double): Long {
			require(!d2.isNaN()) { "Cannot round NaN value." }
			return java.lang.Math.round(d2)
		}

		/**
		 * Turns the body channel into a ByteSource through S_2.q, reads it with a count of -1, and
		 * returns an ImageResult carrying the original call, metadata and body together with the
		 * bytes read.
		 */
		@JvmStatic
		suspend fun readResponseBody(a1: ImageRequest): ImageResult {
			val body = S_2.q(a1.body().channel()) as ByteSource
			val content = SourceReading.readByteArray(body, -1)
			return ImageResult(a1.call, a1.metadata(), a1.body(), content)
		}

		/**
		 * Sets collection-item info on f for node p when its parent is marked SelectableGroup.
		 * Nothing is set when p has no parent, the parent is not a selectable group, the parent's
		 * Collection info reports a negative row or column count, or p lacks the Selected
		 * property. The index is the number of siblings with Selected placed before p;
		 * isOrderedByDistance decides whether it goes into the fourth argument of ItemInfo.obtain
		 * (siblings spread horizontally) or the second, with both spans fixed at 1.
		 */
		@JvmStatic
		fun dispatchScrollInfo(f: NodeInfo, p: SemanticsTreeNode) {
			if (p.config().props.find(SemanticsProps.CollectionItem) != null) {
				throw ClassCastException()
			}
			val root = p.parent() ?: return
			root.config().props.find(SemanticsProps.SelectableGroup) ?: return
			val scrollInfo = root.config().props.find(SemanticsProps.Collection) as CollectionInfoValue?

			if (scrollInfo != null && (scrollInfo.rowCount < 0 || scrollInfo.columnCount < 0)) {
				return
			}

			if (!p.config().props.has(SemanticsProps.Selected)) {
				return
			}

			var prevVisibleItemsCount = 0

			val visibleItems = ArrayList<SemanticsTreeNode>()
			// Siblings come from SemanticsTreeNode.children(4, root), and only those carrying the
			// Selected property are collected and counted.
			val siblings = SemanticsTreeNode.children(4, root)
			for (sibling in siblings) {
				if (sibling.config().props.has(SemanticsProps.Selected)) {
					visibleItems.add(sibling)
					// placeOrder decides what counts as before p. Example: siblings A and B placed
					// earlier than p give an index of 2.
					if (sibling.layoutNode.placeOrder() < p.layoutNode.placeOrder()) {
						prevVisibleItemsCount++
					}
				}
			}

			if (visibleItems.isEmpty()) {
				return
			}

			val ordered = isOrderedByDistance(visibleItems)
			// The first argument is p's Selected value, defaulting to false when the property
			// holds no value.
			f.setCollectionItemInfo(
				ItemInfo.obtain(
					(p.config().props.find(SemanticsProps.Selected) ?: false) as Boolean,
					if (ordered) 0 else prevVisibleItemsCount,
					1,
					if (ordered) prevVisibleItemsCount else 0,
					1
				)
			)
		}

		/**
		 * Emits a box filling all space, a column inside it with the title header, and below the
		 * header either the loaded list or an empty-state message. The list appears only when the
		 * collected LoadState's data is a non-empty list; null or empty data shows the noItems
		 * string through MessageViews with the same LoadState. f takes flag bits 4 or 2 and
		 * modifier 32 or 16, so shouldExecute gets false as its second argument only when bit 0 is
		 * clear and both read unchanged, 18 being 2 plus 16 under mask 0x13.
		 */
		@JvmStatic
		fun showItemsScreen(f: ItemsViewModel, modifier: UiModifier, r: UiComposer, i: Int) {
			r.startRestartGroup(-1803517231)
			val i1 = i or (if (r.changedInstance(f)) 4 else 2) or (if (r.changed(modifier)) 32 else 16)
			if (r.shouldExecute(i1 and 1, (i1 and 0x13) != 18)) {
				val state = Updaters.collectAsState(f.items, r)
				val collection = (state.getValue() as LoadState).data() as List<*>?
				val boxModifier = modifier.then(SizeModifiers.FILL_SIZE)
				val boxPolicy = BoxMeasureFactory.boxPolicy(UiAlignments.TopStart, false)
				val l = r.compoundKeyHash
				// Folds the 64-bit compound key into an Int by xoring its halves; for example
				// 0x0000000100000002 gives 1 xor 2 = 3.
				val keyHash = (l xor (l ushr 32)).toInt()
				val localMap = r.currentLocalMap()
				val materialized = Modifiers.materialize(r, boxModifier)
				val factory = NodeOps.factory
				// Emits the layout node and applies its policy, locals, key hash and modifier
				r.startReusableNode()
				// While inserting, a fresh node is created from the factory; otherwise the
				// existing node at this position is used again.
				if (r.inserting) {
					r.createNode(factory)
				} else {
					r.useNode()
				}
				val setPolicy = NodeOps.setPolicy
				Updaters.update(r, boxPolicy, setPolicy)
				val setLocals = NodeOps.setLocals
				Updaters.update(r, localMap, setLocals)
				val setHash = NodeOps.setHash
				Updaters.updateHash(r, keyHash, setHash)
				val reuse = NodeOps.reuse
				Updaters.initialize(r, reuse)
				val setModifier = NodeOps.setModifier
				Updaters.update(r, materialized, setModifier)
				val columnPolicy = ColumnMeasureFactory.columnPolicy(ArrangementKit.Top, UiAlignments.Start, r, 0)
				val l3 = r.compoundKeyHash
				val columnKeyHash = (l3 xor (l3 ushr 32)).toInt()
				val columnLocals = r.currentLocalMap()
				val columnModifier = Modifiers.materialize(r, EmptyModifier.INSTANCE)
				r.startReusableNode()
				if (r.inserting) {
					r.createNode(factory)
				} else {
					r.useNode()
				}
				// The column reuses the box's factory and setter functions;
				// Helpers.updateHashAndInit takes the place of the separate updateHash and
				// initialize calls made for the box.
				Updaters.update(r, columnPolicy, setPolicy)
				Updaters.update(r, columnLocals, setLocals)
				Helpers.updateHashAndInit(columnKeyHash, r, setHash, r, reuse)
				Updaters.update(r, columnModifier, setModifier)
				Headers.header(ItemsScreenContent.title, null, null, null, 0L, 0L, 0.0f, r, 6, 126)
				if (collection != null && !collection.isEmpty()) {
					r.startReplaceGroup(-1096142823)
					val scrollState = FoundationKit.rememberScrollState(r)
					val listModifier = InsetModifiers.systemBarsPadding(r, SizeModifiers.FILL_WIDTH)
					val padding = LayoutKt.paddingValues(0.0f, 0.0f, 0.0f, 100f, 7)
					// The remembered list content is rebuilt when the collection instance, f or
					// the scroll state changes; a slot value of 4 means the caller already flagged
					// f as changed, so changedInstance is not consulted then.
					val changed = r.changedInstance(collection) or ((i1 and 0xe) == 4 || r.changedInstance(f)) or r.changed(scrollState)
					var o = r.rememberedValue()
					if (changed || o === ComposerKeys.Empty) {
						o = ListContentLambda(collection, f, scrollState, 13)
						r.updateRememberedValue(o)
					}
					LazyColumns.show(384, 506, null, null, padding, null, r, null, listModifier, o as Action1, null, false)
					r.end(false)
				} else {
					r.startReplaceGroup(-1095364940)
					val value = state.getValue() as LoadState
					val message = SectionViews.stringFor(StringRes.INSTANCE, StringIds.noItems)
					r.startReplaceGroup(-1143707400)
					val s = StringResolver.resolve(message, r)
					r.end(false)
					// Shifting right by 3 moves modifier's flags into the first-argument slot of
					// MessageViews.message, so 32 becomes 4 and 16 becomes 2.
					MessageViews.message(modifier, value, s, null, r, i1 shr 3 and 0xe, 20)
					r.end(false)
				}
				// The two end(true) calls close the column node and then the box node, in reverse
				// of the order they were opened.
				r.end(true)
				r.end(true)
			} else {
				r.skipToGroupEnd()
			}
			// The restart lambda receives the original flags i rather than the computed i1.
			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = RestartLambda(i, 9, f, modifier)
			}
		}

		/**
		 * Keeps the span's first and last and takes i as the step size in the span's direction.
		 * Example: a span with step -1 and i = 3 gives step -3; zero or negative i throws
		 * IllegalArgumentException.
		 */
		@JvmStatic
		fun stepBy(g: IntSpan, i: Int): IntStep {
			require(i > 0) { "Step must be positive, was: $i." }
			return IntStep(g.first, g.last, if (g.step > 0) i else -i)
		}

		/**
		 * Shows content in a popup placed by a remembered HandlePositionProvider built from
		 * alignment and handle. Flag slots are handle at 0x6 (bit 8 selecting changedInstance over
		 * changed), alignment at 0x30 and content at 0x180; a slot the caller already filled in i
		 * is taken as given, otherwise the argument is compared. shouldExecute gets false as its
		 * second argument only when bit 0 is clear and all three slots read unchanged, 146 being 2
		 * plus 16 plus 128 under mask 0x93.
		 */
		@JvmStatic
		fun showHandlePopup(handle: HandleOffset, alignment: UiAlignment, content: ComposableContent, r: UiComposer, i: Int) {
			r.startRestartGroup(-1090171650)
			var i1 = if ((i and 6) == 0) {
				(if (if ((i and 8) == 0) r.changed(handle) else r.changedInstance(handle)) 4 else 2) or i
			} else {
				i
			}
			if ((i and 0x30) == 0) {
				i1 = i1 or (if (r.changed(alignment)) 32 else 16)
			}
			if ((i and 0x180) == 0) {
				i1 = i1 or (if (r.changedInstance(content)) 256 else 128)
			}
			if (r.shouldExecute(i1 and 1, (i1 and 0x93) != 146)) {
				val changed = ((i1 and 0x70) == 32) or
					// Amounts to: handle flagged changed by the caller (slot value 4), or bit 8
					// set and changed(handle) true; together with an alignment change this
					// rebuilds the provider.
					!((i1 and 0xe) != 4 && ((i1 and 8) == 0 || !r.changed(handle)))
				var o = r.rememberedValue()
				if (changed || o === ComposerKeys.Empty) {
					o = HandlePositionProvider(alignment, handle)
					r.updateRememberedValue(o)
				}
				// Shifting left by 3 moves content's flags from 0x380 to 0x1c00, the
				// fourth-argument slot of Popups.show, where content is passed; 0x180 is set
				// alongside them.
				Popups.show(
					o as HandlePositionProvider, null, PopupProps(false, SecurePolicy.Inherit, false), content, r,
					i1 shl 3 and 0x1c00 or 0x180, 2
				)
			} else {
				r.skipToGroupEnd()
			}
			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = ItemContentLambda(handle, alignment, content, i, 16)
			}
		}

		@JvmStatic
		fun toFlow(b: DataSource): BlockFlow {
			return BlockFlow(
				SourceFlowBlock(
					b,
					null
				)
			)
		}

		/**
		 * Emits a box carrying a pointer-input modifier whose PointerBlock is created once and
		 * remembered with no keys, so every recomposition reuses the same block in its handler.
		 */
		@JvmStatic
		fun provideMenuContent(modifier: UiModifier, r: UiComposer, i: Int) {
			r.startRestartGroup(-502821345)
			if ((((if (r.changed(modifier)) 4 else 2) or i) and 3) == 2 && r.isSkipping()) {
				r.skipToGroupEnd()
			} else {
				r.startReplaceGroup(-1757309367)
				var o = r.rememberedValue()
				if (o === ComposerKeys.Empty) {
					o = PointerBlock(2, null)
					r.updateRememberedValue(o)
				}
				val block = o as Action2
				r.end(false)
				val handler = PointerHandler(block)
				BoxMeasureFactory.box(modifier.then(PointerInputElement(UnitValue.INSTANCE, null, handler, 6)), r, 0)
			}
			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = ModifierRestartLambda(modifier, i, 1)
			}
		}

		/**
		 * Builds the range from i up to but excluding i1 with step 1. When i1 is Int.MIN_VALUE, i1
		 * - 1 would wrap to Int.MAX_VALUE, so IntSpan.EMPTY is returned instead. Example: (2, 5)
		 * gives 2..4.
		 */
		@JvmStatic
		fun untilProgression(i: Int, i1: Int): IntSpan {
			return if (i1 <= Int.MIN_VALUE) IntSpan.EMPTY else
				IntSpan(
					i,
					i1 - 1,
					1
				)
		}

		/**
		 * Emits one selection handle inside a popup anchored through showHandlePopup. Flag slots:
		 * handle 0x6 with bit 8, isStartHandle 0x30, direction 0x180 compared by ordinal,
		 * handlesCrossed 0xc00, offset 0x6000 and modifier 0x180000. offset is never compared; its
		 * slot is set to 0x2000 when the caller left it empty. The skip test needs bit 0 clear and
		 * every slot at its unchanged value: 533650 is 0x82492, the sum of 2, 16, 128, 1024,
		 * 0x2000 and 0x80000.
		 */
		@JvmStatic
		fun showSelectionHandle(
			handle: HandleOffset,
			isStartHandle: Boolean,
			direction: LayoutSide,
			handlesCrossed: Boolean,
			offset: Long,
			size: Float,
			modifier: PointerInputElement,
			r: UiComposer,
			i: Int
		) {
			r.startRestartGroup(-466280168)
			var position = offset
			var i1 = if ((i and 6) == 0) {
				(if (if ((i and 8) == 0) r.changed(handle) else r.changedInstance(handle)) 4 else 2) or i
			} else {
				i
			}
			if ((i and 0x30) == 0) {
				i1 = i1 or (if (r.changedBoolean(isStartHandle)) 32 else 16)
			}
			if ((i and 0x180) == 0) {
				i1 = i1 or (if (r.changedInt(direction.ordinal)) 256 else 128)
			}
			if ((i and 0xc00) == 0) {
				i1 = i1 or (if (r.changedBoolean(handlesCrossed)) 2048 else 1024)
			}
			if ((i and 0x6000) == 0) {
				i1 = i1 or 0x2000
			}
			if ((0x180000 and i) == 0) {
				i1 = i1 or (if (r.changed(modifier)) 1048576 else 524288)
			}
			val l3: Long
			if (r.shouldExecute(i1 and 1, (0x82493 and i1) != 533650)) {
				r.startDefaults()
				val i2: Int
				// When the caller set bit 0 and the defaults are still valid, the defaults block
				// is skipped and the caller's offset is kept; otherwise position is replaced by
				// the fixed constant below. Both paths clear the offset bits 0xe000.
				if ((i and 1) != 0 && !r.defaultsInvalid()) {
					r.skipToGroupEnd()
					i2 = i1 and 0xe000.inv()
				} else {
					i2 = i1 and 0xe000.inv()
					position = 9205357640488583168L
				}
				r.endDefaults()
				// True for left-to-right text with uncrossed handles or right-to-left text with
				// crossed ones. Example: Ltr, uncrossed, start handle gives z3 true and the end
				// anchor; Rtl, uncrossed, start handle gives z3 false and the start anchor.
				val pointsLeft = direction == LayoutSide.Ltr && !handlesCrossed || direction == LayoutSide.Rtl && handlesCrossed
				val z3 = if (isStartHandle) pointsLeft else !pointsLeft
				val anchor = if (z3) Modifiers.endAnchor else Modifiers.startAnchor
				val i3 = i2 and 0xe
				// The semantics block is rebuilt when the handle changed (caller flag 4, or bit 8
				// set and changedInstance true), when isStartHandle's slot reads changed, or when
				// z3 differs from the last composition.
				val changed = (i3 == 4 || (i2 and 8) != 0 && r.changedInstance(handle)) or
					((i2 and 0x70) == 32) or r.changedBoolean(z3)
				var o = r.rememberedValue()
				if (changed || o === ComposerKeys.Empty) {
					o = HandleSemanticsBlock(handle, isStartHandle, z3)
					r.updateRememberedValue(o)
				}
				val semanticsModifier = Semantics.semantics(modifier, false, o as Action1)
				val viewConfig = r.consume(UiLocals.viewConfiguration) as ViewConfig
				l3 = position
				// The popup gets the handle's flags plus 0x180 in the content slot, so
				// showHandlePopup does not compare the freshly remembered content lambda itself.
				showHandlePopup(
					handle, anchor,
					ComposableLambdas.remember(1365123137, HandleContent(viewConfig, l3, z3, semanticsModifier, handle), r),
					r, i3 or 0x180
				)
			} else {
				r.skipToGroupEnd()
				// position here is still what the caller passed, since no defaults step ran.
				l3 = position
			}
			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = HandleRestartLambda(handle, isStartHandle, direction, handlesCrossed, l3, size, modifier, i)
			}
		}

		/**
		 * Decides whether a FileNotFoundException is reported as a DirectBootException. On API 24
		 * and later it reads the property sys.user.<id>.ce_available through reflection on
		 * SystemProperties.get, with "false" as default; the value "true" returns e2 unchanged.
		 * Below API 24 the flag starts true, so e2 is always returned. Otherwise, with a non-null
		 * directory s, it tries to create a probe file there: an IOException from createNewFile
		 * yields DirectBootException(e2), any other outcome returns e2.
		 */
		@JvmStatic
		fun wrapDirectBootException(s: String?, e2: FileNotFoundException): Exception {
			var directBootException = true
			if (Build.VERSION.SDK_INT >= 24) {
				try {
					val method: Method = Class.forName("android.os.SystemProperties")
						.getMethod("get", String::class.java, String::class.java)
					// The user id is the first int written by the process UserHandle's
					// writeToParcel; any failure falls back to user 0 and is only logged.
					val userId: Int = try {
						val parcel = Parcel.obtain()
						android.os.Process.myUserHandle().writeToParcel(parcel, 0)
						parcel.setDataPosition(0)
						parcel.readInt()
					} catch (e: Throwable) {
						Log.d(
							"DirectBootExceptionUtil",
							"Error when reading current user id. Selected default user id `0`."
						)
						0
					}
					val o = method.invoke(null, "sys.user.$userId.ce_available", "false")
					directBootException = (o as String) == "true"
				} catch (e3: Throwable) {
					Suppression.addSuppressed(e2, e3)
					directBootException = false
				}
			}

			if (directBootException || s == null) {
				return e2
			}

			val siblingTestFile = File(s, "siblingTestFile.txt")
			// The probe file is removed before the attempt so createNewFile really creates it, and
			// removed again in finally whatever the outcome.
			if (siblingTestFile.exists()) {
				siblingTestFile.delete()
			}
			try {
				siblingTestFile.createNewFile()
			} catch (e: IOException) {
				return DirectBootException(e2)
			} finally {
				siblingTestFile.delete()
			}

			return e2
		}

		/**
		 * Emits a spacer of HandleSizes.width by HandleSizes.height whose drawing comes from a
		 * composed HandleDrawer built from a and z1. Only modifier's slot honours flags the caller
		 * already set in i; a and z1 are always compared. The skip test uses the same 146 under
		 * mask 0x93 as showHandlePopup.
		 */
		@JvmStatic
		fun showBoxedContent(modifier: UiModifier, a: Action, z1: Boolean, r: UiComposer, i: Int) {
			r.startRestartGroup(2111672474)
			val i1 = (if ((i and 6) == 0) (if (r.changed(modifier)) 4 else 2) or i else i) or
				(if (r.changedInstance(a)) 32 else 16) or
				(if (r.changedBoolean(z1)) 256 else 128)
			if (r.shouldExecute(i1 and 1, (i1 and 0x93) != 146)) {
				LayoutKt.spacer(
					r,
					Modifiers.composed(SizeModifiers.size(modifier, HandleSizes.width, HandleSizes.height), HandleDrawer(a, z1))
				)
			} else {
				r.skipToGroupEnd()
			}
			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = BoxedContentRestart(modifier, a, z1, i)
			}
		}

		/**
		 * Builds a message from the fixed text "expected a non-null reference", 29 characters long
		 * with no %s, followed by the arguments. Each argument is first turned into a string: null
		 * becomes "null", and a toString that throws is logged at WARNING and replaced by
		 * "<class@hash threw ExceptionClass>". With no placeholder the loop stops at once and
		 * every argument goes into the bracketed tail. Example: (1, null) gives "expected a
		 * non-null reference [1, null]"; no arguments give the bare text.
		 */
		@JvmStatic
		fun formatTemplate(vararg os: Any?): String {
			@Suppress("UNCHECKED_CAST")
			val args = os as Array<Any?>
			for (index in args.indices) {
				val o = args[index]
				val s: String = if (o == null) {
					"null"
				} else {
					try {
						o.toString()
					} catch (e: Exception) {
						// The class name plus hexadecimal identity hash stands in for the failed
						// toString in both the log line and the returned marker.
						val objectToString = Concat.join3(o.javaClass.name, "@", Integer.toHexString(System.identityHashCode(o)))
						Logger.getLogger("com.google.common.base.Strings")
							.logp(
								Level.WARNING, "com.google.common.base.Strings", "lenientToString",
								"Exception during lenientFormat for " + objectToString, e
							)
						Helpers.join5("<", objectToString, " threw ", e.javaClass.name, ">")
					}
				}
				args[index] = s
			}
			// Reserves 16 characters per argument plus the 29-character template; the builder
			// grows past that when needed.
			val stringBuilder = StringBuilder(args.size * 16 + 29)
			var templateStart = 0
			var i = 0
			// Replaces each %s of the template with the next argument
			while (i < args.size) {
				val placeholderStart = "expected a non-null reference".indexOf("%s", templateStart)
				if (placeholderStart == -1) {
					break
				}
				stringBuilder.append("expected a non-null reference", templateStart, placeholderStart)
				stringBuilder.append(args[i++])
				templateStart = placeholderStart + 2
			}
			// Copies the rest of the template from templateStart up to index 29, its length;
			// changing the template text means changing this bound too.
			stringBuilder.append("expected a non-null reference", templateStart, 29)

			// Arguments left after the placeholders are used up are appended as " [a, b, ...]".
			if (i < args.size) {
				stringBuilder.append(" [")
				stringBuilder.append(args[i++])
				while (i < args.size) {
					stringBuilder.append(", ")
					stringBuilder.append(args[i++])
				}
				stringBuilder.append(']')
			}

			return stringBuilder.toString()
		}

		/**
		 * Encodes key and value separately: each is converted to UTF-8 bytes, passed through
		 * a.transform and Base64-encoded, so the stored strings stay ASCII even when the
		 * transformed bytes are not valid text.
		 */
		@JvmStatic
		fun transformPair(m: KeyValue, a: ByteTransformer): KeyValue {
			val charset: Charset = CharsetConstants.UTF8
			val k = Base64Codec.encode(a.transform(m.key.toByteArray(charset)))

			val v = Base64Codec.encode(a.transform(m.value.toByteArray(charset)))

			return KeyValue(
				k, v
			)
		}

		/**
		 * Decides whether candidate rect1 beats rect2 as the focus target from source rect. It
		 * returns false whenever rect2 overlaps the source's beam or rect1 does not. Otherwise
		 * rect1 wins when rect2 is not entirely past the source's leading edge, and for LEFT and
		 * RIGHT it wins in any case. For UP and DOWN the gap to rect1 must be smaller than how far
		 * rect2 reaches past the source, taken as at least 1. Example: FOCUS_DOWN, source bottom
		 * 100, rect1 top 150, rect2 from 250 to 300 compare 50 with 200 and return true.
		 */
		@JvmStatic
		fun isBestCandidate(direction: Int, rect: Rect, rect1: Rect, rect2: Rect): Boolean {
			val currentCandidateInBeam = overlapsInDirection(direction, rect, rect1)
			val otherCandidateInBeam = overlapsInDirection(direction, rect, rect2)

			if (otherCandidateInBeam || !currentCandidateInBeam) {
				return false
			}

			// Example: FOCUS_LEFT with source left 100 and rect2 right 120 means rect2 reaches
			// into the source's span, so rect1 is preferred at once.
			val inShadow = when (direction) {
				View.FOCUS_LEFT -> rect.left < rect2.right
				View.FOCUS_RIGHT -> rect.right > rect2.left
				View.FOCUS_UP -> rect.top < rect2.bottom
				View.FOCUS_DOWN -> rect.bottom > rect2.top
				else -> throw IllegalArgumentException("direction must be one of "
					+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}

			if (inShadow) {
				return true
			}

			if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
				return true
			}

			val roomBetweenCurrentAndCandidate = getGapInDirection(direction, rect, rect1)
			val roomForOtherCandidateAfterCurrent = when (direction) {
				View.FOCUS_LEFT -> rect.left - rect2.left
				View.FOCUS_RIGHT -> rect2.right - rect.right
				View.FOCUS_UP -> rect.top - rect2.top
				View.FOCUS_DOWN -> rect2.bottom - rect.bottom
				else -> throw IllegalArgumentException(
					"direction must be one of "
						+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}

			return roomBetweenCurrentAndCandidate < roomForOtherCandidateAfterCurrent.coerceAtLeast(1)
		}

		/**
		 * Inclusive overlap on the axis across the direction, so rects that only share an edge
		 * count. Example: FOCUS_LEFT with source top 0, bottom 100 and candidate top 100, bottom
		 * 150 returns true. Unknown directions throw.
		 */
		@JvmStatic
		fun overlapsInDirection(direction: Int, rect: Rect, rect1: Rect): Boolean {
			return when (direction) {
				View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect1.bottom >= rect.top
					&& rect1.top <= rect.bottom
				View.FOCUS_UP, View.FOCUS_DOWN -> rect1.right >= rect.left
					&& rect1.left <= rect.right
				else -> throw IllegalArgumentException("direction must be one of "
					+ "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
				)
			}
		}

		/**
		 * Returns true when the nodes are spread more horizontally than vertically: the absolute x
		 * and y offsets between consecutive nodes' top-left corners are totalled, and the result
		 * is true only if total y is strictly less than total x. Lists with fewer than two nodes
		 * return true. Example: nodes at (0, 0) and (100, 20) give one offset (100, 20), so 20 <
		 * 100 holds; nodes at (0, 0) and (50, 50) tie and return false.
		 */
		@JvmStatic
		fun isOrderedByDistance(list: ArrayList<SemanticsTreeNode>): Boolean {
			if (list.size >= 2) {
				val distances: List<PackedOffset>
				if (list.size <= 1) {
					distances = EmptyItems.INSTANCE
				} else {
					// Absolute offsets between the top-left corners of neighbouring nodes
					val result = ArrayList<PackedOffset>()
					var previous = list[0]
					val lastIndex = CollectionUtils.lastIndex(list)
					var i = 0
					while (i < lastIndex) {
						i++
						val current = list[i]
						val dx = abs(
							Float.fromBits((previous.bounds().topLeft() shr 32).toInt())
								- Float.fromBits((current.bounds().topLeft() shr 32).toInt())
						)
						val dy = abs(
							Float.fromBits((previous.bounds().topLeft() and 0xFFFFFFFFL).toInt())
								- Float.fromBits((current.bounds().topLeft() and 0xFFFFFFFFL).toInt())
						)
						// dx's float bits go into the high half and dy's into the low half, the
						// layout the unpacking at the end reads back.
						val packed = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL)
						result.add(PackedOffset(packed))
						previous = current
					}
					distances = result
				}
				val total: Long
				if (distances.size == 1) {
					total = (CollectionExt.first(distances) as PackedOffset).packed
				} else {
					if (distances.isEmpty()) {
						Failures.unsupported("Empty collection can't be reduced.")
					}
					var sum = CollectionExt.first(distances) as PackedOffset
					val lastIndex = CollectionUtils.lastIndex(distances)
					// Offsets are combined one at a time with PackedOffset.plus, starting from the
					// first.
					for (k in 1..lastIndex) {
						sum = PackedOffset(PackedOffset.plus(sum.packed, distances[k].packed))
					}
					total = sum.packed
				}
				val x = Float.fromBits((total shr 32).toInt())
				// The high half holds the x total and the low half the y total.
				if (!(Float.fromBits((0xFFFFFFFFL and total).toInt()) < x)) {
					return false
				}
			}
			return true
		}

		/**
		 * Clamps d2 into d3..d4 inclusive; d3 above d4 throws IllegalArgumentException. A NaN
		 * value fails both comparisons and comes back unchanged, while a NaN bound fails the
		 * require check and throws. With equal bounds every non-NaN value returns that bound.
		 */
		@JvmStatic
		fun coerceInDouble(d2: Double, d3: Double, d4: Double): Double {
			require(d3 <= d4) {
				"Cannot coerce value to an empty range: maximum $d4 is less than minimum $d3."
			}
			return when {
				d2 < d3 -> d3
				d2 > d4 -> d4
				else -> d2
			}
		}

		/**
		 * Same rules as coerceInDouble for Float, NaN handling included.
		 */
		@JvmStatic
		fun coerceInFloat(f1: Float, f2: Float, f3: Float): Float {
			require(f2 <= f3) {
				"Cannot coerce value to an empty range: maximum $f3 is less than minimum $f2."
			}
			return when {
				f1 < f2 -> f2
				f1 > f3 -> f3
				else -> f1
			}
		}

		/**
		 * Clamps i into i1..i2 inclusive, so (15, 0, 10) gives 10 and (-3, 0, 10) gives 0; i1
		 * above i2 throws IllegalArgumentException.
		 */
		@JvmStatic
		fun coerceInInt(i: Int, i1: Int, i2: Int): Int {
			require(i1 <= i2) {
				"Cannot coerce value to an empty range: maximum $i2 is less than minimum $i1."
			}
			return when {
				i < i1 -> i1
				i > i2 -> i2
				else -> i
			}
		}

		/**
		 * Long counterpart of coerceInInt with the same empty-range check.
		 */
		@JvmStatic
		fun coerceInLong(l: Long, l3: Long, l5: Long): Long {
			require(l3 <= l5) {
				"Cannot coerce value to an empty range: maximum $l5 is less than minimum $l3."
			}
			return when {
				l < l3 -> l3
				l > l5 -> l5
				else -> l
			}
		}

		/**
		 * Folds the list from its last element to its first with mergeTrees, starting from a tree
		 * with empty head and no branches, so each earlier tree carries the merged remainder below
		 * its leaves; collapseNodes then flattens the result with no inherited markers. Every
		 * element must be a FormatTree or the cast throws ClassCastException.
		 */
		@JvmStatic
		fun buildNodeTree(list: List<*>): FormatTree {
			val emptyList = EmptyItems.INSTANCE
			var result = FormatTree(emptyList, emptyList)
			if (list.isNotEmpty()) {
				val iterator = list.listIterator(list.size)
				while (iterator.hasPrevious()) {
					result = mergeTrees(
						iterator.previous() as FormatTree,
						result
					)
				}
			}
			return collapseNodes(result, emptyList)
		}

		/**
		 * Appends o1 below every leaf of o. A leaf of o takes o1's head after its own and o1's
		 * branches as its children; a node with branches keeps its head and merges o1 into each
		 * branch, so o1 appears once per leaf. Example: leaf ([x]) merged with ([y], [B1, B2])
		 * gives ([x, y], [B1, B2]).
		 */
		@JvmStatic
		fun mergeTrees(o: FormatTree, o1: FormatTree): FormatTree {
			val tree = o.branches
			return if (tree.isEmpty()) {
				FormatTree(
					CollectionExt.plus(
						o.head, o1.head
					), o1.branches
				)
			} else {
				FormatTree(
					o.head,
					o.branches.map { mergeTrees(it, o1) })
			}
		}

		/**
		 * Flattens one tree level and recurses into the branches. In the head, runs of PartGroup
		 * parts are joined into one pending group, MarkerPart entries are moved into the marker
		 * list handed to the children, and any other part first flushes the pending group and is
		 * then kept. A marker between two groups does not flush, so those groups join across it.
		 * Example: head [G(p1), G(p2), T] becomes [G(p1, p2), T].
		 */
		@JvmStatic
		fun collapseNodes(o: FormatTree, list: List<FormatPart>): FormatTree {
			val destination = ArrayList<FormatPart>()
			val list2 = CollectionExt.toMutableList(list)
			var data: MutableList<FormatPart>? = null

			for (n in o.head) {
				if (n is PartGroup) {
					if (data != null) {
						data.addAll(n.parts)
					} else {
						data = CollectionExt.toMutableList(n.parts)
					}
				} else if (n is MarkerPart) {
					list2.add(n)
				} else {
					if (data != null) {
						destination.add(PartGroup(data))
						data = null
					}
					destination.add(n)
				}
			}

			val tree = o.branches
			val arrayList = ArrayList<FormatTree>()
			var childNodes: List<FormatTree> = arrayList
			for (tree1 in tree) {
				// Each child inherits all markers collected so far, including those passed in from
				// ancestors through list.
				val collapsed = collapseNodes(tree1, list2)
				MutableCollectionExt.addAll(
					arrayList, if (collapsed.head.isEmpty()) {
						val branches = collapsed.branches
						if (branches.isEmpty()) {
							CollectionUtils.listOf(collapsed)
						} else {
							branches
						}
					} else {
						CollectionUtils.listOf(collapsed)
					}
				)
			}

			// A node with no children gets one leaf holding the collected markers, so markers
			// always end up in a leaf below their node.
			if (arrayList.isEmpty()) {
				childNodes = CollectionUtils.listOf(FormatTree(list2, EmptyItems.INSTANCE))
			}

			// Without a pending trailing group the node is finished here.
			val group = data ?: return FormatTree(destination, childNodes)

			// When any child starts with a PartGroup, the trailing group is pushed down into every
			// child: joined in front of a leading group, used alone for an empty head, or
			// prepended to any other head. The loop returns on the first such child, so it only
			// decides whether the push happens; otherwise the group stays at the end of this
			// node's head.
			if (childNodes.isNotEmpty()) {
				for (element in childNodes) {
					val first = CollectionExt.firstOrNull(element.head) as FormatPart?
					if (first != null && first is PartGroup) {
						return FormatTree(
							destination,
							childNodes.map {
								val tree4 = it.branches
								val n = CollectionExt.firstOrNull(it.head) as FormatPart?
								if (n is PartGroup) {
									val list7 = CollectionExt.plus(
										CollectionUtils.listOf(PartGroup(CollectionExt.plus(group, n.parts))),
										CollectionExt.dropFirst(it.head)
									)
									FormatTree(list7, tree4)
								} else if (n == null) {
									FormatTree(CollectionUtils.listOf(PartGroup(group)), tree4)
								} else {
									FormatTree(
										CollectionExt.plus(
											CollectionUtils.listOf(PartGroup(group)),
											it.head
										), tree4
									)
								}
							})
					}
				}
			}

			destination.add(PartGroup(group))
			return FormatTree(destination, childNodes)
		}

		/**
		 * Returns a config that loads the emoji font from a provider, or null. Content providers
		 * answering the LOAD_EMOJI_FONT action are queried and the first from a system app is
		 * used; its package's signatures, read through SignatureHelper or the API 28 variant, go
		 * into the FontQuery. No such provider, or a NameNotFoundException while reading
		 * signatures, gives null, the exception being logged with Log.wtf.
		 */
		@JvmStatic
		fun createEmojiFontProvider(context: Context): FontEmojiConfig? {
			val emojiFontResolver: SignatureHelper =
				if (Build.VERSION.SDK_INT >= 28) SignatureHelperApi28(14) else SignatureHelper(14)
			val packageManager = context.packageManager
			Guards.requireNonNull(
				packageManager,
				"Package manager required to locate emoji font provider"
			)
			val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
			// First content provider that belongs to a system app
			var providerInfo: ProviderInfo? = null
			for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
				val info = resolveInfo.providerInfo ?: continue
				val applicationInfo: ApplicationInfo? = info.applicationInfo
				if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
					providerInfo = info
					break
				}
			}
			val fontRequest: FontQuery? = if (providerInfo != null) {
				try {
					val authority = providerInfo.authority
					val packageName = providerInfo.packageName
					val signatures: Array<Signature> = emojiFontResolver.signaturesOf(packageManager, packageName)
					val list = ArrayList<ByteArray>()
					for (signature in signatures) {
						list.add(signature.toByteArray())
					}
					// Collections.singletonList wraps the whole signature list as one entry, so
					// the request carries a single set holding every signature.
					FontQuery(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(list))
				} catch (e: PackageManager.NameNotFoundException) {
					Log.wtf("emoji2.text.DefaultEmojiConfig", e)
					null
				}
			} else {
				null
			}
			return if (fontRequest != null) FontEmojiConfig(FontMetadataLoader(context, fontRequest)) else null
		}

		/**
		 * Returns a Handler on looper, through HandlerApi28.createAsync on API 28 and later and
		 * otherwise through the hidden Handler(Looper, Callback, boolean) constructor called by
		 * reflection with true. If that constructor is missing or cannot be invoked, a warning is
		 * logged and a plain Handler(looper) is returned. An exception thrown inside the
		 * constructor is rethrown unchanged when it is a RuntimeException or Error and wrapped in
		 * RuntimeException otherwise.
		 */
		@JvmStatic
		fun createHandler(looper: Looper): Handler {
			return if (Build.VERSION.SDK_INT >= 28) {
				HandlerApi28.createAsync(looper)
			} else {
				try {
					Handler::class.java.getDeclaredConstructor(
						Looper::class.java, Handler.Callback::class.java, java.lang.Boolean::class.javaPrimitiveType
					).newInstance(looper, null, java.lang.Boolean.TRUE)
				} catch (e: IllegalAccessException) {
					Log.w(
						"HandlerCompat",
						"Unable to invoke Handler(Looper, Callback, boolean) constructor", e
					)
					Handler(looper)
				} catch (e: InstantiationException) {
					Log.w(
						"HandlerCompat",
						"Unable to invoke Handler(Looper, Callback, boolean) constructor", e
					)
					Handler(looper)
				} catch (e: NoSuchMethodException) {
					Log.w(
						"HandlerCompat",
						"Unable to invoke Handler(Looper, Callback, boolean) constructor", e
					)
					Handler(looper)
				} catch (e: InvocationTargetException) {
					val cause = e.cause
					when (cause) {
						is RuntimeException -> {
							throw cause
						}

						is Error -> {
							throw cause
						}

						else -> {
							throw RuntimeException(cause)
						}
					}
				}
			}
		}

		/**
		 * Draws into a square bitmap whose side is twice ceil(f1), reusing the ShadowCache bitmap,
		 * canvas and draw scope when they are large enough. Example: f1 4.2 needs a side of 10, so
		 * a cached 12 by 12 bitmap is reused and an 8 by 8 one is replaced. The returned holder is
		 * the shared cached bitmap, so a later call draws into it again or replaces it.
		 */
		@JvmStatic
		fun renderToBitmap(a1: ShadowDrawScope, f1: Float): BitmapHolder {
			val bitmapSize = ceil(f1).toInt() * 2

			var bitmap = ShadowCache.bitmap
			var canvas = ShadowCache.canvas
			var drawScope = ShadowCache.drawScope

			// Reuses the cached bitmap while it is large enough
			if (bitmap == null || canvas == null
				|| bitmapSize > bitmap.bitmap.width
				|| bitmapSize > bitmap.bitmap.height) {
				bitmap = GraphicsFactory.createBitmap(bitmapSize, bitmapSize, 1)
				ShadowCache.bitmap = bitmap
				canvas = GraphicsFactory.canvasOf(bitmap)
				ShadowCache.canvas = canvas
			}

			if (drawScope == null) {
				drawScope = BitmapDrawScope()
				ShadowCache.drawScope = drawScope
			}

			// The draw scope's density, layout direction, canvas and size are saved, pointed at
			// this bitmap for drawing, and restored afterwards, so the shared scope is left as it
			// was found.
			val drawParams = drawScope.drawParams
			val layoutDirection = a1.owner.getLayoutDirection()
			val androidBitmap: Bitmap = bitmap.bitmap
			val width = androidBitmap.width.toFloat()
			val height = androidBitmap.height.toFloat()
			// size packs the bitmap's actual width and height, which exceed the requested side
			// when a larger cached bitmap is reused.
			val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
			val prevDensity = drawParams.density
			val prevLayoutDirection = drawParams.layoutDirection
			val prevCanvas = drawParams.canvas
			val prevSize = drawParams.size

			drawParams.density = a1
			drawParams.layoutDirection = layoutDirection
			drawParams.canvas = canvas
			drawParams.size = size

			canvas.save()
			// Three shapes are drawn in order: a rect over the full draw-scope size in
			// ColorValues.background, then a rect and a circle whose packed Long values carry f1
			// in both halves.
			Helpers.drawRect(0.0f, 58, ColorValues.background, drawScope.context.size(), drawScope)
			val black = GraphicsFactory.color(4278190080L)
			val radiusBits = f1.toRawBits().toLong()
			Helpers.drawRect(0.0f, 120, black, (f1.toRawBits().toLong() and 0xFFFFFFFFL) or (radiusBits shl 32), drawScope)
			Helpers.drawCircle(
				f1, 120, GraphicsFactory.color(4278190080L),
				(f1.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL), drawScope
			)
			canvas.restore()

			drawParams.density = prevDensity
			drawParams.layoutDirection = prevLayoutDirection
			drawParams.canvas = prevCanvas
			drawParams.size = prevSize
			return bitmap
		}

		/**
		 * Emits the view for one list item, choosing the composable by runtime type in a fixed
		 * order, each branch inside a replace group with its own key. Flag slots: modifier 4/2,
		 * item 32/16, f 256/128 and p0 2048/1024; the skip test needs bit 0 clear and all four
		 * unchanged, 1170 being 0x492. Click actions are rebuilt when f's slot reads 256 or item's
		 * reads 32. Other types show "unknown item" followed by the item.
		 */
		@JvmStatic
		fun showListItem(modifier: UiModifier, item: ListItem, f: ItemsViewModel?, p0: ScrollPosition, r: UiComposer, i: Int) {
			val verticalAlignment = UiAlignments.CenterVertically
			r.startRestartGroup(2142770385)
			val i1 = i or (if (r.changed(modifier)) 4 else 2) or
				(if (r.changed(item)) 32 else 16) or
				(if (r.changed(f)) 256 else 128) or
				(if (r.changed(p0)) 2048 else 1024)

			if (r.shouldExecute(i1 and 1, (i1 and 0x493) != 1170)) {
				val emptyModifier = EmptyModifier.INSTANCE
				val empty = ComposerKeys.Empty
				if (item is CardItem) {
					r.startReplaceGroup(1913012034)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					// rememberedValue takes no key, so slots are matched by call order; each
					// branch must keep the same sequence of remember calls across recompositions.
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 0)
						r.updateRememberedValue(o)
					}
					CardViews.card(
						FoundationKit.clickable(emptyModifier, false, null, o as Action, 15), item,
						ComposableLambdas.remember(914275912, ItemContent(item, f), r), r, 384
					)
					r.end(false)
				} else if (item is PromoItem) {
					r.startReplaceGroup(1913039332)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 4)
						r.updateRememberedValue(o)
					}
					BannerViews.promo(FoundationKit.clickable(emptyModifier, false, null, o as Action, 15), item, r, 0)
					r.end(false)
				} else if (item is TagFilterItem) {
					r.startReplaceGroup(-825149529)
					// Tag chips remember their own scroll state, unlike SortItem which scrolls
					// with the caller's p0; padding is applied inside the scroll modifier here and
					// outside it there.
					val spacing = (r.consume(SpacingLocals.spacing) as Spacing).horizontal
					val rowModifier = FoundationKit.horizontalScroll(
						LayoutKt.paddingEach(emptyModifier, spacing, 0.0f, spacing, 0.0f, 10),
						FoundationKit.rememberScrollState(r), false
					)
					val rowPolicy = RowMeasureFactory.rowPolicy(ArrangementKit.spacedBy(5f), verticalAlignment, r, 6)
					val l = r.compoundKeyHash
					val keyHash = (l xor (l ushr 32)).toInt()
					val localMap = r.currentLocalMap()
					val materialized = Modifiers.materialize(r, rowModifier)
					val factory = NodeOps.factory
					r.startReusableNode()
					if (r.inserting) {
						r.createNode(factory)
					} else {
						r.useNode()
					}
					Updaters.update(r, rowPolicy, NodeOps.setPolicy)
					Updaters.update(r, localMap, NodeOps.setLocals)
					Updaters.updateHash(r, keyHash, NodeOps.setHash)
					Updaters.initialize(r, NodeOps.reuse)
					Updaters.update(r, materialized, NodeOps.setModifier)
					r.startReplaceGroup(-318285199)
					// One filter chip per option, selected when its index equals selectedIndex;
					// each chip's action is rebuilt when f changes or its index does. Options are
					// cast to String, so any other element type throws ClassCastException.
					item.options.forEachIndexed { index, option ->
						val label = option as String
						val selected = item.selectedIndex == index
						val changed = ((i1 and 0x380) == 256) or r.changedInt(index)
						var o2 = r.rememberedValue()
						if (changed || o2 === empty) {
							o2 = IndexClickAction(f, index, 1)
							r.updateRememberedValue(o2)
						}
						FilterChips.chip(
							selected, o2 as Action, null, false, null, null, null, null,
							ComposableLambdas.remember(-778388902, ChipLabel(label, 2), r), r, 0, 2044
						)
					}
					r.end(false)
					r.end(true)
					r.end(false)
				} else if (item is LinkTextItem) {
					r.startReplaceGroup(-824341607)
					// Dimmed items draw at half opacity.
					val alphaModifier = AlphaModifier.alpha(modifier, if (item.dimmed) 0.5f else 1.0f)
					val listenerFlags = i1 and 0x380
					val changed = ((i1 and 0x70) == 32) or (listenerFlags == 256)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 5)
						r.updateRememberedValue(o)
					}
					val clickableModifier = FoundationKit.clickable(alphaModifier, false, null, o as Action, 15)
					val content = ComposableLambdas.remember(-540470096, ItemContent(f, item), r)
					val text = item.text
					val html = item.html
					// annotated stays null unless the item carries html, whose text is copied
					// whole and receives one clickable link range per entry in html.links.
					val annotated: AnnotatedText?
					if (html == null) {
						r.startReplaceGroup(-823815507)
						r.end(false)
						annotated = null
					} else {
						r.startReplaceGroup(1913087956)
						val linkColor = (r.consume(ColorLocals.colors) as ThemeColors).primary()
						var o2 = r.rememberedValue()
						if (listenerFlags == 256 || o2 === empty) {
							o2 = ListenerLambda(23, f)
							r.updateRememberedValue(o2)
						}
						val onLinkClick = o2 as Action1
						r.startReplaceGroup(-1433650559)
						val builder = StringBuilder(16)
						val ranges = ArrayList<AnnotationRange>()
						builder.append(html.text)
						r.startReplaceGroup(-1433648736)
						for (link in html.links) {
							// Each link is styled with the theme's primary color.
							val styles = LinkStyles(
								SpanStyleSpec(
									linkColor, 0L, null, null, null, null, null, 0L, null, null, null,
									0L, null, null, 65534
								), null, null, null
							)
							// Each link's listener has its own remembered slot in loop order,
							// rebuilt when onLinkClick or that link changes, so the number and
							// order of links decide which slot belongs to which link.
							val linkChanged = r.changed(onLinkClick) or r.changed(link)
							var o3 = r.rememberedValue()
							if (linkChanged || o3 === empty) {
								o3 = LinkClickListener(onLinkClick, link)
								r.updateRememberedValue(o3)
							}
							val listener = o3 as LinkClickListener
							val clickableLink = ClickableLink("link", styles, listener)
							ranges.add(AnnotationRange(clickableLink, link.start, link.end, 8))
						}
						r.end(false)
						val s = builder.toString()
						val finished = ArrayList<Any?>(ranges.size)
						for (k in 0 until ranges.size) {
							// Every range is finished against the final text length before the
							// AnnotatedText is built.
							finished.add(ranges[k].finish(builder.length))
						}
						annotated = AnnotatedText(s, finished)
						r.end(false)
						r.end(false)
					}
					MessageViews.linkCard(clickableModifier, content, text, annotated, r, 48, 0)
					r.end(false)
				} else if (item is ActionChipItem) {
					r.startReplaceGroup(-823547821)
					// Action chips and the more button build the same modifier, padding and
					// colors; they differ only in the ItemClickAction variant and the label
					// content.
					val buttonModifier = SizeModifiers.heightIn(
						LayoutKt.paddingSymmetric(emptyModifier, (r.consume(SpacingLocals.spacing) as Spacing).horizontal, 0.0f, 2),
						28f, Float.NaN
					)
					val f1 = 8f
					val f2 = 4f
					val padding = ContentPadding(f1, f2, f1, f2)
					val colors = ButtonStyles.colors(0, 14, ColorLocals.chipColor(r.consume(ColorLocals.colors) as ThemeColors), r)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 6)
						r.updateRememberedValue(o)
					}
					Buttons.outlined(
						o as Action, buttonModifier, false, null, null, colors, padding,
						ComposableLambdas.remember(251180963, ItemLabel(item, 1), r), r, 905969664, 124
					)
					r.end(false)
				} else if (item is MoreItem) {
					r.startReplaceGroup(-822595501)
					val buttonModifier = SizeModifiers.heightIn(
						LayoutKt.paddingSymmetric(emptyModifier, (r.consume(SpacingLocals.spacing) as Spacing).horizontal, 0.0f, 2),
						28f, Float.NaN
					)
					val f1 = 8f
					val f2 = 4f
					val padding = ContentPadding(f1, f2, f1, f2)
					val colors = ButtonStyles.colors(0, 14, ColorLocals.chipColor(r.consume(ColorLocals.colors) as ThemeColors), r)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 1)
						r.updateRememberedValue(o)
					}
					Buttons.outlined(o as Action, buttonModifier, false, null, null, colors, padding, ItemsScreenContent.moreLabel, r, 905969664, 124)
					r.end(false)
				} else if (item is TitleItem) {
					r.startReplaceGroup(-821776295)
					val columnModifier = LayoutKt.paddingAll(emptyModifier, (r.consume(SpacingLocals.spacing) as Spacing).horizontal)
						.then(SizeModifiers.FILL_WIDTH)
					// A horizontally centred column holding the resolved title in the theme's
					// title style and an outlined button whose ListenerAction depends only on f.
					val columnPolicy = ColumnMeasureFactory.columnPolicy(ArrangementKit.Top, UiAlignments.CenterHorizontally, r, 48)
					val l = r.compoundKeyHash
					val keyHash = (l xor (l ushr 32)).toInt()
					val localMap = r.currentLocalMap()
					val materialized = Modifiers.materialize(r, columnModifier)
					val factory = NodeOps.factory
					r.startReusableNode()
					if (r.inserting) {
						r.createNode(factory)
					} else {
						r.useNode()
					}
					Updaters.update(r, columnPolicy, NodeOps.setPolicy)
					Updaters.update(r, localMap, NodeOps.setLocals)
					Updaters.updateHash(r, keyHash, NodeOps.setHash)
					Updaters.initialize(r, NodeOps.reuse)
					Updaters.update(r, materialized, NodeOps.setModifier)
					Texts.text(
						StringResolver.resolve(item.title, r), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
						(r.consume(TypographyLocals.typography) as TypeScale).titleStyle, r, 0, 0, 65534
					)
					val changed = (i1 and 0x380) == 256
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ListenerAction(f, 1)
						r.updateRememberedValue(o)
					}
					Buttons.outlined(
						o as Action, null, false, null, null, null, null,
						ComposableLambdas.remember(1282835055, ItemLabel(item, 0), r), r, 805306368, 510
					)
					r.end(true)
					r.end(false)
				} else if (item is SortItem) {
					r.startReplaceGroup(-821258626)
					val spacing = (r.consume(SpacingLocals.spacing) as Spacing).horizontal
					// Scroll state comes from the caller's p0, one of the four compared arguments.
					val rowModifier = LayoutKt.paddingEach(FoundationKit.horizontalScroll(emptyModifier, p0, false), spacing, 0.0f, spacing, 0.0f, 10)
					val rowPolicy = RowMeasureFactory.rowPolicy(ArrangementKit.spacedBy(5f), verticalAlignment, r, 6)
					val l = r.compoundKeyHash
					val keyHash = (l xor (l ushr 32)).toInt()
					val localMap = r.currentLocalMap()
					val materialized = Modifiers.materialize(r, rowModifier)
					val factory = NodeOps.factory
					r.startReusableNode()
					if (r.inserting) {
						r.createNode(factory)
					} else {
						r.useNode()
					}
					Updaters.update(r, rowPolicy, NodeOps.setPolicy)
					Updaters.update(r, localMap, NodeOps.setLocals)
					Updaters.updateHash(r, keyHash, NodeOps.setHash)
					Updaters.initialize(r, NodeOps.reuse)
					Updaters.update(r, materialized, NodeOps.setModifier)
					r.startReplaceGroup(463702878)
					item.options.forEachIndexed { index, option ->
						val label = option as String
						val selected = item.selectedIndex == index
						val changed = ((i1 and 0x380) == 256) or r.changedInt(index)
						var o2 = r.rememberedValue()
						if (changed || o2 === empty) {
							o2 = IndexClickAction(f, index, 0)
							r.updateRememberedValue(o2)
						}
						FilterChips.chip(
							selected, o2 as Action, null, false, null, null, null, null,
							ComposableLambdas.remember(-1456904033, ChipLabel(label, 1), r), r, 0, 2044
						)
					}
					r.end(false)
					r.end(true)
					r.end(false)
				} else if (item is BannerItem) {
					r.startReplaceGroup(-820495468)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 2)
						r.updateRememberedValue(o)
					}
					CardViews.banner(item, o as Action, null, r, 0, 4)
					r.end(false)
				} else if (item is NoticeItem) {
					r.startReplaceGroup(-820335136)
					Buttons.text(
						LayoutKt.paddingEach(emptyModifier, 0.0f, 8f, 0.0f, 0.0f, 13), null, false, null,
						ComposableLambdas.remember(-1801559692, NoticeContent(item, 0), r), r, 1572870, 62
					)
					r.end(false)
				} else if (item is LoadingItem) {
					r.startReplaceGroup(-820067296)
					val boxModifier = LayoutKt.paddingAll(SizeModifiers.FILL_WIDTH, (r.consume(SpacingLocals.spacing) as Spacing).horizontal)
					val boxPolicy = BoxMeasureFactory.boxPolicy(UiAlignments.Center, false)
					val l = r.compoundKeyHash
					val keyHash = (l xor (l ushr 32)).toInt()
					val localMap = r.currentLocalMap()
					val materialized = Modifiers.materialize(r, boxModifier)
					val factory = NodeOps.factory
					r.startReusableNode()
					if (r.inserting) {
						r.createNode(factory)
					} else {
						r.useNode()
					}
					Updaters.update(r, boxPolicy, NodeOps.setPolicy)
					Updaters.update(r, localMap, NodeOps.setLocals)
					Updaters.updateHash(r, keyHash, NodeOps.setHash)
					Updaters.initialize(r, NodeOps.reuse)
					Updaters.update(r, materialized, NodeOps.setModifier)
					Progress.indicator(null, 0L, 0.0f, 0L, 0, r, 0, 31)
					r.end(true)
					r.end(false)
				} else if (item is SectionHeaderItem) {
					r.startReplaceGroup(-819858325)
					// Only the first section is shown; top padding equals the horizontal spacing
					// when that section is Section.Introduction and 0 otherwise.
					val section = CollectionExt.first(item.sections) as Section
					val spacingLocal = SpacingLocals.spacing
					val start = (r.consume(spacingLocal) as Spacing).horizontal
					val end = (r.consume(spacingLocal) as Spacing).horizontal
					val top: Float
					if (CollectionExt.first(item.sections) == Section.Introduction) {
						r.startReplaceGroup(1913225759)
						top = (r.consume(spacingLocal) as Spacing).horizontal
						r.end(false)
					} else {
						r.startReplaceGroup(1913227603)
						r.end(false)
						top = 0f
					}
					val padding = LayoutKt.paddingValues(start, top, end, 0.0f, 8)
					val changed = ((i1 and 0x380) == 256) or ((i1 and 0x70) == 32)
					var o = r.rememberedValue()
					if (changed || o === empty) {
						o = ItemClickAction(f, item, 3)
						r.updateRememberedValue(o)
					}
					SectionViews.header(null, section, padding, o as Action, r, 0, 1)
					r.end(false)
				} else {
					r.startReplaceGroup(-819375159)
					// i1 shl 3 and 0x70 moves modifier's flags into the second-argument slot,
					// where modifier sits in Texts.text; for example 4 becomes 32.
					Texts.text(
						"unknown item $item", modifier, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, r,
						i1 shl 3 and 0x70, 0, 131068
					)
					r.end(false)
				}
			} else {
				r.skipToGroupEnd()
			}

			val scope = r.endRestartGroup()
			if (scope != null) {
				scope.block = ListItemRestartLambda(modifier, item, f, p0, i, 1)
			}
		}

		/**
		 * After i.require(l), skips the smaller of l and the buffered byte count and returns that
		 * count, so it never skips more than the buffer holds.
		 */
		@JvmStatic
		fun skipBytes(i: ByteSource, l: Long): Long {
			i.require(l)

			val size = getBufferedSize(i)
			val bytesToSkip = kotlin.math.min(l, size)
			i.buffer().skip(bytesToSkip)

			return bytesToSkip
		}

		/**
		 * True only when the default display exists, reports HDR and lists HDR_TYPE_DOLBY_VISION
		 * among its supported types; a missing DisplayManager or display gives false, as does
		 * support for other HDR types alone.
		 */
		@JvmStatic
		fun isHdrSupported(context: Context): Boolean {
			val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
			val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
			return display != null && display.isHdr && display.hdrCapabilities.supportedHdrTypes.contains(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION)
		}

		/**
		 * Sorts the items with OrderComparator(8) and returns the last one in that order whose
		 * visibleFlag holds true, or null when none does. The argument must be a Collection and
		 * each element a TrackedItem with a Boolean flag, or the casts throw ClassCastException.
		 */
		@JvmStatic
		fun findLastVisibleItem(iterable: Iterable<*>): TrackedItem? {
			val sorted = CollectionExt.sortedWith(iterable as Collection<*>, OrderComparator(8))
			return sorted.findLast {
				((it as TrackedItem).visibleFlag.value as Boolean)
			} as TrackedItem?
		}

		/**
		 * On first use fills serviceCache from an array of ManifestProvider entries, then checks
		 * the count; more than one entry throws IllegalStateException naming them all.
		 */
		@JvmStatic
		fun verifySingleManifest(s: String) {
			var services = serviceCache
			if (services == null) {
				val resultList = CollectionUtils.newListBuilder()
				val iterator: Iterator<ManifestProvider> = try {
					Arrays.asList(*arrayOf<ManifestProvider>()).iterator()
				} catch (e: Throwable) {
					throw ServiceConfigurationError(e.message, e)
				}
				while (iterator.hasNext()) {
					resultList.add(iterator.next())
				}
				serviceCache = resultList
				services = CollectionUtils.build(resultList)
			}

			if (services.count() > 1) {
				throw IllegalStateException(
					"More then one manifest found: " + CollectionExt.joinToString(services, null, null, null, ManifestLabels.DEFAULT, 31)
				)
			}
			if (services.count() == 1) {
				services.get(0)
				throw ClassCastException()
			}
		}

		@JvmStatic
		fun withDefaultConfig(c: DataConnection): ConfiguredConnection {
			return c.withConfig(ConfigBlock(11))
		}
	}

	abstract fun hasContent(): Boolean

	abstract fun getItemView(position: Int): View?
}
