/*
 * Renders one row of a lazy list. invoke receives the item scope, the row index, the composer and
 * a changed-flags int, and the kind field picks which composable draws items.get(index) with the
 * held content object. Each branch first merges the caller's flags with the composer's own change
 * checks for the scope and the index. It then either draws the row inside a replaceable group or
 * skips to the group end. Branches 2 and 6 also cache callbacks in composer slots: branch 6
 * rebuilds them when the component changes, branch 2 when the component or the entry changes.
 * Every branch returns UnitValue.instance.
 */
package app.cardsets2;

import app.cardsets.CardSetsScreen;

import app.core.AnalyticsReporter;

import app.definitions.DefinitionsViewModel;

import app.learning2.LearningItem;

import learning.LearningScreenComponent;

import app.screen2.ArticlesComponent;

import screen.article.ArticleComponent;

import callbacks.LearningItemCallback;

import app.compose.helpers.ComposeHelpers2;

import app.screen.DictConfigsComponent;

import app.helpers.ComposeHelpers;

import layouts.LayoutKt;

import lazy.LazyItemScope;

import va.ComposeHelper;

import app.model.ListItemBase;

import liststyles.ListItemStyle;

import app.auth.compose.TextBasic;

import modifier.Filters;

import pages.PagesSerializerHolderSource;

import app.ui.items.ItemComposables;

import app.menu.ArticleClickHandler;
import app.menu.SentenceUiKt;

import app.ui.ViewUtils;

import composition.ComposerScope;
import composition.EmptyMarker;
import composition.EmptyValue;
import composition.LocalDimens;

import app.html2.AppTheme;
import app.html2.Dimens;
import design.DimensLocals;
import app.html2.TextStyleDefaults;
import app.html2.CoroutineHolder;

import functions.Provider;
import functions.QuadFunction;
import functions.TwoArgSuspendFunction;

import base.UnitValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A four-argument callback whose arguments arrive as Object and are cast per branch. In order they
 * are a LazyItemScope, a Number index, a ComposerScope and a Number flags value.
 */
public final class ListItemRenderer implements QuadFunction {
    /**
     * Selects the branch in invoke. Values 0 to 6 each pair with one content type, and any other
     * value uses the ArticlesComponent branch.
     */
    public final int kind;
    public final List items;
    /**
     * Shared object passed to every row composable. Each branch casts it to the type its kind
     * expects, so a mismatched kind and content pair throws ClassCastException inside invoke.
     */
    public final CoroutineHolder content;

