/*
 * Applies a LabelRemoval, built from the captured component and index, to the card with the
 * captured item id via updateCard.
 */
package app.wordcard;

import app.cardset.LabelRemoval;

import app.cardset3.CardSetComponent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0<Object> {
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
        LabelRemoval binding = new LabelRemoval(component, this.index, 0);
        component.updateCard(this.itemId, binding);
        return Unit.INSTANCE;
    }
}
