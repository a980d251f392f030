package app.ui.compose

import a0.Z_2

import e1.w_2

import kotlinx.coroutines.flow.update

import viewmodel.RecognizerViewModel

/**
 * Stores the edited text and copies it into one field of the view model state:
 * [field] 0 updates the name, 1 the description, anything else the source.
 */
class FieldUpdater(
    val target: RecognizerViewModel,
    val holder: Z_2<w_2>,
    val field: Int,
) : (w_2) -> Unit {
    /**
     * MutableStateFlow.update may rerun its lambda on contention, so the lambda only copies state.
     * The holder write and the logging happen once, outside it.
     */
    override fun invoke(it: w_2) {
        when (field) {
            0 -> {
                holder.value = it
                val v = it.a.b
                target.logFieldChange("name")
                target.state.update { current -> current.copy(name = v) }
            }
            1 -> {
                holder.value = it
                val v = it.a.b
                target.logFieldChange("description")
                target.state.update { current -> current.copy(description = v) }
            }
            else -> {
                holder.value = it
                val v = it.a.b
                target.logFieldChange("source")
                target.state.update { current -> current.copy(source = v) }
            }
        }
    }
}
