/*
 * Reads the current window's bounds and density from WindowManager.currentWindowMetrics. create
 * wraps both in a WindowMetrics2, and getScale returns only the density.
 */
package app.bounds

import android.content.ContextWrapper
import android.view.WindowManager
import window.metrics.WindowMetrics2

class UiContextWindowMetrics : ScaleProvider, ViewFactory {
    override fun create(context: ContextWrapper, densityCompatHelper: ScaleProvider): WindowMetrics2 {
        // A context that is not a UI context is swapped for its applicationContext before
        // WindowManager is requested.
        val windowManager = if (context.isUiContext) {
            context.getSystemService(WindowManager::class.java)
        } else {
            context.applicationContext.getSystemService(WindowManager::class.java)
        }

        val bounds = windowManager.currentWindowMetrics.bounds
        val density = windowManager.currentWindowMetrics.density

        return WindowMetrics2(bounds, density)
    }

    /**
     * Unlike create, this asks the given context for WindowManager directly, whether or not it is
     * a UI context.
     */
    override fun getScale(context: ContextWrapper): Float {
        val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
        return windowMetrics.density
    }

    companion object {
        val FIRST_INSTANCE = UiContextWindowMetrics()
        val SECOND_INSTANCE = UiContextWindowMetrics()
    }
}
