/*
 * Holds one composable body, picked by kind, which runs with a composer and a changed-flag
 * integer; primary and secondary carry the captured values, and each body casts them to its own
 * types. Every branch first asks the composer whether to run, through shouldExecute or, in kind 3,
 * isSkipping, and otherwise calls skipToGroupEnd. The bodies cover plain text, the activity's
 * screen, a themed wrapper, a content slot, a full-window dialog with predictive back handling, a
 * loading indicator, a scrolling column and an icon-plus-text hint row. Several bodies emit a
 * layout node by hand: they start a reusable node, create or reuse it, set its policy, locals, key
 * hash and modifier, render the children, then end the node group.
 */
package app.ui.lambdas

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import back.BackHandlers
import com.rentario.garvaren.android_app.MainActivity
import compat.InsetsController26
import compat.InsetsController30
import compat.InsetsController35
import compat.InsetsControllerLegacy
import composables.ComposableLambdas
import app.compose.screens.ContentSlotLambda
import foundation.FoundationModifiers
import foundation.ScrollPosition
import functions.OneArgFunction
import functions.Provider
import functions.TwoArgSuspendFunction
import graphics.GraphicsModifiers
import handlers.OneArgLambda
import images.ImageResources
import java.util.WeakHashMap
import keyboard.KeyboardController
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnScopeImpl
import layout.InsetsHolder
import layout.InsetsHolders
import layout.InsetsPaddingElement
import layout.Paddings
import layout.RowPolicies
import layout.Sizes
import material.ClassNullable
import material.IconViews
import app.auth.compose.LocalTextStyle
import material.ProgressIndicators
import app.auth.compose.TextBasic
import app.auth.compose.TextDefaults
import material.ThemeComposables
import model.ScreenArgs
import navigation.NavigationState
import node.NodeFactories
import popup.DialogLayout
import popup.DialogWindowHolder
import resources.Res
import runtime.ComposerScope
import runtime.FloatStateImpl
import runtime.Markers
import runtime.StateHolder
import app.coroutine2.SuspendingStage
import runtime.Updaters
import strings.StringResources
import text.TextSource
import theme.AppTypography
import theme.BackProgressLambda
import app.html2.Dimens
import theme.DimensLocals
import theme.ThemeColors
import theme.ThemeDefaults
import theme.TypographyDefaults
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import wrappers.WrappedContentLambda

/**
 * kind picks the body that invoke runs, and the casts of primary and secondary differ per kind, so
 * a value of the wrong type fails with ClassCastException when that body first runs.
 */
