/*
 * Turns a possibly null list of Source objects into a new list of their current text values, in
 * the same order; a null list gives an empty result.
 */
package app.article;

import app.source.Source;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ArticleTextMapper implements kotlin.jvm.functions.Function1 {
    public static final ArticleTextMapper INSTANCE;
    
    static {
        INSTANCE = new ArticleTextMapper();
    }
    
    @Override
    public final Object invoke(final Object o) {
        Iterable iterable;
        if ((iterable = (List)o) == null) {
            iterable = kotlin.collections.CollectionsKt.emptyList();
        }
        final Iterable iterable2 = iterable;
        // Presized to the input's size when it is a Collection, otherwise to 10, so a two-item
        // list yields exactly two texts.
        final Collection list = new ArrayList(iterable2 instanceof Collection ? ((Collection) iterable2).size() : 10);
        final Iterator iterator = iterable2.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final Source source = (Source)next;
            list.add(source.getText().getValue());
        }
        return list;
    }
}
