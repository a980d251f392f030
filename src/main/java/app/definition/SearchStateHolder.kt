package app.definition

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The words the dictionaries suggest for what is typed in the search field. */
class SearchStateHolder {
    private val words = MutableStateFlow<List<String>>(emptyList())

    val state: StateFlow<List<String>> get() = words

    var value: List<String>
        get() = words.value
        set(value) { words.value = value }
}
