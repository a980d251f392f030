/*
 * Serves two different contents through one invoke, chosen by the kind each constructor fixes.
 * Kind 0 hands a text value, a focus requester and three cached callbacks to
 * app.compose.helpers.H_2.b, while kind 1 builds a hint card for a HintType. The five shared
 * fields hold different types per kind, so invoke casts them back by kind, and reading one with
 * the other kind's types would throw ClassCastException. In kind 1, a node set up with boxPolicy
 * encloses one set up with rowPolicy, which holds the hint text chosen by the HintType ordinal and
 * a close icon whose StateAction is built from the shared state.
 */
package app.compose.screens

import D.B0_2
import D.C0_2
import D.F0_2
import D.j0_2
import D.v0_2
import D.z0_2
import K.c0_2
import M0.Q_2
import W.Y0_2
import W.d0_2
import W.e0_2
import a0.Z_2
import a0.c1_2
import a0.n0_2
import app.common.SearchActions
import app.definitions.DefinitionsViewModel
import app.effects.EffectAction
import app.hints.HintTexts
import app.prefs.HintType
import app.resources.Drawables
import app.state.StateAction
import app.theme.AppThemeLocals
import app.theme.AppTypography

/**
 * Content of the search field in the top bar (kind 0) and of the hint card (kind 1).
 */
class HintOverlayContent : (Any, a0.r_2, Int) -> Unit {
    /**
     * Set to 0 or 1 only by the constructors; invoke treats any value other than 0 as the hint
     * card.
     */
    val kind: Int
    /**
     * A c1_2 text state under kind 0 and the onHidden function under kind 1; each constructor has
     * to match the casts invoke makes for its kind.
     */
    val textOrOnHidden: Any
    val focusOrPadding: Any
    val viewModelOrModifier: Any
    val focusManagerOrHint: Any
    /**
     * fieldState under kind 0, passed to SearchQueryCallback; visibleState under kind 1, held by
     * both the hide EffectAction and the close StateAction.
     */
    val state: Z_2<*>

    constructor(
        textState: Z_2<*>,
        focusRequester: t0.s_2,
        viewModel: DefinitionsViewModel,
        focusManager: t0.l_2,
        fieldState: Z_2<*>
    ) {
        kind = 0
        textOrOnHidden = textState
        focusOrPadding = focusRequester
        viewModelOrModifier = viewModel
        focusManagerOrHint = focusManager
        state = fieldState
    }

    constructor(
        onHidden: () -> Unit,
        padding: v0_2,
        modifier: o0.p_2,
        visibleState: Z_2<*>,
        hint: HintType
    ) {
        kind = 1
        textOrOnHidden = onHidden
        focusOrPadding = padding
        viewModelOrModifier = modifier
        state = visibleState
        focusManagerOrHint = hint
    }

