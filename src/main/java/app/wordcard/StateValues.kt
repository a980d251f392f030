package app.wordcard

import androidx.compose.runtime.MutableState

/** The word card's actions set their Compose states by call, as the decompiled code reads. */
internal fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
