/*
 * Three card actions chosen by kind, each ending in updateCard for the captured item id. Kind 0
 * also expands the Definition section and queues pending add and save actions before adding an
 * item. Any other kind applies a LabelAddition.
 */
package app.wordcard;

import java.util.ArrayList;

import app.cardset.ItemKind;
import app.cardset.LabelAddition;
import app.cardset.PendingAddAction;
import app.cardset.PendingSaveAction;

import app.cardset3.CardSetComponent;

import app.common.CardItemAdder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateLambda implements Function0<Object> {
    public final int kind;
    public final CardSetComponent component;
    public final long itemId;

    public StateLambda(int kind, long itemId, CardSetComponent component) {
        this.kind = kind;
        this.component = component;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ItemKind itemType = ItemKind.Definition;
                    CardSetComponent component = this.component;
                    component.expandSection(itemType);
                    ArrayList pendingActions = component.pendingActions;
                    ItemKind actionKind = ItemKind.Definition;
                    long itemId = this.itemId;
                    // The add action is queued before the save action, so the component's list
                    // holds them in that order.
                    pendingActions.add(new PendingAddAction(actionKind, itemId));
                    pendingActions.add(new PendingSaveAction(actionKind, itemId));
                    // The card update comes after both actions are queued.
                    component.updateCard(itemId, new CardItemAdder(1));
                    break;
                }
            case 1:
                {
                    CardSetComponent component = this.component;
                    long itemId = this.itemId;
                    component.updateCard(itemId, new LabelAddition(component, itemId, 0));
                    break;
                }
            // Kinds 1 and above act the same way.
            default:
                {
                    CardSetComponent component = this.component;
                    long itemId = this.itemId;
                    component.updateCard(itemId, new LabelAddition(component, itemId, 0));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
