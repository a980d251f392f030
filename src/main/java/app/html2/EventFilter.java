package app.html2;

import java.io.IOException;

import app.io.CacheFlowSettings;

/**
 * A test on settings. IOException from an implementation passes up through AllFilter.
 */
public interface EventFilter {
    boolean matches(CacheFlowSettings sink) throws IOException;
}
