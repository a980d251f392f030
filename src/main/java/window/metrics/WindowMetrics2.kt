/*
 * Holds a window's bounds and density as a value; the Rect constructor wraps the rectangle in
 * Bounds, and equality and hashing use both fields.
 */
package window.metrics

import android.graphics.Rect
import window.core.Bounds

/**
 * Bounds and density of a window.
 */
class WindowMetrics2(val _bounds: Bounds, val density: Float) {

    constructor(bounds: Rect, density: Float) : this(Bounds(bounds), density)

    override fun toString(): String {
        return "WindowMetrics(" + "_bounds=" + this._bounds + ", density=" + this.density + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (WindowMetrics2::class.java != other?.javaClass) {
            return false
        }
        other as WindowMetrics2
        if (this._bounds != other._bounds) {
            return false
        }
        return this.density == other.density
    }

    override fun hashCode(): Int {
        // Multiplies the bounds hash by 31 and adds the raw bit pattern of the density float.
        return (this._bounds.hashCode() * 31) + this.density.toBits()
    }
}
