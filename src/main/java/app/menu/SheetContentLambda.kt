/*
 * Lays out the article screen body inside the box scope passed in as constraintsScope. A node
 * holds a top bar and then either the sentence list or a status view. After that node come an
 * animated item, the sentence bottom sheet and a dropdown menu placed from menuOffset. Every
 * callback sent into this tree is an ArticleLambda, SideSheetLambda or SentenceListLambda over
 * onAction, coroutineScope, sideSheetState or listItems. Each is rebuilt only when one of its
 * captures is reported changed. The scope's a and b are used twice: to size the space under the
 * list, and to shift the menu by the box height.
 */
package app.menu

import J9.CoroutineScope
import screen.article.ArticleComponent
import app.article.ArticleLambda
import app.article.model.ArticleState
import app.appset.AppHelpers
import app.model.Article
import app.resource.CacheLoadState as Resource
import app.resources.StringResources
import app.sentences.SentenceListLambda
import app.sidesheet.SideSheetLambda
import app.sidesheet.SideSheetState
import app.html2.AppDimens
import app.html2.LocalDimensions
import app.ui.animation.SlideOffsetLambda
import app.ui.status.ResourceViews

/**
 * Acts as a two-argument function; invoke casts its arguments to a0.r_2 and Number, so any other
 * types throw ClassCastException.
 */
