/*
 * Reads window bounds from WindowManager.currentWindowMetrics, either for an Activity (getBounds2)
 * or for any context (create). create pairs the bounds with a density in a WindowMetrics2.
 */
package app.bounds

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.WindowManager
import window.metrics.WindowMetrics2

class WindowBoundsCalculator : BoundsProvider, ViewFactory {
    override fun create(context: ContextWrapper, densityCompatHelper: ScaleProvider): WindowMetrics2 {
        val systemService = context.getSystemService(WindowManager::class.java)
        // Density comes from the context's resource display metrics, not from the window metrics
        // that supply the bounds.
        val density = context.resources.displayMetrics.density
        val currentWindowMetrics = systemService.currentWindowMetrics
        val bounds = currentWindowMetrics.bounds

        return WindowMetrics2(bounds, density)
    }

    override fun getBounds2(activity: Activity): Rect {
        val windowManager = activity.getSystemService(WindowManager::class.java)
        // The bounds cover the whole current window and are returned unchanged.
        val bounds = windowManager.currentWindowMetrics.bounds

        return bounds
    }

    companion object {
        val FIRST_INSTANCE = WindowBoundsCalculator()
        val SECOND_INSTANCE = WindowBoundsCalculator()
    }
}
