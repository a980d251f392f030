/*
 * Pairs a Lifecycle with a pending list that starts empty.
 */
package app.state

import androidx.lifecycle.Lifecycle

class LifecycleTracker(
    @JvmField
    val lifecycle: Lifecycle,
) {
    @JvmField
    val pending: ArrayList<Any?> = ArrayList()
}
