/*
 * Re-runs CardScreens.toggleRow with the arguments captured from an earlier composition, so the
 * composer can recompose that row alone.
 */
package app.wordcard;

import composer.ComposerScope;
import composer.ComposerWriter;

import app.cardset3.CardSetComponent;

import compose.ComposableLambda;

import definitions.ToggleItem;

import functions.BinaryFunction;

import screens.CardScreens;

import values.UnitValue;

public final class RecomposeLambda implements BinaryFunction {
    public final CardSetComponent component;
    public final ToggleItem toggleItem;
    public final long itemId;
    public final ComposableLambda content;
    public final int changedFlags;

    public RecomposeLambda(CardSetComponent component, ToggleItem toggleItem, long itemId, ComposableLambda content, int changedFlags) {
        this.component = component;
        this.toggleItem = toggleItem;
        this.itemId = itemId;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composerScope = (ComposerScope) obj;
        // The stored flags are ORed with 1 and passed through updateChangedFlags before the row is
        // called again.
        int updatedFlags = ComposerWriter.updateChangedFlags(this.changedFlags | 1);
        CardScreens.toggleRow(this.component, this.toggleItem, this.itemId, this.content, composerScope, updatedFlags);
        return UnitValue.INSTANCE;
    }
}
