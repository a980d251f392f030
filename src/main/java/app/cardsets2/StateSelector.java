/*
 * Projects a Compose State with no arguments. Each invoke reads source.getValue() afresh, and the
 * kind field picks what to return: a field of the current value, the value itself, a list check,
 * or the first matching item in a list. Nothing is cached between calls.
 */
package app.cardsets2;

import app.cardset2.CardSetState;

import app.cardset.CardSetItem;
import app.cardset.CardUpdateQuery;

import app.resource.CacheLoadState;

import androidx.compose.runtime.State;

import kotlin.collections.CollectionsKt;

import app.garvaren.config.ConfigItem;

import app.model.ListItemBase;

import androidx.compose.ui.geometry.Offset;

import items.ItemHolder;
import items.ItemInfo;
import items.ItemState;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import themes.ThemeHolder;

import kotlin.jvm.functions.Function0;

public final class StateSelector implements Function0<Object> {
    public final int kind;
    public final State source;

    public StateSelector(State source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int k = kind;
        Object none = null;
        State src = source;
        switch (k) {
            case 0:
                // Kinds 0, 1, 4 and 6 return a field, or the value itself, with no null handling.
                // A value of another type throws ClassCastException.
                return ((CardSetState) src.getValue()).content;
            case 1:
                {
                    return ((ThemeHolder) src.getValue()).theme;
                }
            case 2:
                {
                    // Kind 2 returns true only for a non-null, non-empty list. Null or [] gives
                    // false, and [x] gives true.
                    Collection collection = (List) ((CacheLoadState) src.getValue()).value();
                    boolean z;
                    if (collection != null) {
                        boolean empty = collection.isEmpty();
                        z = true;
                        if (!!empty) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    return z;
                }
            case 3:
                {
                    List list = (List) ((CacheLoadState) src.getValue()).value();
                    // Kind 3 substitutes an empty list for a null value, so this kind never
                    // returns null.
                    return list == null ? CollectionsKt.emptyList() : list;
                }
            case 4:
                return (CacheLoadState) src.getValue();
            case 5:
                {
                    ItemInfo info = ((ItemState) src.getValue()).info;
                    // Kind 5 returns null when the state has no ItemInfo, and otherwise its label.
                    return info != null ? info.label : none;
                }
            case 6:
                return ((ItemHolder) src.getValue()).data;
            case 7:
                {
                    // Returns a new Offset that wraps the same packed long.
                    long packed = ((Offset) src.getValue()).getPackedValue();
                    return PackedOffsetKt.boxOffset(packed);
                }
            case 8:
                {
                    // Kind 8 performs the same rewrap as kind 7.
                    long packed1 = ((Offset) src.getValue()).getPackedValue();
                    return PackedOffsetKt.boxOffset(packed1);
                }
            case 9:
                // The first item, or null for an empty list.
                return (ConfigItem) CollectionsKt.firstOrNull((List) src.getValue());
            case 10:
                {
                    // Returns the first CardSetItem in the list, or null if there is none.
                    // Non-null elements are cast to ListItemBase first, and null elements are skipped.
                    Iterator iterator = ((List) src.getValue()).iterator();
                    while (true) {
                        Object item;
                        if (iterator.hasNext()) {
                            item = iterator.next();
                            if (!((ListItemBase) item instanceof CardSetItem)) {
                                continue;
                            }
                        } else {
                            item = null;
                        }
                        return item instanceof CardSetItem ? (CardSetItem) item : none;
                    }
                }
            default:
                {
                    // Runs the same search as kind 10 but looks for the first CardUpdateQuery.
                    // With no match the loop ends with item null and returns null.
                    Iterator iterator = ((List) src.getValue()).iterator();
                    while (true) {
                        Object item;
                        if (iterator.hasNext()) {
                            item = iterator.next();
                            if (!((ListItemBase) item instanceof CardUpdateQuery)) {
                                continue;
                            }
                        } else {
                            item = null;
                        }
                        return item instanceof CardUpdateQuery ? (CardUpdateQuery) item : none;
                    }
                }
        }
    }
}
