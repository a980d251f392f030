/*
 * Describes a shadow graphics layer by elevation, shape, clip and two colors, and applies it
 * through a BlockLayerNode whose layer block is built from this element. update swaps in a new
 * block and, only while the node is attached, pushes it to the coordinator's existing layer at
 * once; a detached node just stores the block.
 */
package ui.painter

import graphics.BlockLayerNode
import graphics.ColorValues
import graphics.Shape
import hashing.HashCodes
import modifier.ModifierNode
import node.NodeElement
import node.NodeOps
import painting.LayerBlock
import unit.DpValues

class ShadowGraphicsLayerElement(
	val elevation: Float,
	val shape: Shape,
	val clip: Boolean,
	val ambientColor: Long,
	val spotColor: Long
) : NodeElement() {

	override fun create(): ModifierNode {
		return BlockLayerNode(LayerBlock(18, this))
	}

	override fun update(node: ModifierNode) {
		node as BlockLayerNode
		val block = LayerBlock(18, this)
		node.layerBlock = block
		if (node.node.isAttached) {
			val layer = NodeOps.requireCoordinator(node, 2).layer
			layer?.updateLayerBlock(block, true)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this !== other) {
			if (other is ShadowGraphicsLayerElement) {
				// Elevation and the colors are compared with the DpValues and ColorValues helpers
				// instead of ==.
				if (DpValues.areEqual(elevation, other.elevation) && shape == other.shape && clip == other.clip
					&& ColorValues.areEqual(ambientColor, other.ambientColor)
					&& ColorValues.areEqual(spotColor, other.spotColor)) {
					return true
				}
			}
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		val i = elevation.toBits() * 31
		// clip hashes as 1231 or 1237, the values Java uses for Boolean true and false, and each
		// field is folded in with the multiplier 31.
		val i1 = ((shape.hashCode() + i) * 31 + (if (clip) 1231 else 1237)) * 31
		val r = HashCodes.hashLong(i1, 31, ambientColor)
		return spotColor.hashCode() + r
	}

	override fun toString(): String {
		return "ShadowGraphicsLayerElement(elevation=" + DpValues.format(elevation) + ", shape=" + shape + ", clip=" + clip +
			", ambientColor=" + ColorValues.format(ambientColor) + ", spotColor=" + ColorValues.format(spotColor) + ")"
	}
}
