/*
 * Returns a fresh random Int from 65536 to Int.MAX_VALUE on each call.
 */
package app.state

import kotlin.jvm.internal.Lambda
import kotlin.random.Random

object ComputedLimit : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return Random.nextInt(2147418112) + 65536
    }
}
