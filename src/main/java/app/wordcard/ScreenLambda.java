/*
 * Re-runs one of two CardScreens rows with captured arguments. Kind 0 calls itemRow and kind 1
 * calls definitionRow. Which constructor is used sets the kind, and so the types held by the
 * shared Object fields.
 */
package app.wordcard;

import composer.ComposerScope;
import composer.ComposerWriter;

import app.cardset3.CardSetComponent;

import definitions.DefinitionItem;

import functions.BinaryFunction;
import functions.Provider;

import app.model.ListItemBase;

import screens.CardScreens;

import state.StateCollector;

import text.TextAlignment;

import ui.Filter;

import values.UnitValue;

public final class ScreenLambda implements BinaryFunction {
    public final int kind;
    /**
     * The Object fields change type with kind: a Filter, a label String, a TextAlignment and a
     * list item for kind 0, or a DefinitionItem, a StateCollector, an Integer index and a Provider
     * for kind 1.
     */
    public final Object subject;
    public final long itemId;
    public final boolean selected;
    public final CardSetComponent component;
    public final Object stateOrLabel;
    public final Object indexOrAlignment;
    public final Object callbackOrItem;
    public final int changedFlags;

    public ScreenLambda(DefinitionItem definitionItem, long itemId, boolean selected, CardSetComponent component, StateCollector stateCollector, Integer index, Provider onClick, int changedFlags) {
        this.kind = 1;
        this.subject = definitionItem;
        this.itemId = itemId;
        this.selected = selected;
        this.component = component;
        this.stateOrLabel = stateCollector;
        this.indexOrAlignment = index;
        this.callbackOrItem = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        ComposerScope composerScope = (ComposerScope) obj;
        switch (this.kind) {
            case 0:
                // Both branches OR 1 into the stored flags before updateChangedFlags, as in
                // RecomposeLambda.
                int updatedFlags = ComposerWriter.updateChangedFlags(this.changedFlags | 1);
                CardScreens.itemRow((Filter) this.subject, (String) this.stateOrLabel, (TextAlignment) this.indexOrAlignment, (ListItemBase) this.callbackOrItem, this.itemId, this.selected, this.component, composerScope, updatedFlags);
                break;
            // Any kind other than 0 reaches definitionRow; only the first constructor sets 0.
            default:
                int updatedFlags2 = ComposerWriter.updateChangedFlags(this.changedFlags | 1);
                CardScreens.definitionRow((DefinitionItem) this.subject, this.itemId, this.selected, this.component, (StateCollector) this.stateOrLabel, (Integer) this.indexOrAlignment, (Provider) this.callbackOrItem, composerScope, updatedFlags2);
                break;
        }
        return unitValue;
    }

    public ScreenLambda(Filter filter, String label, TextAlignment textAlignment, ListItemBase listItem, long itemId, boolean selected, CardSetComponent component, int changedFlags) {
        this.kind = 0;
        this.subject = filter;
        this.stateOrLabel = label;
        this.indexOrAlignment = textAlignment;
        this.callbackOrItem = listItem;
        this.itemId = itemId;
        this.selected = selected;
        this.component = component;
        this.changedFlags = changedFlags;
    }
}
