package app.wordcard

import androidx.compose.runtime.MutableState

/** The word card's actions set their Compose states by call, as the decompiled code reads. */
internal fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

/**
 * Focuses [requester] as Compose's default-argument bridge `requestFocus-3ESFkO8$default` does,
 * which Java can't name (CollectorCoroutine).
 */
fun requestFocus(requester: androidx.compose.ui.focus.FocusRequester) {
    requester.requestFocus()
}
