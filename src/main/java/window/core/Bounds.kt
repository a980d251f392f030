package window.core

import android.graphics.Rect

/**
 * A window's bounds in pixels, kept as plain values so that two equal rectangles compare equal.
 */
data class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)
}