    public ListItemRenderer(List items, CoroutineHolder content, int kind) {
        this.kind = kind;
        this.items = items;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        switch (this.kind) {
            case 0:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    // Record which arguments changed since the previous composition.
                    int changed;
                    // Bits 1 and 2 (mask 6) describe the scope. When the caller left them zero the
                    // composer is asked, giving 4 if the scope changed and 2 if not; for example,
                    // flags 0 with an unchanged scope yields 2.
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    // Bits 4 and 5 (mask 0x30) describe the index the same way: 32 when
                    // composer.changedInt reports a change, 16 otherwise. Bits the caller already
                    // supplied are kept unchanged.
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    // Mask 0x93 keeps bits 0, 1, 4 and 7, and the result equals 146 only when bits
                    // 1, 4 and 7 are set and bit 0 is clear. For example, flags 128 with the scope
                    // and index unchanged gives 128|2|16 = 146, so false is passed. If the index
                    // changed it gives 128|2|32 = 162, masked to 130, so true is passed.
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        // The row is looked up only on this path. An index outside the list throws
                        // from List.get.
                        ListItemBase item = (ListItemBase) items.get(index);
                        // Each startReplaceableGroup in these branches is closed by a matching
                        // endGroup(false), so group nesting stays balanced whichever path runs.
                        composer.startReplaceableGroup(-513385818);
                        ViewUtils.ItemEntry(item, (CardSetsScreen) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        // On the skip path neither the list nor the content is touched.
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 1:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(2045869106);
                        // Unlike branch 0, this branch also passes a modifier that
                        // AnalyticsReporter.modifierFor builds from the scope.
                        ItemComposables.renderSimpleItem(AnalyticsReporter.modifierFor(scope), item, (DefinitionsViewModel) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 2:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    // The content is cast before the flag logic, so a wrong content type throws
                    // even when the row would be skipped.
                    LearningScreenComponent component = (LearningScreenComponent) content;
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        // Here the list is cast to ArrayList, and an entry may be a LearningItem,
                        // a String or any other object. Each kind of entry gets its own nested
                        // group inside the outer group.
                        Object entry = ((ArrayList) items).get(index);
                        composer.startReplaceableGroup(58697851);
                        if (entry instanceof LearningItem) {
                            composer.startReplaceableGroup(58725130);
                            LearningItem learningItem = (LearningItem) entry;
                            // The non-short-circuit | makes both changedInstance calls run every
                            // time. The first callback is rebuilt when either call reports a
                            // change or the slot still holds EmptyValue.marker; otherwise the
                            // instance stored earlier by updateValue is reused.
                            boolean firstChanged = composer.changedInstance(component) | composer.changedInstance(entry);
                            Object slot = composer.nextSlot();
                            EmptyMarker empty = EmptyValue.marker;
                            if (firstChanged || slot == empty) {
                                slot = new LearningItemCallback(component, (LearningItem) entry, 0);
                                composer.updateValue(slot);
                            }
                            Provider onFirst = (Provider) slot;
                            // The second callback repeats the same check in its own slot and
                            // differs only in the LearningItemCallback kind (1 instead of 0).
                            boolean secondChanged = composer.changedInstance(component) | composer.changedInstance(entry);
                            Object slot2 = composer.nextSlot();
                            if (secondChanged || slot2 == empty) {
                                slot2 = new LearningItemCallback(component, (LearningItem) entry, 1);
                                composer.updateValue(slot2);
                            }
                            // Passes the item, the kind-0 callback and the kind-1 callback, then
                            // the composer and a fixed flags value of 8.
                            ComposeHelpers.renderTwoColumns(learningItem, onFirst, (Provider) slot2, composer, 8);
                            composer.endGroup(false);
                        } else {
                            if (entry instanceof String) {
                                composer.startReplaceableGroup(58950593);
                                String text = (String) entry;
                                LocalDimens dims = DimensLocals.localDimens;
                                // All three padding reads take contentPadding from the current
                                // Dimens. They become the start, top and end padding, and the
                                // bottom padding is 0.
                                float startPadding = ((Dimens) composer.consume(dims)).contentPadding;
                                float topPadding = ((Dimens) composer.consume(dims)).contentPadding;
                                float endPadding = ((Dimens) composer.consume(dims)).contentPadding;
                                // Only the text, the padded modifier and the theme's textColor
                                // carry data here. The other arguments are literal zeros and
                                // nulls.
                                TextBasic.show(text, LayoutKt.withPadding(Filters.base, startPadding, topPadding, endPadding, 0.0F, 8), 0L, 0L, 0L, null, null, 0L, 0, false,
                                        0, 0, null, ((AppTheme) composer.consume(TextStyleDefaults.localTheme)).textColor, composer, 0, 0, 65532);
                            } else {
                                // An entry that is neither a LearningItem nor a String draws
                                // nothing. It still opens a group, which the shared endGroup below
                                // closes.
                                composer.startReplaceableGroup(43048492);
                            }
                            composer.endGroup(false);
                        }
                        // Closes the outer group opened before the type check.
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 3:
                {
                    // Branches 3, 4 and 5 differ from branch 1 only in group key, target
                    // composable and content type: DictConfigsComponent,
                    // PagesSerializerHolderSource and ListItemStyle.
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(-34495400);
                        ItemComposables.renderDictConfigItem(AnalyticsReporter.modifierFor(scope), item, (DictConfigsComponent) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 4:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(-2042687631);
                        ItemComposables.RenderViewItem(AnalyticsReporter.modifierFor(scope), item, (PagesSerializerHolderSource) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 5:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(1137380224);
                        ComposeHelper.renderListItem(AnalyticsReporter.modifierFor(scope), item, (ListItemStyle) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 6:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    ArticleComponent component = (ArticleComponent) content;
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(-270168566);
                        // Both handlers are cached against the component alone, so a different
                        // item at this index reuses the same handler instances. The two handlers
                        // are ArticleClickHandler kinds 1 and 2.
                        boolean firstChanged = composer.changedInstance(component);
                        Object slot = composer.nextSlot();
                        EmptyMarker empty = EmptyValue.marker;
                        if (firstChanged || slot == empty) {
                            slot = new ArticleClickHandler(component, 1);
                            composer.updateValue(slot);
                        }
                        TwoArgSuspendFunction onFirst = (TwoArgSuspendFunction) slot;
                        boolean secondChanged = composer.changedInstance(component);
                        Object slot2 = composer.nextSlot();
                        if (secondChanged || slot2 == empty) {
                            slot2 = new ArticleClickHandler(component, 2);
                            composer.updateValue(slot2);
                        }
                        // RenderBlock's default branch makes the same showSentence call, but with
                        // handlers it is given rather than slot-cached ones.
                        SentenceUiKt.showSentence(component, item, onFirst, (TwoArgSuspendFunction) slot2, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            default:
                {
                    LazyItemScope scope = (LazyItemScope) o;
                    int index = ((Number) o1).intValue();
                    ComposerScope composer = (ComposerScope) o2;
                    int flags = ((Number) o3).intValue();
                    int changed;
                    if ((flags & 6) == 0) {
                        changed = (composer.changed(scope) ? 4 : 2) | flags;
                    } else {
                        changed = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changed |= composer.changedInt(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x93) != 146)) {
                        ListItemBase item = (ListItemBase) items.get(index);
                        composer.startReplaceableGroup(1577997167);
                        // A kind other than 0 to 6 treats the content as an ArticlesComponent and
                        // calls showArticleListItem without a scope modifier.
                        ComposeHelpers2.showArticleListItem(item, (ArticlesComponent) content, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
        }
    }
}
