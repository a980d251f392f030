package app.article2;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class AddEntryFunction implements Function1 {
    public final long cardId;
    public final int count;

    public AddEntryFunction(long cardId, int count) {
        this.cardId = cardId;
        this.count = count;
    }

    /**
     * Boxes cardId and count into one pair, combines it with the given map through
     * MapsKt.plus, and returns that result.
     */
    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        Long key = Long.valueOf(this.cardId);
        Integer value = Integer.valueOf(this.count);
        return MapsKt.plus(map, new Pair(key, value));
    }
}
