package app.wordcard;

import java.util.ArrayList;

import cardactions.ActionKind;
import app.cardset.DrawingLambda;
import cardactions.ItemType;
import cardactions.PendingAction;
import cardactions.PendingChange;

import app.cardset3.CardSetComponent;

import shared.IndexedLambda;

import values.UnitValue;

import functions.Provider;

/**
 * Runs a card action chosen by kind for one item id.
 */
public final class StateLambda implements Provider {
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
                    ItemType itemType = ItemType.Definition;
                    CardSetComponent component = this.component;
                    component.expandSection(itemType);
                    // The section is expanded first. Then an action and a change for the same kind
                    // and id are added in that order before the card update.
                    ArrayList pendingActions = component.pendingActions;
                    ActionKind actionKind = ActionKind.Definition;
                    long itemId = this.itemId;
                    pendingActions.add(new PendingAction(actionKind, itemId));
                    pendingActions.add(new PendingChange(actionKind, itemId));
                    component.updateCard(itemId, new IndexedLambda(6));
                    break;
                }
            case 1:
                {
                    CardSetComponent component = this.component;
                    long itemId = this.itemId;
                    component.updateCard(itemId, new DrawingLambda(component, itemId, 0));
                    break;
                }
            // This matches kind 1 and catches any kind other than 0.
            default:
                {
                    CardSetComponent component = this.component;
                    long itemId = this.itemId;
                    component.updateCard(itemId, new DrawingLambda(component, itemId, 0));
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
