/*
 * Builds the article screen's frame: a bottom sheet state kept across calls, two platform back
 * handlers, and a modal side sheet. The side sheet's drawer holds MenuContentLambda kind 0, and
 * its body is a SheetContentLambda that receives every constructor value along with the sheet
 * state and height computed here. invoke is the only entry point; the constructor values are
 * stored in fields and passed on unchanged. Each callback built inside invoke is reused on later
 * calls until an input it captures is reported changed.
 */
package app.menu

import J9.CoroutineScope
import screen.article.ArticleComponent
import app.compose.screens.ArticleSheetValue
import app.sidesheet.SideSheetLambda
import app.sidesheet.SideSheetState
import app.sidesheet.SideSheetValue
import app.sidesheet.SyncManager
import app.theme.BackHandlers

/**
 * Acts as a three-argument function; invoke casts its arguments to D.t_2, a0.r_2 and Number, so
 * any other types throw ClassCastException.
 */
class ConstraintsContentLambda(
    coroutineScope: CoroutineScope,
    sideSheetState: SideSheetState,
    onAction: ArticleComponent,
    articleState: a0.Z_2<*>,
    listItems: List<*>?,
    listState: F.y_2,
    articleResource: a0.Z_2<*>,
    contentResource: a0.Z_2<*>,
    buttonVisible: a0.State<*>,
    menuOffset: a0.Z_2<*>,
) : (Any?, Any?, Any?) -> Any {
    val coroutineScope: CoroutineScope = coroutineScope
    val sideSheetState: SideSheetState = sideSheetState
    val onAction: ArticleComponent = onAction
    val articleState: a0.State<*> = articleState
    val listItems: List<*>? = listItems
    val listState: F.y_2 = listState
    val articleResource: a0.State<*> = articleResource
    val contentResource: a0.Z_2<*> = contentResource
    val buttonVisible: a0.State<*> = buttonVisible
    val menuOffset: a0.Z_2<*> = menuOffset

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = scopeArg as D.t_2
        val composer = composerArg as a0.r_2
        var flags = (changedArg as Number).toInt()
        // When neither bit of 6 is set, bit 4 is added if composer.f(scope) returns true and bit 2
        // otherwise; if either bit is already set, the flags are used as given.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.f(scope)) 4 else 2)
        }
        var sideSheetOpen = true
        if (composer.R(flags and 1, (flags and 0x13) != 18)) {
            val collapsed = ArticleSheetValue.Collapsed
            val animationSpec: w.X = W.I2_2.a
            // confirm is built once with W.Y_2(10): no input is tracked, so it is recreated only
            // while composer.M() returns the empty sentinel.
            var confirm = composer.M()
            val empty = a0.m_2.a
            if (confirm === empty) {
                confirm = W.Y_2(10)
                composer.k0(confirm)
            }
            val confirmValueChange = confirm as (Any?) -> Any?
            val inputs = arrayOfNulls<Any>(0)
            val save = W.N1_2(4)
            val restore = N5.q0_2(11, animationSpec, confirmValueChange)
            val saver = ha.t_2(3, save, restore)
            // init is rebuilt whenever animationSpec or confirmValueChange is reported changed, so
            // the factory passed to l0.k_2.c captures the current pair.
            val stateChanged = composer.h(animationSpec) or composer.f(confirmValueChange)
            var init = composer.M()
            if (stateChanged || init === empty) {
                init = W.n2_2(animationSpec, confirmValueChange)
                composer.k0(init)
            }
            // The returned object, cast to W.S2_2, is shared by the collapse callback, the first
            // back handler and SheetContentLambda.
            val bottomSheetState = l0.k_2.c(inputs, saver, init as () -> Any?, composer, 0) as W.S2_2
            val maxHeight = m1.a_2.g(scope.b)
            // Any value other than Collapsed counts as expanded and enables the first back
            // handler.
            val sheetExpanded = bottomSheetState.c.value != collapsed
            val coroutines = coroutineScope
            val collapseChanged = composer.h(coroutines) or composer.f(bottomSheetState)
            var onCollapse = composer.M()
            if (collapseChanged || onCollapse === empty) {
                onCollapse = W.n2_2(26, coroutines, bottomSheetState)
                composer.k0(onCollapse)
            }
            BackHandlers.PlatformBackHandler(sheetExpanded, onCollapse as () -> Unit, composer, 0)
            val sideSheet = sideSheetState
            // sideSheetOpen starts true and is cleared only for Closed, so every other side sheet
            // value keeps the second back handler enabled.
            if ((sideSheet.anchoredState.c.value as SideSheetValue) == SideSheetValue.Closed) {
                sideSheetOpen = false
            }
            val closeChanged = composer.h(coroutines) or composer.f(sideSheet)
            var onClose = composer.M()
            if (closeChanged || onClose === empty) {
                // SideSheetLambda mode 1 is rebuilt when either the coroutine scope or the side
                // sheet state is reported changed.
                onClose = SideSheetLambda(coroutines, sideSheet, 1)
                composer.k0(onClose)
            }
            BackHandlers.PlatformBackHandler(sideSheetOpen, onClose as () -> Unit, composer, 0)
            val state = articleState
            val component = onAction
            val sheetContent: i0.e_2 = i0.j.d(-1892354845, MenuContentLambda(component, state, 0), composer)
            SyncManager.ModalSideSheet(
                sheetContent, null, sideSheet, false, null, 0.0f, 0L, 0L, 0L,
                i0.j.d(
                    1101514460,
                    SheetContentLambda(
                        scope, component, bottomSheetState, maxHeight, coroutines, sideSheet, listItems, listState,
                        articleResource, contentResource, buttonVisible, state, menuOffset
                    ),
                    composer
                ),
                composer, 805306374
            )
        } else {
            // When composer.R returns false, none of the sheets or handlers above are built and
            // only composer.U() is called.
            composer.U()
        }
        return Unit
    }
}
