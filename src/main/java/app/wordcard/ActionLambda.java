package app.wordcard;

import app.cardset.CardSetBindingLambda;

import app.cardset3.CardSetComponent;

import values.UnitValue;

import functions.Provider;

/**
 * Applies a binding built from the captured index to the card with the captured id.
 */
public final class ActionLambda implements Provider {
    public final CardSetComponent component;
    public final int index;
    public final long itemId;

    public ActionLambda(int index, long itemId, CardSetComponent component) {
        this.component = component;
        this.index = index;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke() {
        CardSetComponent component = this.component;
        CardSetBindingLambda binding = new CardSetBindingLambda(component, this.index, 0);
        component.updateCard(this.itemId, binding);
        return UnitValue.INSTANCE;
    }
}
