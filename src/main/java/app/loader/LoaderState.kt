package app.loader

import app.resource.ResourceStore

/** A loader of one resource per word: its state follows the latest word asked for. */
typealias LoaderState<T> = ResourceStore<T, String>

object LoaderStates {
    /** A loader that loads a word with [load]. */
    fun <T : Any> createScope(load: suspend (String) -> T?): LoaderState<T> = object : ResourceStore<T, String>() {
        override suspend fun load(sourceVal: String): T? = load.invoke(sourceVal)
    }
}
