package app.ui.compose

import viewmodel.RecognizerViewModel

/**
 * Runs one of two actions for [str]: [KIND_HANDLE_TEXT] passes it to the view model's
 * text handler, any other kind opens it in the main decompose component.
 */
class ActionRunner(
    val accessor: RecognizerViewModel,
    val str: String,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            KIND_HANDLE_TEXT -> accessor.textHandler.handle(str)
            else -> {
                val c = accessor.mainDecomposer
                // Without a decomposer the open request is dropped and nothing happens.
                if (c != null) {
                    c.open(str, false)
                }
            }
        }
    }

    private companion object {
        /**
         * Any value other than this opens the text instead.
         */
        const val KIND_HANDLE_TEXT = 0
    }
}
