/*
 * Declares a contract that returns a float scale for a ContextWrapper.
 */
package app.bounds;

import android.content.ContextWrapper;

public interface ScaleProvider {
    float getScale(ContextWrapper context);
}
