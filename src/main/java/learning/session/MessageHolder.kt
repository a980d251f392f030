package learning.session

import kotlinx.coroutines.flow.MutableStateFlow

/** The message the learning screen shows, until it is replaced. */
class MessageHolder {
    val message = MutableStateFlow<String?>(null)

    fun show(text: String) {
        message.value = text
    }
}
