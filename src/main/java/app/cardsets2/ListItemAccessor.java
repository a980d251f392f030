/*
 * Implements a Kotlin Function1 that turns its Number argument into an int index and fetches that
 * element from the held list. It always returns null. The kind field selects one of nine switch
 * branches, and every branch does the same fetch.
 */
package app.cardsets2;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListItemAccessor implements Function1<Object, Object> {
    public final int kind;
    public final List items;

    public ListItemAccessor(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        // A kind outside 0 to 7 goes to the default branch, whose body is the same as the others.
        switch (kind) {
            case 0:
                {
                    // The argument must be a Number or the cast throws ClassCastException. A
                    // fractional value such as 2.7 is truncated to 2 by intValue.
                    int index = ((Number) o).intValue();
                    // The fetched element is not returned. An index below 0, or at or past the
                    // list size, throws from List.get.
                    items.get(index);
                    break;
                }
            case 1:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 2:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 3:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 4:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 5:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 6:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            case 7:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
            default:
                {
                    int index = ((Number) o).intValue();
                    items.get(index);
                    break;
                }
        }
        return null;
    }
}
