/*
 * Declares a contract that returns a Rect of bounds for an Activity, plus a shared Companion
 * constant.
 */
package app.bounds;

import android.app.Activity;
import android.graphics.Rect;

public interface BoundsProvider {
    Rect getBounds2(Activity activity);

    BoundsProviderCompanion Companion = BoundsProviderCompanion.instance;
}
