package app.definition

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Names the word a loading coroutine loads. */
class LoadKey(val word: String) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<LoadKey>
}
