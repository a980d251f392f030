/*
 * Describes a painter-drawing modifier as an immutable element: create builds a
 * PainterModifierNode from its fields plus sizeToIntrinsics = true, and update copies the same
 * settings onto an existing node. sizeToIntrinsics is fixed at true in create, update, the hash
 * and toString, so only painter, alignment, contentScale, alpha and colorFilter decide equality.
 */
package ui.painter

import graphics.ColorFilter
import hashing.HashCodes
import layout.ContentScale
import modifier.Alignment
import modifier.ModifierNode
import node.NodeElement
import node.NodeOps
import painting.Painter
import size.SizeValues

internal class PainterElement(
	val painter: Painter,
	val alignment: Alignment,
	val contentScale: ContentScale,
	val alpha: Float,
	val colorFilter: ColorFilter?
) : NodeElement() {
	override fun create(): ModifierNode {
		return PainterModifierNode().apply {
			this.painter = this@PainterElement.painter
			this.sizeToIntrinsics = true
			this.alignment = this@PainterElement.alignment
			this.contentScale = this@PainterElement.contentScale
			this.alpha = this@PainterElement.alpha
			this.colorFilter = this@PainterElement.colorFilter
		}
	}
	
	override fun update(node: ModifierNode) {
		node as PainterModifierNode
		// This is read before the node is overwritten. Measurement must be redone if the node was
		// not sizing to intrinsics before, or if the old painter's intrinsic size differs from the
		// new one's; otherwise only draw is invalidated.
		val sizeToIntrinsics = node.sizeToIntrinsics
		val intrinsicSizeChanged = !(sizeToIntrinsics && SizeValues.areEqual(node.painter.intrinsicSize(), painter.intrinsicSize()))
		node.apply {
			this.painter = this@PainterElement.painter
			this.sizeToIntrinsics = true
			this.alignment = this@PainterElement.alignment
			this.contentScale = this@PainterElement.contentScale
			this.alpha = this@PainterElement.alpha
			this.colorFilter = this@PainterElement.colorFilter
		}
		if (intrinsicSizeChanged) {
			NodeOps.invalidateMeasurement(node)
		}
		// Draw is invalidated on every update, since alpha, colorFilter or the painter may have
		// changed even when the size did not.
		NodeOps.invalidateDraw(node)
	}
	
	override fun equals(other: Any?): Boolean {
		if (this !== other) {
			if (other is PainterElement) {
				// alpha is compared with compareTo rather than ==, so two NaN alphas count as
				// equal while 0.0 and -0.0 do not.
				if (painter == other.painter && alignment == other.alignment
					&& contentScale == other.contentScale && alpha.compareTo(other.alpha) == 0
					&& colorFilter == other.colorFilter) {
					return true
				}
			}
			return false
		}
		return true
	}
	
	override fun hashCode(): Int {
		// 1231 is the hash of the always-true sizeToIntrinsics flag
		val i = (painter.hashCode() * 31 + 1231) * 31
		// Each field is folded in with the multiplier 31, and a null colorFilter adds 0.
		val i1 = (alignment.hashCode() + i) * 31
		val i2 = (contentScale.hashCode() + i1) * 31
		val q = HashCodes.hashFloat(alpha, i2, 31)
		return q + (colorFilter?.hashCode() ?: 0)
	}
	
	override fun toString(): String {
		return "PainterElement(painter=" + painter + ", sizeToIntrinsics=true, alignment=" + alignment + ", contentScale=" + contentScale +
			", alpha=" + alpha + ", colorFilter=" + colorFilter + ")"
	}
}
