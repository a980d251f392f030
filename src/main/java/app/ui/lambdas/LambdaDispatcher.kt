package app.ui.lambdas

import app.article.ArticleAction
import app.article.ArticleUiState
import app.article.ui.ArticleScreens
import app.backgesture.CornerRadii
import app.backgesture.EdgeFlag
import app.backgesture.EdgeSet
import app.backgesture.ScreenCornerInfo
import app.cardset.ui.CardSetScreens
import app.cardsetjson.CardSetJsonImportVM
import app.cells.DeletableCellItem
import app.compose.lambda.ComposableLambda
import app.compose.lambda.ComposableLambdas
import app.compose.runtime.Composer
import app.compose.runtime.ComposerScope
import app.compose.runtime.MutableStateHolder
import app.compose.runtime.SnapshotStates
import app.compose.runtime.StateHolder
import app.definitions.DefinitionItem
import app.definitions.DefinitionKind
import app.event.LogFileItem
import app.factory.ActivityAction
import app.factory.ActivityRender
import app.model.LabelPair
import model.PartOfSpeech
import model.PartOfSpeechLabels
import app.resources.StringResource
import app.screen.form.FormComponent
import app.theme.ThemeColors
import app.ui.callbacks.CallbackLambda
import app.ui.common.IconComposables
import app.ui.common.TintedIcons
import app.ui.compose.ContentModifier
import app.ui.compose.ContentScope
import app.ui.compose.DialogScope
import app.ui.dialogs.DialogContentLambda
import app.ui.geometry.RectF
import app.ui.graphics.Color
import app.ui.helpers.UiHelpers
import app.ui.icons.IconSource
import app.ui.icons.VectorIconSource
import app.ui.insets.WindowInsetsUtils
import app.ui.items.ItemComposables
import app.ui.layout.LayoutModifiers
import app.ui.locals.CompositionLocals
import app.ui.material.ButtonComposables
import app.ui.material.TextComposables
import app.ui.modifier.EmptyModifier
import app.ui.modifier.UiModifier
import app.ui.modifiers.EdgeModifierLambda
import app.ui.pages.PageComposables
import app.ui.resources.ComposeStrings
import app.ui.screens.MainScreenState
import app.ui.state.StateLambda
import ui.text.ResourceStringDesc
import ui.text.StringDesc
import app.ui.textdesc.StringDescs
import app.ui.textstyle.TextAlign
import app.ui.views.ScreenComposables
import app.garvaren.config.ArticleChild
import app.garvaren.config.CardSetChild
import app.garvaren.config.CardSetInfoChild
import app.garvaren.config.CardSetsChild
import app.garvaren.config.Child
import app.garvaren.config.DictConfigsChild
import app.garvaren.config.FormChild
import app.garvaren.config.ItemsChild
import app.garvaren.config.ScreenChild
import app.garvaren.ui.ChildHolder
import com.rentario.garvaren.android_app.MainActivity
import ui.unit.Density
import ui.unit.Dp
import ui.unit.LayoutDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.RoundedCorner
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

