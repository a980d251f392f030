package retain

import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap

/**
 * Holds retained values; a value may also be a list of values.
 */
internal class RetainedValues {
    val values = MutableScatterMap<Any?, Any?>()
    var active: Boolean = true
    var dirty: Boolean = false
    var released: Boolean = false

    /**
     * Every entry is removed, including entries whose value is a list of values.
     */
    fun clearValues() {
        values.forEachValue {
            if (it is MutableObjectList<*>) {
                it.forEach { _ -> }
            }
        }
        values.clear()
    }
}
