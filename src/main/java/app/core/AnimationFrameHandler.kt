/*
 * Implements three single-argument callbacks in one class, picked by caseIndex, with value, holder
 * and callback holding each case's captured data. Case 0 receives a Long frame time. It steps the
 * c2_2 in holder by that time and reports the change in its e field. Case 1 limits a float from a
 * w.l_2 scope to value and feeds the new part to a T0_2. Any other index translates and draws a
 * path with a brush. Every case returns Unit.
 */
package app.core

import A.T0_2
import A.c2_2
import A.t1_2
import kotlin.jvm.internal.Ref

/**
 * Single-argument callbacks; [caseIndex] selects which body runs.
 */
class AnimationFrameHandler(
    @JvmField val value: Float,
    @JvmField val holder: Any?,
    @JvmField val callback: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Builds the case-0 callback: the c2_2 goes into holder, the delta consumer into callback, and
     * value acts as the speed divisor.
     */
    constructor(
        animation: c2_2,
        value: Float,
        callback: (Any?) -> Any?,
    ) : this(value, animation, callback, 0)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val animation = holder as c2_2
                val onDelta = callback as (Any?) -> Any?
                val frameTime = p1 as Long
                // Long.MIN_VALUE in b means no frame has been seen yet. Seeding b with the first
                // frame time makes the first elapsed time zero.
                if (animation.b == Long.MIN_VALUE) {
                    animation.b = frameTime
                }
                val current = animation.e
                val currentVector = w.o_2(current)
                val speed = value
                val target = c2_2.f
                // A zero speed jumps straight to the animation's full duration.
                val playTime =
                    if (speed == 0.0f) {
                        animation.a.n(w.o_2(current), target, animation.c)
                    } else {
                        // Because b is overwritten with frameTime below, this is the time since
                        // the previous frame divided by speed: with speed 2 and frames 16 apart, Y
                        // receives 8.
                        z9.a_2.Y((frameTime - animation.b) / speed)
                    }
                val newValue = (animation.a.e(playTime, currentVector, target, animation.c) as w.o_2).a
                animation.c = animation.a.l(playTime, currentVector, target, animation.c) as w.o_2
                animation.b = frameTime
                // e is read before it is overwritten, so the callback gets old minus new; going
                // from 10 to 7 passes 3.
                val delta = animation.e - newValue
                animation.e = newValue
                onDelta(delta)
            }
            1 -> {
                val consumedRef = holder as Ref.FloatRef
                val scrollLogic = callback as t1_2
                val animationScope = p1 as w.l_2
                var limit = value
                var clamped = 0.0f
                // Clamp the animated value so it never overshoots the requested limit.
                if (limit > 0.0f) {
                    val current = (animationScope.e.value as Number).toFloat()
                    if (!(current > limit)) {
                        limit = current
                    }
                    clamped = limit
                } else if (limit < 0.0f) {
                    val current = (animationScope.e.value as Number).toFloat()
                    if (!(current < limit)) {
                        limit = current
                    }
                    clamped = limit
                }
                // Only the part beyond what consumedRef already holds is new. With limit 10,
                // current 14 and 6 consumed, clamped is 10 and delta is 4. With limit 0, clamped
                // stays 0.
                val delta = clamped - consumedRef.element
                // The scope's a() runs when T0_2.a does not return the whole delta or when
                // clamping changed the current value. consumedRef still advances by the full
                // delta.
                if (delta != (scrollLogic.b as T0_2).a(delta) ||
                    clamped != (animationScope.e.value as Number).toFloat()
                ) {
                    animationScope.a()
                }
                consumedRef.element += delta
            }
            else -> {
                val offset = value
                val path = holder as v0.f_2
                val brush = callback as v0.k_2
                val node = p1 as O0.I_2
                node.a()
                val drawScope = node.a
                val drawContext = drawScope.b
                val previousSize = drawContext.F()
                drawContext.z().c()
                // The finally block balances the z().c() call and restores the saved size even if
                // drawing throws.
                try {
                    val transform = drawContext.b as s3.b_2
                    transform.w(offset, 0.0f)
                    val canvas = (transform.b as H8.c_2).z()
                    val zeroBits = 0
                    canvas.l(Float.fromBits(zeroBits), Float.fromBits(zeroBits))
                    canvas.m()
                    canvas.l(-Float.fromBits(zeroBits), -Float.fromBits(zeroBits))
                    drawScope.d(path, brush)
                } finally {
                    drawContext.z().p()
                    drawContext.X(previousSize)
                }
            }
        }
        return Unit
    }
}