class SheetContentLambda(
    val constraintsScope: D.t_2,
    val onAction: ArticleComponent,
    val bottomSheetState: W.S2_2,
    val maxHeight: Int,
    val coroutineScope: CoroutineScope,
    val sideSheetState: SideSheetState,
    val listItems: List<*>?,
    val listState: F.y_2,
    val articleResource: a0.State<*>,
    val contentResource: a0.Z_2<*>,
    val buttonVisible: a0.State<*>,
    val articleState: a0.State<*>,
    val menuOffset: a0.Z_2<*>,
) : (Any?, Any?) -> Any {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a0.r_2
        val flags = (changedArg as Number).toInt()
        if (composer.R(flags and 1, (flags and 3) != 2)) {
            val modifier = y.y_2.d(D.F0_2.c, (composer.j(W.e0_2.a) as W.d0_2).a(), v0.y_2.b)
            val measure: D.w_2 = D.u_2.a(D.i_2.c, o0.c_2.m, composer, 0)
            val key = composer.T
            // Same 64-bit fold as in MenuContentLambda: the high and low halves are xored and
            // toInt keeps the low 32 bits.
            val keyHash = (key xor (key ushr 32)).toInt()
            val localMap: a0.n0_2 = composer.l()
            val materialized = o0.a_2.c(composer, modifier)
            val factory: O0.e_2 = O0.f_2.b
            // d0 opens the node that composer.q(true) closes after the list or status branch. The
            // top bar and that branch are placed inside it; the animated item, bottom sheet and
            // menu are emitted after it.
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            a0.h_2.C(composer, measure, O0.f_2.f)
            a0.h_2.C(composer, localMap, O0.f_2.e)
            a0.h_2.u(composer, keyHash, O0.f_2.g)
            a0.h_2.y(composer, O0.f_2.h)
            a0.h_2.C(composer, materialized, O0.f_2.d)
            val sizeScales = SentenceUiKt.sizeScales
            // articleResource.value must be a CacheLoadState; when its data() is null, the title
            // falls back to an empty string and the top bar is still drawn, with no text.
            val article = (articleResource.value as Resource<*>).data() as Article?
            val title = article?.title ?: ""
            val component = onAction
            val backChanged = composer.h(component)
            var onBack = composer.M()
            val empty = a0.m_2.a
            // onBack tracks only component, while onMenu tracks scope and sideSheet because
            // SideSheetLambda mode 2 captures both.
            if (backChanged || onBack === empty) {
                onBack = ArticleLambda(component, 3)
                composer.k0(onBack)
            }
            val onBackClick = onBack as () -> Unit
            val scope = coroutineScope
            val scopeChanged = composer.h(scope)
            val sideSheet = sideSheetState
            val menuChanged = scopeChanged or composer.f(sideSheet)
            var onMenu = composer.M()
            if (menuChanged || onMenu === empty) {
                onMenu = SideSheetLambda(scope, sideSheet, 2)
                composer.k0(onMenu)
            }
            SentenceUiKt.articleTopBar(title, onBackClick, onMenu as () -> Unit, composer, 0)
            val unboundedHeight = Float.POSITIVE_INFINITY
            val modifierCompanion = o0.m_2.a
            val boxScope = constraintsScope
            val items = listItems
            // A non-null listItems, even an empty one, shows the list; only null leads to the
            // status view.
            if (items != null) {
                composer.a0(2021734118)
                val listModifier = AppHelpers.withHorizontalPadding(composer, modifierCompanion)
                val bottomSpacing = (composer.j(LocalDimensions.provider) as AppDimens).bottomSpacing
                // Example for the padding below: if density.G returns 800 for the bounded height
                // and bottomSpacing is 16, the bottom padding is 800 / 2 + 16 = 416; with
                // unbounded height it is infinite.
                val density = boxScope.a
                val constraints = boxScope.b
                // Half of the available height is kept free below the list, plus the bottom spacing.
                val contentPadding: D.v0_2 = D.d_2.e(
                    0.0f, 0.0f, 0.0f,
                    (if (m1.a_2.c(constraints)) density.G(m1.a_2.g(constraints)) else Float.POSITIVE_INFINITY) / 2 + bottomSpacing,
                    7
                )
                // The list content lambda is rebuilt when items or component is reported changed,
                // so it always draws the current list.
                val listChanged = composer.h(items) or composer.h(component)
                var content = composer.M()
                if (listChanged || content === empty) {
                    content = SentenceListLambda(11, items, component)
                    composer.k0(content)
                }
                val listContent = content as (Any?) -> Any?
                a.a_2.f(0, 504, null, null, contentPadding, listState, composer, null, listModifier, listContent, null, false)
                composer.q(false)
            } else {
                // Status branch: contentResource.value must be a CacheLoadState and is shown with
                // the StringResources message and action texts; the action sends
                // ArticleLambda(component, 4).
                composer.a0(2022838307)
                val resourceState = contentResource
                val resource = resourceState.value as Resource<*>
                val message: v8.c_2 = l4.d_2.b(v8.e_2.a, StringResources.statusMessage)
                // composer.a0 and the following composer.q(false) wrap the message text lookup in
                // its own group.
                composer.a0(-1597309219)
                val messageText = l1.a_2.q(message, composer)
                composer.q(false)
                val actionText = l4.d_2.x(StringResources.statusAction, composer)
                val actionChanged = composer.h(component)
                var onStatusAction = composer.M()
                if (actionChanged || onStatusAction === empty) {
                    onStatusAction = ArticleLambda(component, 4)
                    composer.k0(onStatusAction)
                }
                ResourceViews.StatusContent(null, resource, messageText, actionText, onStatusAction as () -> Unit, composer, 384, 17)
                composer.q(false)
            }
            composer.q(true)
            // A null buttonVisible value counts as hidden.
            val visibleValue = buttonVisible.value as Boolean?
            val visible = visibleValue ?: false
            val alignment: o0.h_2 = o0.c_2.g
            val alignedModifier = D.s_2.a.a(modifierCompanion, alignment)
            var enterOffset = composer.M()
            // enterOffset and exitOffset are each created once, since nothing is tracked. Both are
            // SlideOffsetLambda(3); the only difference is the first argument of v.u_2, which is 0
            // for entering and 1 for exiting.
            if (enterOffset === empty) {
                enterOffset = SlideOffsetLambda(3)
                composer.k0(enterOffset)
            }
            val enterOffsetFn = enterOffset as (Any?) -> Any?
            val defaultSpring: w.X = v.v_2.a
            val one = 1L
            // IntOffset(1, 1) packed into a single long
            val packedOne = (one and 0xffffffffL) or (one shl 32)
            val enterSpec: w.X = w.e_2.n(1, m1.j(packedOne))
            val enterSlide = v.u_2(0, enterOffsetFn)
            val enter = v.A_2(v.M_2(null, v.K_2(enterSlide, enterSpec), null, null, 125))
            var exitOffset = composer.M()
            if (exitOffset === empty) {
                exitOffset = SlideOffsetLambda(3)
                composer.k0(exitOffset)
            }
            val exitOffsetFn = exitOffset as (Any?) -> Any?
            val exitSpec: w.X = w.e_2.n(1, m1.j(packedOne))
            val exitSlide = v.u_2(1, exitOffsetFn)
            val state = articleState
            // The animated item is shown while visible is true, is aligned by o0.c_2.g, and holds
            // MenuContentLambda kind 1.
            v.k_2.b(
                visible, alignedModifier, enter, v.B_2(v.M_2(null, v.K_2(exitSlide, exitSpec), null, null, 125)), null,
                i0.j.d(2031317428, MenuContentLambda(component, state, 1), composer),
                composer, 200064, 16
            )
            // The bottom sheet receives the state and maxHeight that ConstraintsContentLambda
            // created for this call.
            SentenceUiKt.sentenceBottomSheet(component, bottomSheetState, maxHeight, composer, 0)
            // The dropdown is shown exactly while ArticleState.menu is non-null; its rows come
            // from MenuContentLambda kind 2.
            val menuShown = (state.value as ArticleState).menu != null
            val offset = menuOffset
            // menuOffset.value holds two floats in one long, x in the high 32 bits and y in the
            // low 32 bits; each is divided by b() of the value read through densityLocal.
            val rawX = Float.fromBits(((offset.value as u0.b_2).a shr 32).toInt())
            val densityLocal: a0.d1_2 = P0.n0_2.h
            val offsetX = rawX / (composer.j(densityLocal) as m1.c_2).b()
            val offsetYDp = Float.fromBits(((offset.value as u0.b_2).a and 0xffffffffL).toInt()) /
                (composer.j(densityLocal) as m1.c_2).b()
            val density = boxScope.a
            val constraints = boxScope.b
            // Example: x 300f and y 1200f with b() = 2 give 150 and 600; if density.G returns 800
            // for the bounded box height, offsetY is 600 - 800 = -200, and an unbounded height
            // gives negative infinity.
            val offsetY = offsetYDp - (if (m1.a_2.c(constraints)) density.G(m1.a_2.g(constraints)) else unboundedHeight)
            // Packs x back into the high half and y into the low half; masking y keeps its
            // sign-extended bits out of x.
            val packedOffset = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
            val dismissChanged = composer.h(component)
            var onDismiss = composer.M()
            if (dismissChanged || onDismiss === empty) {
                // The dismiss callback sends ArticleLambda(component, 5) and is rebuilt only when
                // component is reported changed.
                onDismiss = ArticleLambda(component, 5)
                composer.k0(onDismiss)
            }
            W.u_2.a(
                menuShown, onDismiss as () -> Unit, null, packedOffset, null, null,
                i0.j.d(1981037967, MenuContentLambda(state, component), composer),
                composer, 1572864, 52
            )
        } else {
            // When composer.R returns false, nothing is laid out and only composer.U() runs.
            composer.U()
        }
        return Unit
    }
}
