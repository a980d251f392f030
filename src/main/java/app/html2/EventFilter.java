/*
 * Predicate over an okio Path; matches may throw IOException.
 */
package app.html2;

import java.io.IOException;

import okio.Path;

public interface EventFilter {
    boolean matches(Path sink) throws IOException;
}