class ScreenContentLambda(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : TwoArgSuspendFunction {

    /**
     * Builds the hint-row variant: kind 7 falls into the else branch, with the text as primary and
     * the state holder as secondary.
     */
    constructor(stateHolder: StateHolder<TextSource>, text: String) : this(7, text, stateHolder)

    /**
     * p1 is the composer and p2 holds the changed flags. In most branches the low bit goes to
     * shouldExecute unchanged, and the second argument is false only when the two low bits equal
     * 2; e.g. changed 2 gives false and changed 3 gives true.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // When primary is null, the text falls back to that of the ClassNullable in
                    // secondary; secondary is cast only in that case.
                    val message = primary as String?
                    TextBasic.text(
                        message ?: (secondary as ClassNullable).text, null, 0L, 0L, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val activity = primary as MainActivity
                    val state = secondary as NavigationState
                    val defaultMode = MainActivity.defaultMode
                    // The activity renders the whole screen from the navigation state in
                    // secondary.
                    activity.screen(state, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Wraps the content slot in the app theme, using the colors from primary with
                    // the default shapes and typography.
                    ThemeComposables.theme(
                        primary as TextDefaults, ThemeDefaults.shapes, TypographyDefaults.typography,
                        secondary as ContentSlotLambda, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val composer = p1 as ComposerScope
                // Unlike the other kinds, skipping needs both the two low bits equal to 2 and
                // isSkipping to be true; otherwise the slot renders with the screen arguments.
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (primary as ContentSlotLambda).render(secondary as ScreenArgs, composer, 0)
                }
                return Unit
            }

            4 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                val onDismiss = primary as Provider
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Walk up the view tree to the dialog that hosts this content
                    var parent: ViewParent? = (composer.consume(AndroidCompositionLocals_androidKt.f) as View).parent
                    while (parent != null && parent !is DialogWindowHolder) {
                        parent = parent.parent
                    }
                    // The holder is cast to DialogLayout to read its window; when the loop finds
                    // no holder, parent ends null and so does the window.
                    val window: Window? = if (parent is DialogWindowHolder) {
                        (parent as DialogLayout).window
                    } else {
                        null
                    }
                    if (window == null) {
                        // A missing dialog window aborts composition with NotFoundException
                        // instead of carrying on without the window setup below.
                        throw Resources.NotFoundException("Window isn't found")
                    }
                    // -1 in both dimensions is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog
                    // window fills the screen and dims what lies behind it by half.
                    window.setLayout(-1, -1)
                    window.setDimAmount(0.5f)
                    val decorView = window.decorView
                    // uiMode is masked with 0x30 and compared with 32; light status-bar icons are
                    // requested only when that check is false.
                    val isNight = (decorView.resources.configuration.uiMode and 0x30) == 32
                    val keyboardController = KeyboardController(decorView)
                    // The insets controller is chosen by SDK level: 35 and up, 30 to 34, 26 to 29,
                    // else legacy; e.g. SDK 33 gets InsetsController30.
                    val sdk = Build.VERSION.SDK_INT
                    (if (sdk >= 35) InsetsController35(window, keyboardController)
                    else if (sdk >= 30) InsetsController30(window, keyboardController)
                    else if (sdk >= 26) InsetsController26(window, keyboardController)
                    else InsetsControllerLegacy(window, keyboardController))
                        .setLightStatusBars(!isNight)
                    // rememberedValue takes no key, so the progress state, back handler and layer
                    // block are told apart only by the order of these calls, which must not change
                    // or become conditional. A fresh slot returns Markers.empty, so the first
                    // composition stores a FloatStateImpl that starts at 0.
                    var progressState = composer.rememberedValue()
                    val empty = Markers.empty
                    if (progressState === empty) {
                        progressState = FloatStateImpl(0.0f)
                        composer.updateRememberedValue(progressState)
                    }
                    val backProgress = progressState as FloatStateImpl
                    // changed runs on every pass, before the slot is read, so the handler is
                    // rebuilt whenever onDismiss differs from the previous composition and never
                    // holds an outdated callback.
                    val dismissChanged = composer.changed(onDismiss)
                    var backHandler = composer.rememberedValue()
                    if (dismissChanged || backHandler === empty) {
                        backHandler = BackProgressLambda(onDismiss, backProgress, null)
                        composer.updateRememberedValue(backHandler)
                    }
                    // The back handler gets the same backProgress instance that the graphics layer
                    // block below reads.
                    BackHandlers.predictiveBack(false, backHandler as TwoArgSuspendFunction, composer, 0)
                    val fillMaxSize = Sizes.fillMaxSize
                    var layerBlock = composer.rememberedValue()
                    if (layerBlock === empty) {
                        // Built once and never rebuilt, since the only thing it captures is the
                        // remembered backProgress, which stays the same instance across
                        // compositions.
                        layerBlock = OneArgLambda(9, backProgress)
                        composer.updateRememberedValue(layerBlock)
                    }
                    val layered = GraphicsModifiers.graphicsLayer(fillMaxSize, layerBlock as OneArgFunction)
                    val localColors = LocalTextStyle.local
                    val background: Long
                    // Light color sets use the accent color as the background, others use
                    // ThemeColors.dialogBackground; the else branch opens and closes an empty
                    // replace group so that each branch has its own group key.
                    if ((composer.consume(localColors) as TextDefaults).isLight()) {
                        composer.startReplaceGroup(1811137984)
                        background = LocalTextStyle.accent(composer.consume(localColors) as TextDefaults)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1811236316)
                        composer.endGroup(false)
                        background = ThemeColors.dialogBackground
                    }
                    val withBackground =
                        FoundationModifiers.background(layered, background, GraphicsModifiers.rectangleShape)
                    val viewMap: WeakHashMap<*, *> = InsetsHolder.viewMap
                    val safeDrawing = InsetsHolders.current(composer).safeDrawing
                    val paddingFlags = Paddings.defaultFlags
                    // Applies safeDrawing insets as padding, so the modifier chain runs fill size,
                    // graphics layer, background, then insets.
                    val padded = Paddings.thenInsets(withBackground, InsetsPaddingElement(safeDrawing, 48))
                    val content = secondary as ContentSlotLambda
                    // The node is a box with top-start alignment, and its only child is the
                    // surface.
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val hashKey = composer.compoundKeyHash
                    // Folds the 64-bit compound key hash into an Int by xoring the high half into
                    // the low half; e.g. 0x1_00000002 becomes 1 xor 2 = 3.
                    val keyHash = (hashKey xor (hashKey ushr 32)).toInt()
                    val locals = composer.currentLocals()
                    val materialized = ComposedModifiers.materialize(composer, padded)
                    val factory = NodeFactories.nodeFactory
                    // Node emission order: start the reusable node, create it on first insertion
                    // or reuse the existing one, then apply the measure policy, locals, key hash,
                    // update block and modifier before any children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, measurePolicy, NodeFactories.setMeasurePolicy)
                    Updaters.set(composer, locals, NodeFactories.setLocals)
                    Updaters.setHash(composer, keyHash, NodeFactories.setCompositeKeyHash)
                    Updaters.applyBlock(composer, NodeFactories.nodeUpdate)
                    Updaters.set(composer, materialized, NodeFactories.setModifier)
                    // The surface fills the box with the theme's surface color, and the content
                    // slot, wrapped in WrappedContentLambda, is remembered by rememberLambda under
                    // a fixed key.
                    ThemeComposables.surface(
                        fillMaxSize, null, (composer.consume(localColors) as TextDefaults).surface(), 0L, 0.0f,
                        ComposableLambdas.rememberLambda(-792941519, WrappedContentLambda(content, 1), composer),
                        composer, 1572870, 58
                    )
                    // Closes the box node opened by startReusableNode.
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                // secondary holds the progress value and primary holds the loading flag; both are
                // read through value.
                val progress = secondary as SuspendingStage
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val loading = (primary as SuspendingStage).value as Boolean
                    val modifier = EmptyModifier.instance
                    // Each of the three branches opens a replace group with its own key; the
                    // loading path nests the indicator group inside an outer group, and both close
                    // before the branch ends.
                    if (loading) {
                        composer.startReplaceGroup(-521012517)
                        // -1 means the progress is not known yet
                        if ((progress.value as Number).toFloat() == -1.0f) {
                            composer.startReplaceGroup(-520949897)
                            ProgressIndicators.indeterminate(
                                Sizes.size(modifier, 30),
                                LocalTextStyle.contentColorFor(
                                    (composer.consume(LocalTextStyle.local) as TextDefaults).primary(), composer
                                ),
                                0.0f, 0L, 0, composer, 0, 28
                            )
                            composer.endGroup(false)
                        } else {
                            composer.startReplaceGroup(-520664356)
                            ProgressIndicators.determinate(
                                (progress.value as Number).toFloat(), Sizes.size(modifier, 30),
                                LocalTextStyle.contentColorFor(
                                    (composer.consume(LocalTextStyle.local) as TextDefaults).primary(), composer
                                ),
                                0.0f, 0L, composer, 0, 56
                            )
                            composer.endGroup(false)
                        }
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-520302617)
                        // When not loading, shows the idle message with horizontal padding taken
                        // from the content padding dimension.
                        TextBasic.text(
                            StringResources.string(Res.idleMessage, composer),
                            Paddings.paddingSymmetric(
                                modifier, (composer.consume(DimensLocals.localDimens) as Dimens).contentPadding, 0.0f, 2
                            ),
                            0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068
                        )
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A column filling the max size that scrolls vertically with the scroll
                    // position in primary.
                    val scrolled = FoundationModifiers.verticalScroll(Sizes.fillMaxSize, primary as ScrollPosition, true)
                    val content = secondary as ContentSlotLambda
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val hashKey = composer.compoundKeyHash
                    val keyHash = ((hashKey ushr 32) xor hashKey).toInt()
                    val locals = composer.currentLocals()
                    val materialized = ComposedModifiers.materialize(composer, scrolled)
                    val factory = NodeFactories.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, measurePolicy, NodeFactories.setMeasurePolicy)
                    Updaters.set(composer, locals, NodeFactories.setLocals)
                    Updaters.setHash(composer, keyHash, NodeFactories.setCompositeKeyHash)
                    Updaters.applyBlock(composer, NodeFactories.nodeUpdate)
                    Updaters.set(composer, materialized, NodeFactories.setModifier)
                    // The content renders inside the column node, with the shared ColumnScopeImpl
                    // instance as its receiver.
                    content.render(ColumnScopeImpl.instance, composer, 6)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val composer = p1 as ComposerScope
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The state holder only decides whether the row appears, while the shown text
                    // is the fixed string in primary; an empty source just opens an empty replace
                    // group.
                    if (!((secondary as StateHolder<*>).value as TextSource).isEmpty()) {
                        composer.startReplaceGroup(-1827099476)
                        // Row with an icon followed by the text
                        val centerVertically = Alignments.centerVertically
                        val text = primary as String
                        val measurePolicy =
                            RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                        val hashKey = composer.compoundKeyHash
                        val keyHash = ((hashKey ushr 32) xor hashKey).toInt()
                        val locals = composer.currentLocals()
                        val modifier = EmptyModifier.instance
                        val materialized = ComposedModifiers.materialize(composer, modifier)
                        val factory = NodeFactories.nodeFactory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updaters.set(composer, measurePolicy, NodeFactories.setMeasurePolicy)
                        Updaters.set(composer, locals, NodeFactories.setLocals)
                        Updaters.setHash(composer, keyHash, NodeFactories.setCompositeKeyHash)
                        Updaters.applyBlock(composer, NodeFactories.nodeUpdate)
                        Updaters.set(composer, materialized, NodeFactories.setModifier)
                        val icon = ImageResources.painter(Res.hintIcon, composer)
                        // Gives the icon an end padding of 8 to separate it from the text.
                        val iconModifier = Paddings.paddingSides(modifier, 0.0f, 0.0f, 8, 0.0f, 11)
                        val localTypography = ThemeDefaults.localTypography
                        IconViews.icon(
                            icon, iconModifier, (composer.consume(localTypography) as AppTypography).label.textColor(),
                            composer, 440, 0
                        )
                        // The text uses the label style from the typography local, the same style
                        // whose color tints the icon.
                        TextBasic.text(
                            text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(localTypography) as AppTypography).label, composer, 0, 0, 65534
                        )
                        // Closes the row node; the endGroup after it closes the replace group that
                        // either branch opened.
                        composer.endGroup(true)
                    } else {
                        composer.startReplaceGroup(-1829451353)
                    }
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
