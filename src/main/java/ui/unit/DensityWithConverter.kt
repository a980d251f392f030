/*
 * Converts between pixels, dp and sp for a fixed density, sending the dp-to-sp step through a
 * Converter instead of fontScale. The other conversions either multiply or divide by density or
 * are delegated to shared helpers.
 */
package ui.unit

import app.net.combineBits
import app.state.packPxOffset
import app.state.spToPx
import app.state.toIntPxOffset
import app.state.toPixelsInt
import fontscaling.Converter

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: Converter
) : Density {

    /**
     * Pixels are turned into dp first before the converter maps dp to sp; for example, 30 px at
     * density 2 is 15 dp. The result is then tagged as Sp.
     */
    override fun toSpSize(value: Float): Long {
        val dp = pxToDp(value)
        val sp = converter.convertDpToSp(dp)
        // 4294967296L is the unit type tag of Sp
        return combineBits(4294967296L, sp)
    }

    override fun toSpFloat(value: Long) = value spToPx this

    override fun toPxSp(value: Long): Float {
        // A value tagged with any other unit type fails this check with IllegalStateException.
        check(TextUnitType.sameType(TextUnit.typeOf(value), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertSpToDp(TextUnit.rawValue(value))
    }

    override fun toDpSize(value: Long) = value packPxOffset this

    override fun toPxSize(value: Long) = value toIntPxOffset this

    override fun toDpFromPx(pixels: Int) = pixels / density

    override fun pxToDp(pixels: Float) = pixels / density

    override fun toPx(dp: Float) = density * dp

    override fun roundToPx(pixels: Float) = toPixelsInt(this, pixels)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode used below.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
