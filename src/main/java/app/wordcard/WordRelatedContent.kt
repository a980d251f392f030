/*
 * Draws the text of one word-related item and, when that item is selected and enabled is true, an
 * action button after it. variant chooses the type word is cast to: 0 is SelectableItem, 1 is
 * SynonymListItem, and anything else is LabeledItem; DeletableCellContent passes 0, 1 or 2 to
 * match its own branches. Each branch folds bits for scope, text and textStyle into flags and asks
 * composer.R whether to draw. It then builds or reuses a ConditionalAction and an ActionInvoker
 * and calls AppHelpers.showItemText with the item's stableId. The branches differ only in the
 * cast, the codes given to ConditionalAction and ActionInvoker, and the constants passed to
 * composer.a0.
 */
package app.wordcard

import app.appset.AppHelpers
import app.cardset3.CardSetComponent
import app.compose.helpers.ComposeHelpers
import app.definitions.LabeledItem
import app.definitions.SelectableItem
import app.definitions.SynonymListItem
import app.model.ListItemBase

// Файл: WordRelatedContent.kt - Мастер-маршрутизатор
class WordRelatedContent(
    val variant: Int,
    val word: ListItemBase,
    val modifier: t0.s_2,
    val onAction: x9.d_2,
    val viewModel: CardSetComponent,
    val enabled: Boolean,
) : x9.h_2 {
    /**
     * scopeArg must be a D.C0_2, textArg a String, styleArg a Z0.O_2 and composerArg an a0.r_2, or
     * the casts throw ClassCastException.
     */
    override fun h(
        scopeArg: Any?,
        textArg: Any?,
        styleArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val scope = scopeArg as D.C0_2
        val text = textArg as String
        val textStyle = styleArg as Z0.O_2
        val composer = composerArg as a0.r_2
        val changed = (changedArg as Number).toInt()
        when (variant) {
            0 -> {
                var flags: Int = changed
                // A slot of flags is filled only when the caller left it empty: scope uses 0x2 or
                // 0x4, text uses 0x10 or 0x20, and textStyle uses 0x80 or 0x100, each picked by
                // composer.f on that argument. With changed 0 and all three calls false, flags
                // becomes 0x92.
                if (flags and 0x6 == 0) {
                    flags = flags or (if (composer.f(scope)) 0x4 else 0x2)
                }
                if ((flags and 0x30 == 0)) {
                    flags = flags or (if (composer.f(text)) 0x20 else 0x10)
                }
                if ((flags and 0x180 == 0)) {
                    flags = flags or (if (composer.f(textStyle)) 0x100 else 0x80)
                }
                // 0x92 and 0x493 is 0x92, not 0x492, so composer.R gets true. A changed of 0x492
                // already fills all three slots, so flags stays 0x492, the test is false and only
                // composer.U runs.
                if (composer.R(flags and 1, flags and 0x493 != 0x492)) {
                    val action = onAction
                    val item = word
                    // Because or is used, both composer.f calls always run. A new
                    // ConditionalAction with mode 0 is made, and handed to composer.k0, only when
                    // either call reports true or composer.M returns a0.m_2.a; otherwise the value
                    // from composer.M is used as focusCallback.
                    val invalid = composer.f(action) or composer.f(item)
                    var focusCallback = composer.M()
                    if (invalid || focusCallback === a0.m_2.a) {
                        val f: x9.d_2 = ConditionalAction(action, item, 0)
                        composer.k0(f)
                        focusCallback = f
                    }
                    // focusCallback is attached to o0.m_2.a through t0.c_2.s, the result goes
                    // through scope.a with 1f, and t0.c_2.j joins it with the caller's modifier.
                    // readOnly is the opposite of enabled, and changed keeps only the 0x3f0 bits
                    // of flags, so 0x92 becomes 0x90.
                    AppHelpers.showItemText(
                        modifier = t0.c_2.j(scope.a(t0.c_2.s(o0.m_2.a, focusCallback as x9.d_2), 1f), modifier),
                        text = text,
                        textStyle = textStyle,
                        wordRelatedItem = item,
                        targetUidResLocalized = (item as SelectableItem).stableId,
                        readOnly = !enabled,
                        viewModel = viewModel,
                        composer = composer,
                        changed = flags and 0x3f0,
                    )
                    val current = word
                    // The button needs both conditions; a selected item with enabled false, or an
                    // unselected one with enabled true, takes the else branch.
                    if ((current as SelectableItem).let { selectableItem: SelectableItem -> selectableItem.isSelected } && enabled) {
                        // Each branch hands its own constant to composer.a0, and both fall through
                        // to the single composer.q(false) below, so a return inside either branch
                        // would skip that call.
                        composer.a0(-1604032976)
                        val model = viewModel
                        // The callback is rebuilt when composer.h(model) or composer.f(current)
                        // reports true, or when composer.M returns a0.m_2.a. The ActionInvoker
                        // gets the view model, the item and 6; the variant 1 branch passes 7 and
                        // the labeled branch passes 8.
                        val invalid2 = composer.h(model) or
                                composer.f(current)
                        var onDelete = composer.M()
                        if (invalid2 || onDelete === a0.m_2.a) {
                            val f: x9.a_2 = ActionInvoker(model, current, 6)
                            composer.k0(f)
                            onDelete = f
                        }
                        ComposeHelpers.actionButton(
                            modifier = null,
                            contentDescription = null,
                            tint = null,
                            onClicked = onDelete as x9.a_2,
                            composer = composer,
                            changed = 0,
                            mask = 7,
                        )
                    } else {
                        composer.a0(-1619132797)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            // Same steps as variant 0, with SynonymListItem casts, ConditionalAction mode 1 and
            // ActionInvoker code 7.
            1 -> {
                var flags: Int = changed
                if (flags and 0x6 == 0) {
                    flags = flags or (if (composer.f(scope)) 0x4 else 0x2)
                }
                if ((flags and 0x30 == 0)) {
                    flags = flags or (if (composer.f(text)) 0x20 else 0x10)
                }
                if ((flags and 0x180 == 0)) {
                    flags = flags or (if (composer.f(textStyle)) 0x100 else 0x80)
                }
                if (composer.R(flags and 1, flags and 0x493 != 0x492)) {
                    val action = onAction
                    val item = word
                    val invalid = composer.f(action) or composer.f(item)
                    var focusCallback = composer.M()
                    if (invalid || focusCallback === a0.m_2.a) {
                        val f: x9.d_2 = ConditionalAction(action, item, 1)
                        composer.k0(f)
                        focusCallback = f
                    }
                    AppHelpers.showItemText(
                        modifier = t0.c_2.j(scope.a(t0.c_2.s(o0.m_2.a, focusCallback as x9.d_2), 1f), modifier),
                        text = text,
                        textStyle = textStyle,
                        wordRelatedItem = item,
                        targetUidResLocalized = (item as SynonymListItem).stableId,
                        readOnly = !enabled,
                        viewModel = viewModel,
                        composer = composer,
                        changed = flags and 0x3f0,
                    )
                    val current = word
                    if ((current as SynonymListItem).let { synonymListItem: SynonymListItem -> synonymListItem.isSelected } && enabled) {
                        composer.a0(1941900206)
                        val model = viewModel
                        val invalid2 = composer.h(model) or
                                composer.f(current)
                        var onDelete = composer.M()
                        if (invalid2 || onDelete === a0.m_2.a) {
                            val f: x9.a_2 = ActionInvoker(model, current, 7)
                            composer.k0(f)
                            onDelete = f
                        }
                        ComposeHelpers.actionButton(
                            modifier = null,
                            contentDescription = null,
                            tint = null,
                            onClicked = onDelete as x9.a_2,
                            composer = composer,
                            changed = 0,
                            mask = 7,
                        )
                    } else {
                        composer.a0(1925616929)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            else -> {
                // Any variant other than 0 or 1 runs here, so word must be a LabeledItem;
                // ConditionalAction gets mode 2 and ActionInvoker gets 8.
                var flags: Int = changed
                if (flags and 0x6 == 0) {
                    flags = flags or (if (composer.f(scope)) 0x4 else 0x2)
                }
                if ((flags and 0x30 == 0)) {
                    flags = flags or (if (composer.f(text)) 0x20 else 0x10)
                }
                if ((flags and 0x180 == 0)) {
                    flags = flags or (if (composer.f(textStyle)) 0x100 else 0x80)
                }
                if (composer.R(flags and 1, flags and 0x493 != 0x492)) {
                    val action = onAction
                    val item = word
                    val invalid = composer.f(action) or composer.f(item)
                    var focusCallback = composer.M()
                    if (invalid || focusCallback === a0.m_2.a) {
                        val f: x9.d_2 = ConditionalAction(action, item, 2)
                        composer.k0(f)
                        focusCallback = f
                    }
                    AppHelpers.showItemText(
                        modifier = t0.c_2.j(scope.a(t0.c_2.s(o0.m_2.a, focusCallback as x9.d_2), 1f), modifier),
                        text = text,
                        textStyle = textStyle,
                        wordRelatedItem = item,
                        targetUidResLocalized = (item as LabeledItem).stableId,
                        readOnly = !enabled,
                        viewModel = viewModel,
                        composer = composer,
                        changed = flags and 0x3f0,
                    )
                    val current = word
                    if ((current as LabeledItem).let { labeledItem: LabeledItem -> labeledItem.isSelected } && enabled) {
                        composer.a0(767424541)
                        val model = viewModel

                        val invalid2 = composer.h(model) or
                                composer.f(current)
                        var onDelete = composer.M()
                        if (invalid2 || onDelete === a0.m_2.a) {
                            val f: x9.a_2 = ActionInvoker(model, current, 8)
                            composer.k0(f)
                            onDelete = f
                        }
                        ComposeHelpers.actionButton(
                            modifier = null,
                            contentDescription = null,
                            tint = null,
                            onClicked = onDelete as x9.a_2,
                            composer = composer,
                            changed = 0,
                            mask = 7,
                        )
                    } else {
                        composer.a0(749957808)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
        // Every branch returns j9.z_2.a, whether it drew or skipped.
        return j9.z_2.a
    }
}
