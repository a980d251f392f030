/*
 * Caches the result of a draw block and replays it on every draw until something the result
 * depends on changes. The node is its own DrawCacheParams, so the block reads density, size and
 * layout direction through it. A change to any of these, a change to observed state, or a reset
 * calls invalidateDrawResult, which clears the cache and requests a redraw. The next draw then
 * rebuilds the result once.
 */
package ui.painter

import callbacks.NodeCallback
import convert.Converters
import drawing.DrawResult
import modifier.ModifierNode
import node.DrawNode
import node.NodeDrawScope
import node.NodeOps
import node.ObserverNode
import ui.unit.Density
import unit.LayoutDirection

class PainterNode(
	val drawResult: DrawResultHolder,
	var drawBlock: (DrawResultHolder) -> DrawResult
) : ModifierNode(), ObserverNode, DrawCacheParams, DrawNode {
	
	/**
	 * drawn is true while drawResult.result holds a result built for the current inputs.
	 */
	var drawn = false
	var pendingDisposable: LayerCache? = null
	
	override val density: Density
		get() = NodeOps.requireLayoutNode(this).density
	
	override val size: Long
		get() = Converters.intSizeToSize(NodeOps.requireCoordinator(this, 4).size)
	
	override val layoutDirection: LayoutDirection
		get() = NodeOps.requireLayoutNode(this).layoutDirection
	
	init {
		drawResult.params = this
		NodeCallback(19, this)
	}
	
	override fun onLayoutDirectionChanged() = invalidateDrawResult()
	
	override fun onObservedReadsChanged() {
		invalidateDrawResult()
	}
	
	override fun onMeasureResultChanged() {
		invalidateDrawResult()
	}
	
	override fun onDensityChanged() {
		invalidateDrawResult()
	}
	
	override fun onReset() {
		invalidateDrawResult()
	}
	
	override fun onDetach() {
		pendingDisposable?.release()
	}
	
	override fun draw(scope: NodeDrawScope) {
		if (!drawn) {
			drawResult.result = null
			// Rebuild the cached result while tracking the state it reads
			NodeOps.observeReads(this) {
				drawBlock(drawResult)
			}
			// The block must set drawResult.result, which was cleared just above; otherwise
			// drawing fails here instead of replaying a stale result.
			if (drawResult.result == null) error("DrawResult not defined, did you forget to call onDraw?")
			drawn = true
		}
		
		val result = drawResult.result
		result!!.block.invoke(scope)
	}
	
	fun invalidateDrawResult() {
		// Any pending layer cache is released before the result is dropped; onDetach releases it
		// as well.
		pendingDisposable?.release()
		drawn = false
		drawResult.result = null
		NodeOps.invalidateDraw(this)
	}
}
