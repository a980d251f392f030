package app.ui.compose

import androidx.compose.runtime.MutableState

import androidx.compose.ui.text.input.TextFieldValue

import kotlinx.coroutines.flow.update

import app.screen.cardset.CardSetInfoComponent

/**
 * Stores the edited text and copies it into one field of the view model state:
 * [field] 0 updates the name, 1 the description, anything else the source.
 */
class FieldUpdater(
    val target: CardSetInfoComponent,
    val holder: MutableState<TextFieldValue>,
    val field: Int,
) : (TextFieldValue) -> Unit {
    /**
     * MutableStateFlow.update may rerun its lambda on contention, so the lambda only copies state.
     * The holder write and the logging happen once, outside it.
     */
    override fun invoke(it: TextFieldValue) {
        when (field) {
            0 -> {
                holder.value = it
                val v = it.text
                target.logFieldChange("name")
                target.cardSetStateFlow.update { current -> current.copy(name = v) }
            }
            1 -> {
                holder.value = it
                val v = it.text
                target.logFieldChange("description")
                target.cardSetStateFlow.update { current -> current.copy(description = v) }
            }
            else -> {
                holder.value = it
                val v = it.text
                target.logFieldChange("source")
                target.cardSetStateFlow.update { current -> current.copy(source = v) }
            }
        }
    }
}
