/*
 * Combines EventFilters with a logical AND. matches asks each filter in list order and stops at
 * the first false. An empty list matches everything, and an IOException from any filter
 * propagates.
 */
package app.html2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okio.Path;

public final class AllFilter implements EventFilter {
    public final List filters;

    public AllFilter(List filters) {
        this.filters = filters;
    }

    @Override
    public final boolean matches(final Path settings) throws IOException {
        Iterator it = this.filters.iterator();
        while (it.hasNext()) {
            if (!((EventFilter) it.next()).matches(settings)) {
                return false;
            }
        }
        return true;
    }
}
