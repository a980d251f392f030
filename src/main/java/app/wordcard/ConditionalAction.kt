package app.wordcard

import app.model.ListItemBase

// Файл: ConditionalAction.kt
class ConditionalAction(
    val action: x9.d_2,
    val target: ListItemBase,
    val mode: Int,
) : x9.d_2 {
    override fun invoke(it: Any?): Any? {
        val state = it as t0.w_2
        // Every mode runs the same check: target reaches action only when state.a() returns true.
        when (mode) {
            0 -> if (state.a()) action.invoke(target)
            1 -> if (state.a()) action.invoke(target)
            2 -> if (state.a()) action.invoke(target)
            3 -> if (state.a()) action.invoke(target)
            else -> if (state.a()) action.invoke(target)
        }
        return j9.z_2.a
    }
}
