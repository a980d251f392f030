/*
 * Composable body that renders ItemComposables.DetailScreen with the stored view model, padding,
 * visibility, content and dismissible flag, plus an action callback. The callback is a
 * CapturedLambda of kind 17 over the scroll slot, the scope holder and the search state. It is
 * remembered across compositions and rebuilt only when one of those three instances changes or
 * nothing has been remembered yet. The body is skipped when shouldExecute returns false.
 */
package app.compose.screens;

import app.definitions.DefinitionsViewModel;
import app.ui.items.ItemComposables;

import base.UnitValue;

import coroutines.ScopeHolder;

import functions.Callback;
import functions.TwoArgSuspendFunction;

import gestures.CapturedLambda;

import material.SearchState;

import runtime.ComposerScope;
import runtime.EmptyValue;

import app.focus.ContentSlot;

import ui.ModifierChain;

public final class SheetLambda implements TwoArgSuspendFunction {
    public final DefinitionsViewModel state;
    public final ModifierChain padding;
    public final boolean visible;
    public final TwoArgSuspendFunction content;
    public final boolean dismissible;
    public final ContentSlot scrollState;
    public final ScopeHolder scope;
    public final SearchState colors;

    public SheetLambda(DefinitionsViewModel detailState, ModifierChain padding, boolean visible, TwoArgSuspendFunction content, boolean dismissible, ContentSlot scrollState, ScopeHolder scope, SearchState colors) {
        this.state = detailState;
        this.padding = padding;
        this.visible = visible;
        this.content = content;
        this.dismissible = dismissible;
        this.scrollState = scrollState;
        this.scope = scope;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        int changed = ((Number) obj2).intValue();
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ContentSlot capturedScrollState = this.scrollState;

            boolean scrollStateChanged = composer.changedInstance(capturedScrollState);

            ScopeHolder capturedScope = this.scope;
            // The checks are joined with non-short-circuit |, so changedInstance runs for all
            // three captures on every pass. For example, if only the scope is replaced, false |
            // true | false gives true and a new lambda is built.
            boolean scopeChanged = scrollStateChanged | composer.changedInstance(capturedScope);

            SearchState capturedColors = this.colors;

            boolean detailStateChanged = scopeChanged | composer.changedInstance(capturedColors);
            Object cached = composer.rememberedValue();

            if (detailStateChanged || cached == EmptyValue.INSTANCE) {
                cached = new CapturedLambda(capturedScrollState, capturedScope, capturedColors, 17);
                composer.updateRememberedValue(cached);
            }

            // The remembered object is stored untyped and cast back here, so DetailScreen receives
            // the same instance until one of the captures changes.
            Callback onAction = (Callback) cached;

            ItemComposables.DetailScreen(
                    state, this.padding,
                    this.visible, this.content, this.dismissible, onAction, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
