/*
 * Draws one of three article menu pieces, chosen by kind. Kind 0 shows grammar details for the
 * current ArticleState. Kind 1 shows a padded clickable item that sends ArticleLambda(onAction,
 * 6). Any other kind lists the ArticleState menu items, and each item sends its index through
 * MenuItemClick. ConstraintsContentLambda creates kind 0; SheetContentLambda creates kind 1 and,
 * through the secondary constructor, kind 2. Wherever stateHolder.value is read it must be an
 * ArticleState.
 */
package app.menu

import screen.article.ArticleComponent
import app.article.ArticleLambda
import app.article.model.ArticleMenu
import app.article.model.ArticleMenuItem
import app.article.model.ArticleState
import app.appset.AppHelpers
import app.html2.Dimens
import app.theme.LocalDimens
import app.ui.compose.MenuItemClick
import app.ui.lambdas.LambdaDispatcher
import java.util.ArrayList

class MenuContentLambda(
    val onAction: ArticleComponent,
    val stateHolder: a0.State<*>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {

    /**
     * Swaps the argument order and fixes kind at 2, so instances built this way always take the
     * menu item list branch.
     */
    constructor(stateHolder: a0.State<*>, onAction: ArticleComponent) : this(onAction, stateHolder, 2)

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val empty = a0.m_2.a
        val unit = Unit
        when (kind) {
            0 -> {
                val scope = scopeArg as D.x_2
                val composer = composerArg as a0.r_2
                val flags = (changedArg as Number).toInt()
                // When composer.R returns false, grammarDetails is skipped and only composer.U()
                // runs.
                if (composer.R(flags and 1, (flags and 0x11) != 16)) {
                    val sizeScales = SentenceUiKt.sizeScales
                    SentenceUiKt.grammarDetails(onAction, stateHolder.value as ArticleState, composer, 0)
                } else {
                    composer.U()
                }
                return unit
            }
            1 -> {
                val scope = scopeArg as v.l_2
                val composer = composerArg as a0.r_2
                (changedArg as Number).toInt()
                // The padding comes from contentPadding of the Dimens read through
                // LocalDimens.provider and is then widened by AppHelpers.withHorizontalPadding.
                val padding = D.d_2.u(D.F0_2.a, (composer.j(LocalDimens.provider) as Dimens).contentPadding)
                val modifier = AppHelpers.withHorizontalPadding(composer, padding)
                val measure: M0.Q_2 = D.n_2.d(o0.c_2.a, false)
                val key = composer.T
                // Folds the 64-bit key into an Int: for key 0x100000002, key ushr 32 is 1, the xor
                // gives 0x100000003 and toInt keeps 3.
                val keyHash = (key xor (key ushr 32)).toInt()
                val localMap: a0.n0_2 = composer.l()
                val materialized = o0.a_2.c(composer, modifier)
                val factory: O0.e_2 = O0.f_2.b
                // d0 opens what composer.q(true) closes at the end of this branch. Depending on
                // composer.S, factory is passed to k or n0 is called instead. The a0.h_2 calls
                // then pair measure, localMap, keyHash and materialized with their O0.f_2 entries
                // in that fixed order.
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
                val changed = composer.h(onAction)
                var onClick = composer.M()
                // The click lambda is rebuilt only when onAction is reported changed or nothing is
                // stored yet.
                if (changed || onClick === empty) {
                    onClick = ArticleLambda(onAction, 6)
                    composer.k0(onClick)
                }
                W.f0_2.b(
                    onClick as () -> Unit, null, false, null, null, null, null,
                    i0.j.d(193611050, LambdaDispatcher(13, stateHolder), composer),
                    composer, 805306368, 510
                )
                composer.q(true)
                return unit
            }
            else -> {
                val scope = scopeArg as D.x_2
                val composer = composerArg as a0.r_2
                val flags = (changedArg as Number).toInt()
                if (composer.R(flags and 1, (flags and 0x11) != 16)) {
                    val sizeScales = SentenceUiKt.sizeScales
                    // A null menu and a menu whose items are null take the same branch, which
                    // emits no rows.
                    val menu: ArticleMenu? = (stateHolder.value as ArticleState).menu
                    val items: ArrayList<ArticleMenuItem>? = menu?.items
                    if (items == null) {
                        // The two branches open groups with different keys, and the shared
                        // composer.q(false) after them closes whichever one was opened.
                        composer.a0(-43469719)
                    } else {
                        composer.a0(-43469718)
                        items.forEachIndexed { index, item ->
                            val changed = composer.h(onAction) or composer.d(index)
                            var onClick = composer.M()
                            if (changed || onClick === empty) {
                                onClick = MenuItemClick(onAction, index, 2)
                                composer.k0(onClick)
                            }
                            W.u_2.b(
                                onClick as () -> Unit, null, false, null,
                                i0.j.d(-573870602, LambdaDispatcher(14, item), composer),
                                composer, 196608, 30
                            )
                        }
                    }
                    composer.q(false)
                } else {
                    // When composer.R returns false, the menu rows are skipped and only
                    // composer.U() runs.
                    composer.U()
                }
                return unit
            }
        }
    }
}