    /**
     * The cast of textOrOnHidden to () -> Unit cannot verify the function's return type at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: a0.r_2, changedFlags: Int) {
        // a0.m_2.a is the object that each cache check below compares against with ===.
        val empty = a0.m_2.a
        val modifierCompanion = o0.m_2.a
        when (kind) {
            0 -> {
                var changed = changedFlags
                val rowScope = scope as C0_2
                val focusManager = focusManagerOrHint as t0.l_2
                val textState = textOrOnHidden as c1_2<*>
                val viewModel = viewModelOrModifier as DefinitionsViewModel
                // Bits 2 and 4 are filled in only when the caller left both clear: 4 if
                // composer.f(rowScope) is true, else 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.f(rowScope)) 2 else 4
                }
                // The mask 0x13 keeps bits 1, 2 and 16, and the result equals 18 only when bit 1
                // is clear and bits 2 and 16 are set; that is the one case in which composer.R
                // gets false as its second argument, and when R returns false, composer.U() runs
                // instead.
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = rowScope.a(modifierCompanion, 1.0F)
                    val value = textState.value as String?
                    val text = value ?: ""
                    val focusRequester = focusOrPadding as t0.s_2
                    val textChangeKey = composer.h(viewModel)
                    var onTextChange = composer.M()
                    // Each of the three callbacks is rebuilt and passed to composer.k0 only when
                    // its key check is true or composer.M() returns a0.m_2.a; otherwise, the
                    // object from composer.M() is what H_2.b receives.
                    if (textChangeKey || onTextChange === empty) {
                        onTextChange = DefinitionsCallback(viewModel, 2)
                        composer.k0(onTextChange)
                    }
                    val submitKey = composer.h(viewModel)
                    var onSubmit = composer.M()
                    if (submitKey || onSubmit === empty) {
                        onSubmit = SearchQueryCallback(viewModel, state)
                        composer.k0(onSubmit)
                    }
                    // Uses Boolean or rather than ||, so composer.h(viewModel),
                    // composer.f(textState) and composer.h(focusManager) all run on each pass,
                    // even when an earlier one is already true.
                    val clearKey = composer.h(viewModel) or composer.f(textState) or composer.h(focusManager)
                    var onClear = composer.M()
                    if (clearKey || onClear === empty) {
                        // SearchActions captures viewModel, textState and focusManager, the same
                        // three values checked in clearKey.
                        onClear = SearchActions(viewModel, textState, focusManager, 7)
                        composer.k0(onClear)
                    }
                    app.compose.helpers.H_2.b(
                        modifier,
                        text,
                        focusRequester,
                        0,
                        onTextChange as DefinitionsCallback,
                        onSubmit as SearchQueryCallback,
                        onClear as SearchActions,
                        composer,
                        384,
                        8
                    )
                } else {
                    composer.U()
                }
            }

            else -> {
                val onHidden = textOrOnHidden as () -> Unit
                // Keyed on onHidden through composer.f; the EffectAction built here holds onHidden
                // and state, and goes to a0.h_2.d together with the string "Wait until hidden".
                val onHiddenChanged = composer.f(onHidden)
                var hideEffect = composer.M()
                if (onHiddenChanged || hideEffect === empty) {
                    hideEffect = EffectAction(onHidden, state, 1)
                    composer.k0(hideEffect)
                }
                a0.h_2.d("Wait until hidden", hideEffect as EffectAction, composer)
                val fillMaxWidth = F0_2.a
                // Combines F0_2.a with the kind-1 padding and then the caller's modifier, in that
                // order, and hands the result to y.y_2.d along with a value from
                // composer.j(e0_2.a) scaled by 0.1F and J.g_2.a(6).
                val cardModifier = y.y_2.d(
                    D.d_2.t(fillMaxWidth, focusOrPadding as v0_2).b(viewModelOrModifier as o0.p_2),
                    v0.r_2.b((composer.j(e0_2.a) as d0_2).e(), 0.1F),
                    J.g_2.a(6)
                )
                val hint = focusManagerOrHint as HintType

                // Box node
                val boxPolicy: Q_2 = D.n_2.d(o0.c_2.a, false)
                val boxHash = composer.T
                // When composer.T is a Long, this folds its high 32 bits into the low ones before
                // toInt; for example, 0x1_00000002 yields 3.
                val boxKey = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals: n0_2 = composer.l()
                val boxModifier = o0.a_2.c(composer, cardModifier)
                val nodeFactory = O0.f_2.b
                // composer.S chooses between composer.k(nodeFactory) and composer.n0(); the box
                // and the row each follow this choice with the same setter sequence.
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                // The box setters run in this order: measure policy, locals, key hash through
                // a0.h_2.u, a0.h_2.y with O0.f_2.h, then modifier; the row below reuses these
                // references in the same order.
                val setMeasurePolicy = O0.f_2.f
                a0.h_2.C(composer, boxPolicy, setMeasurePolicy)
                val setLocals = O0.f_2.e
                a0.h_2.C(composer, boxLocals, setLocals)
                val setKeyHash = O0.f_2.g
                a0.h_2.u(composer, boxKey, setKeyHash)
                val applyKeyHash = O0.f_2.h
                a0.h_2.y(composer, applyKeyHash)
                val setModifier = O0.f_2.d
                a0.h_2.C(composer, boxModifier, setModifier)

                // Row node
                val rowPolicy: B0_2 = z0_2.a(D.i_2.a, o0.c_2.j, composer, 0)
                val rowHash = composer.T
                val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                val rowLocals: n0_2 = composer.l()
                val rowModifier = o0.a_2.c(composer, fillMaxWidth)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                a0.h_2.C(composer, rowPolicy, setMeasurePolicy)
                a0.h_2.C(composer, rowLocals, setLocals)
                // Takes the place of the box's a0.h_2.u and a0.h_2.y pair, receiving rowKey with
                // the same setKeyHash and applyKeyHash.
                t.E_2.z(rowKey, composer, setKeyHash, composer, applyKeyHash)
                a0.h_2.C(composer, rowModifier, setModifier)

                // Branches exist only for ordinals 0 through 9; any other ordinal throws
                // NoWhenBranchMatchedException, so a HintType constant with a higher ordinal needs
                // its own branch here.
                val text: Z0.g_2 = when (hint.ordinal) {
                    0 -> {
                        val builder = Z0.d_2()
                        builder.c("Hi, I'm glad to see you here. I'm a hint. After reading the text, tap ")
                        // Each c0_2.m call gets the builder, an id and a bracketed string; the
                        // finished text is later passed to c0_2.a together with
                        // HintTexts.inlineContent.
                        c0_2.m(builder, "Hint_Close", "[Close]")
                        builder.c(" to hide me.")
                        builder.f()
                    }

                    1 -> {
                        val builder = Z0.d_2()
                        builder.c("To start learning new words, pick ones you're interested in and add them to a card set. This screen offers two types of word sources.")
                        // Only hints 1, 5, 7 and 8 are split into paragraphs with
                        // HintTexts.appendParagraphBreak.
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("The first is news. Choose an article you want to read and tap ")
                        c0_2.m(builder, "DashboardArticles_Download", "[Download]")
                        builder.c(" to save the article.")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("To preview the content first, tap the headline. You\u2019ll find ")
                        c0_2.m(builder, "DashboardArticles_Download", "[Download]")
                        builder.c(" in the top bar on the next screen too.")
                        builder.f()
                    }

                    2 -> {
                        val builder = Z0.d_2()
                        builder.c("The second word source is pre-made card sets. Tap a card set to preview it. If you like it, tap ")
                        c0_2.m(builder, "DashboardCardsets_Add", "[Plus]")
                        builder.c(" at the bottom of the next screen to save the card set.")
                        builder.f()
                    }

                    3 -> {
                        val builder = Z0.d_2()
                        builder.c("Below are your recently saved articles, so you can quickly return to your current reading.")
                        builder.f()
                    }

                    4 -> {
                        val builder = Z0.d_2()
                        builder.c("Below are the card sets you've chosen to learn. Mastering them takes time, so tap ")
                        // Uses the id DashboardCardsets_Learn while showing the same "[Plus]" as
                        // DashboardCardsets_Add does in hints 2 and 5.
                        c0_2.m(builder, "DashboardCardsets_Learn", "[Plus]")
                        builder.c(" regularly to improve your progress.")
                        builder.f()
                    }

                    5 -> {
                        val builder = Z0.d_2()
                        builder.c("Here you'll find your saved articles, with the most recent ones at the top. Press ")
                        c0_2.m(builder, "DashboardCardsets_Add", "[Plus]")
                        builder.c(" to add a new article by pasting text from your clipboard.")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("You can also share articles directly to the app from your browser for quick importing.")
                        builder.f()
                    }

                    6 -> {
                        val builder = Z0.d_2()
                        builder.c("Try sharing an article from your browser to the app for automatic text extraction.")
                        builder.f()
                    }

                    7 -> {
                        val builder = Z0.d_2()
                        builder.c("Tap any word or highlighted phrase to get its definition. While reading add unfamiliar words to a card set to learn it later.")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("To get a word's definition within a highlighted phrase, press and hold it for 2 seconds.")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("Tap ")
                        c0_2.m(builder, "Article_Menu", "[Menu]")
                        builder.c(" to adjust text highlighting settings.")
                        builder.f()
                    }

                    8 -> {
                        val builder = Z0.d_2()
                        builder.c("All your card sets are displayed here with each set's progress shown on the right. This progress is calculated from your completion of individual cards within the set.")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("Discover card sets created by other users - search by word, phrase, or part of a title to import them")
                        HintTexts.appendParagraphBreak(builder)
                        builder.c("Sign In from the Settings screen to sync your card sets and their progress between devices.")
                        builder.f()
                    }

                    9 -> {
                        val builder = Z0.d_2()
                        builder.c("Or consider adding DSL dictionaries in any language for access in offline. Tap to open settings.")
                        builder.f()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                // Row weight of 1f for the hint text
                if (!(1.0F > 0.0)) {
                    E.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = j0_2(1.0F, true)
                val spacing = 8f
                // The style is the hint field of the AppTypography obtained from
                // composer.j(AppThemeLocals.typography), and HintTexts.inlineContent goes in the
                // ninth argument, next to the text built above.
                c0_2.a(
                    text,
                    D.d_2.y(weight, spacing, spacing, 0.0F, spacing, 4),
                    (composer.j(AppThemeLocals.typography) as AppTypography).hint,
                    null,
                    0,
                    false,
                    0,
                    0,
                    HintTexts.inlineContent,
                    null,
                    composer,
                    0,
                    1784
                )

                // Close icon
                val closeIcon = app.compose.helpers.H_2.n(Drawables.close, composer)
                val iconModifier = s0.f_2.b(modifierCompanion, J.g_2.a)
                var onClose = composer.M()
                // The only condition is composer.M() returning a0.m_2.a; unlike the other cached
                // callbacks here, no key check is involved, even though StateAction captures
                // state.
                if (onClose === empty) {
                    onClose = StateAction(state, 17)
                    composer.k0(onClose)
                }
                // onClose reaches y.y_2.g as its fourth argument, and the tint factor here is
                // 0.87F, against 0.1F for the card.
                Y0_2.a(
                    closeIcon,
                    D.d_2.u(y.y_2.g(iconModifier, false, null, onClose as StateAction, 15), 4),
                    v0.r_2.b((composer.j(e0_2.a) as d0_2).e(), 0.87F),
                    composer,
                    56,
                    0
                )
                // Paired with the two composer.d0() calls above: row first, then box.
                composer.q(true)
                composer.q(true)
            }
        }
    }
}
