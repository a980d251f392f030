/*
 * Builds a scrollable row of RadioComposable chips, emitting the row node by hand. startNode opens
 * the node, ComposerWriter setters push the measure policy, locals, key hash and modifier, and the
 * final endGroup(true) after the tab loop ends it. The children run in order: a leading chip whose
 * click goes through a remembered onSelect wrapper and which shows a dismiss icon only when
 * options.showTabs is set, then a spacer sized from the current Dimens, then one chip per WordTab
 * in options.tabs. Each tab chip gets a remembered TaskDispatcher that carries onOptionSelect and
 * that tab.
 */
package app.compose.screens;

import app.cardset.TaskDispatcher;

import app.compose.actions.ContentLambdaFactory;
import app.compose.actions.ProviderLambda;

import app.definitions.DefinitionsUiState;
import app.definitions.WordTab;

import base.UnitValue;

import app.html2.Dimens;
import design.DimensLocal;

import foundation.Interactions;

import functions.Callback;
import functions.Provider;
import functions.TwoArgSuspendFunction;

import lambdas.ComposableLambda;
import lambdas.LambdaFactory;

import layout.Arrangements;
import layout.ContentPadding;
import layout.LayoutKt;
import layout.RowPolicies;
import layout.RowPolicy;

import material.ChipColorSet;
import material.ChipStyleDefaults;
import material.RadioComposable;
import material.ThemeLocals;
import material.ThemePalette;

import node.ComposeFactory;
import node.ComposeNodeHolder;

import runtime.ComposerScope;
import runtime.ComposerWriter;
import runtime.EmptyMarker;
import runtime.EmptyValue;
import runtime.LocalKey;
import runtime.LocalScopeMap;

import ui.Alignments;
import ui.ModifierChain;
import ui.ModifierCompanion;
import ui.ModifierHolder;

import util.ListUtils;

import java.util.List;

public final class CardLambda implements TwoArgSuspendFunction {
    public final float startPadding;
    public final float endPadding;
    public final Provider onSelect;
    public final DefinitionsUiState options;
    public final Callback onOptionSelect;
    public final Provider onDismiss;

    public CardLambda(float startPadding, float endPadding, Provider selectCallback, DefinitionsUiState uiState, Callback onOptionSelect, Provider dismissCallback) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.onSelect = selectCallback;
        this.options = uiState;
        this.onOptionSelect = onOptionSelect;
        this.onDismiss = dismissCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        int changed = ((Number) obj2).intValue();
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            float currentStartPadding = startPadding;
            // startPadding fills both the first and the third padding slot, and endPadding the
            // second, before the result is wrapped in a scroll modifier backed by a remembered
            // scroll state.
            ModifierChain scrollModifier = Interactions.scroll(
                    LayoutKt.padding(modifier, currentStartPadding, endPadding, currentStartPadding, 0.0F, 8),
                    Interactions.rememberScrollState(composer), false);

            RowPolicy rowPolicy = RowPolicies.create(
                    Arrangements.DEFAULT, Alignments.center, composer, 0);

            long currentKeyGroup = composer.compoundKeyHash;

            // Folds the 64-bit compound key hash into an int by XOR-ing its high and low halves.
            // For example, 0x0000000100000002 becomes 1 ^ 2 = 3.
            int keyHash = (int) (currentKeyGroup ^ currentKeyGroup >>> 32);
            LocalScopeMap currentScope = composer.currentCompositionLocalScope();

            ModifierChain finalModifier = ModifierHolder.materialize(composer, scrollModifier);

