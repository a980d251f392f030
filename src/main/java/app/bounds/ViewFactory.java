/*
 * Declares a contract that builds a WindowMetrics2 from a ContextWrapper and a ScaleProvider.
 */
package app.bounds;

import android.content.ContextWrapper;

import window.metrics.WindowMetrics2;

public interface ViewFactory {
    WindowMetrics2 create(ContextWrapper contextWrapper, ScaleProvider scaleProvider);
}