/**
 * Composable content lambdas that share one class; [kind] selects the body
 * and [captured] is the value that body works on.
 */
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Each kind expects its own argument types, and a mismatched captured value or argument fails
     * its cast with ClassCastException. Every kind returns Unit except 10, which returns the built
     * UiModifier.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      // Any kind outside 0 to 15 falls to the else branch, so captured must then be a
      // PartOfSpeech.
      when (kind) {
        0 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
          val viewModel = captured as CardSetJsonImportVM
        // The body runs only when shouldExecute allows it. Otherwise skipToGroupEnd keeps the
        // group's slots, so the earlier output stays in place.
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          val viewModelChanged = composer.changedInstance(viewModel)
          // The click lambda is kept across recompositions and rebuilt only when a different view
          // model instance arrives.
          var onClick = composer.rememberedValue()
          if (viewModelChanged || onClick === Composer.Empty) {
            onClick = ActionLambda(viewModel, 3)
            composer.updateRememberedValue(onClick)
          }
          ButtonComposables.renderButton(onClick as () -> Unit, null, false, LambdaSingletons.buttonContent, composer, 24576)
          } else {
            composer.skipToGroupEnd()
          }
        }
        1 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          val pair = captured as LabelPair
          TextComposables.renderText("${pair.first} \u2022 ${pair.second}", null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          } else {
            composer.skipToGroupEnd()
          }
        }
        2 -> {
          val holder: ChildHolder = p1 as ChildHolder
          val composer: ComposerScope = p2 as ComposerScope
          (p3 as Number).toInt()
          val activity = captured as MainActivity
        // Each child type opens its own replaceable group with a distinct key. Switching the child
        // type then replaces the slots instead of reusing another screen's.
        val child: Child = holder.child
        if (child is ScreenChild) {
          composer.startReplaceableGroup(354208447)
          activity.screenUI(child.component, composer, 0)
          composer.endReplaceableGroup(false)
        } else if (child is ArticleChild) {
          composer.startReplaceableGroup(354212444)
          val component = child.component
          // These assignments run on every recomposition of this branch, so the component always
          // points at the current activity's handlers.
          component.decomposer = activity.mainDecomposeComponent
          component.navigation.onAction = ActivityAction(activity, 1)
          ArticleScreens.articleUI(component, null, composer, 0)
          composer.endReplaceableGroup(false)
        } else if (child is CardSetChild) {
          composer.startReplaceableGroup(354245886)
          val component = child.component
          component.activityAction = ActivityAction(activity, 2)
          CardSetScreens.cardSetUI(component, null, composer, 0)
          composer.endReplaceableGroup(false)
        } else if (child is CardSetInfoChild) {
          composer.startReplaceableGroup(354272421)
          val component = child.component
          component.activityAction = ActivityAction(activity, 3)
          ScreenComposables.cardSetInfoUI(component, null, composer, 0)
          composer.endReplaceableGroup(false)
        } else if (child is CardSetsChild) {
          composer.startReplaceableGroup(354293775)
          val component = child.component
          component.decomposer = activity.mainDecomposeComponent
          val activityChanged = composer.changedInstance(activity)
          // The onBack lambda is rebuilt only when the activity instance changes or nothing is
          // remembered yet.
          var onBack = composer.rememberedValue()
          if (activityChanged || onBack === Composer.Empty) {
            onBack = ActivityRender(activity, 0)
            composer.updateRememberedValue(onBack)
          }
          UiHelpers.cardSetsUI(component, null, onBack as () -> Unit, composer, 0, 2)
          composer.endReplaceableGroup(false)
        } else if (child is FormChild) {
          composer.startReplaceableGroup(354304284)
          ScreenComposables.formUI(child.component, null, null, composer, 0, 6)
          composer.endReplaceableGroup(false)
        } else if (child is ItemsChild) {
          composer.startReplaceableGroup(354307689)
          PageComposables.itemsUI(child.component, null, null, null, composer, 0, 14)
          composer.endReplaceableGroup(false)
        } else if (child is DictConfigsChild) {
          composer.startReplaceableGroup(354311434)
          val component = child.component
          component.decomposer = activity.mainDecomposeComponent
          val activityChanged = composer.changedInstance(activity)
          var onBack = composer.rememberedValue()
          if (activityChanged || onBack === Composer.Empty) {
            onBack = ActivityRender(activity, 1)
            composer.updateRememberedValue(onBack)
          }
          PageComposables.dictConfigsUI(component, null, onBack as () -> Unit, composer, 0)
          composer.endReplaceableGroup(false)
        } else {
          // The group is closed before throwing, so starts and ends stay paired. Any child type
          // without a branch above is an error.
          composer.startReplaceableGroup(354321661)
          composer.endReplaceableGroup(false)
          throw RuntimeException("mainUI: Not implemented $child")
          }
        }
        3 -> {
          val color: Long = (p1 as Color).value
          val composer: ComposerScope = p2 as ComposerScope
          var dirty: Int = (p3 as Number).toInt()
        // Bits 1 and 2 are both clear when the caller gave no change information for the color, so
        // the composer is asked and 4 (changed) or 2 (same) is recorded. For example, dirty 0 with
        // a changed color becomes 4.
        if (dirty and 0x00000006 == 0) {
          dirty = dirty or (if (composer.changed(color)) 4 else 2)
        }
        if (composer.shouldExecute(dirty and 1, dirty and 0x00000013 != 18)) {
          // Shifting left by 3 moves the color's bits into the next parameter's slot. For example,
          // 4 shl 3 = 32, and 32 and 0x70 = 32.
          TintedIcons.tintedIcon(((captured as IconSource) as VectorIconSource).vector, dirty shl 3 and 0x00000070, color, composer)
          } else {
            composer.skipToGroupEnd()
          }
        }
        4 -> {
          val color: Long = (p1 as Color).value
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          IconComposables.renderDrawable(captured as Drawable, composer, 48)
          } else {
            composer.skipToGroupEnd()
          }
        }
        5 -> {
          val color: Long = (p1 as Color).value
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          IconComposables.renderRemoteIcon((captured as RemoteAction).icon, composer, 48)
          } else {
            composer.skipToGroupEnd()
          }
        }
        6 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          TextComposables.renderText(ComposeStrings.resolveString((captured as DefinitionItem).label, composer), null, 0L, 0L, 0L, null, null, 0L, 1, false, 1, 0, null, null, composer, 0, 3504, 116734)
          } else {
            composer.skipToGroupEnd()
          }
        }
        7 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          // The when covers every DefinitionKind value, so each kind maps to exactly one label
          // resource.
          val label = when (captured as DefinitionKind) {
            DefinitionKind.Param -> StringDescs.resource(StringDesc, ThemeColors.param)
            DefinitionKind.Meaning -> StringDescs.resource(StringDesc, ThemeColors.meaning)
          }
          TextComposables.renderText(ComposeStrings.resolveString(label, composer), null, 0L, 0L, 0L, null, null, 0L, 1, false, 1, 0, null, null, composer, 0, 3504, 116734)
          } else {
            composer.skipToGroupEnd()
          }
        }
        8 -> {
          val scope: DialogScope = p1 as DialogScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          // The dialog shows the main screen with captured as its state and no extra modifier.
          PageComposables.MainScreen(captured as MainScreenState, EmptyModifier, null, false, null, true, composer, 196608, 28)
          } else {
            composer.skipToGroupEnd()
          }
        }
        9 -> {
          val scope: DialogScope = p1 as DialogScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
          val form = captured as FormComponent
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          val soundEnabled = SnapshotStates.collectAsState(form.soundEnabled, composer)
          val typingError = SnapshotStates.collectAsState(form.tabRange, composer)
          // The derived state is recreated whenever the collected tabRange value changes, not only
          // on first composition.
          val errorChanged = composer.changed(typingError.value)
          var derived = composer.rememberedValue()
          if (errorChanged || derived === Composer.Empty) {
            derived = SnapshotStates.derivedStateOf(StateLambda(typingError, 10))
            composer.updateRememberedValue(derived)
          }
          val derivedState = derived as StateHolder<*>
          // The fixed key keeps the same content lambda identity across recompositions.
          val content: ComposableLambda = ComposableLambdas.composableLambda(-1581151364, DialogContentLambda(form, derivedState, soundEnabled, 5), composer)
          ScreenComposables.formUI(form, EmptyModifier, content, composer, 384, 0)
          } else {
            composer.skipToGroupEnd()
          }
        }
        10 -> {
          val modifier: UiModifier = p1 as UiModifier
          val composer: ComposerScope = p2 as ComposerScope
          (p3 as Number).toInt()
          val modifierFactory = captured as EdgeModifierLambda
        composer.startReplaceableGroup(400376964)
        // LocalContext and LocalDensity are read before the remember group, because the corner
        // data depends on both.
        val context: Context = composer.consume(LocalContext) as Context
        val density: Density = composer.consume(CompositionLocals.LocalDensity) as Density
        composer.startReplaceableGroup(-564715838)
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        // Corner data is computed once per context. A null result is remembered too, and it is not
        // recomputed until the context changes.
        if (contextChanged || remembered === Composer.Empty) {
          // The window manager is only queried on API 31 and above. Below that, info stays null
          // and the modifier gets an empty EdgeSet with no position tracking.
          val wm: WindowManager? = if (Build.VERSION.SDK_INT >= 31) context.getSystemService(WindowManager::class.java) else null
          val wmm: WindowMetrics? = wm?.maximumWindowMetrics
          remembered = if (wmm != null) {
            val insets: WindowInsets = wmm.windowInsets
            val tl: RoundedCorner? = WindowInsetsUtils.topLeftCorner(insets)
            // Corner radii arrive in pixels and are converted to Dp with the current density. A
            // missing corner stays null.
            val topLeft: Dp? = if (tl != null) density.toDp(tl.radius) else null
            val tr: RoundedCorner? = WindowInsetsUtils.topRightCorner(insets)
            val topRight: Dp? = if (tr != null) density.toDp(tr.radius) else null
            val br: RoundedCorner? = WindowInsetsUtils.bottomRightCorner(insets)
            val bottomRight: Dp? = if (br != null) density.toDp(br.radius) else null
            val bl: RoundedCorner? = WindowInsetsUtils.bottomLeftCorner(insets)
            val bottomLeft: Dp? = if (bl != null) density.toDp(bl.radius) else null
            val radii = CornerRadii(topLeft, topRight, bottomRight, bottomLeft)
            // The screen size is kept in pixels so it can be compared with the view's positioned
            // rect.
            ScreenCornerInfo(radii, wmm.bounds.width(), wmm.bounds.height())
          } else {
            null
            }
          composer.updateRememberedValue(remembered)
          }
        val info: ScreenCornerInfo? = remembered as ScreenCornerInfo?
        composer.endReplaceableGroup(false)
        val result: UiModifier
        if (info != null) {
          val view: View = composer.consume(LocalView) as View
          val layoutDirection: LayoutDirection = composer.consume(CompositionLocals.LocalLayoutDirection) as LayoutDirection
          composer.startReplaceableGroup(-564708426)
          var rectState = composer.rememberedValue()
          // The rect state starts as null and is filled by the positioning callback. Until the
          // first layout, the EdgeSet is empty.
          if (rectState === Composer.Empty) {
            rectState = SnapshotStates.mutableStateOf(null)
            composer.updateRememberedValue(rectState)
          }
          val rectHolder: StateHolder<*> = rectState as MutableStateHolder<*>
          composer.endReplaceableGroup(false)
          val rect: RectF? = rectHolder.value as RectF?
          val edges: EdgeSet = if (rect == null) EdgeSet() else {
            val radii: CornerRadii = info.radii
            val sw: Int = info.width
            val sh: Int = info.height
            // A corner counts only when the view reaches both screen edges that meet there.
            val topLeftFlag: EdgeFlag = UiHelpers.toFlags(radii.topLeft, rect.left <= 0f && rect.top <= 0f)
            val topRightFlag: EdgeFlag = UiHelpers.toFlags(radii.topRight, rect.right >= sw.toFloat() && rect.top <= 0f)
            val bottomRightFlag: EdgeFlag = UiHelpers.toFlags(radii.bottomRight, rect.right >= sw.toFloat() && rect.bottom >= sh.toFloat())
            val bottomLeftFlag: EdgeFlag = UiHelpers.toFlags(radii.bottomLeft, rect.left <= 0f && rect.bottom >= sh.toFloat())
            when (layoutDirection) {
              LayoutDirection.Ltr -> EdgeSet(topLeftFlag, topRightFlag, bottomRightFlag, bottomLeftFlag)
              // In RTL, left and right flags swap, so the EdgeSet order follows the layout's start
              // and end rather than physical sides.
              LayoutDirection.Rtl -> EdgeSet(topRightFlag, topLeftFlag, bottomLeftFlag, bottomRightFlag)
            }
          }
          composer.startReplaceableGroup(-564703049)
          val viewChanged = composer.changedInstance(view)
          var callback = composer.rememberedValue()
          // The callback captures the view and the rect state. It is rebuilt when the view
          // instance changes, so positions are measured against the current view.
          if (viewChanged || callback === Composer.Empty) {
            callback = CallbackLambda(17, view, rectHolder)
            composer.updateRememberedValue(callback)
          }
          val onPositioned = callback as (Any?) -> Unit
          composer.endReplaceableGroup(false)
          // The positioning callback is attached before modifierFactory wraps the modifier, so the
          // rect it records belongs to the modifier passed in.
          result = modifierFactory.invoke(LayoutModifiers.onPositioned(modifier, onPositioned), edges) as UiModifier
          } else {
            result = modifierFactory.invoke(modifier, EdgeSet()) as UiModifier
          }
        // This closes the outer group opened at the start of this kind. Every path reaches it
        // before returning the modifier.
        composer.endReplaceableGroup(false)
        return result
        }
        11 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          TextComposables.renderText((captured as LogFileItem).path.toText(), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          } else {
            composer.skipToGroupEnd()
          }
        }
        12 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          var dirty: Int = (p3 as Number).toInt()
        // Bits 1 and 2 are both clear when no change information was passed for the scope, so the
        // composer decides and the result goes into those bits.
        if (dirty and 0x00000006 == 0) {
          dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute(dirty and 1, dirty and 0x00000013 != 18)) {
          (captured as ComposableLambda).invoke(scope, composer, dirty and 0x0000000e)
          } else {
            composer.skipToGroupEnd()
          }
        }
        13 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          val state = captured as StateHolder<*>
          // The title resource follows isLoading from the current article state, so it switches as
          // loading starts and ends.
          val title: StringResource = if ((state.value as ArticleUiState).isLoading) ThemeColors.secondaryColor else ThemeColors.primaryColor
          TextComposables.renderText(ComposeStrings.resolveString(ResourceStringDesc(title), composer), ContentModifier, 0L, 0L, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556)
          } else {
            composer.skipToGroupEnd()
          }
        }
        14 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          TextComposables.renderText((captured as ArticleAction).content.asString(), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          } else {
            composer.skipToGroupEnd()
          }
        }
        15 -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          ItemComposables.articleItem(EmptyModifier, captured as DeletableCellItem, composer, 6)
          } else {
            composer.skipToGroupEnd()
          }
        }
        else -> {
          val scope: ContentScope = p1 as ContentScope
          val composer: ComposerScope = p2 as ComposerScope
          val changed: Int = (p3 as Number).toInt()
        if (composer.shouldExecute(changed and 1, changed and 0x00000011 != 16)) {
          // The label comes from PartOfSpeechLabels and is resolved through the composer, so it
          // follows the current resources.
          TextComposables.renderText(ComposeStrings.resolveString(PartOfSpeechLabels.label(captured as PartOfSpeech), composer), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          } else {
            composer.skipToGroupEnd()
          }
        }
      }
      return Unit
    }
}