            ComposeFactory createFactory = ComposeNodeHolder.constructor;
            // While inserting, a fresh node comes from the holder's constructor. Otherwise the
            // existing node at this position is reused, and the set calls below apply to whichever
            // node it is.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(createFactory);
            } else {
                composer.useNode();
            }
            ComposerWriter.set(composer, rowPolicy, ComposeNodeHolder.setMeasurePolicy);
            ComposerWriter.set(composer, currentScope, ComposeNodeHolder.setLocals);
            ComposerWriter.setInt(composer, keyHash, ComposeNodeHolder.setKeyHash);
            ComposerWriter.update(composer, ComposeNodeHolder.applyUpdate);
            ComposerWriter.set(composer, finalModifier, ComposeNodeHolder.setModifier);

            Provider clickCallback = onSelect;
            boolean needRecompose = composer.changed(clickCallback);
            Object cachedLambda = composer.rememberedValue();
            EmptyMarker empty = EmptyValue.INSTANCE;

            // The leading chip's ProviderLambda of kind 5 is recreated only when onSelect changed
            // or no value has been remembered yet.
            if (needRecompose || cachedLambda == empty) {
                cachedLambda = new ProviderLambda(5, clickCallback);
                composer.updateRememberedValue(cachedLambda);
            }

            Provider finalCallback = (Provider) cachedLambda;

            float chipHeight = ChipStyleDefaults.minHeight;
            LocalKey paletteKey = ThemeLocals.palette;

            // The accent color and the content color are both read from the same palette local.
            ChipColorSet colors = ChipStyleDefaults.colors(
                    ((ThemePalette) composer.consume(paletteKey)).accentColor(),
                    ((ThemePalette) composer.consume(paletteKey)).contentColor(),
                    composer, 508);

            DefinitionsUiState uiState = options;
            boolean isTabsVisible = uiState.showTabs;
            List tabs = uiState.tabs;
            ComposableLambda handle;

            // Both branches open and close a replace group under different keys, so the shown and
            // hidden states occupy distinct groups. When tabs are hidden, the leading chip gets a
            // null icon slot.
            if (isTabsVisible) {
                composer.startReplaceGroup(1088629556);
                handle = LambdaFactory.composableLambda(-933379500, new BottomBarLambda(0, onDismiss), composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1089202901);
                composer.endGroup(false);
                handle = null;
            }

            RadioComposable.render(
                    false, finalCallback,
                    null, false,
                    null, colors, null, handle,
                    LambdaFactory.composableLambda(2088972096, new ContentLambdaFactory(6, uiState), composer),
                    composer, 6, 892);

            float spacerHeight = ((Dimens) composer.consume(DimensLocal.current)).selectedDp;

            LayoutKt.spacer(composer, ContentPadding.padding(modifier, spacerHeight));

            // Precondition: selectedIndex must lie inside tabs, since List.get throws otherwise.
            // Selection is later tested by reference with ==, against this object and against the
            // last element.
            WordTab selectedTab = (WordTab) tabs.get(uiState.selectedIndex);
            WordTab lastTab = (WordTab) ListUtils.last(tabs);
            // One replace group wraps the whole loop, so each iteration's remember calls sit in it
            // in list order.
            composer.startReplaceGroup(-380487309);
            for (WordTab tab : (List<WordTab>) tabs) {
                boolean isSelected = tab == selectedTab;

                Callback selectCallback = onOptionSelect;
                // The non-short-circuit | makes both comparisons run on every pass. The wrapper is
                // rebuilt when either the callback or the tab's ordinal changed at this position.
                boolean optionChanged = composer.changed(selectCallback) | composer.changedInt(tab.ordinal());
                Object cachedOptionLambda = composer.rememberedValue();
                if (optionChanged || cachedOptionLambda == empty) {
                    cachedOptionLambda = new TaskDispatcher(16, selectCallback, tab);
                    composer.updateRememberedValue(cachedOptionLambda);
                }

                // The first padding slot is 0 for the last tab and 4 for every other tab, and the
                // third slot is always 4. With three tabs the first slots come out as 4, 4, 0.
                ModifierChain optionModifier = LayoutKt.padding(
                        modifier, tab == lastTab ? (float) 0 : 4, 0.0F, 4, 0.0F, 10);

                // tab == selectedTab repeats the isSelected test, so only the selected chip
                // receives highlightIcon as its icon content.
                RadioComposable.render(
                        isSelected, (Provider) cachedOptionLambda, optionModifier,
                        false, null, null, tab == selectedTab ? ComposableLambdas.highlightIcon : null,
                        null, LambdaFactory.composableLambda(-771645602, new ContentLambdaFactory(7, tab), composer),
                        composer, 0, 1784);
            }

            // This closes the loop's replace group first, and endGroup(true) then balances the
            // earlier startNode.
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
