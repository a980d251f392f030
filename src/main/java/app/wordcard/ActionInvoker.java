/*
 * Runs one card-set action chosen by kind on a single list item. Kinds 0 and 2 to 4 select a
 * section and send the matching item to updateCard. Kind 1 logs an analytics event and starts
 * deletion of the card in the card store. Kinds 5 to 8 remove a synonym, antonym or example
 * through the component. The item must be of the type that the kind casts it to, or invoke throws
 * ClassCastException.
 */
package app.wordcard;

import analytics.AnalyticsProvider;
import analytics.AnalyticsService;

import cardactions.ItemType;

import cards.Card;
import cards.CardSet;

import app.cardset3.CardSetComponent;

import concurrent.Launcher;

import definitions.AntonymItem;
import definitions.CardDeletion;
import definitions.DefinitionItem;
import definitions.ExampleItem;
import definitions.ItemChange;
import definitions.ItemChangeKind;
import definitions.SynonymItem;

import flows.ValueFlow;

import functions.Provider;

import app.model.ListItemBase;

import app.core.AnalyticsReporter;
import shared.ItemLambda;

import sync.CardDeletionTask;
import sync.CardStore;
import sync.CardStoreJob;

import values.UnitValue;

import java.util.LinkedHashMap;

/**
 * Each invocation acts on the item and component captured when the object was built.
 */
public final class ActionInvoker implements Provider {
    public final int kind;
    public final ListItemBase item;
    public final CardSetComponent component;

    /**
     * This two-argument form always fixes kind 5, the item-change dispatch.
     */
    public ActionInvoker(ListItemBase item, CardSetComponent component) {
        this.kind = 5;
        this.item = item;
        this.component = component;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ListItemBase item = this.item;
        CardSetComponent component = this.component;
        switch (kind) {
            case 0:
                {
                    ExampleItem exampleItem = (ExampleItem) item;
                    long itemId = exampleItem.itemId;
                    component.selectSection(ItemType.Example);
                    // Codes 7, 6, 5 and 4 in the four section cases pair each item type with its
                    // own ItemLambda behavior.
                    component.updateCard(itemId, new ItemLambda(7, exampleItem, component));
                    return unitValue;
                }
            case 1:
                {
                    long cardId = ((CardDeletion) item).cardId;
                    AnalyticsService analytics = component.analytics;
                    LinkedHashMap map = new LinkedHashMap<>();
                    AnalyticsProvider provider = AnalyticsProvider.AppMetrica;
                    // The event is sent with an empty property map.
                    AnalyticsReporter.sendEvent("CardSet.cardDeleted", map, null, analytics);
                    CardSet cardSet = (CardSet) component.cardSetState.getValue();
                    Card card;
                    // Fall back to the loaded card set when the current one lacks the card.
                    if (cardSet == null || (card = cardSet.findCard(cardId)) == null) {
                        // The loaded card set is read from the source's flow only when the current
                        // state is null or lacks the card.
                        CardSet loadedCardSet = (CardSet) ((ValueFlow) component.cardSetSource.lazyFlow.getValue()).current();
                        if (loadedCardSet != null) {
                            card = loadedCardSet.findCard(cardId);
                        } else {
                            card = null;
                        }
                    }
                    // If neither set holds the card, nothing is deleted, though the analytics
                    // event has already been sent.
                    if (card != null) {
                        CardStore cardStore = component.cardStore;
                        long now = component.clock.now();
                        // The deletion task is stamped with the component clock's current time.
                        CardDeletionTask task = new CardDeletionTask(card, now, null);
                        Launcher.launch(cardStore.scope, null, new CardStoreJob(cardStore, task, null), 3);
                    }
                    return unitValue;
                }
            case 2:
                {
                    DefinitionItem definitionItem = (DefinitionItem) item;
                    long itemId = definitionItem.itemId;
                    component.selectSection(ItemType.Definition);
                    component.updateCard(itemId, new ItemLambda(6, definitionItem, component));
                    return unitValue;
                }
            case 3:
                {
                    SynonymItem synonymItem = (SynonymItem) item;
                    long itemId = synonymItem.itemId;
                    component.selectSection(ItemType.Synonym);
                    component.updateCard(itemId, new ItemLambda(5, synonymItem, component));
                    return unitValue;
                }
            case 4:
                {
                    AntonymItem antonymItem = (AntonymItem) item;
                    long itemId = antonymItem.itemId;
                    component.selectSection(ItemType.Antonym);
                    component.updateCard(itemId, new ItemLambda(4, antonymItem, component));
                    return unitValue;
                }
            case 5:
                {
                    ItemChange change = (ItemChange) item;
                    ItemChangeKind changeKind = change.kind;
                    long itemId = change.itemId;
                    int ordinal = changeKind.ordinal();
                    // Dispatch by the kind's ordinal.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                component.removeAntonym(itemId);
                            }
                        } else {
                            component.removeExample(itemId);
                        }
                    } else {
                        component.removeSynonym(itemId);
                    }
                    return unitValue;
                }
            case 6:
                component.removeSynonym(((SynonymItem) item).itemId);
                return unitValue;
            case 7:
                component.removeAntonym(((AntonymItem) item).itemId);
                return unitValue;
            // Any kind above 7 falls here and treats the item as an ExampleItem.
            default:
                component.removeExample(((ExampleItem) item).itemId);
                return unitValue;
        }
    }

    /**
     * kind must be chosen to match the item's real type.
     */
    public ActionInvoker(CardSetComponent component, ListItemBase item, int kind) {
        this.kind = kind;
        this.component = component;
        this.item = item;
    }
}
