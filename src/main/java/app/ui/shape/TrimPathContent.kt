/*
 * Draws a vector path with optional fill and stroke, cut to a fraction of its length. On the first
 * draw the base path is built from pathData and the trimmed path computed; later draws recompute
 * the trim only when dirty is set. Fill and stroke are both drawn from the same trimmedPath with
 * their own brush and alpha. The Stroke is cached in strokeStyle and rebuilt only when dirtyDashes
 * is set or none exists yet.
 */
package app.ui.shape

import android.graphics.Path
import android.graphics.PathMeasure
import common.Helpers
import drawscope.DrawScope
import drawscope.Stroke
import graphics.AndroidPath
import graphics.AndroidPathMeasure
import graphics.Brush
import graphics.Paths

class TrimPathContent : VectorNode() {

    @JvmField
    var fillBrush: Brush? = null
    @JvmField
    var fillAlpha: Float = 1f
    @JvmField
    var strokeBrush: Brush? = null
    @JvmField
    var strokeWidth: Float = 0f
    @JvmField
    var strokeAlpha: Float = 1f
    /**
     * trimStart and trimEnd are fractions of the path length; 0 and 1 together mean no trimming.
     */
    @JvmField
    var trimStart: Float = 0f
    @JvmField
    var trimEnd: Float = 1f
    /**
     * Added to both ends before each is wrapped into the 0 to 1 range by the modulo in
     * updateTrimPath.
     */
    @JvmField
    var trimOffset: Float = 0f
    @JvmField
    var pathData: List<*> = emptyList<Any>()
    @JvmField
    var cap: Int = 0
    @JvmField
    var join: Int = 0
    @JvmField
    var miterLimit: Float = 4f

    @JvmField
    var strokeStyle: Stroke? = null
    @JvmField
    var dirtyDashes: Boolean = true
    /**
     * True until the first draw, which builds basePath from pathData before trimming.
     */
    @JvmField
    var initialDirty: Boolean = true
    @JvmField
    var dirty: Boolean = false

    @JvmField
    val basePath: AndroidPath = Paths.newPath()
    /**
     * Points at basePath itself while the path is untrimmed, so no copy is made in that case.
     */
    @JvmField
    var trimmedPath: AndroidPath = basePath
    /**
     * Created on the first wrap-around trim and reused afterwards to hold each of the two
     * segments.
     */
    @JvmField
    var tempPath: AndroidPath? = null
    private val pathMeasure by lazy(LazyThreadSafetyMode.NONE) { AndroidPathMeasure(PathMeasure()) }

    init {
        // the default fill type is read here but not stored
        val defaultFillType = VectorDefaults.defaultFillType
    }

    override fun draw(drawScope: DrawScope) {
        if (initialDirty) {
            PathNodes.toPath(pathData, basePath)
            updateTrimPath()
        } else if (dirty) {
            updateTrimPath()
        }
        initialDirty = false
        dirty = false

        fillBrush?.let { Helpers.drawPath(drawScope, trimmedPath, it, fillAlpha, null, 56) }

        strokeBrush?.let { brush ->
            var stroke: Stroke? = strokeStyle
            if (dirtyDashes || stroke == null) {
                stroke = Stroke(strokeWidth, miterLimit, cap, join, 16).also {
                    strokeStyle = it
                    dirtyDashes = false
                }
            }
            Helpers.drawPath(drawScope, trimmedPath, brush, strokeAlpha, stroke, 48)
        }
    }

    fun updateTrimPath() {
        if (trimStart == 0f && trimEnd == 1.0f) {
            trimmedPath = basePath
            return
        }

        // A trim must write into its own path, or getSegment would overwrite basePath; an existing
        // trimmed path is emptied instead, keeping even-odd fill if it had it and winding
        // otherwise.
        if (trimmedPath == basePath) {
            trimmedPath = Paths.newPath()
        } else {
            val isEvenOdd = trimmedPath.internalPath.fillType == Path.FillType.EVEN_ODD
            trimmedPath.internalPath.rewind()
            trimmedPath.internalPath.fillType = if (isEvenOdd) Path.FillType.EVEN_ODD else Path.FillType.WINDING
        }

        pathMeasure.internalPathMeasure.setPath(basePath.internalPath, false)
        val length = pathMeasure.internalPathMeasure.length
        val offset = trimOffset
        // Example: trimStart 0.2, trimEnd 0.9, offset 0.3, length 100 gives start 50 and end 20,
        // so the wrap branch joins 50 to 100 with 0 to 20. Note trimStart 0.2 with trimEnd 1 and
        // no offset gives end 0, which also takes the wrap branch.
        val start = (trimStart + offset) % 1.0f * length
        val end = (trimEnd + offset) % 1.0f * length

        if (start > end) {
            // the trimmed range wraps around the end of the path
            var temp = tempPath
            if (temp == null) {
                temp = Paths.newPath().also { tempPath = it }
            }
            // Reset before each segment so only that segment is appended to trimmedPath.
            temp.reset()
            pathMeasure.getSegment(start, length, temp)
            Helpers.addPath(trimmedPath, temp)
            temp.reset()
            pathMeasure.getSegment(0f, end, temp)
            Helpers.addPath(trimmedPath, temp)
        } else {
            // Written straight into trimmedPath, which was emptied or newly created above.
            pathMeasure.getSegment(start, end, trimmedPath)
        }
    }

    override fun toString() = basePath.toString()
}
