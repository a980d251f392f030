/*
 * Passes the second float of packed two-float `Long` values to `textState`. `D` and `Z` send it to
 * `textState.d` and return the result packed as (0, delta). `H` and `x` send the y component to
 * `textState.e`. `H` does so only while `textState.e.value` lies strictly between `minTextSize`
 * and `maxTextSize`.
 */
package app.compose.screens

import H0.a_2
import W.S2_2
import ui.unit.q_2

class WordScrollBehavior(val textState: S2_2, val minTextSize: Float, val maxTextSize: Float) : a_2 {
    override fun D(source: Int, available: Long): Long {
        // The low 32 bits hold the second float, so for a packed pair (3f, -5f) this yields -5f.
        val computedValue = Float.fromBits((available and 0xFFFFFFFFL).toInt())
        // Only negative values from source 1 reach `textState`; every other input returns 0L.
        if (computedValue < 0.0f && source == 1) {
            val delta = textState.d(computedValue)
            // `0.0f.toRawBits()` is zero, so the high half is empty and only delta's bits remain.
            return (0.0f.toRawBits().toLong() shl 32) or (delta.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        return 0L
    }

    override suspend fun H(available: Long): q_2 {
        val value = textState.e
        var result = available
        val x = q_2.b(available)
        val y = q_2.c(available)
        // Packs (x, y) and reads back the low 32 bits, i.e. the y component
        val computedValue = Float.fromBits(
            (((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)) and 0xFFFFFFFFL).toInt()
        )
        if ((value.value as Number).toFloat() > minTextSize && (value.value as Number).toFloat() < maxTextSize) {
            textState.e(computedValue)
        } else {
            // Outside the open range nothing reaches `textState`, and the returned value is built
            // from 0L.
            result = 0L
        }
        return q_2(result)
    }

    override fun Z(source: Int, consumed: Long, available: Long): Long {
        if (source == 1) {
            val computedValue = Float.fromBits((available and 0xFFFFFFFFL).toInt())
            val delta = textState.d(computedValue)
            return (0.0f.toRawBits().toLong() shl 32) or (0xFFFFFFFFL and delta.toRawBits().toLong())
        }
        return 0L
    }

    override suspend fun x(
        consumed: Long,
        available: Long
    ): q_2 {
        val x = q_2.b(available)
        val y = q_2.c(available)
        // Packs (x, y) and reads back the low 32 bits, i.e. the y component
        val b = Float.fromBits(
            (((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)) and 0xFFFFFFFFL).toInt()
        )
        textState.e(b)
        return q_2(available)
    }
}
