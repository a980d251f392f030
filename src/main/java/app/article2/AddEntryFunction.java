package app.article2;

import base.ValuePair;

import app.compose.helpers.ListBuilder;

import function.Callback;

import java.util.Map;

public final class AddEntryFunction implements Callback {
    public final long cardId;
    public final int count;

    public AddEntryFunction(long cardId, int count) {
        this.cardId = cardId;
        this.count = count;
    }

    /**
     * Boxes cardId and count into one pair, combines it with the given map through
     * ListBuilder.plus, and returns that result.
     */
    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        Long key = Long.valueOf(this.cardId);
        Integer value = Integer.valueOf(this.count);
        return ListBuilder.plus(map, new ValuePair(key, value));
    }
}
